package com.valviNo;

import javax.microedition.lcdui.Graphics;

public class MovingObject {
	public int posX, posY;
	/** Set by askToKill; the scene ends the object on its next tick. */
	public boolean killAsked;
	/** Running effects (Sprites of ANI_EFFECT_NAME), each placed at its posX/posY. */
	public static java.util.Vector fx = new java.util.Vector();

	/** Per-level counters, reset before every level load. */
	public static void resetAllStatistics() {
		InGame.useTime = 0;
		InGame.x_showTip = false;
	}
	public static int abs(int a) { return Tools.abs(a); }
	public static int randAbs(int n) { return n > 0 ? Tools.randAbs(n) : 0; }

	/** One effect of ANI_EFFECT_NAME[type] somewhere in the view, played once. */
	public static void createSpecialFx(InGame game, int type) {
		Sprite s = new Sprite((short) type, (byte) 3, (byte) 2, (byte) 0, false);
		s.posX = game.map.camX + 100 + randAbs(600) << 10;
		s.posY = game.map.top + randAbs(game.map.bottom - game.map.top + 1) << 10;
		fx.addElement(s);
	}

	/** Drops the previous level's effects. */
	public static void releaseObj() {
		fx.removeAllElements();
	}
	/**
	 * Draws the given frame of a with its origin at (x,y), moved by (offX,offY) in frame space;
	 * flipH and flipV mirror the frame horizontally and vertically. scale and alpha are not applied:
	 * the J2ME Graphics has no scaled or translucent image draw.
	 */
	public static void drawSpriteFrame(Animation a, short[] imgIds, Graphics g, int x, int y, int frame, int offX, int offY, boolean flipH, boolean flipV, float scale, int alpha) {
		if (a == null || a.fra == null || frame < 0 || frame >= a.fra.length || a.fra[frame] == null) {
			return;
		}
		short[] f = a.fra[frame];
		for (int i = 0; i + 3 < f.length; i += 4) {
			int m = f[i] * 5;
			if (m < 0 || m + 4 >= a.mod.length || a.mod[m] < 0 || a.mod[m] >= imgIds.length) {
				continue;
			}
			int k = imgIds[a.mod[m]];
			ImageObject img = DeviceImage.ani_img_res[k];
			if (img == null) {
				// Freed by DeviceImage.releaseSprite while a sprite still plays it: load it again.
				try {
					img = DeviceImage.ani_img_res[k] = ImageObject.createImage("/sprite/" + DeviceImage.SPR_ANI_IMG_NAME[k] + ".png");
				} catch (Exception e) {
					continue;
				}
			}
			int t = f[i + 3], w = a.mod[m + 3], h = a.mod[m + 4];
			int dw = t < 4 ? w : h, dh = t < 4 ? h : w;
			int dx = f[i + 1] + offX, dy = f[i + 2] + offY;
			if (flipH) {
				dx = -dx - dw;
				t ^= t < 4 ? 2 : 1;
			}
			if (flipV) {
				dy = -dy - dh;
				t ^= t < 4 ? 1 : 2;
			}
			g.drawRegion(img, a.mod[m + 1], a.mod[m + 2], w, h, t, x + dx, y + dy, 20);
		}
	}
	public void askToKill() {
		killAsked = true;
	}
}
