package com.valviNo;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class InGame extends GameStage {
	public static InGame daGame;
	public static int[] x_goods = new int[8];
	public static short[] x_gameData = new short[6];
	public static int[] int_Money = new int[2];
	public static byte[] bte_active = new byte[1];
	public static boolean[] techNewPlayer = new boolean[8];
	public static boolean ReadGame, newGame, x_showTip, changeScreen, bossDead;
	public static int mpProgress, uesTime;
	public static byte BUY_WEAPON;
	public static String x_SystemInfo;
	public static long x_timer;

	public X_Player localPlayer;
	public Agent myTeamate;
	public OObject items = new OObject();
	public OObject[] obj_list;
	public OObject skirmish_ctrPts = new OObject(), skirmish_random = new OObject(), pool_skirmish_timedObject = new OObject();
	public OObject skirmish_flag_a_spawner, skirmish_flag_b_spawner;
	public int spawn_amount;
	public boolean story_mode, story_mode_pending, story_showPanel, story_forceClose;
	public int stroyPauseTime;
	public String story_s_all_string;
	public String[] story_list;
	public byte story_endEvent;
	public boolean boss_activated, tracked, QTEmode, qteNext;
	public GameMap map = new GameMap();
	public Sprite qteSprite;
	public int scroll;
	public int eventID;
	public boolean[] showQte = new boolean[4];
	public int qteKey;

	public InGame(DataInputStream dis, byte levelType, byte levelEnv, byte levelMode, boolean b, byte n) {
		super((byte) -3);
	}

	public static boolean Screenshots(Graphics g, int type, int x, int y, int w, int h, int step, int max, int dir) { return true; }

	public OObject findinItems(int id) { return null; }
	public void switchMenu(byte idx) {}
	public void queueEvent(int id) {}
	public void queueObject(int id) {}
	public void spawn_static(OObject o, int frame, int life) {}
	public void spawn_player(byte team, byte num, OObject o, boolean now) {}
	public void spawn_enemy(OObject spawner, byte tpl, boolean atSpawner) {}
	public void spawn_showObj(OObject o, byte tpl) {}
	public void spawn_bonus(byte[] pack, int x, int y, boolean random, MovingObject extra) {}
	public void story_nextString() {}
	public void nextLevel() {}
}
