/*
 * Plays the game's in-level menus through GameRunner as a player would. Each test enters a level
 * with enter, taps menu buttons found in the stage's pointer rectangles, and waits with until and
 * frames between taps. Game state is changed only inside onGl, and the asserts read the results.
 * Coins, gems, shop levels, gameQid, pause and sound flags are static, so they live on from test
 * to test. Tests therefore set the goods they need, and return gameQid and xs_otherData to 0 after
 * changing them.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.zaltaNix.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;

/** The in-game menus as a player clicks them in a level: pause, shops, level-up, death, cards, win, saves. */
public class InGameMenusTest {
	/**
	 * Runs once for the class: it starts the game and waits for stage mode 2 with menu 0 before
	 * any test.
	 */
	@BeforeClass
	public static void start() {
		GameRunner.start();
		assertTrue(GameRunner.until(() -> s().mode == 2 && s().menu_curIndex == 0, 900));
	}

	static GameStage s() {
		return GameRunner.stage();
	}

	static InGame game() {
		// Null while the current stage is not an InGame, such as while a level loads; enter and
		// the restart checks poll for this.
		return s() instanceof InGame ? (InGame) s() : null;
	}

	static void waitMenu(int menu) {
		// A menu counts as ready when it is current and its x_state is 3. Two more frames then
		// pass before the caller taps.
		assertTrue("menu " + menu, GameRunner.until(() -> s().menu_curIndex == menu && s().x_state == 3, 600));
		GameRunner.frames(2);
	}

	/** Waits for the menu's panel to settle and taps the centre of its button i. */
	static void button(int menu, int i) {
		waitMenu(menu);
		// Each pointer entry is {x, y, w, h}: {100, 200, 60, 40} is tapped at (130, 220).
		short[] p = s().pointer[i];
		GameRunner.tap(p[0] + p[2] / 2, p[1] + p[3] / 2);
	}

	/** Loads level i as the world map does and closes its opening story. */
	static InGame enter(int level) {
		// The level is set and the stage replaced on the GL thread, between frames of the game
		// loop.
		GameRunner.onGl(() -> {
			GameStage.selectedLevel = (short) level;
			GameStage.deviceScreen.currentGameStage = new GameStage((byte) 1);
		});
		assertTrue(GameRunner.until(() -> game() != null, 900));
		GameRunner.frames(8);
		// A tap at the centre closes the level's opening story.
		GameRunner.tap(400, 240);
		assertTrue(GameRunner.until(() -> !game().story_showPanel, 60));
		return game();
	}

	/** The HUD's pause button, then row i of the pause menu. */
	static void pauseRow(int i) {
		GameRunner.tap(InGame.HUD[InGame.H_PAUSE][0], InGame.HUD[InGame.H_PAUSE][1]);
		waitMenu(0);
		// Pause menu rows are 50 pixels apart from y 138 and are tapped 22 pixels into the row, so
		// row 1 is tapped at y 210.
		GameRunner.tap(396, 138 + 50 * i + 22);
	}

	/** Spends every one of the item the player holds. */
	static void useUp(InGame g, int item) {
		GameRunner.onGl(() -> {
			OObject o = g.findinItems(item);
			// Nothing is done when the item is not held.
			if (o != null) ((Item) o.data).used(((Item) o.data).count);
		});
	}

	static void goods(int coins, int gems) {
		GameRunner.onGl(() -> {
			// Index 0 holds coins and index 4 holds gems.
			InGame.x_goods[0] = coins;
			InGame.x_goods[4] = gems;
		});
	}

