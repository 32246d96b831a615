package javax.microedition.lcdui;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	public void drawImage(com.valviNo.ImageObject img, int x, int y, int anchor) {}
	public void drawImage(Image img, int x, int y, int anchor) {}
	public void drawRegion(com.valviNo.ImageObject img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {}
	public void drawString(String s, int x, int y, int anchor) {}
	public void drawLine(int x1, int y1, int x2, int y2) {}
	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {}
	public void fillRect(int x, int y, int w, int h) {}
	public void setColor(int rgb) {}
	public void setColor(int r, int g, int b) {}
	public void setClip(int x, int y, int w, int h) {}
	public void setScreen(int x, int y, int w, int h) {}
	public int getClipX() { return 0; }
	public int getClipY() { return 0; }
	public int getClipWidth() { return 0; }
	public int getClipHeight() { return 0; }
}
