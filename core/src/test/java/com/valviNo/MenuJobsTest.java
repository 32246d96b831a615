package com.valviNo;

import static org.junit.Assert.*;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menu jobs as a player clicks them: launch to main menu, its rows, and the world map. */
public class MenuJobsTest {
	static final int PANEL = 0x5a7ab0; // contentbg
	static int loaded;

	@BeforeClass
	public static void start() {
		GameRunner.start();
		assertTrue("loading ends in the main menu", GameRunner.until(() -> GameRunner.stage().mode == 2, 1500));
		loaded = ImageObject.loading;
	}

	static GameStage s() {
		return GameRunner.stage();
	}

	/** A fresh main menu, waiting for input. */
	static void mainMenu() {
		GameRunner.onGl(() -> {
			DeviceUtils.instance.currentGameStage = new GameStage((byte) 2);
		});
		GameRunner.frames(3);
	}

	static void waitFor(java.util.function.BooleanSupplier c) {
		assertTrue(GameRunner.until(c, 300));
	}

	/** Taps a main-menu row; it acts once the row's pressed animation has played. */
	static void row(int i) {
		GameRunner.tap(150, 99 + 54 * i + 24);
	}

	static void save(int pages, byte... passed) {
		GameStage.save_GameData(new short[] { 0, (short) pages, 100, 0, 0, 0 }, GameStage.RMS_NAME[4]);
		GameStage.save_GameData(passed, GameStage.RMS_NAME[2]);
	}

	@Test
	public void launchFillsBarThenMainMenuShowsRows() {
		assertEquals(100, loaded); // the bar ran full
		mainMenu();
		assertEquals(0x3070c0, GameRunner.pixel(30, 124)); // "New Game" row, blue
		row(2);
		assertEquals(0xe08020, GameRunner.pixel(30, 99 + 2 * 54 + 24)); // pressed row, orange
	}

	@Test
	public void newGameWipesSavePlaysIntroAndTapStartsTutorialLoad() {
		save(3, (byte) 1, (byte) 1, (byte) 0, (byte) 0);
		mainMenu();
		row(0);
		waitFor(() -> s().menu_curIndex == 7 && s().x_state == 3);
		assertEquals(GameStage.msg11, s().tip);
		GameRunner.tap(s().pointer[1][0] + 10, s().pointer[1][1] + 10); // OK: delete the save
		waitFor(() -> s().mode == 4);
		assertNull(s().load_GameData(GameStage.RMS_NAME[4]));
		assertEquals(1, InGame.x_gameData[1]);
		GameRunner.frames(2);
		assertEquals(0x301838, GameRunner.pixel(20, 20)); // intro CG
		waitFor(() -> s().cg.isPause);
		GameRunner.press(700, 430); // "Tap to start" corner
		assertEquals(1, s().mode);
		assertTrue(GameStage.loadQte);
		GameRunner.release(700, 430);
		long end = System.currentTimeMillis() + 20000; // its thread builds the level's InGame
		while (!(s() instanceof InGame) && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertTrue(s() instanceof InGame);
	}

	@Test
	public void continueWithoutSaveOffersNewGame() {
		GameStage.deleteRecord(GameStage.RMS_NAME[4]);
		mainMenu();
		row(1);
		waitFor(() -> s().menu_curIndex == 7 && s().x_state == 3);
		assertEquals(GameStage.msg12, s().tip);
		assertEquals(2, s().pointer.length); // OK and back
	}

	@Test
	public void backOnMainMenuAsksThenExits() {
		mainMenu();
		GameRunner.key(com.badlogic.gdx.Input.Keys.ESCAPE);
		waitFor(() -> s().menu_curIndex == 7 && s().x_state == 3);
		assertEquals(GameStage.msg19, s().tip);
		GameRunner.tap(s().pointer[1][0] + 5, s().pointer[1][1] + 5); // OK
		waitFor(() -> GameRunner.exited);
	}

	@Test
	public void settingsToggleSoundAndMusic() {
		mainMenu();
		row(2);
		waitFor(() -> s().menu_curIndex == 34 && s().x_state == 3);
		assertTrue(MusicData.openSound && MusicData.openMusic);
		GameRunner.tap(275, 195);
		GameRunner.frames(2);
		assertFalse(MusicData.openSound);
		assertEquals(PANEL, GameRunner.pixel(300, 170)); // its tick is gone
		GameRunner.tap(275, 285);
		GameRunner.frames(2);
		assertFalse(MusicData.openMusic);
		GameRunner.tap(275, 195);
		GameRunner.tap(275, 285);
		GameRunner.frames(2);
		assertTrue(MusicData.openSound && MusicData.openMusic);
		GameRunner.tap(400, 390); // back
		waitFor(() -> s().menu_curIndex == 0);
	}

	/** Counts pixels off the panel colour along the first text line of help/about. */
	static int textPixels() {
		int n = 0;
		for (int x = 160; x < 640; x += 3) {
			for (int y = 142; y < 158; y += 4) {
				n += GameRunner.pixel(x, y) != PANEL ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void helpAndAboutShowTheirText() {
		for (int i : new int[] { 3, 5 }) {
			mainMenu();
			row(i);
			waitFor(() -> s().menu_curIndex == (i == 3 ? 11 : 12) && s().x_state == 3);
			GameRunner.frames(2);
			if (i == 3 || javax.microedition.lcdui.Font.isEng) { // the Chinese about page is blank
				assertTrue(textPixels() > 10);
			}
			GameRunner.tap(400, 390);
			waitFor(() -> s().menu_curIndex == 0);
		}
	}

	@Test
	public void worldMapPagesLockedTipAndExpPenaltyBoxSaved() {
		save(2, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		mainMenu();
		row(1); // continue: the last open page (1)
		waitFor(() -> s().mode == 5 && s().x_state == 3);
		assertEquals(1, GameStage.x_curFocus);
		GameRunner.tap(350, 390); // previous page
		waitFor(() -> s().mode == 5 && GameStage.x_curFocus == 0 && s().x_state == 3);
		assertEquals(0x2a5a2a, GameRunner.pixel(400, 470)); // map1
		GameRunner.tap(480, 250); // level 2: level 1 not passed
		waitFor(() -> s().menu_curIndex == 7 && s().x_state == 3);
		assertEquals(GameStage.msg4, s().tip);
		GameRunner.tap(400, 340);
		waitFor(() -> s().menu_curIndex == 1 && s().x_state == 3);
		GameRunner.tap(300, 180); // level 1, open, on a page behind: 20% exp
		waitFor(() -> s().menu_curIndex == 8 && s().x_state == 3);
		assertEquals(GameStage.msg1, s().tip);
		assertEquals(20, InGame.x_gameData[2]);
		GameRunner.tap(s().pointer[2][0] + 5, s().pointer[2][1] + 5); // "don't show again"
		assertEquals(1, InGame.x_gameData[4]);
		assertEquals(1, s().load_GameData(GameStage.RMS_NAME[4])[4]);
	}
}