	@Test
	public void pauseMenuResumeHelpSettingsAndQuit() {
		InGame g = enter(0);
		pauseRow(0);
		assertTrue(Sprite.pauseAll);
		// Resume clears the pause flag only once the menu has closed, so this polls.
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		assertFalse(Sprite.pauseAll);
		pauseRow(3); // help, any touch back
		waitMenu(11);
		GameRunner.tap(400, 240);
		waitMenu(0);
		GameRunner.tap(396, 138 + 50 * 4 + 22); // settings
		waitMenu(34);
		// The same spot turns the sound off, then on again.
		GameRunner.tap(275, 195);
		assertFalse(MusicData.openSound);
		GameRunner.tap(275, 195);
		assertTrue(MusicData.openSound);
		GameRunner.tap(400, 400);
		waitMenu(0);
		// Confirming returns to mode 2, and the coins and gems given just before are not kept.
		GameRunner.tap(396, 138 + 50 * 5 + 22); // main menu: confirm
		waitMenu(7);
		assertEquals(GameStage.msg10, s().tip);
		goods(500, 5);
		button(7, 1);
		assertTrue(GameRunner.until(() -> s().mode == 2, 60));
		assertEquals(0, InGame.x_goods[0]);
		assertEquals(0, InGame.x_goods[4]);
	}

	@Test
	public void shopBuysEachItemAndShortageOffersRealShop() {
		InGame g = enter(0);
		goods(1000, 0);
		// In shop button order: buttons 0..3 sell items 1, 0, 2, 3.
		int[] had = { g.count(1), g.count(0), g.count(2), g.count(3) };
		pauseRow(1);
		for (int i = 0; i < 4; i++) {
			button(9, i);
		}
		// 1000 - 270 leaves 730 coins.
		assertEquals(1000 - 60 - 30 - 100 - 80, InGame.x_goods[0]); // items 2 and 3 cost coins too on channel 0
		assertArrayEquals(new int[] { had[0] + 1, had[1] + 1, had[2] + 1, had[3] + 1 },
				new int[] { g.count(1), g.count(0), g.count(2), g.count(3) });
		// x_goods[7] also counts item 2.
		assertEquals(had[2] + 1, InGame.x_goods[7]);
		// With 20 coins, button 0 (costing 60) fails with msg13. Its "buy coins" path reaches menu
		// 32, whose button 8 returns to the shop; button 2 then fails with msg14. No coins are
		// spent.
		goods(20, 0);
		button(9, 0);
		waitMenu(7);
		assertEquals(GameStage.msg13, s().tip);
		button(7, 1); // buy coins?
		waitMenu(32);
		button(32, 8);
		button(9, 2);
		waitMenu(7);
		assertEquals(GameStage.msg14, s().tip);
		button(7, 0);
		button(9, 4); // back to the pause menu
		waitMenu(0);
		assertEquals(20, InGame.x_goods[0]);
		// Set back to 0 below so later tests run on channel 0.
		GameStage.gameQid = 1; // the channel whose fourth item is sold for coins here
		goods(1000, 0);
		GameRunner.tap(396, 138 + 50 + 22); // the pause menu's shop row
		button(9, 3);
		GameStage.gameQid = 0;
		assertEquals(1000 - 80, InGame.x_goods[0]);
	}

	@Test
	public void gemToCoinExchangeAndNotEnoughGems() {
		enter(0);
		goods(10, 3);
		pauseRow(1);
		// One exchange takes 2 gems for 240 coins, so 10 coins and 3 gems become 250 and 1. With
		// only one gem left, the next exchange fails to menu 18.
		button(9, 7);
		waitMenu(14);
		assertEquals(GameStage.msg20, s().tip);
		button(14, 1);
		waitMenu(9);
		assertEquals(250, InGame.x_goods[0]);
		assertEquals(1, InGame.x_goods[4]);
		button(9, 7);
		button(14, 1);
		waitMenu(18);
		assertEquals(GameStage.msg14, s().tip);
		button(18, 0); // back: the exchange again
		button(14, 1);
		button(18, 1); // buy gems
		waitMenu(32);
		assertEquals(1, InGame.x_goods[4]);
	}

