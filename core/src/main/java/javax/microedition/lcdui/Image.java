package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

import java.io.IOException;

/**
 * A J2ME image on libGDX. Worker threads hand over decoded Pixmaps; the Texture is made on the GL
 * thread at the first draw (getTexture).
 */
public class Image {
	public String dir;
	private volatile Pixmap pixmap;
	private volatile Texture texture;
	private volatile int width, height;

	public Image() {}

	public void setImage(Pixmap p) {
		width = p.getWidth();
		height = p.getHeight();
		texture = null;
		pixmap = p;
	}

	public void setTexture(Texture t) {
		width = t.getWidth();
		height = t.getHeight();
		texture = t;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	public Pixmap getPixmap() { return pixmap; }

	/** GL thread only: uploads the pixmap on first use (managed, so Android reloads it after a
	 * lost GL context). Null when nothing was decoded. */
	public Texture getTexture() {
		if (texture == null && pixmap != null) {
			texture = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
		}
		return texture;
	}

	/** A mutable J2ME image: blank and white. */
	public static Image createImage(int w, int h) {
		return JFile.createImages(w, h, 0xFFFFFFFF);
	}

	public static Image createImage(String name) throws IOException {
		byte[] data = JFile.loadFile(name);
		if (data == null) {
			throw new IOException("missing image " + name);
		}
		Image img = JFile.createImage(data);
		if (img.pixmap == null) {
			throw new IOException("bad image " + name);
		}
		return img;
	}
}
