package com.valviNo;

public class X_ShopData {
	public static short[][][] shopData;
	public static short[] xs_otherData = new short[4];
}