	@Test
	public void levelUpRowsRaiseAttributesTakeCoinsAndSave() {
		InGame g = enter(0);
		// Every level-up row starts at step 0. It is reset again at the end, since the array is
		// static.
		GameRunner.onGl(() -> X_ShopData.xs_otherData = new short[4]);
		goods(1000, 0);
		int[] a = g.localPlayer.x_attribte.clone();
		pauseRow(2);
		waitMenu(10);
		ImageObject digits = s().infoNumImg;
		// w is one digit's width in a strip of ten digits. x and y point at the cell just after
		// the first digit of row 1's next-step number.
		int w = digits.getWidth() / 10, x = s().pointer[1][0] + (javax.microedition.lcdui.Font.isEng ? -15 : 25) + w, y = s().pointer[1][1] - 23, ink = 0;
		// Two cells along, where no digit is drawn, gives the background colour.
		int bg = GameRunner.pixel(x + 2 * w, y); // a cell no digit reaches
		for (int i = 0; i < w * digits.getHeight(); i++) {
			ink += GameRunner.pixel(x + i % w, y + i / w) != bg ? 1 : 0;
		}
		assertEquals("crit's next step (2) has no second digit", 0, ink);
		for (int i = 0; i < 4; i++) {
			button(10, i);
		}
		int[] b = g.localPlayer.x_attribte;
		// Attack and both life values rise by 10% of the level's base, index 21 by 2 and index 5
		// by 1 << 10. The rows cost 50, 50, 50 and 80, leaving 770 coins.
		assertEquals(a[3] + X_Player.getHurt(a[0]) * 10 / 100, b[3]);
		assertEquals(a[21] + 2, b[21]);
		assertEquals(a[8] + X_Player.getLife(a[0]) * 10 / 100, b[8]);
		assertEquals(a[1] + X_Player.getLife(a[0]) * 10 / 100, b[1]);
		assertEquals(a[5] + (1 << 10), b[5]);
		assertEquals(1000 - 50 - 50 - 50 - 80, InGame.x_goods[0]);
		assertEquals("paid in coins on channel 0: gems stay", 0, InGame.x_goods[4]);
		assertArrayEquals(new short[] { 1, 1, 1, 1 }, X_ShopData.xs_otherData);
		// Reads back the record stores the level-up wrote: player data, shop levels, goods and a
		// zero pair.
		assertEquals(b[3], GameStage.load_playerData(GameStage.RMS_NAME[InGame.ReadGame ? 0 : 1])[3]);
		assertArrayEquals(new short[] { 1, 1, 1, 1 }, g.load_GameData(GameStage.RMS_NAME[3]));
		assertEquals(770, GameStage.load_GoodsData(GameStage.RMS_NAME[5])[0]);
		assertArrayEquals(new int[2], GameStage.load_GoodsData(GameStage.RMS_NAME[6]));
		// Row 1 at its last level gives msg15. Then with no coins, row 0 gives msg16, leads to
		// menu 32, and raises nothing.
		GameRunner.onGl(() -> X_ShopData.xs_otherData[1] = (short) (X_ShopData.shopData[1].length - 1));
		button(10, 1);
		waitMenu(7);
		assertEquals(GameStage.msg15, s().tip); // top level
		button(7, 0);
		goods(0, 0);
		button(10, 0);
		waitMenu(7);
		assertEquals(GameStage.msg16, s().tip);
		button(7, 1);
		waitMenu(32);
		assertEquals(b[3], g.localPlayer.x_attribte[3]);
		GameRunner.onGl(() -> X_ShopData.xs_otherData = new short[4]);
	}

	@Test
	public void realShopOffersCallBuyIdAndCreditNothingUnpaid() {
		enter(0);
		goods(0, 0);
		pauseRow(1);
		button(9, 5);
		waitMenu(32);
		// Cleared so the string holds only these eight taps, each adding its id and a space.
		GameRunner.orders.setLength(0);
		for (int i = 0; i < 8; i++) {
			button(32, i);
		}
		assertEquals("0 1 2 3 4 5 6 7 ", GameRunner.orders.toString());
		assertEquals(0, InGame.x_goods[0]);
		assertEquals(0, InGame.x_goods[4]);
		button(32, 8);
		waitMenu(9);
	}

