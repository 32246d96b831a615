/*
 * Drives one game through a player's level jobs by input and frame steps alone: a new game into
 * the tutorial, continuing into the next world-map node, then a death with revive. NAME_ASCENDING
 * ordering and the a_ to d_ prefixes fix the run order, and b_ and c_ start from the stage the
 * previous test left. fight() acts as a player by writing DeviceUtils.inputBuffer on the render
 * thread every four frames. button() and GameRunner.tap drive the menus.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.GameRunner;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The level jobs as a player goes through them, in order, in one game: new game and the tutorial
 * (story, QTE, first kill, win), continue into a world-map level (move, hurt, coins, waves,
 * boss, win, next node), and death with revive.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelJobsTest {
	/**
	 * Waits up to 900 frames for mode 2 with menu index 0, the main menu that a_'s first tap
	 * needs.
	 */
	@BeforeClass
	public static void start() {
		GameRunner.start();
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 2 && GameRunner.stage().menu_curIndex == 0, 900));
	}

	/**
	 * Null unless the current stage is an InGame, so game() != null is the wait for a level to
	 * finish loading.
	 */
	static InGame game() {
		return GameRunner.stage() instanceof InGame ? (InGame) GameRunner.stage() : null;
	}

	/** Waits for the menu's panel to settle and taps the centre of its button i. */
	static void button(int menu, int i) {
		// pointer[i] is read as x, y, width, height, and the tap goes to its centre: for {100,
		// 200, 80, 40} the tap lands at (140, 220).
		assertTrue("menu " + menu, GameRunner.until(() -> GameRunner.stage().menu_curIndex == menu && GameRunner.stage().x_state == 3, 600));
		GameRunner.frames(2);
		short[] p = GameRunner.stage().pointer[i];
		GameRunner.tap(p[0] + p[2] / 2, p[1] + p[3] / 2);
	}

	/** Holds the input bits for n ticks (what a key or an HUD button sets). */
	static void hold(int bits, int n) {
		// The bits are written on the render thread before each frame so its tick sees them, and
		// clearing them afterwards keeps them from staying held into later steps.
		for (int i = 0; i < n; i++) {
			GameRunner.onGl(() -> DeviceUtils.inputBuffer = bits);
			GameRunner.frames(1);
		}
		GameRunner.onGl(() -> DeviceUtils.inputBuffer = 0);
	}

	/** Fights like a player: walks to the nearest live enemy (or right), attacks it in reach. */
	static boolean fight(java.util.function.BooleanSupplier done, int ticks) {
		// ticks counts frames, four per pass. Positions carry 10 fraction bits, so 50 << 10 is 50
		// units.
		for (int i = 0; i < ticks; i += 4) {
			if (GameRunner.onGl(done::getAsBoolean)) return true;
			GameRunner.onGl(() -> {
				InGame g = game();
				if (g.menu_curIndex != -1) return;
				X_Player p = g.localPlayer;
				Agent t = null;
				// The target is any agent with a template that is not dead, nearest by horizontal
				// distance only.
				for (Object o : g.agents) {
					Agent a = (Agent) o;
					if (a.tpl != null && !a.isDead() && (t == null || Math.abs(a.posX - p.posX) < Math.abs(t.posX - p.posX))) t = a;
				}
				// With no target, dx is 1, so the player walks right. Example: dx = 60 << 10 and
				// dy = -8 << 10 are out of reach, so the bits are 16 | 1 = 17; within 50 units
				// across and 10 up or down it attacks with 32 | side.
				int dx = t == null ? 1 : t.posX - p.posX, dy = t == null ? 0 : t.posY - p.posY, side = dx > 0 ? 16 : 8;
				DeviceUtils.inputBuffer = t != null && Math.abs(dx) < 50 << 10 && Math.abs(dy) < 10 << 10 ? 32 | side
						: side | (Math.abs(dy) < 6 << 10 ? 0 : dy > 0 ? 2 : 1);
			});
			GameRunner.frames(4);
			int m = GameRunner.stage().menu_curIndex;
			// Menus 17, 21 and 22 that open mid-fight with no button selected are closed through
			// their button 0, so the fight can go on.
			if ((m == 17 || m == 21 || m == 22) && GameRunner.stage().menu_selButton < 0) button(m, 0);
		}
		GameRunner.onGl(() -> DeviceUtils.inputBuffer = 0);
		return GameRunner.onGl(done::getAsBoolean);
	}

	@Test
	public void a_newGameTutorialStoryQteWin() {
		GameRunner.tap(150, 120); // main menu row 1: new game
		// Mode 4 with its cg paused waits for the tap at (700, 430) that starts the tutorial.
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 4 && GameRunner.stage().cg.isPause, 900));
		GameRunner.tap(700, 430);
		assertTrue(GameRunner.until(() -> game() != null, 900));
		assertTrue("every picture and animation loaded", ImageObject.addOver);
		InGame g = game();
		assertEquals("level_qte", GameStage.LEVEL_NAME);
		GameRunner.frames(3);
		assertTrue("story dialog open", g.story_showPanel);
		assertEquals(g.story_list[0], g.story_s_all_string);
		GameRunner.frames(6);
		GameRunner.tap(400, 240);
		GameRunner.frames(3);
		assertFalse(g.story_showPanel);
		// The walk QTE wants key 16, the same right bit that fight() sends.
		assertTrue("walk QTE waits", g.QTEmode && g.qteKey == 16 && g.qteSprite != null);
		int x = g.localPlayer.posX;
		GameRunner.frames(10);
		assertEquals("frozen while waiting", x, g.localPlayer.posX);
		GameRunner.tap(InGame.HUD[0][0] + 60, InGame.HUD[0][1]); // pad, right
		assertTrue(g.localPlayer.posX > x);
		assertTrue(GameRunner.until(() -> g.QTEmode && g.qteKey == 32, 10));
		GameRunner.tap(InGame.HUD[1][0], InGame.HUD[1][1]); // fire
		GameRunner.frames(2);
		assertFalse(g.QTEmode);
		assertTrue(g.showQte[0]);
		assertTrue("enemy comes", GameRunner.until(() -> g.agents.size() == 2, 10));
		assertTrue("win screen", fight(() -> g.menu_curIndex == 16, 900));
		assertEquals(1, GameStage.passLevel[0]);
		// RMS_NAME[4] holds the progress that the continue row reads in b_.
		assertNotNull("progress saved for continue", g.load_GameData(GameStage.RMS_NAME[4]));
	}

	@Test
	public void b_winScreenBackToWorldMapThenContinueIntoLevel() {
		button(16, 1); // next: shop
		button(9, 4); // shop's next step
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 5, 300));
		GameRunner.onGl(() -> GameRunner.stage().backtoMenu());
		// A fresh mode-2 GameStage puts the main menu back, so continue is entered from the save
		// that a_ wrote.
		GameRunner.onGl(() -> GameStage.deviceScreen.currentGameStage = new GameStage((byte) 2));
		GameRunner.frames(30);
		GameRunner.tap(150, 175); // main menu row 2: continue
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 5 && GameRunner.stage().x_state == 3, 900));
		// x_pointer[0][1] is node 1 of page 0, and its tap point is offset (40, 45) from its [2]
		// and [3].
		short[] node = GameStage.x_pointer[0][1];
		assertEquals("the node after the tutorial", 1, node[1]);
		GameRunner.tap(node[2] + 40, node[3] + 45);
		assertTrue(GameRunner.until(() -> game() != null, 900));
		assertEquals("1-2", GameStage.LEVEL_NAME);
		assertTrue(InGame.ReadGame);
	}

	@Test
	public void c_moveHurtKillCoinsWavesBossWin() {
		InGame g = game();
		GameRunner.frames(8);
		GameRunner.tap(400, 240); // close the story
		assertFalse(g.story_showPanel);
		int x0 = g.localPlayer.posX;
		GameRunner.press(InGame.HUD[0][0] + 60, InGame.HUD[0][1]);
		GameRunner.frames(30);
		GameRunner.release(InGame.HUD[0][0] + 60, InGame.HUD[0][1]);
		GameRunner.frames(2);
		// At least x_attribte[5] per frame over the 30 frames the pad was held.
		assertTrue("walked right", g.localPlayer.posX >= x0 + 30 * g.localPlayer.x_attribte[5]);
		// break the crate, pick up what it drops
		Agent crate = (Agent) g.obj_list[2].associatedObject;
		int coins = InGame.x_goods[0];
		GameRunner.onGl(() -> {
			// Placed 30 units left of the crate at its height, inside fight()'s 50-unit reach,
			// before attack and right are held together.
			g.localPlayer.posX = crate.posX - (30 << 10);
			g.localPlayer.posY = crate.posY;
		});
		hold(32 | 16, 40);
		assertFalse("crate broken", g.agents.contains(crate));
		hold(16, 30);
		assertTrue("coins picked up", InGame.x_goods[0] > coins && g.findinItems(0) != null);
		// the waves: the arena locks, the player is hurt and kills them all
		int[] hp = {g.localPlayer.x_attribte[1], g.localPlayer.x_attribte[1]};
		// The arena counts as locked while map.maxX is below the map width in fixed point, and as
		// open once it equals that width.
		assertTrue(fight(() -> g.map.maxX < g.map.width << 10, 400));
		assertTrue("waves cleared, arena open", fight(() -> {
			hp[1] = Math.min(hp[1], g.localPlayer.x_attribte[1]);
			return g.map.maxX == g.map.width << 10;
		}, 2000));
		assertTrue("hurt", hp[1] < hp[0]);
		assertTrue(Agent.comboNum > 1);
		// the boss comes on the crossing after the story
		assertTrue(fight(() -> g.story_showPanel, 600));
		GameRunner.frames(8);
		GameRunner.tap(400, 240);
		assertTrue(GameRunner.until(() -> GameRunner.stage().menu_curIndex == 22, 30));
		assertEquals(3, GameStage.enemy.tpl.frame);
		assertTrue(g.boss_activated);
		// Raising both [1] and [8] keeps the boss fight from ending in a death.
		g.localPlayer.x_attribte[1] = g.localPlayer.x_attribte[8] = 5000;
		assertTrue("boss down, level won", fight(() -> g.menu_curIndex == 16, 3000));
		assertEquals(1, GameStage.passLevel[1]);
		assertEquals(1, g.load_GameData(GameStage.RMS_NAME[2], true)[1]);
		button(16, 1);
		button(9, 4);
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 5 && GameRunner.stage().x_state == 3, 300));
		assertTrue("next node open", GameRunner.stage().canEnter[2]);
	}

	@Test
	public void d_dieGameOverThenRevive() {
		// selectedLevel is set before a mode-1 GameStage is swapped in; the wait below needs that
		// stage to turn into an InGame.
		GameRunner.onGl(() -> {
			GameStage.selectedLevel = 2;
			GameStage.deviceScreen.currentGameStage = new GameStage((byte) 1);
		});
		assertTrue(GameRunner.until(() -> game() != null, 900));
		InGame g = game();
		GameRunner.frames(8);
		GameRunner.tap(400, 240);
		// With one hit point, the first hit taken kills.
		g.localPlayer.x_attribte[1] = 1;
		assertTrue(fight(() -> g.localPlayer.isDead(), 2000));
		assertTrue("game-over banner", GameRunner.until(() -> g.menu_curIndex == 5, 60));
		// An Item of type 2 is added before menu 4's button 0 is tapped; afterwards the test
		// expects x_attribte[1] back at [8] and x_goods[7] at 0.
		GameRunner.onGl(() -> g.items.addElementBefore(new Item((byte) 2, 1, g.items), null));
		button(4, 0);
		assertTrue(GameRunner.until(() -> g.menu_curIndex == -1, 60));
		assertEquals(g.localPlayer.x_attribte[8], g.localPlayer.x_attribte[1]);
		assertEquals(0, InGame.x_goods[7]);
	}
}
