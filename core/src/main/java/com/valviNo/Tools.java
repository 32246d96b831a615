/*
 * Static helpers for a MIDP game: UTF-8 conversion, text wrapping, image loading, clipped drawing
 * of regions and digit strips, random numbers, rectangle collision and translucent fills. All
 * state is static and shared by callers: one Random behind every random method, and one
 * quarter-screen pixel buffer whose fill colour is cached between drawAlphaRect calls. Most
 * drawing helpers work by narrowing the Graphics clip and drawing a whole image shifted. They then
 * reset the clip to the full screen or to 1000x1000, restore the old clip, or leave it narrowed,
 * so callers must not rely on their own clip surviving these calls.
 */
package com.valviNo;

import com.zaltaNix.DeviceUtils;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tools {
	public static Random rand = new Random();
	public static int FONT_W = 0, FONT_H = 0;
	public static final short ArcData = 57;
	/**
	 * Values are sine times 1024 in 10-degree steps, 36 entries; for example sin[1] = 178 ≈ 0.1736
	 * × 1024, and sin[9] = 1024 at 90 degrees.
	 */
	public static final int sin[] = { 0, 178, 350, 512, 658, 784, 886, 962, 1008, 1024, 1008, 962, 886, 784, 658, 512,
			350, 178, 1024 - 1024, -178, -350, -512, -658, -784, -886, -962, -1008, -1024, -1008, -962, -886, -784,
			-658, -512, -350, -178, };
	/**
	 * Same steps and scale as sin, shifted by 90 degrees, so cos[i] equals sin[(i + 9) % 36].
	 */
	public static final int cos[] = { 1024, 1008, 962, 886, 784, 658, 512, 350, 178, 1024 - 1024, -178, -350, -512,
			-658, -784, -886, -962, -1008, -1024, -1008, -962, -886, -784, -658, -512, -350, -178, 1024 - 1024, 178,
			350, 512, 658, 784, 886, 962, 1008, };

	public static String decodeUTF(byte[] src) {
		return decodeUTF(src, 0, src.length);
	}

	/**
	 * Builds an object through its public no-argument constructor; any failure prints the class
	 * name and returns null.
	 */
	public static Object newInstanceOf(String name) {
		try {
			Class classz = Class.forName(name);
			Object obj = classz.newInstance();
			return obj;
		} catch (Exception e) {
			System.out.println("没有找到 - 类- " + name + ".java");
			return null;
		}
	}

	/**
	 * The lead byte picks how many continuation bytes to read, and i is advanced past them inside
	 * the expression. Example: E4 B8 AD gives (4<<12) + (0x38<<6) + 0x2D = 0x4E2D. The result is
	 * cast to a 16-bit char.
	 */
	public static String decodeUTF(byte[] src, int startIndex, int len) {// utf8解码
		char ch = '~';
		int c_start;
		StringBuffer decode = new StringBuffer();
		for (int i = startIndex; i < startIndex + len;) {
			c_start = src[i] & 0xff;
			if (c_start < 128)
				ch = (char) c_start;
			else if (c_start > 192) {
				if (c_start < 224)
					ch = (char) ((((c_start & 0x1F) << 6) + (src[++i] & 0x3F)));
				else if (c_start <= 239)
					ch = (char) ((((c_start & 0xF) << 12) + ((src[++i] & 0x3F) << 6) + (src[++i] & 0x3F)));
				else if (c_start <= 247)
					ch = (char) ((((c_start & 0xF) << 18) + ((src[++i] & 0x3F) << 12) + ((src[++i] & 0x3F) << 6) + (src[++i] & 0x3F)));
				else if (c_start <= 251)
					ch = (char) ((((c_start & 0xF) << 24) + ((src[++i] & 0x3F) << 18) + ((src[++i] & 0x3F) << 12)
							+ ((src[++i] & 0x3F) << 6) + (src[++i] & 0x3F)));
				else
					ch = (char) ((((c_start & 0xF) << 30) + ((src[i++] & 0x3F) << 24) + ((src[i++] & 0x3F) << 18)
							+ ((src[i++] & 0x3F) << 12) + ((src[i++] & 0x3F) << 6) + (src[i++] & 0x3F)));
			}
			// Moves past the last byte consumed for this character.
			i++;
			decode.append(ch);
		}
		return decode.toString();
	}

	/**
	 * A null src is treated as empty, so addByte(null, v) returns a one-byte array; each call
	 * copies the whole array.
	 */
	public static byte[] addByte(byte[] src, byte val) {
		int len = 0;
		if (src != null)
			len = src.length;
		byte newres[] = new byte[len + 1];
		if (src != null)
			System.arraycopy(src, 0, newres, 0, len);
		newres[len] = val;
		return newres;
	}

	/**
	 * Returns null for a null or empty string, because bs is only created by the first addByte.
	 * Example: 0xE9 gives 0xC0 + 3 = 0xC3, then utfByte adds 0x80 + 0x29 = 0xA9.
	 */
	public static byte[] encodeUTF(String src) {// utf8编码
		byte[] bs = null;
		if (src != null) {
			for (int i = 0; i < src.length(); i++) {
				int cs = src.charAt(i);
				if (cs >= 0 && cs <= 0x7F) {
					bs = addByte(bs, (byte) cs);
				} else if (0x80 <= cs && cs <= 0x7FF) {
					bs = addByte(bs, (byte) (0xC0 + (cs >> 6)));
					bs = utfByte(bs, cs, 1);
				} else if (0x800 <= cs && cs <= 0xFFFF) {
					bs = addByte(bs, (byte) (0xE0 + (cs >> 12)));
					bs = utfByte(bs, cs, 2);
				} else if (0x10000 <= cs && cs <= 0x1FFFFF) {
					bs = addByte(bs, (byte) (0xF0 + (cs >> 18)));
					bs = utfByte(bs, cs, 3);
				} else if (0x200000 <= cs && cs <= 0x3FFFFFF) {
					bs = addByte(bs, (byte) (0xF8 + (cs >> 24)));
					bs = utfByte(bs, cs, 4);
				} else if (0x4000000 <= cs && cs <= 0x7FFFFFFF) {
					bs = addByte(bs, (byte) (0xFC + (cs >> 30)));
					bs = utfByte(bs, cs, 5);
				}
			}
			return bs;
		}
		return bs;
	}

	/**
	 * Appends len continuation bytes, each 0x80 plus one 6-bit group of ch, highest group first.
	 */
	static byte[] utfByte(byte[] bs, int ch, int len) {
		for (int i = len - 1; i >= 0; i--) {
			bs = addByte(bs, (byte) ((ch >> (i * 6) & 0x3F) + 0x80));
		}
		return bs;
	}

	/**
	 * Splits text into lines no wider than maxWidth in sysFont; '|' forces a break and is dropped,
	 * so "ab|c" gives {"ab", "c"}. Empty text yields one empty line.
	 */
	public static String[] cutString(Font sysFont, String text, int maxWidth) {
		Vector strVector = new Vector();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			// Width is measured with the next character added, so a line breaks before the
			// character that would overflow it.
			if (sysFont.stringWidth(sb.toString() + text.charAt(i)) > maxWidth || text.charAt(i) == '|') {
				strVector.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				if (text.charAt(i) != '|') {
					sb.append(text.charAt(i));
				}
			} else {
				sb.append(text.charAt(i));
			}
		}
		strVector.addElement(sb.toString());
		String[] lines = new String[strVector.size()];
		strVector.copyInto(lines);
		return lines;
	}

	/**
	 * Adds ".png" when the name lacks it; a load failure returns null.
	 */
	public static Image getImage(String str) {
		Image image = null;
		try {
			image = Image.createImage(str.indexOf(".png") == -1 ? str + ".png" : str);
		} catch (Exception e) {
		}
		return image;
	}

	/**
	 * number must be non-negative; img is one strip of ten equal digit cells, drawn one cell per
	 * digit from x rightward.
	 */
	public static void drawNumbers(final Graphics g, ImageObject img, int number, int x, int y, int anchor) {
		int len = getLength(number) , divisor = 1
				, clipW = img.getWidth() / 10, clipH = img.getHeight() , i
				, rest = number, digit, nextDigit;
		for (i = 0; i < len - 1; i++)
			divisor *= 10;
		digit = rest / divisor;
		rest = rest % divisor;
		for (i = 0; i < len; i++) {
			g.setClip(x + i * clipW, y, clipW, clipH);
			// Digit glyphs sit side by side in one strip, each img.getWidth()/10 wide. Shifting
			// the strip left by (digit - i) cells puts the current cell's digit under clip cell i.
			g.drawImage(img, x - (digit - i) * clipW, y, anchor);
			// Peels the next digit. When rest drops below 10, the next digit is rest only if one
			// place remains, otherwise 0. Example 305: draws 3, then rest 5 with two places left
			// gives 0, then 5.
			if (rest >= 10) {
				divisor = divisor / 10;
				digit = rest / divisor;
				rest = rest % divisor;
			} else {
				if (i == len - 2) {
					nextDigit = rest;
				} else {
					nextDigit = 0;
				}
				digit = nextDigit;
			}
		}
		// Leaves the clip at the full screen, not the caller's clip.
		g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
	}

	/**
	 * Counts decimal digits by growing powers of ten; 305 returns 3, and 0 or any negative returns
	 * 1.
	 */
	public static byte getLength(int num) {
		byte x = 1;
		int y = 1;
		while (true) {
			y *= 10;
			if (num < y) {
				return x;
			}
			x++;
		}
	}

	public static void drawRegion(Graphics g, ImageObject image, int clipX, int clipY, int clipW, int clipH,
			int flipFlag, int x, int y, int anchor) {
		// Transform 0 uses clip and drawImage, with the anchor turned into a top-left offset
		// first.
		if (flipFlag == 0) {
			int[] offsetXY = getAnchorOffset(anchor, clipW, clipH);
			g.setClip(offsetXY[0] + x, offsetXY[1] + y, clipW, clipH);
			g.drawImage(image, x - clipX + offsetXY[0], y - clipY + offsetXY[1], 0);
			// Resets the clip to a fixed 1000x1000 area.
			g.setClip(0, 0, 1000, 1000);
		} else {
			// swap the two mirror transforms
			if (flipFlag == 2) {
				// In MIDP's Sprite constants 1 is TRANS_MIRROR_ROT180 and 2 is TRANS_MIRROR.
				flipFlag = 1;
			} else if (flipFlag == 1) {
				flipFlag = 2;
			}
			try {
				// Any exception from drawRegion, such as a region outside the image, is swallowed
				// and nothing is drawn.
				g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the negated offset from the anchor point to the top-left corner; example:
	 * HCENTER|BOTTOM with w 40, h 20 gives {-20, -20}. Unlisted anchors give {0, 0}.
	 */
	public static int[] getAnchorOffset(int anchor, int w, int h) {
		int offX = 0, offY = 0;
		switch (anchor) {
		case Graphics.LEFT | Graphics.TOP:
			break;
		case Graphics.LEFT | Graphics.BOTTOM:
			offY = h;
			break;
		case Graphics.RIGHT | Graphics.BOTTOM:
			offX = w;
			offY = h;
			break;
		case Graphics.RIGHT | Graphics.TOP:
			offX = w;
			break;
		case Graphics.HCENTER | Graphics.BOTTOM:
			offX = w >> 1;
			offY = h;
			break;
		case Graphics.RIGHT | Graphics.VCENTER:
			offX = w;
			offY = h >> 1;
			break;
		case Graphics.HCENTER | Graphics.TOP:
			offX = w >> 1;
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			offY = h >> 1;
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			offX = w >> 1;
			offY = h >> 1;
			break;
		default:
			break;
		}
		return new int[] { -offX, -offY };
	}

	/**
	 * Draws the text four times, offset by one pixel in outlineColor, as an outline, then once on
	 * top in textColor.
	 */
	public static void StrokeString(Graphics g, String str, int x, int y, int anchor, int outlineColor, int textColor) {
		g.setColor(outlineColor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.drawString(str, x, y - 1, anchor);
		// The colour stays at textColor after the call.
		g.setColor(textColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * Anchor 20 is TOP|LEFT. The clip is left at the drawn rectangle.
	 */
	public static void drawPartImage(Graphics g, Image img, int xp, int yp, int ws, int hi, int x, int y) {
		g.setClip(x, y, ws, hi);
		g.drawImage(img, x - xp, y - yp, 20);
	}

	public static void drawPartImg(Graphics g, ImageObject img, int paintx, int painty, int srcX, int srcY, int w,
			int h, int rotate) {
		// Values above 7 fall back to no transform.
		if (rotate > 7)
			rotate = 0;
		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g.getClipHeight();
		// Transforms 4 to 7 turn the region a quarter turn, so the clip swaps width and height.
		if (rotate < 4) {
			g.setClip(paintx, painty, w, h);
		} else {
			g.setClip(paintx, painty, h, w);
		}
		g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, 0);
		// Restores the clip saved before drawing.
		g.setClip(ox, oy, ow, oh);
	}

	public static final int abs(final int nb) {
		return nb < 0 ? -nb : nb;
	}

	public static final int rand(final int start, final int end) {
		// Result lies in start..end inclusive; rand(3, 5) uses modulus 3 and gives 3, 4 or 5.
		return abs(rand()) % (end - start + 1) + start;
	}

	public static final int rand(final int modulo) {
		// Can be negative, since nextInt can be negative: the result lies between -(modulo-1) and
		// modulo-1.
		return rand() % modulo;
	}

	public static final int randAbs(final int modulo) {
		return abs(rand()) % modulo;
	}

	public static final int rand() {
		return rand.nextInt();
	}

	/**
	 * Returns 0 when n <= 0 or for an unknown type. n equal to m makes the modulus zero and throws
	 * ArithmeticException.
	 */
	public static int random(int type, int m, int n) {
		int toN, fromN;
		toN = n;
		fromN = m;
		int return_value = 0;
		if (!(n > 0) & (n <= 0))
			return 0;
		int xx = rand.nextInt();
		// The unsigned shift clears the sign bit, so xx is never negative.
		xx = xx >>> 1;
		int x = 0;
		switch (type) {
		case 0:
			// Example m 2, n 5: xx % 3 + 2 gives 2, 3 or 4.
			return_value = xx % (toN - fromN) + fromN;
			break;
		case 1:
			// Mirror of type 0: with m 2, n 5 gives -4, -3 or -2.
			return_value = -xx % (toN - fromN) - fromN;
			break;
		case 2:
			x = rand.nextInt();
			// The sign of one draw decides the side, giving either the type 0 or the type 1 range.
			return_value = x < 0 ? x % (toN - fromN) - fromN : x % (toN - fromN) + fromN;
			break;
		case 3:
			// Uses separate draws for the sign and for the value.
			return_value = rand.nextInt() < 0 ? rand.nextInt() % (toN - fromN) - fromN
					: rand.nextInt() % (toN - fromN) + fromN;
			break;
		default:
			break;
		}
		return return_value;
	}

	/**
	 * Compares the distance between centres with half the summed sizes on each axis; shifts round
	 * down, and touching edges count as a hit.
	 */
	public static boolean checkCollide(int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		int hspace = Math.abs((sw >> 1) + sx - (dw >> 1) - dx);
		int vspace = Math.abs((sh >> 1) + sy - (dh >> 1) - dy);
		return hspace <= (sw + dw) >> 1 && vspace <= (sh + dh) >> 1;
	}

	public static boolean collideRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// A zero width or height never collides; edges that only touch, such as x1 + w1 == x2, do
		// count.
		if (w1 == 0 || w2 == 0 || h1 == 0 || h2 == 0 || x1 + w1 < x2 || x2 + w2 < x1 || y2 + h2 < y1 || y1 + h1 < y2)
			return false;
		return true;
	}

	/**
	 * Read once when the class loads, so later changes to DeviceUtils sizes are not seen here.
	 */
	public static int WIDTH = DeviceUtils.width, HEIGHT = DeviceUtils.height;
	/**
	 * Holds a quarter screen of pixels shared by drawAlphaRect; the fill loops depend on its
	 * length being WIDTH * (HEIGHT >> 2).
	 */
	public static int[] pointData = new int[WIDTH * (HEIGHT >> 2)];// 显示区域的1/4
	/**
	 * argb packs A into the top byte and R, G, B below it; it is computed once when the class
	 * loads, so later changes to A, R, G or B do not update it.
	 */
	public static int A = 0x75, R = 0, G = 0, B = 0
			, argb = A * 0x1000000 + R * 0x10000 + G * 0x100 + B
			, oldNormalAlpha = 0;

	public static void drawAlphaRect(Graphics g, final int rgb, final int dx, final int dy, final int dw, final int dh) {
		boolean flg = false;
		final int quH = HEIGHT >> 2;
		// pointData holds only a quarter screen of pixels. Larger areas are drawn in four bands of
		// dh>>2 rows each, then the dh&3 rows left over.
		if ((dh > quH && dw == WIDTH) || dw * dh > pointData.length) {
			flg = true;
		}
		// Refills the buffer only when the colour changes. The starting 0 matches a new
		// zero-filled array, so colour 0 needs no fill.
		if (oldNormalAlpha != rgb) {
			int i = 0;
			final int len = WIDTH * quH
					, max_1000 = len / 1000 * 1000;
			// Each pass writes ten blocks of 100, 1000 entries in all. Example len 19200: 19000
			// here, 200 in the next loop, none after.
			for (; i < max_1000; i += 100) {
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
				i += 100;
				decValue_100(i, rgb);
			}
			i = max_1000;
			final int max_100 = (len - max_1000) / 100 * 100
					, len_100 = max_1000 + max_100;
			for (; i < len_100; i += 100) {
				decValue_100(i, rgb);
			}
			i = len_100;
			final int max_10 = (len - len_100) / 10 * 10
					, len_10 = len_100 + max_10;
			for (; i < len_10; i += 10) {
				decValue_10(i, rgb);
			}
			for (i = len_10; i < len; i++) {
				pointData[i] = rgb;
			}
			oldNormalAlpha = rgb;
		}
		if (flg) {
			for (int i = 0; i < 4; i++) {
				final int hx = (dh >> 2) * i;
				// Each band reads the buffer's first dw * (dh >> 2) entries with scan length dw,
				// blending alpha.
				g.drawRGB(pointData, 0, dw, dx, dy + hx, dw, dh >> 2, true);
			}
			// Draws the dh & 3 rows that the four bands leave out.
			g.drawRGB(pointData, 0, dw, dx, dy + (dh >> 2) * 4, dw, dh & 3, true);
			return;
		}
		g.drawRGB(pointData, 0, dw, dx, dy, dw, dh, true);
	}

	/**
	 * Writes rgb into pointData[i] through pointData[i + 9]; the caller keeps that range inside
	 * the buffer.
	 */
	public static void decValue_10(int i, final int rgb) {
		pointData[i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
	}

	/**
	 * Writes rgb into 100 entries from pointData[i] through pointData[i + 99].
	 */
	public static void decValue_100(int i, final int rgb) {
		pointData[i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;

		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
		pointData[++i] = rgb;
	}

	/**
	 * Returns the first index whose entry equals value. A null or empty value, or no match, prints
	 * the value and returns -1. tbl must be non-null when value is non-empty.
	 */
	public static final int findInArray(String value, String[] tbl) {
		if ((value != null) && (value.length() > 0))
			for (int i = 0; i < tbl.length; i++) {
				if (value.equals(tbl[i])) {
					return i;
				}
			}
		System.out.println("cannot remap: " + value);
		return -1;
	}
}
