package com.valviNo;

public class GameMap {
	public void camera_moveCameraTo(OObject obj, MovingObject spr, int speed, boolean flag, byte event) {}
	public void camera_block_x(int x1, int x2) {}
	public void camera_block_x(int x) {}
	public void camera_block_y(int y) {}
}
