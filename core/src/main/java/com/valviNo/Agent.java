package com.valviNo;

/**
 * A character or a breakable object of the scene. Actions of the agent .ani: 0 idle, 1 walk,
 * 2 attack, 3 hurt, 4 die. The scene times them in ticks (ACT_LEN), whatever the animation's
 * length: an attack lands at HIT_TICK, an ended attack or hurt goes back to idle, and a dead
 * agent is removed after ACT_LEN[4].
 */
public class Agent extends Sprite {
	public static final int[] ACT_LEN = {0, 0, 12, 8, 24};
	public static final int HIT_TICK = 5;
	public static int comboNum;
	/** 0 level, 1 life, 3 attack, 5/6 speed x/y (fixed point), 8 max life, 9 experience, 21 critical %, 24 coins this level. */
	public int[] x_attribte = new int[32];
	public boolean tracked, endActionEvent;
	public int track_targetX, track_targetY;
	public byte track_event, action_event;
	/** Ticks since the action started; ticks left unhurt; ticks until an enemy attacks again. */
	public int actTick, invincible, cooldown;
	/** Enemies: the template (MODE_ENEMY record) and the object that spawned them. Statics: their object. */
	public OObject tpl, spawner;
	boolean hitDone;

	public Agent(short id, byte kind) { super(id, kind); }

	public void setAction(int action, int dir, boolean loop, boolean restart) {
		if (action != getActionID() || restart || action > 1) {
			actTick = 0;
			hitDone = false;
		}
		super.setAction(action, dir, loop, restart);
	}

	public void setDir(byte dir) {
		facing = dir;
	}

	public boolean isDead() {
		return x_attribte[1] <= 0;
	}

	/** Moves by (vx,vy) (fixed point; an escort walks to its target instead) and plays one tick. */
	public void tick(int vx, int vy) {
		InGame game = OObject.game;
		if (tracked) {
			int s = Math.max(x_attribte[5], 2048), dx = track_targetX - posX, dy = track_targetY - posY;
			vx = Math.max(-s, Math.min(s, dx));
			vy = Math.max(-s, Math.min(s, dy));
			if (dx == vx && dy == vy) {
				tracked = false;
				game.tracked = false;
				game.queueEvent(track_event);
			}
		}
		posX += vx;
		posY += vy;
		int a = getActionID();
		if (vx != 0 && a <= 1) facing = (byte) (vx > 0 ? 2 : 1);
		if (a <= 1 && !endActionEvent) {
			int want = (vx | vy) != 0 ? 1 : 0;
			if (want != a) setAction(want, facing, true, false);
		}
		actTick++;
		if (invincible > 0) invincible--;
		if (cooldown > 0) cooldown--;
		a = getActionID();
		if (endActionEvent && (isActionOver || actTick >= ACT_LEN[Math.min(a, 4)])) {
			endActionEvent = false;
			game.queueEvent(action_event);
		}
		if ((a == 2 || a == 3) && actTick >= ACT_LEN[a] && !isDead()) setAction(0, facing, true, false);
		nextFrame();
	}

	/** Starts an attack; it lands HIT_TICK ticks later. */
	public void attack() {
		if (!isDead() && getActionID() != 2 && getActionID() != 3) setAction(2, facing, false, true);
	}

	/** True once, on the tick an attack lands. */
	public boolean hitNow() {
		if (getActionID() == 2 && actTick >= HIT_TICK && !hitDone) {
			hitDone = true;
			return true;
		}
		return false;
	}

	/** Reach in front (pixels) of the animation's attack boxes, 50 when it has none. */
	public int reach() {
		int r = 50;
		if (ani != null && ani.aBoxR != null) {
			for (int i = 0; i < ani.aBoxR.length; i++) {
				if (ani.aBoxR[i] != null) r = Math.max(r, ani.aBoxR[i][2]);
			}
		}
		return r;
	}

	/** Half the body width (pixels), from the first body box, 20 when there is none. */
	public int halfWidth() {
		if (ani != null && ani.cBoxR != null && ani.cBoxR.length > 0 && ani.cBoxR[0] != null) {
			return Math.max(8, (ani.cBoxR[0][2] - ani.cBoxR[0][0]) / 2);
		}
		return 20;
	}

	/** Whether an attack of this agent now reaches o: in front, within reach, on about the same row. */
	public boolean reaches(Agent o) {
		int dx = (o.posX - posX) >> 10, dy = (o.posY - posY) >> 10;
		if (facing == 1) dx = -dx;
		return dy < 24 && dy > -24 && dx > -o.halfWidth() && dx < reach() + o.halfWidth();
	}

	/** Takes damage; at no life left the agent dies. Returns whether it was hurt. */
	public boolean hurt(int damage) {
		if (isDead() || invincible > 0) return false;
		x_attribte[1] -= damage;
		if (x_attribte[1] <= 0) {
			x_attribte[1] = 0;
			setAction(4, facing, false, true);
		} else if (getActionID() != 2 || tpl == null) {
			setAction(3, facing, false, true);
		}
		return true;
	}

	public void askToKill() {
		super.askToKill();
		if (!isDead()) {
			x_attribte[1] = 0;
			setAction(4, facing, false, true);
		}
	}
}
