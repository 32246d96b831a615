package com.valviNo;

public class X_Player extends Agent {
	public X_Player(short id, byte kind) { super(id, kind); }
	public static int getHurt(int level) { return 0; }
	public static int getLife(int level) { return 0; }
	public void resetPlayer() {}
}
