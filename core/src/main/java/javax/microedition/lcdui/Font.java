package javax.microedition.lcdui;

public class Font {
	public static boolean isEng;

	public int stringWidth(String s) { return 0; }
}
