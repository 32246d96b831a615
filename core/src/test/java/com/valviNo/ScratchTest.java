package com.valviNo;

import com.zaltaNix.GameRunner;
import com.zaltaNix.DeviceUtils;
import org.junit.Test;
import static org.junit.Assert.*;

public class ScratchTest {
	static void shot(String name) {
		GameRunner.onGl(() -> {
			GameRunner.app().paint();
			com.badlogic.gdx.graphics.Pixmap pm = com.badlogic.gdx.utils.ScreenUtils.getFrameBufferPixmap(0, 0, 800, 480);
			com.badlogic.gdx.graphics.PixmapIO.writePNG(new com.badlogic.gdx.files.FileHandle("/tmp/g_" + name + ".png"), pm, 0, true);
			pm.dispose();
		});
	}
	@Test
	public void play() {
		GameRunner.start();
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 2, 600));
		GameRunner.onGl(() -> { GameStage.passLevel[0] = 1; GameStage.deviceScreen.currentGameStage = new GameStage((byte) 5); });
		GameRunner.onGl(() -> System.out.println("KEYS " + ImageObject.UiHash.size() + " " + ImageObject.UiHash.keySet()));
		GameRunner.onGl(() -> System.out.println("HASH " + java.util.Arrays.toString(ImageObject.UiHash.get("closeicon")) + " " + java.util.Arrays.toString(GameRunner.stage().imglvIcon.imgData)));
		GameRunner.frames(30);
		shot("map");
	}
}
