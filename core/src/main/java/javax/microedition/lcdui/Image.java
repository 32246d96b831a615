package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class Image {
	public String dir;

	public Image() {}
	public void setImage(Pixmap p) {}
	public void setTexture(Texture t) {}
	public static Image createImage(int w, int h) { return new Image(); }
	public static Image createImage(String name) throws java.io.IOException { return new Image(); }
}
