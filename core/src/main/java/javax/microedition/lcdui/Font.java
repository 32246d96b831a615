package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.Locale;

/**
 * The game font, made with FreeType on the GL thread, flipped for the y-down screen, its glyphs
 * made as they are first needed. font/DroidSansFallbackFull.ttf (Debian fonts-droid-fallback)
 * draws Chinese; it holds no Latin letters, so text below U+2E80 is drawn with
 * font/DejaVuSans.ttf (Debian fonts-dejavu-core) on the same baseline.
 */
public class Font {
	/** English texts and images: the device language is not Chinese. */
	public static boolean isEng = !"zh".equals(Locale.getDefault().getLanguage());
	public static final int SIZE = 20;

	private final BitmapFont latin, cjk;
	private final int height, baseline;
	private final GlyphLayout layout = new GlyphLayout();
	private final Thread glThread = Thread.currentThread();

	public Font() {
		latin = make("font/DejaVuSans.ttf");
		cjk = make("font/DroidSansFallbackFull.ttf");
		baseline = (int) Math.ceil(Math.max(base(latin), base(cjk)));
		height = (int) Math.ceil(Math.max(latin.getLineHeight(), cjk.getLineHeight()));
	}

	private static BitmapFont make(String file) {
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal(file));
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		p.size = SIZE;
		p.flip = true;
		p.kerning = false;
		p.incremental = true;
		BitmapFont f = gen.generateFont(p);
		f.setUseIntegerPositions(true);
		return f;
	}

	/** Distance from the line's top to the baseline. */
	private static float base(BitmapFont f) {
		return f.getCapHeight() + Math.abs(f.getAscent());
	}

	private static boolean isLatin(char c) {
		return c < 0x2E80;
	}

	/** Pixel width of s: the sum of its glyphs' advances. New glyphs can only be made on the GL
	 * thread; elsewhere a glyph not yet made counts as half (Latin) or full (CJK) size. */
	public synchronized int stringWidth(String s) {
		if (Thread.currentThread() == glThread) {
			layout.setText(latin, s);
			layout.setText(cjk, s);
		}
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// BitmapFontData keeps glyphs in pages of 512 chars.
			BitmapFont.Glyph[] page = (isLatin(c) ? latin : cjk).getData().glyphs[c >> 9];
			BitmapFont.Glyph gl = page == null ? null : page[c & 511];
			w += gl != null ? gl.xadvance : isLatin(c) ? SIZE / 2 : SIZE;
		}
		return w;
	}

	/** Line height, for Tools.FONT_H. */
	public int getHeight() {
		return height;
	}

	/** Draws s with its top-left corner at (x, y) in the given colour (0xRRGGBB), run by run. */
	synchronized void draw(SpriteBatch batch, String s, int x, int y, int rgb) {
		float r = ((rgb >> 16) & 0xFF) / 255f, g = ((rgb >> 8) & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
		for (int i = 0, j; i < s.length(); i = j) {
			boolean l = isLatin(s.charAt(i));
			for (j = i + 1; j < s.length() && isLatin(s.charAt(j)) == l; j++) {
			}
			String run = s.substring(i, j);
			BitmapFont f = l ? latin : cjk;
			f.setColor(r, g, b, 1f);
			f.draw(batch, run, x, y + baseline - f.getCapHeight());
			x += stringWidth(run);
		}
	}
}
