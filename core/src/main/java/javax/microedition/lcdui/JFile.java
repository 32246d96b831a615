/*
 * Loads game images and raw bytes from internal files through libGDX, and builds solid-colour
 * images from packed colour ints. Image loading runs in stages over shared static state:
 * createImage registers a path in addRes, addAllRes (or loadImage, which does both) queues each
 * pending path in the shared AssetManager, and addOver moves every image the manager reports as
 * loaded into hash and drawVector. getImage runs addOver before its lookup, and getProgress
 * reports the manager's progress while start is set.
 */
package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class JFile {
	/**
	 * Images registered but not yet given a texture; addOver removes each entry once its path is
	 * loaded.
	 */
	public static Vector addRes = new Vector();
    public static Vector drawVector = new Vector();
    public static AssetManager amg = new AssetManager();
    /**
     * Keyed by path with any leading slash removed, the same key createImage and getImage use.
     */
    public static Hashtable<String, Image> hash = new Hashtable<String, Image>();
    /**
     * Read when a path is queued: true selects RGBA4444 textures, false RGBA8888.
     */
    public static boolean imagelow = false;
    /**
     * Set by addAllRes and cleared by addOver once addRes is empty; getProgress returns 0 while it
     * is false.
     */
    public static boolean start = false;

	public Image loadRGBImage(int rgbData, int lenth) {
		return loadRGBImages(rgbData, lenth);
	}

	/**
	 * Strips one leading slash; any exception, such as charAt on an empty string, leaves the
	 * result null.
	 */
	public static FileHandle getOneFileHandle(String dir) {
		FileHandle fileHandle = null;
		try {
	        String f = dir;
	        if (f.charAt(0) == '/') {
	            f = f.substring(1);
	        }
	        fileHandle = Gdx.files.internal(f);
		} catch (Exception e) {
		}
		return fileHandle;
	}

    /**
     * Fills a fixed 64x64 pixmap; alpha comes from lenth/256, so rgbData 0xFF8000 with lenth 128
     * gives r 255/256, g 0.5, b 0, a 0.5.
     */
    public Image loadRGBImages(int rgbData, int lenth) {
        Image image;
        Pixmap pixmap = null;
        image = new Image();
        pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        float a = ((lenth)/256f);
		float r = (0xff0000&rgbData)>>16;
		r = r/256f;
		float g = (0x00ff00&rgbData)>>8;

		g = g/256f;

		float b = rgbData&0xff;
		b = b/256f;

		pixmap.setColor(r, g, b, a);
        pixmap.fill();

        image.setImage(pixmap);
        return image;
    }

    /**
     * Registration must come before queueing, because addAllRes only walks addRes.
     */
    public static void loadImage(String dir) {
        createImage(dir);
        addAllRes();
    }

    /**
     * Returns null until an addOver pass, including the one run here, has found the texture
     * loaded.
     */
    public static Image getImage(String dir) {

        if (dir.charAt(0) == '/') {
            dir = dir.substring(1);
        }
        addOver();
        Image t = hash.get(dir);
        return t;
    }

    /**
     * Missing files are skipped without error, and a path already in addRes is not added a second
     * time.
     */
    public static void createImage(String dir) {
        if (dir.charAt(0) == '/') {
            dir = dir.substring(1);
        }
        FileHandle fh = Gdx.files.internal(dir);
        if (fh.exists() == false){
        	return;
        }

        boolean have = false;


        for (int i = 0; i < addRes.size(); i++) {
            Image image = (Image) addRes.elementAt(i);
            if (image.dir.equals(dir)) {
                have = true;
                break;
            }
        }
		if (have == false) {
			Image image = new Image();
			image.dir = dir;
			addRes.addElement(image);
		}
    }

    /**
     * Returns true only when addRes and drawVector are both empty; entries still loading stay in
     * addRes for a later call.
     */
    public static boolean addOver() {
        boolean only = false;
        if (addRes.size() == 0) {
        	start = false;
        	if (drawVector.size() == 0){
        		only = true;
            }
        }
        for (int i = 0; i < addRes.size(); i++) {
            Image image = (Image) addRes.elementAt(i);
            if (amg.isLoaded(image.dir)) {
                addRes.removeElementAt(i);
                Texture txt = amg.get(image.dir, Texture.class);
                image.setTexture(txt);

                hash.put(image.dir, image);
                // Stepping back after the removal keeps the element that shifted into slot i from
                // being skipped.
                i--;
                drawVector.addElement(image);
            } else {
            	System.out.println("没有加载起  "+image.dir);
            }
        }
        return only;
    }

    private static FileHandle getFileHandle(String dir) {
        FileHandle fileHandle = Gdx.files.internal(dir);
        return fileHandle;
    }

    public static byte[] loadFile(String dir) {
        byte[] srcdata = null;

        String dirbk = dir;
        if (dirbk.charAt(0) == '/') {
            dirbk = dirbk.substring(1);
        }

        try {
            FileHandle fileHandle = getFileHandle(dirbk);
            InputStream input = fileHandle.read();
            // available() is only a size hint: the stream is read to its end. On any failure null
            // is returned.
            int lenth = input.available();
            srcdata = StreamUtils.copyStreamToByteArray(input, lenth);
            input.close();
        } catch (Exception f) {
           f.printStackTrace();
        }

        return srcdata;
    }

    public Image createImage(int w, int h, int cc) {
        return JFile.createImages(w, h, cc);
    }

    /**
     * The unsigned shift takes alpha from the top byte, so cc 0x80FF0000 gives a 0.5 and r
     * 255/256.
     */
    public static Image createImages(int w, int h, int cc) {
        Image img;
        Pixmap pixmap = null;
        img = new Image();
        pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        float a = (cc >>> 24) / 256f;
        float r = (0xff0000&cc)>>16;
        r = r/256f;
        float g = (0x00ff00&cc)>>8;
        g = g/256f;
        float b = cc&0xff;
        b = b/256f;
        pixmap.setColor(r, g, b, a);
        pixmap.fill();
        img.setImage(pixmap);
        return img;
    }

    /**
     * If decoding fails, the Image is still returned but without a pixmap.
     */
    public static Image createImage(byte[] data) {
        Pixmap pixmap = null;
        Image img = new Image();
        try {
            FileHandle fh = new ByteArrayFileHandle(data);
            pixmap = new Pixmap(fh);
            img.setImage(pixmap);
        } catch (Exception e) {
        	System.out.println("createImage=   "+data.length+"   "+e.getMessage());
        }
        return img;
    }

    public static void loadNotInGraphicsImages(String dir) {
        if (amg == null) {
            amg = new AssetManager();
        }

        TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
        if (imagelow) {
            textureParameter.format = Pixmap.Format.RGBA4444;
        } else {
            textureParameter.format = Pixmap.Format.RGBA8888;
        }


        amg.load(dir, Texture.class, textureParameter);
    }

    /**
     * Every entry still in addRes is queued, not only those registered since the last call.
     */
    public static void addAllRes() {
    	start = true;
        for (int i = 0; i < addRes.size(); i++) {
            Image image = (Image) addRes.elementAt(i);
            System.out.println("加载：——"+image.dir);
            loadNotInGraphicsImages(image.dir);
        }
    }

    /**
     * Maps manager progress to 0 to 99, so 0.5 gives 50 and full completion reports 99 rather than
     * 100.
     */
    public static int getProgress() {
        if (start==false){
            return 0;
        }
        if (amg.getProgress()==1){
            return 99;
        }
        return (int) (amg.getProgress() * 100);
    }
}
