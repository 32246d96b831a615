/*
 * Checks the platform layer under the running GameRunner window: the paint before any tick, save
 * records going through local storage, digit drawing from a strip image, and wrapping by font
 * width. GL reads happen inside GameRunner.onGl, on the render thread.
 */
package com.zaltaNix;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.BufferUtils;
import com.valviNo.GameStage;
import com.valviNo.ImageObject;
import com.valviNo.OObject;
import com.valviNo.Tools;

import java.nio.ByteBuffer;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlatformTest {
	@BeforeClass
	public static void start() {
		GameRunner.start();
	}

	/** 0xRRGGBB of the back buffer, read on the render thread. */
	private static int read(int x, int y) {
		ByteBuffer b = BufferUtils.newByteBuffer(4);
		// GL rows count from the bottom, so game row y is 479 - y.
		Gdx.gl.glReadPixels(x, 479 - y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, b);
		return (b.get(0) & 0xFF) << 16 | (b.get(1) & 0xFF) << 8 | (b.get(2) & 0xFF);
	}

	@Test
	public void startPaintsLoadingStageThenRuns() {
		GameStage s = GameRunner.stage();
		// This holds only while no frames() call has run in this JVM, since the game starts once
		// and ticks only in frames().
		assertEquals(-2, s.mode);
		// no tick has run yet, so this paints the loading stage: the bar's background is drawn
		int bg = GameRunner.onGl(() -> {
			GameRunner.app().paint();
			return read(400, 380 + s.loading_bg.getHeight() / 2);
		});
		assertNotEquals(0, bg);
		GameRunner.frames(30);
		assertNotNull(GameRunner.stage());
	}

	@Test
	public void saveIsReadBackAfterReopen() {
		GameStage s = GameRunner.stage();
		String store = GameStage.RMS_NAME[4];
		// Null at first because local storage is a fresh temporary folder for each JVM.
		assertNull(s.load_GameData(store));
		GameStage.save_GameData(new short[] { 3, 7 }, store);
		// The second save replaces the first one whole: three values come back, not two, and -2
		// survives.
		GameStage.save_GameData(new short[] { 5, -2, 9 }, store);
		assertArrayEquals(new short[] { 5, -2, 9 }, s.load_GameData(store));
		GameStage.save_GoodsData(new int[] { 123456 }, GameStage.RMS_NAME[5]);
		assertArrayEquals(new int[] { 123456 }, GameStage.load_GoodsData(GameStage.RMS_NAME[5]));
		GameStage.deleteRecord(store);
		assertNull(s.load_GameData(store));
	}

	@Test
	public void digitsLandInTheirClip() {
		int[] px = GameRunner.onGl(() -> {
			// a strip of ten 10x10 cells, digit d in colour 0x0000(d*20+40)
			Pixmap p = new Pixmap(100, 10, Pixmap.Format.RGBA8888);
			for (int d = 0; d < 10; d++) {
				p.setColor(0, 0, (d * 20 + 40) / 255f, 1);
				p.fillRectangle(d * 10, 0, 10, 10);
			}
			ImageObject strip = new ImageObject();
			strip.img = new Image();
			strip.img.setImage(p);
			strip.imgData = new short[] { 0, 0, 100, 10 };
			DeviceUtils d = GameRunner.app();
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			d.viewport.apply();
			d.batch.setProjectionMatrix(d.viewport.getCamera().combined);
			d.batch.begin();
			d.g.reset();
			// The test expects 305 drawn at (200, 100) in 10-wide cells: (205, 105) reads 3*20+40
			// = 100, (215, 105) reads 40 and (225, 105) reads 140, with black at x 195, at x 235
			// and at y 111.
			Tools.drawNumbers(d.g, strip, 305, 200, 100, 0);
			d.batch.end();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			return new int[] { read(205, 105), read(215, 105), read(225, 105), read(195, 105), read(235, 105), read(205, 111) };
		});
		assertArrayEquals(new int[] { 100, 40, 140, 0, 0, 0 }, px);
	}

	@Test
	public void getStringsWrapsByFontWidths() {
		// Both limits are measured with the same font, so the words break after "two" and the six
		// unspaced characters break after three.
		String[][] lines = GameRunner.onGl(() -> new String[][] {
				OObject.getStrings("one two three", DeviceUtils.jfont.stringWidth("one two"), DeviceUtils.jfont),
				OObject.getStrings("\u4e2d\u6587\u5b57\u7b26\u6d4b\u8bd5", DeviceUtils.jfont.stringWidth("\u4e2d\u6587\u5b57"), DeviceUtils.jfont) });
		assertArrayEquals(new String[] { "one two", "three" }, lines[0]);
		assertArrayEquals(new String[] { "\u4e2d\u6587\u5b57", "\u7b26\u6d4b\u8bd5" }, lines[1]);
	}
}
