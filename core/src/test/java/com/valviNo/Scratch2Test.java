package com.valviNo;

import com.zaltaNix.GameRunner;
import com.zaltaNix.DeviceUtils;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;
import static org.junit.Assert.*;

public class Scratch2Test {
	@Test
	public void text() {
		GameRunner.start();
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 2, 600));
		GameRunner.onGl(() -> { GameStage.deviceScreen.currentGameStage = new GameStage((byte) -3) {
			public void tick() {}
			public void paintScreen(Graphics g) { g.setClip(0,0,800,480); g.setColor(0x000080); g.fillRect(0,0,800,480); g.setColor(0xffffff); g.drawString("HELLO WORLD", 100, 100, 20);
			InGame.img(g, 10, 400, 390); g.setColor(0xffffff); g.drawString("AFTER IMAGE", 100, 380, 20);}
		}; });
		GameRunner.frames(3);
		ScratchTest.shot("text");
	}
}
