package com.valviNo;

/**
 * One .ani file as DeviceImage.createAnimation reads it (/sprite/&lt;name&gt;.ani), shared by every
 * Sprite that plays it (DeviceImage.ani_res).
 * <ul>
 * <li>res_img: per image the .ani names, its id in DeviceImage.ani_img_res / SPR_ANI_IMG_NAME
 * (sprite atlas keys).</li>
 * <li>mod: 5 shorts per module [img, x, y, w, h]: the rectangle (x,y,w,h) of image res_img[img],
 * relative to its atlas entry. Modules -2 and -7 name no image and draw nothing.</li>
 * <li>fra[f]: 4 shorts per piece [module, offX, offY, transform]: the module's top left corner at
 * (offX,offY) from the frame origin, which is the character's feet (bottom centre); y down.
 * transform is a J2ME Sprite transform (0 none, 2 flipped horizontally, 1 vertically, 3 both).</li>
 * <li>cBoxR/L[f], aBoxR/L[f]: body and attack boxes x1,y1,x2,y2 of frame f from the origin, facing
 * right (R) and left (L); a row is null when the frame has none.</li>
 * <li>act[a]: 4 shorts per step [frame, durationTicks, offX, offY]; nFra[a] = its step count.</li>
 * </ul>
 */
public class Animation {
	public short[] res_img;
	public int[] mod_color;
	public short[] mod;
	public short[][] fra;
	public short[][] cBoxR, cBoxL, aBoxR, aBoxL;
	public short[] nFra;
	public short[][] act;
}
