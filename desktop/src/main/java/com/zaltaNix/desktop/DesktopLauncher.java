package com.zaltaNix.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zaltaNix.DeviceUtils;

/** Starts the game in an 800x480 window on the LWJGL3 backend. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("game");
		cfg.setWindowedMode(800, 480);
		cfg.setForegroundFPS(60);
		new Lwjgl3Application(new DeviceUtils(), cfg);
	}
}
