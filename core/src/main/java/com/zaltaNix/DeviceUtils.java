package com.zaltaNix;

import com.valviNo.GameStage;
import javax.microedition.lcdui.Font;

public class DeviceUtils {
	public static int width = 800, height = 480;
	public static Font jfont;
	public static int inputBuffer;
	public static DeviceUtils instance;
	public static String info, x_loadingString, x_PressAnyKey;
	public static int x_wait;
	public static boolean mustSwitchToPausedMode, isEnglishVersion;

	public volatile GameStage currentGameStage;
	public Music bgMusic;
	public Music[] effMusics;

	public void jumpInternet(String url) {}
	public void repaintAll() {}
	public void exitGame() {}
}
