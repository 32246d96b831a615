package com.valviNo;

import javax.microedition.lcdui.Graphics;

public class Sprite extends MovingObject {
	public static boolean pauseAll;
	public Animation ani;
	public float Scale = 100;
	public boolean isActionOver, isPause;

	public Sprite(short id, byte kind) {}
	public Sprite(short id, byte kind, byte dir, byte action, boolean loop) {}
	public void draw(Graphics g, int x, int y, float scale, int alpha) {}
	public int getActionID() { return 0; }
	public void setAction(int action, int dir, boolean loop, boolean f4) {}
}