	/** Kills the player as an enemy would, and waits for the game-over banner to give way. */
	static void die(InGame g) {
		GameRunner.onGl(() -> {
			g.localPlayer.invincible = 0; // the short safe time after a revive
			// Far more damage than any life in the level; menu 5 shows first, then menu 4.
			g.localPlayer.hurt(99999);
		});
		assertTrue(GameRunner.until(() -> g.menu_curIndex == 5, 60));
		waitMenu(4);
	}

	@Test
	public void gameOverThenReviveWithElixirOrRestart() {
		InGame g = enter(0);
		// With no item 2 held, revive asks for msg8 and offers the shop.
		useUp(g, 2);
		die(g);
		button(4, 0); // revive without an elixir
		waitMenu(7);
		assertEquals(GameStage.msg8, s().tip);
		button(7, 1); // to the shop
		goods(100, 0);
		button(9, 2);
		assertEquals(1, g.count(2));
		button(9, 4);
		button(4, 0);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		// Revive restores life to its maximum and spends the elixir.
		assertEquals(g.localPlayer.x_attribte[8], g.localPlayer.x_attribte[1]);
		assertEquals(0, g.count(2));
		die(g);
		button(4, 1); // new challenge: the level again
		// A new challenge builds a new InGame on the same level.
		assertTrue(GameRunner.until(() -> game() != null && game() != g, 900));
		assertEquals(0, GameStage.selectedLevel);
		assertFalse(game().localPlayer.isDead());
	}

	@Test
	public void outOfSoulStonesOpensShopThenBackToGame() {
		InGame g = enter(0);
		// Without item 1, the skill button opens menu 13. Button 1 goes to the shop, where button
		// 0 buys one; back returns straight to the unpaused level.
		useUp(g, 1);
		int[] skill = InGame.HUD[InGame.H_SKILL];
		GameRunner.tap(skill[0], skill[1]);
		waitMenu(13);
		assertEquals(GameStage.msg6, s().tip);
		button(13, 0);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		GameRunner.tap(skill[0], skill[1]);
		button(13, 1);
		goods(100, 0);
		button(9, 0);
		button(9, 4);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		assertFalse(Sprite.pauseAll);
		GameRunner.tap(skill[0], skill[1]); // the stone is used
		assertEquals(0, g.count(1));
		assertEquals(-1, g.menu_curIndex);
	}

	@Test
	public void eliteAndBossCardsShowTheEnemyThenResume() {
		InGame g = enter(0);
		for (int t = 1; t <= 2; t++) {
			final byte tpl = (byte) t;
			GameRunner.onGl(() -> g.spawn_enemy(g.obj_list[4], tpl, false)); // as the level's spawner does
			waitMenu(t == 1 ? 21 : 22);
			// The card shows the enemy just spawned.
			assertSame(g.agents.lastElement(), GameStage.enemy);
			assertTrue(Sprite.pauseAll);
			button(t == 1 ? 21 : 22, 0);
			assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
			assertFalse(Sprite.pauseAll);
		}
	}

