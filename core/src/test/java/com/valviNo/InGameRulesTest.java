/*
 * Checks the rules a level runs on in level 1-1. @Before builds a new level-0 GameStage for each
 * test and waits past the story. Tests build event records by hand, and drive waves, hits and the
 * event queue through onGl and frame steps. They then read queue, agents and attributes.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.GameRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules a level runs on, in level 1-1 as GameStage loads it. */
public class InGameRulesTest {
	InGame g;

	@BeforeClass
	public static void start() {
		GameRunner.start();
		assertTrue(GameRunner.until(() -> GameRunner.stage().mode == 2, 900));
	}

	@Before
	public void enterLevel() {
		GameRunner.onGl(() -> {
			GameStage.selectedLevel = 0;
			InGame.techNewPlayer[0] = true; // the first-combo card was seen (InGameMenusTest)
			GameStage.deviceScreen.currentGameStage = new GameStage((byte) 1);
		});
		assertTrue(GameRunner.until(() -> GameRunner.stage() instanceof InGame, 900));
		g = (InGame) GameRunner.stage();
		GameRunner.frames(8);
		GameRunner.tap(400, 240);
		assertFalse(g.story_showPanel);
	}

	/** An event record (MODE_EVENT) with the given commands {type, params...}. */
	static OObject event(int id, int[]... cmds) throws Exception {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		// An int count (only its low byte set), then per command one byte type << 3 | parameter
		// count, followed by a byte per parameter. {21, 1} is written as 169, 1.
		b.write(new byte[] {0, 0, 0, (byte) cmds.length});
		for (int[] c : cmds) {
			b.write(c[0] << 3 | c.length - 1);
			for (int i = 1; i < c.length; i++) b.write(c[i]);
		}
		return new OObject(new DataInputStream(new ByteArrayInputStream(b.toByteArray())), OObject.MODE_EVENT, id);
	}

	@Test
	public void staticObjectRecordEndsAtFrameBelowMinusOne() throws Exception {
		byte[] rec = { 0, 0, 0, 5, 0, 0, 0, 7, OObject.OT_STATIC, 0, 0, -2 }; // x, y, AM_START | OT_STATIC, events, frame
		OObject o = new OObject(new DataInputStream(new ByteArrayInputStream(rec)), OObject.MODE_OOBJECT, 0);
		assertEquals(-2, o.frame);
		assertEquals("no life read", -1, o.static_life);
	}

	@Test
	public void queueRunsListsInOrderNextTickAndQteRequeuesUntilItsKey() throws Exception {
		X_Player p = g.localPlayer;
		// 0 faces left, 1 faces right and queues 2, 2 waits for key 16 then queues 0
		g.events = new OObject[] {event(0, new int[] {21, 1}), event(1, new int[] {21, 2}, new int[] {1, 2}),
				event(2, new int[] {13, 0, 0, 16})};
		GameRunner.onGl(() -> {
			g.queueEvent(1); // a list {0, 1} is queued last to first, as OObject.fire does
			g.queueEvent(0);
		});
		GameRunner.frames(1);
		// Both queued events ran within one tick, in order.
		assertEquals("0 then 1 ran", 2, p.facing);
		assertEquals("what they queue waits a tick", "[2]", g.queue.toString());
		GameRunner.frames(5);
		assertTrue(g.QTEmode && g.tracked);
		assertEquals("the QTE queued itself again, once", "[2]", g.queue.toString());
		int x = p.posX;
		// Key 16 is the one event 2 waits for. It is cleared after one frame so it is read only
		// once.
		GameRunner.onGl(() -> DeviceUtils.inputBuffer = 16);
		GameRunner.frames(1);
		GameRunner.onGl(() -> DeviceUtils.inputBuffer = 0);
		assertFalse(g.QTEmode);
		// Walked at least 4 steps of the speed in x_attribte[5].
		assertTrue("the QTE walked the player", p.posX >= x + 4 * p.x_attribte[5]);
		assertEquals("[0]", g.queue.toString());
		GameRunner.frames(1);
		assertEquals(1, p.facing);
		assertTrue(g.queue.isEmpty());
	}

	@Test
	public void clearedWaveBringsTheNextThenOpensTheArena() {
		OObject spawner = g.obj_list[4];
		// x 950, scaled by 1 << 10, starts the spawner and locks maxX short of the map's width.
		GameRunner.onGl(() -> g.localPlayer.posX = 950 << 10);
		GameRunner.frames(3);
		assertEquals("wave 1", 2, enemies());
		assertTrue("arena locked", g.map.maxX < g.map.width << 10);
		for (int wave = 2; wave <= 3; wave++) {
			GameRunner.onGl(() -> {
				for (Object o : g.agents) if (((Agent) o).tpl != null) ((Agent) o).askToKill();
			});
			// Long enough for the death action (4) to play out.
			GameRunner.frames(Agent.ACT_LEN[4] + 2);
			if (wave == 2) assertEquals("wave 2", 3, enemies());
		}
		assertEquals(0, enemies());
		assertFalse("dead enemies dropped their bonus", g.bonus.isEmpty());
		assertEquals("the spawner's deActivate event opened the arena", g.map.width << 10, g.map.maxX);
		assertNull(spawner.associatedObject);
	}

	int enemies() {
		// Counted on the GL thread; only agents with a tpl are enemies.
		return GameRunner.onGl(() -> {
			int n = 0;
			for (Object o : g.agents) if (((Agent) o).tpl != null) n++;
			return n;
		});
	}

	@Test
	public void hitsCostLifeUnlessUnhurtAndKillAtZero() {
		X_Player p = g.localPlayer;
		p.x_attribte[21] = 0;
		OObject at = new OObject(p.posX + (40 << 10), p.posY, 0);
		at.deActivateEvent = -1;
		GameRunner.onGl(() -> g.spawn_enemy(at, (byte) 0, true));
		Agent e = (Agent) at.associatedObject;
		int hp = p.x_attribte[1];
		assertTrue(GameRunner.until(() -> p.x_attribte[1] < hp, 120));
		assertEquals("an enemy hit costs its attack", hp - e.x_attribte[3], p.x_attribte[1]);
		// Invincibility keeps life unchanged for the next 100 frames.
		p.invincible = 1000;
		GameRunner.frames(100);
		assertEquals(hp - e.x_attribte[3], p.x_attribte[1]);
		GameRunner.onGl(() -> {
			p.facing = 2;
			p.attack();
		});
		GameRunner.frames(Agent.ACT_LEN[2]);
		assertEquals("a player hit costs the player's attack", e.x_attribte[8] - p.x_attribte[3], e.x_attribte[1]);
		e.x_attribte[1] = 1;
		GameRunner.onGl(() -> p.attack());
		assertTrue(GameRunner.until(() -> e.isDead(), 20));
		assertEquals(4, e.getActionID());
		assertTrue(g.agents.contains(e));
		// The dead enemy stays in agents for the length of action 4, then is removed.
		GameRunner.frames(Agent.ACT_LEN[4] + 1);
		assertFalse("removed after dying", g.agents.contains(e));
	}
}
