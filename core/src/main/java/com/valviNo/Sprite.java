package com.valviNo;

import javax.microedition.lcdui.Graphics;

/**
 * Plays the actions of one shared Animation. draw paints the current frame and advances one tick;
 * drawFrame and nextFrame do the two halves for callers that tick and paint apart.
 * facing: 1 = mirrored horizontally (facing left), any other value (2) = as drawn (facing right).
 */
public class Sprite extends MovingObject {
	public static boolean pauseAll;
	public Animation ani;
	public float Scale = 100;
	public boolean isActionOver, isPause;
	public byte facing = 2;
	/** Index into DeviceImage.SPR_ANI_NAME and ani_res, -1 when the name is not there. */
	public int aniId = -1;
	public int action, step, stepTick;
	public boolean loop;

	public Sprite(short id, byte kind) {
		this(id, kind, (byte) 2, (byte) 0, true);
	}

	/** kind picks the table id indexes: 0 ANI_SORT_NAME, 1 STATE_SORT_NAME, 2 ANI_UI_NAME, 3 ANI_EFFECT_NAME, 4 ANI_MAPOBJ_NAME. */
	public Sprite(short id, byte kind, byte dir, byte action, boolean loop) {
		String[] names = kind == 0 ? DeviceImage.ANI_SORT_NAME : kind == 1 ? DeviceImage.STATE_SORT_NAME
				: kind == 2 ? DeviceImage.ANI_UI_NAME : kind == 3 ? DeviceImage.ANI_EFFECT_NAME : DeviceImage.ANI_MAPOBJ_NAME;
		if (id >= 0 && id < names.length) {
			aniId = Tools.findInArray(names[id], DeviceImage.SPR_ANI_NAME);
		}
		if (aniId >= 0) {
			if (DeviceImage.ani_res[aniId] == null) {
				DeviceImage.ani_res[aniId] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[aniId]);
			}
			ani = DeviceImage.ani_res[aniId];
		}
		setAction(action, dir, loop, true);
	}

	public void draw(Graphics g, int x, int y, float scale, int alpha) {
		drawFrame(g, x, y, scale, alpha);
		nextFrame();
	}

	/** Draws the current frame with its origin at (x,y); nothing once the animation was freed. */
	public void drawFrame(Graphics g, int x, int y, float scale, int alpha) {
		Animation a = ani;
		int f = getFrameID();
		if (f >= 0) {
			int i = step * 4;
			drawSpriteFrame(a, a.res_img, g, x, y, f, a.act[action][i + 2], a.act[action][i + 3], facing == 1, false, scale, alpha);
		}
	}

	/** One tick: isActionOver is set at the end of each pass; a looping action starts again, another stays on its last step. */
	public void nextFrame() {
		Animation a = ani;
		if (a == null || isPause || pauseAll) {
			return;
		}
		if (action < 0 || action >= a.act.length || a.nFra[action] <= 0) {
			isActionOver = true;
			return;
		}
		int n = a.nFra[action];
		if (step >= n) {
			step = n - 1;
		}
		if (++stepTick < a.act[action][step * 4 + 1]) {
			return;
		}
		stepTick = 0;
		if (++step >= n) {
			isActionOver = true;
			step = loop ? 0 : n - 1;
		}
	}

	/** The frame (index into ani.fra) shown now, -1 when there is none. */
	public int getFrameID() {
		Animation a = ani;
		if (a == null || action < 0 || action >= a.act.length || step >= a.nFra[action]) {
			return -1;
		}
		return a.act[action][step * 4];
	}

	public int getActionID() {
		return action;
	}

	/** restart: start again even when this action is already playing and not over. */
	public void setAction(int action, int dir, boolean loop, boolean restart) {
		facing = (byte) dir;
		this.loop = loop;
		if (restart || action != this.action || isActionOver) {
			this.action = action;
			step = 0;
			stepTick = 0;
			isActionOver = false;
		}
	}
}
