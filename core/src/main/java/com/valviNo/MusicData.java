package com.valviNo;

/** Sound settings: the effect files music/e0.mp3 … music/e39.mp3 and the two switches. */
public class MusicData {
	public static String[] EffectMusic = new String[40];
	public static boolean openSound = true, openMusic = true;

	static {
		for (int i = 0; i < EffectMusic.length; i++) {
			EffectMusic[i] = "e" + i;
		}
	}
}
