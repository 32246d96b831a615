/*
 * Maps J2ME Graphics calls onto one libGDX SpriteBatch in 800x480 game coordinates. Every drawing
 * call first runs applyClip, which intersects the clip, the screen rectangle and the game screen.
 * It flushes the batch and moves the GL scissor only when that rectangle changes. Rectangles,
 * lines and single-colour RGB blocks stretch a 1x1 white texture tinted by the batch colour, then
 * set that colour back to white. Images are drawn as quads whose texture corners follow the J2ME
 * transform. reset must run at the start of each frame, inside batch.begin, before any drawing.
 */
package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.valviNo.ImageObject;
import com.zaltaNix.DeviceUtils;

/**
 * J2ME Graphics on one SpriteBatch whose camera shows the 800x480 game screen y-down. The clip
 * is a GL scissor: setClip replaces it, setScreen sets an outer rectangle that every clip is
 * intersected with. Colours ignore the top byte; images are never tinted.
 */
public class Graphics {
	/**
	 * Anchor bits. ax tests HCENTER before RIGHT and ay tests VCENTER before BOTTOM; LEFT and TOP
	 * need no test, since they are the default.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	public static final int W = 800, H = 480;

	/** Per J2ME transform 0..7, the source corner (0 TL, 1 TR, 2 BR, 3 BL) at dest TL, TR, BR, BL. */
	private static final int[][] CORNERS = { { 0, 1, 2, 3 }, { 3, 2, 1, 0 }, { 1, 0, 3, 2 }, { 2, 3, 0, 1 },
			{ 0, 3, 2, 1 }, { 3, 0, 1, 2 }, { 1, 2, 3, 0 }, { 2, 1, 0, 3 } };

	private final SpriteBatch batch;
	private final Viewport viewport;
	private final Texture white;
	/**
	 * Four vertices of five floats each (x, y, packed colour, u, v), reused by every image draw.
	 */
	private final float[] verts = new float[20];
	private int color;
	/**
	 * The clip as set by setClip, in game coordinates.
	 */
	private int cx, cy, cw, ch;
	private int sx, sy, sw, sh;
	/**
	 * The scissor last applied, in game coordinates. applyClip never yields an x0 below 0, so ax0
	 * = -1 forces the next call to set the scissor again.
	 */
	private int ax0 = -1, ay0, ax1, ay1;

	public Graphics(SpriteBatch batch, Viewport viewport) {
		this.batch = batch;
		this.viewport = viewport;
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		white = new Texture(new PixmapTextureData(p, null, false, false, true));
	}

	/** Start of a frame (inside batch.begin): full clip and screen, colour black. */
	public void reset() {
		color = 0;
		sx = sy = 0;
		sw = W;
		sh = H;
		// Forgets the cached scissor so the frame's first draw sets it again.
		ax0 = -1;
		// Enabled every frame because applyClip only sets the rectangle.
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		setClip(0, 0, W, H);
	}

