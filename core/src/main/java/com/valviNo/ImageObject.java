/*
 * Loads image atlases and the index data that locates named sub-images within them, then returns
 * ImageObject handles that pair an atlas with one sub-image's row of data. init must run first: it
 * reads each .bin2 index file into per-type short tables and maps each sub-image name to an
 * {atlas, row} byte pair. loadAll then decodes most UI atlases and all sprite atlases and builds
 * animations, while createImage resolves a path's file name through the hash maps and loads an
 * atlas on demand. The static loading counter tracks progress.
 */
package com.valviNo;

import com.zaltaNix.X_InputStream;

import java.io.DataInputStream;
import java.util.HashMap;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.JFile;

public class ImageObject {

    // 精灵图
    public static final byte SPRITE_PIC = 0;
    // 界面图
    public static final byte UI_PIC = 1;
    // 背景图
    public static final byte MAP_PIC = 2;
    // CG图
    public static final byte CG_ID = 11;
    public static final byte MENU_PIC_ID = 11;
    // Loading图
    public static final byte LOADING_ID = 12;
    // 图片总数
    public static final byte COUNT_UI_PICTURE = 24;
    /**
     * With the UI count above, these fix which resource files init reads: ui/0 to 23, sprite/0 to
     * 15 and map/0 to 5.
     */
    public static final byte COUNT_SPRITE_PICTURE = 16;
    public static final byte COUNT_MAP_PICTURE = 6;

    /**
     * Per atlas, one row per sub-image holding four shorts read from the index file; getWidth and
     * getHeight read entries 2 and 3 of a row.
     */
    static short[][][] allUiData = null;
    static short[][][] allSpriteData = null;
    static short[][][] allMapData = null;

    /**
     * Keyed by the sub-image name decoded from the index file, with {atlas number, row within that
     * atlas} as the value; a later duplicate name replaces the earlier entry.
     */
    static HashMap<String, byte[]> UiHash = new HashMap<String, byte[]>();
    static HashMap<String, byte[]> MapHash = new HashMap<String, byte[]>();
    static HashMap<String, byte[]> SpriteHash = new HashMap<String, byte[]>();

    /**
     * Decoded atlas images indexed by atlas number; a null slot means not yet loaded, which
     * loadAll and createImage check before loading.
     */
    public static Image[] uiImage = null;
    public static Image[] spriteImage = null;
    public static Image[] mapImage = null;

    // 界面素材是否已全部加载
    public static boolean addOver = false;

    /**
     * This sub-image's row from its atlas table, plus the atlas number and the atlas Image itself.
     */
    public short imgData[] = null;
    public short picId = 0;
    public Image img = null;

    // 是否已初始化
    public static boolean init = false;
    // 加载进度
    public static byte loading = 0;

    /**
     * Step added to loading after each stage of init and after each atlas in loadAll; init sets it
     * to 2.
     */
    public static byte load = 0;

    /**
     * Resets progress, then reads every index file; with load at 2, the five increments leave
     * loading at 10. createImage can only find a name after this has run.
     */
    public static void init() {
        loading = 0;
        DeviceImage.ani_res_init();
        load = 2;
        loading += load;
        allUiData = new short[COUNT_UI_PICTURE][][];
        allSpriteData = new short[COUNT_SPRITE_PICTURE][][];
        allMapData = new short[COUNT_MAP_PICTURE][][];
        loading += load;
        uiImage = new Image[COUNT_UI_PICTURE];
        spriteImage = new Image[COUNT_SPRITE_PICTURE];
        for (int i = 0; i < COUNT_UI_PICTURE; i++) {
            loadImageDataFile("/ui/" + i + ".bin2", i, UI_PIC);
        }
        loading += load;
        for (int i = 0; i < COUNT_SPRITE_PICTURE; i++) {
            loadImageDataFile("/sprite/" + i + ".bin2", i, SPRITE_PIC);
        }
        loading += load;
        for (int i = 0; i < COUNT_MAP_PICTURE; i++) {
            loadImageDataFile("/map/" + i + ".bin2", i, MAP_PIC);
        }
        loading += load;
        init = true;
    }

