package com.zaltaNix;

public class Music {
	public Music(String path, String ext, byte id, boolean loop, byte kind) {}
	public Music(String path, String ext, byte id, byte kind) {}
	public static void init() {}
	public void bass_start() {}
	public void bass_stop() {}
	public void bass_continue() {}
}
