package com.valviNo;

public class X_Player extends Agent {
	public X_Player(short id, byte kind) { super(id, kind); }

	/** Base attack at a player level. */
	public static int getHurt(int level) { return 10 + 2 * level; }

	/** Base life at a player level. */
	public static int getLife(int level) { return 100 + 20 * level; }

	/** Attributes of a new player: level 1, full life, 4 / 2 pixels a tick. */
	public void newPlayer() {
		x_attribte[0] = 1;
		x_attribte[8] = x_attribte[1] = getLife(1);
		x_attribte[3] = getHurt(1);
		x_attribte[5] = 4 << 10;
		x_attribte[6] = 2 << 10;
		x_attribte[21] = 5;
	}

	/** Revive: full life, standing, a short while unhurt. */
	public void resetPlayer() {
		x_attribte[1] = x_attribte[8];
		setAction(0, facing, true, false);
		invincible = 60;
	}
}
