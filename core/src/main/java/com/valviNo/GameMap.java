package com.valviNo;

import com.zaltaNix.DeviceUtils;

import javax.microedition.lcdui.Graphics;

/**
 * The level's ground and camera. Positions are fixed point (pixels * 1024): x along the level,
 * y the screen row of a character's feet inside the walkable band top..bottom.
 */
public class GameMap {
	public int width = 1600, top = 300, bottom = 450;
	/** Left edge of the view, in pixels. */
	public int camX;
	/** Walk and camera limits set by camera_block_x, fixed point. */
	public int minX, maxX;
	OObject lookObj;
	MovingObject lookSpr;
	int speed;
	boolean stay;
	byte event = -1;

	public void init(int w, int t, int b) {
		width = Math.max(w, DeviceUtils.width);
		top = t;
		bottom = b;
		minX = 0;
		maxX = width << 10;
	}

	/**
	 * Pan to an object or a sprite at speed pixels a tick; on arrival queue event and, unless
	 * stay is set, give the camera back to the player.
	 */
	public void camera_moveCameraTo(OObject obj, MovingObject spr, int speed, boolean stay, byte event) {
		lookObj = obj;
		lookSpr = spr;
		this.speed = speed > 0 ? speed : 8;
		this.stay = stay;
		this.event = event;
	}

	/** Lock the camera and the player between two x positions (an arena). */
	public void camera_block_x(int x1, int x2) {
		minX = Math.min(x1, x2);
		maxX = Math.max(x1, x2);
	}

	/** Open the lock to the right; the player cannot go back behind x. */
	public void camera_block_x(int x) {
		minX = x;
		maxX = width << 10;
	}

	/** The walkable band starts at y. */
	public void camera_block_y(int y) {
		top = y >> 10;
	}

	/** Keeps an x inside the locks and the view. */
	public int clampX(int x) {
		int lo = Math.max(minX, (camX + 20) << 10), hi = Math.min(maxX, (camX + DeviceUtils.width - 20) << 10);
		return x < lo ? lo : (x > hi ? hi : x);
	}

	public int clampY(int y) {
		return Math.max(top << 10, Math.min(bottom << 10, y));
	}

	public void tick(InGame game, MovingObject player) {
		int w = DeviceUtils.width;
		boolean look = lookObj != null || lookSpr != null;
		int tx = look ? (lookObj != null ? lookObj.posX : lookSpr.posX) : (player != null ? player.posX : camX + w / 2 << 10);
		tx = (tx >> 10) - w / 2;
		int lo = Math.max(0, minX >> 10), hi = Math.min(width, maxX >> 10) - w;
		if (hi < lo) hi = lo;
		tx = tx < lo ? lo : (tx > hi ? hi : tx);
		if (!look) {
			camX += Math.max(-12, Math.min(12, tx - camX));
			return;
		}
		camX += Math.max(-speed, Math.min(speed, tx - camX));
		if (camX == tx) {
			if (event >= 0) game.queueEvent(event);
			event = -1;
			if (!stay) {
				lookObj = null;
				lookSpr = null;
			}
		}
	}

	/** Sky, ground band and a post every 200 pixels, so that the view is seen to move. */
	public void paint(Graphics g) {
		int w = DeviceUtils.width, h = DeviceUtils.height;
		g.setColor(0x6090c0);
		g.fillRect(0, 0, w, h);
		g.setColor(0x507040);
		g.fillRect(0, top - 20, w, h - top + 20);
		g.setColor(0x405830);
		for (int x = -(camX % 200); x < w; x += 200) g.fillRect(x, top - 60, 10, 50);
		g.setColor(0x303030);
		if (minX > 0) g.fillRect((minX >> 10) - camX - 4, top - 60, 4, h);
		if (maxX < width << 10) g.fillRect((maxX >> 10) - camX, top - 60, 4, h);
	}
}
