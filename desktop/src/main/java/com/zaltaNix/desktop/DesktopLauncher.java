package com.zaltaNix.desktop;

import com.android.vending.billing.UnpaidStore;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valviNo.GameStage;
import com.zaltaNix.DeviceUtils;

/** Starts the game in an 800x480 window on the LWJGL3 backend, with a store that answers unpaid. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("game");
		cfg.setWindowedMode(800, 480);
		cfg.setForegroundFPS(60);
		GameStage.sms = new UnpaidStore();
		new Lwjgl3Application(new DeviceUtils(), cfg);
	}
}