	public void drawImage(ImageObject img, int x, int y, int anchor) {
		if (img == null || img.img == null) {
			return;
		}
		short[] d = img.imgData;
		// imgData, when present, holds the region's x, y, width and height inside img.img; without
		// it the whole image is drawn.
		int w = d != null ? d[2] : img.img.getWidth(), h = d != null ? d[3] : img.img.getHeight();
		draw(img.img, d != null ? d[0] : 0, d != null ? d[1] : 0, w, h, 0, ax(x, w, anchor), ay(y, h, anchor));
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img != null) {
			int w = img.getWidth(), h = img.getHeight();
			draw(img, 0, 0, w, h, 0, ax(x, w, anchor), ay(y, h, anchor));
		}
	}

	/** Source coordinates are relative to the ImageObject's own region; 8 and 16 draw untransformed. */
	public void drawRegion(ImageObject img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
		if (img == null || img.img == null) {
			return;
		}
		// Any transform outside 0..7 draws as 0.
		int t = transform >= 0 && transform < 8 ? transform : 0;
		// Transforms 4..7 swap the sides, so anchoring uses the on-screen size: w=30, h=10, t=5
		// gives dw=10, dh=30.
		int dw = t < 4 ? w : h, dh = t < 4 ? h : w;
		short[] d = img.imgData;
		draw(img.img, xSrc + (d != null ? d[0] : 0), ySrc + (d != null ? d[1] : 0), w, h, t, ax(x, dw, anchor), ay(y, dh, anchor));
	}

	public void drawString(String s, int x, int y, int anchor) {
		Font f = DeviceUtils.jfont;
		if (s == null || f == null || !applyClip()) {
			return;
		}
		f.draw(batch, s, ax(x, f.stringWidth(s), anchor), ay(y, f.getHeight(), anchor), color);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// Horizontal and vertical lines become one-pixel rectangles that include both end points:
		// (2,5)-(6,5) gives fillRect(2, 5, 5, 1).
		if (y1 == y2 || x1 == x2) {
			fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
		} else if (applyClip()) {
			setBatchColor(color, 1f);
			float len = (float) Math.hypot(x2 - x1, y2 - y1);
			float deg = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
			// The white texel is stretched to len by 1 and rotated about its left middle, so the
			// line's centre runs half a pixel into each pixel. For (0,0)-(3,4), len is 5 and deg
			// is about 53.13.
			batch.draw(white, x1 + 0.5f, y1, 0, 0.5f, len, 1, 1, 1, deg, 0, 0, 1, 1, false, false);
			batch.setColor(Color.WHITE);
		}
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (w <= 0 || h <= 0 || !applyClip()) {
			return;
		}
		// If every pixel of the w by h block equals the first, the block is drawn as one tinted
		// quad with no texture upload.
		int c0 = rgb[offset];
		boolean uniform = true;
		for (int j = 0; j < h && uniform; j++) {
			for (int i = 0, o = offset + j * scanlength; i < w; i++) {
				if (rgb[o + i] != c0) {
					uniform = false;
					break;
				}
			}
		}
		if (uniform) {
			setBatchColor(c0, processAlpha ? (c0 >>> 24) / 255f : 1f);
			batch.draw(white, x, y, w, h);
			batch.setColor(Color.WHITE);
			return;
		}
		Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int c = rgb[offset + i + j * scanlength];
				// Turns ARGB into the Pixmap's RGBA: shifting left by 8 drops alpha, and the low
				// byte gets alpha or 0xFF. 0x80FF0000 with processAlpha gives 0xFF000080.
				p.drawPixel(i, j, (c << 8) | (processAlpha ? c >>> 24 : 0xFF));
			}
		}
		Texture t = new Texture(p);
		// flipY puts pixmap row 0 at y on the y-down camera.
		batch.draw(t, x, y, w, h, 0, 0, w, h, false, true);
		// The batch keeps the texture until it flushes, so it must flush before the texture is
		// disposed.
		batch.flush();
		t.dispose();
		p.dispose();
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || !applyClip()) {
			return;
		}
		setBatchColor(color, 1f);
		batch.draw(white, x, y, w, h);
		batch.setColor(Color.WHITE);
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
	}

	public void setColor(int r, int g, int b) {
		color = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	public void setClip(int x, int y, int w, int h) {
		cx = x;
		cy = y;
		// A negative size clamps to 0, which makes applyClip return false, so nothing is drawn.
		cw = Math.max(w, 0);
		ch = Math.max(h, 0);
	}

	/** An outer clip: every clip is intersected with it until the next setScreen. */
	public void setScreen(int x, int y, int w, int h) {
		sx = x;
		sy = y;
		sw = Math.max(w, 0);
		sh = Math.max(h, 0);
	}

	public int getClipX() { return cx; }
	public int getClipY() { return cy; }
	public int getClipWidth() { return cw; }
	public int getClipHeight() { return ch; }

	private static int ax(int x, int w, int anchor) {
		// With x=100 and w=40, HCENTER gives 80 and RIGHT gives 60.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int ay(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	private void setBatchColor(int rgb, float a) {
		batch.setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, a);
	}

	/** Sets the scissor to clip ∩ screen ∩ game screen; false when that is empty. */
	private boolean applyClip() {
		// For a clip of (-10, 0, 100, 50) with the full screen, this gives x0=0, y0=0, x1=90,
		// y1=50.
		int x0 = Math.max(Math.max(cx, sx), 0), y0 = Math.max(Math.max(cy, sy), 0);
		int x1 = Math.min(Math.min(cx + cw, sx + sw), W), y1 = Math.min(Math.min(cy + ch, sy + sh), H);
		if (x1 <= x0 || y1 <= y0) {
			return false;
		}
		if (x0 != ax0 || y0 != ay0 || x1 != ax1 || y1 != ay1) {
			// Sprites already queued must be drawn under the old scissor.
			batch.flush();
			ax0 = x0;
			ay0 = y0;
			ax1 = x1;
			ay1 = y1;
			// Scales to the viewport and flips y, because GL scissor y counts up from the bottom.
			// In a 1600x960 viewport at (0,0), game rows 0..50 give window rows 860..960.
			// HdpiUtils converts the result to backbuffer pixels.
			float kx = viewport.getScreenWidth() / (float) W, ky = viewport.getScreenHeight() / (float) H;
			int wx0 = viewport.getScreenX() + Math.round(x0 * kx), wx1 = viewport.getScreenX() + Math.round(x1 * kx);
			int wy0 = viewport.getScreenY() + Math.round((H - y1) * ky), wy1 = viewport.getScreenY() + Math.round((H - y0) * ky);
			HdpiUtils.glScissor(wx0, wy0, wx1 - wx0, wy1 - wy0);
		}
		return true;
	}

	/** Draws the source rectangle (sx, sy, w, h) of img with J2ME transform t, top-left at (dx, dy). */
	private void draw(Image img, int srcX, int srcY, int w, int h, int t, int dx, int dy) {
		if (w <= 0 || h <= 0 || !applyClip()) {
			return;
		}
		Texture tex = img.getTexture();
		if (tex == null) {
			return;
		}
		float iw = 1f / tex.getWidth(), ih = 1f / tex.getHeight();
		float u0 = srcX * iw, v0 = srcY * ih, u1 = (srcX + w) * iw, v1 = (srcY + h) * ih;
		// Source corners indexed 0 TL, 1 TR, 2 BR, 3 BL.
		float[] su = { u0, u1, u1, u0 }, sv = { v0, v0, v1, v1 };
		int dw = t < 4 ? w : h, dh = t < 4 ? h : w;
		// c[k] is the source corner shown at dest corner k. For t=2 the row {1,0,3,2} puts source
		// TR at dest TL, a horizontal mirror.
		int[] c = CORNERS[t];
		// SpriteBatch vertex order on a y-down screen: TL, BL, BR, TR (dest corner 0, 3, 2, 1).
		vertex(0, dx, dy, su[c[0]], sv[c[0]]);
		vertex(1, dx, dy + dh, su[c[3]], sv[c[3]]);
		vertex(2, dx + dw, dy + dh, su[c[2]], sv[c[2]]);
		vertex(3, dx + dw, dy, su[c[1]], sv[c[1]]);
		batch.draw(tex, verts, 0, 20);
	}

	private void vertex(int i, float x, float y, float u, float v) {
		int o = i * 5;
		verts[o] = x;
		verts[o + 1] = y;
		// White vertex colour leaves the texture untinted, whatever the batch colour is.
		verts[o + 2] = Color.WHITE_FLOAT_BITS;
		verts[o + 3] = u;
		verts[o + 4] = v;
	}
}
