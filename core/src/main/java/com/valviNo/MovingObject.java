package com.valviNo;

import javax.microedition.lcdui.Graphics;

public class MovingObject {
	public int posX, posY;

	public static void resetAllStatistics() {}
	public static int abs(int a) { return a < 0 ? -a : a; }
	public static int randAbs(int n) { return 0; }
	public static void createSpecialFx(InGame game, int type) {}
	public static void relaseObj() {}
	public static void drawSpriteFrame(Animation a, short[] imgIds, Graphics g, int x, int y, int p6, int p7, int p8, boolean b1, boolean b2, float scale, int alpha) {}
	public void askToKill() {}
}
