package com.valviNo;

public class Agent extends Sprite {
	public static int comboNum;
	public int[] x_attribte = new int[32];
	public boolean tracked, endActionEvent;
	public int track_targetX, track_targetY;
	public byte track_event, action_event;
	public byte facing;

	public Agent(short id, byte kind) { super(id, kind); }
	public void tick(int vx, int vy) {}
	public void setDir(byte dir) { facing = dir; }
}
