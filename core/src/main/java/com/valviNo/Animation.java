package com.valviNo;

public class Animation {
	public short[] res_img;
	public int[] mod_color;
	public short[] mod;
	public short[][] fra;
	public short[][] cBoxR, cBoxL, aBoxR, aBoxL;
	public short[] nFra;
	public short[][] act;
}