	@Test
	public void comboCardOnTheFirstComboOnly() {
		InGame g = enter(0);
		GameRunner.onGl(() -> {
			InGame.techNewPlayer[0] = false; // as after the new-game intro
			g.spawn_enemy(g.obj_list[4], (byte) 0, false);
			Agent e = (Agent) g.agents.lastElement();
			// Positions are scaled by 1 << 10. The enemy stands 40 pixels away, on the side the
			// player faces (facing 1 is left).
			e.posX = g.localPlayer.posX + ((g.localPlayer.facing == 1 ? -40 : 40) << 10);
			e.posY = g.localPlayer.posY;
		});
		int[] fire = InGame.HUD[InGame.H_FIRE];
		GameRunner.press(fire[0], fire[1]);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == 17, 120));
		GameRunner.release(fire[0], fire[1]);
		assertTrue(InGame.techNewPlayer[0]);
		button(17, 0);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		GameRunner.press(fire[0], fire[1]); // more combos: no card
		// until returns false when its time runs out, so this checks that no card opens.
		assertFalse(GameRunner.until(() -> g.menu_curIndex != -1, 60));
		GameRunner.release(fire[0], fire[1]);
	}

	/** The level's win event (its last), with 45 coins taken and a 7-hit combo. */
	static InGame win(int level) {
		InGame g = enter(level);
		GameRunner.onGl(() -> {
			// Index 24 counts coins taken; the last event is the level's win.
			g.localPlayer.x_attribte[24] = 45;
			Agent.comboNum = 7;
			g.queueEvent(g.events.length - 1);
		});
		waitMenu(16);
		return g;
	}

	@Test
	public void winScreenCountsUpStarsThenRetryOrNext() {
		InGame g = win(0);
		// WinNum holds combo, time and coins in that order.
		assertArrayEquals(new int[] { 7, InGame.useTime, 45 }, s().WinNum);
		assertEquals(2, s().starNum);
		assertTrue(s().show[0] && s().show[1]);
		assertEquals(1, GameStage.passLevel[0]);
		button(16, 0); // again
		assertTrue(GameRunner.until(() -> game() != null && game() != g, 900));
		assertEquals(0, GameStage.selectedLevel);
		win(0);
		button(16, 1); // next: the shop, whose back button goes on
		waitMenu(9);
		assertTrue(GameStage.PSSLevel);
		button(9, 4);
		// The map is mode 5, settled when x_state is 3.
		assertTrue(GameRunner.until(() -> s().mode == 5 && s().x_state == 3, 300));
		assertFalse(GameStage.PSSLevel);
		assertTrue("the next node is open", s().canEnter[1]);
	}

	@Test
	public void progressSurvivesQuitAndContinue() {
		InGame g = enter(0);
		goods(300, 4);
		GameRunner.onGl(() -> {
			g.addItem(0);
			g.localPlayer.x_attribte[0] = 3;
		});
		int potions = g.count(0);
		GameRunner.onGl(() -> g.queueEvent(g.events.length - 1));
		button(16, 1);
		button(9, 4);
		assertTrue(GameRunner.until(() -> s().mode == 5 && s().x_state == 3, 300));
		// The map node for level 1; it is tapped 40 and 45 pixels inside its [2], [3] corner.
		short[] node = GameStage.x_pointer[0][1];
		GameRunner.tap(node[2] + 40, node[3] + 45); // level 1
		assertTrue(GameRunner.until(() -> game() != null && game() != g, 900));
		GameRunner.frames(8);
		GameRunner.tap(400, 240);
		// Quits with row 5 and its confirm, which clears the coins held. Continue must bring back
		// the goods, potions and level saved when level 0 was won.
		pauseRow(5);
		button(7, 1);
		assertTrue(GameRunner.until(() -> s().mode == 2 && s().menu_curIndex == 0, 300));
		assertEquals(0, InGame.x_goods[0]);
		GameRunner.frames(30);
		// The continue button on the title menu.
		GameRunner.tap(150, 175); // continue
		assertTrue(GameRunner.until(() -> s().mode == 5 && s().x_state == 3, 900));
		assertTrue(s().canEnter[1]);
		GameRunner.tap(node[2] + 40, node[3] + 45);
		assertTrue(GameRunner.until(() -> game() != null, 900));
		GameRunner.frames(3);
		assertEquals(300, InGame.x_goods[0]);
		assertEquals(4, InGame.x_goods[4]);
		assertEquals(potions, game().count(0));
		assertEquals(3, game().localPlayer.x_attribte[0]);
	}
}