    /**
     * Clears one cached atlas slot; for UI and sprite atlases, the next createImage or loadAll
     * call reloads it. Unknown types are ignored.
     */
    public static void deletePic(byte type, int picId) {
        switch (type) {
            case SPRITE_PIC:
                spriteImage[picId] = null;
                break;
            case UI_PIC:
                uiImage[picId] = null;
                break;
            case MAP_PIC:
                mapImage[picId] = null;
                break;
            default:
                break;
        }
    }

    /**
     * 增加加载进度，最多到100
     */
    public static void setLoading(int loadNum) {
        // Caps progress at 100 (0x64) by comparing against 100 minus the step: loading 95 plus 10
        // gives 100, while 50 plus 10 gives 60.
        if (loading < 0x64 - loadNum) {
            loading += loadNum;
        } else {
            loading = 0x64;
        }
    }

    /**
     * Decodes only uncached atlases and builds only missing animations, adding load per atlas. A
     * failed atlas is printed and skipped without adding progress. With every atlas loading, the
     * UI loop adds 34 and the sprite loop adds 32. addOver is set at the end.
     */
    public static void loadAll() {
        loading = 0;
        for (int i = 0; i < COUNT_UI_PICTURE; i++) {
            // UI atlases 4 to 7 and 13 to 15 are skipped here and are loaded by createImage on
            // first use.
            if(i>=4&&i<=7||i>=13&&i<=15)continue;
            try {
                if (uiImage[i] == null) {
                    uiImage[i] = loadImage("/ui/" + i + ".png");
                }
                loading += load;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        for (int i = 0; i < COUNT_SPRITE_PICTURE; i++) {
            try {
                if (spriteImage[i] == null) {
                    spriteImage[i] = loadImage("/sprite/" + i + ".png");
                }
                loading += load;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Progress rises by 1 for each newly built animation whose index is a multiple of 12, that
        // is 0, 12, 24 and so on.
        for (int j = 0; j < DeviceImage.ani_res.length; j++) {
            if (DeviceImage.ani_res[j] == null) {
                DeviceImage.ani_res[j] = DeviceImage
                        .createAnimation(DeviceImage.SPR_ANI_NAME[j]);
                if(j%0x0c==0){
                    setLoading(1);
                }
            }
        }
        loading += load;
        addOver = true;
    }

    /**
     * 根据图像路径创建图像对象
     * 
     * @param fileName
     *            图像路径
     * @return ImageObject
     */
    public static ImageObject createImage(String fileName) throws Exception {
        ImageObject withoutCompressImg = new ImageObject();
        // For a path like "/ui/name.png", filePng drops the leading slash for the prefix test, and
        // str takes the text between the last slash and the first dot as the lookup key.
        String filePng = fileName.substring(1, fileName.length());
        byte last = (byte) fileName.lastIndexOf("/");
        byte start = (byte) fileName.indexOf(".");
        String str = fileName.substring(last + 1, start);
        short[][][] dBuffer = null;
        Image[] img = null;
        byte[] index = null;
        // An unknown name or prefix leaves index null, so the returned object has no image or data
        // and its getWidth and getHeight give -1.
        if (filePng.startsWith("ui")) {
            index = UiHash.get(str);
            dBuffer = allUiData;
            if (index != null) {
                String pathStr = "/ui/" + index[0] + ".png";
                if (uiImage[index[0]] == null) {
                    uiImage[index[0]] = loadImage(pathStr);
                }
            }
            img = uiImage;
        } else if (filePng.startsWith("sprite")) {
            dBuffer = allSpriteData;
            index = SpriteHash.get(str);
            if (index != null) {
                String pathStr = "/sprite/" + index[0] + ".png";
                if (spriteImage[index[0]] == null) {
                    spriteImage[index[0]] = loadImage(pathStr);
                }
            }
            img = spriteImage;

        } else if (filePng.startsWith("map")) {
            // Map atlases are not cached: each call decodes the atlas PNG again into a one-element
            // array and returns at once.
            index = MapHash.get(str);
            dBuffer = allMapData;
            img = new Image[1];
            if (index != null) {
                String pathStr = "/map/" + index[0] + ".png";
                img[0] = loadImage(pathStr);
                withoutCompressImg.picId = index[0];
                withoutCompressImg.imgData = dBuffer[withoutCompressImg.picId][index[1]];
                withoutCompressImg.img = img[0];
                return withoutCompressImg;
            }
        }
        // Shared path for UI and sprite: for example, index {3, 5} selects row 5 of atlas 3's
        // table and the cached atlas 3.
        if (index != null) {
            withoutCompressImg.picId = index[0];
            int inPicId = index[1];
            withoutCompressImg.imgData = dBuffer[withoutCompressImg.picId][inPicId];
            withoutCompressImg.img = img[withoutCompressImg.picId];
        }
        return withoutCompressImg;
    }

    /**
     * Wraps a blank image of the given size; imgData stays null, so getWidth and getHeight report
     * -1.
     */
    public static ImageObject createImage(int width, int height) {
        ImageObject imgobj = new ImageObject();
        imgobj.img = Image.createImage(width, height);
        return imgobj;
    }

    /**
     * Reads the whole resource into bytes and decodes it, and is declared to throw on failure.
     */
    public static Image loadImage(String pathImg) throws Exception {
        byte[] data = JFile.loadFile(pathImg);
        Image img = JFile.createImage(data);
        return img;
    }

    public static void loadImageFile(String pathImg, byte picType) {
    }

    /**
     * Index layout: a signed byte count of sub-images, then for each one four shorts, a short byte
     * length and that many bytes of name text. The count is read as a signed byte, so it must be 0
     * to 127. A read error is printed and may leave that atlas's table partly filled or unset.
     */
    public static void loadImageDataFile(String pathImg, int id, byte picType) {
        try {
            DataInputStream dis = new DataInputStream(
                    X_InputStream.getResourceAsBAIS(pathImg));
            int len = dis.readByte();
            switch (picType) {
                case UI_PIC:
                    allUiData[id] = new short[len][4];
                    for (int i = 0; i < len; i++) {
                        for (int j2 = 0; j2 < 4; j2++) {
                            allUiData[id][i][j2] = dis.readShort();
                        }
                        int length = dis.readShort();
                        byte buf[] = new byte[length];
                        dis.read(buf);
                        String str = Tools.decodeUTF(buf);
                        // Both atlas and row are narrowed to byte, so they must stay within 0 to
                        // 127 to map back correctly.
                        byte index[] = { (byte) (id), (byte) i };
                        UiHash.put(str, index);
                    }

                    break;
                case SPRITE_PIC:
                    allSpriteData[id] = new short[len][4];
                    for (int i = 0; i < len; i++) {
                        for (int j2 = 0; j2 < 4; j2++) {
                            allSpriteData[id][i][j2] = dis.readShort();
                        }
                        int length = dis.readShort();
                        byte buf[] = new byte[length];
                        dis.read(buf);
                        String str = Tools.decodeUTF(buf);
                        byte index[] = { (byte) (id), (byte) i };
                        SpriteHash.put(str, index);
                    }

                    break;
                case MAP_PIC:
                    allMapData[id] = new short[len][4];
                    for (int i = 0; i < len; i++) {
                        for (int j2 = 0; j2 < 4; j2++) {
                            allMapData[id][i][j2] = dis.readShort();
                        }
                        int length = dis.readShort();
                        byte buf[] = new byte[length];
                        dis.read(buf);
                        String str = Tools.decodeUTF(buf);
                        byte index[] = { (byte) (id), (byte) i };
                        MapHash.put(str, index);
                    }
                    break;
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns entry 2 of the sub-image's row, or -1 when no row was found or the object wraps a
     * plain Image.
     */
    public int getWidth() {
        if (imgData != null) {
            return imgData[2];
        } else {
            return -1;
        }
    }

    public int getHeight() {
        if (imgData != null) {
            return imgData[3];
        } else {
            return -1;
        }
    }
}
