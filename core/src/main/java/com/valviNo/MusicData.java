package com.valviNo;

public class MusicData {
	public static String[] EffectMusic = new String[40];
	public static boolean openSound = true, openMusic = true;
}
