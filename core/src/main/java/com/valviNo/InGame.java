/*
 * Runs one level from load to win or death, on a fixed-point grid of 1024 units per pixel. The
 * constructor reads the level stream and fires the start objects. Each tick runs last tick's
 * queued objects and events, moves the player from the input bits, runs enemy thinking, pickups
 * and the camera, then clears the touch bits. Touch handlers write the same input bits that the
 * key handlers use. Paint draws the map, decorations, pickups, agents sorted by feet y, effects,
 * the HUD and the open menu, in that order. While a menu or the story panel is open, the world
 * does not advance.
 */
package com.valviNo;

import com.zaltaNix.DeviceUtils;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A level being played (stage mode -3, so that GameStage's in-game menus answer its touches).
 * It runs the level's objects and events (OObject.fire), its agents and pickups, the camera
 * (GameMap), the story panel, QTE prompts and tips, and paints the scene, the HUD and the open
 * menu.
 */
public class InGame extends GameStage {
	/**
	 * The running level, set in the constructor so that static code can reach it.
	 */
	public static InGame daGame;
	/**
	 * Goods counts: index 0 is coins and index 4 is gems (see takeBonus and the HUD); Item.GOODS
	 * maps each item id to its slot here.
	 */
	public static int[] x_goods = new int[8];
	/**
	 * Game data: [0] is the last level played, [1] is kept at least 1 by nextLevel, and [2] is the
	 * percent applied to experience gained in remove.
	 */
	public static short[] x_gameData = new short[6];
	public static int[] int_Money = new int[2];
	public static byte[] bte_active = new byte[1];
	public static boolean[] techNewPlayer = new boolean[8];
	public static boolean ReadGame, newGame, x_showTip, changeScreen, bossDead;
	public static int mpProgress, useTime;
	public static byte BUY_WEAPON;
	public static String x_SystemInfo;
	public static long x_timer;

	/** Input bits, from DeviceUtils' keys and from the HUD's touches. */
	static final int K_UP = 1, K_DOWN = 2, K_LEFT = 8, K_RIGHT = 16, K_FIRE = 32, K_PAUSE = 0x40 | 0x80;
	/** HUD controls {centre x, centre y, touch radius, InGameImg index}: pad, fire, 3 skills, potion, holy water, pause (drawn). */
	static final int[][] HUD = {{110, 370, 100, 4}, {710, 390, 60, 3}, {590, 432, 36, 5}, {610, 335, 36, 6}, {700, 290, 36, 7},
			{360, 440, 32, 30}, {440, 440, 32, 31}, {760, 36, 32, -1}};
	/**
	 * Indices into HUD; the three skill buttons are indices 2 to 4, between H_SKILL and H_POTION.
	 */
	static final int H_PAD = 0, H_FIRE = 1, H_SKILL = 2, H_POTION = 5, H_HOLY = 6, H_PAUSE = 7;

	public X_Player localPlayer;
	public Agent myTeammate;
	public OObject items = new OObject();
	public OObject[] obj_list, events, enemyTpl, showTpl;
	public OObject skirmish_ctrPts = new OObject(), skirmish_random = new OObject(), pool_skirmish_timedObject = new OObject();
	public OObject skirmish_flag_a_spawner, skirmish_flag_b_spawner;
	public int spawn_amount;
	public boolean story_mode, story_mode_pending, story_showPanel, story_forceClose;
	public int storyPauseTime;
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

	/** Event ids and object ids waiting for the next tick, the latest queued first. */
	public Vector queue = new Vector(), objQueue = new Vector();
	/** The player, enemies and static objects; decorations; pickups {x, y, type}. */
	public Vector agents = new Vector(), shows = new Vector(), bonus = new Vector();
	/**
	 * One flag per obj_list entry, so each object fires at most once.
	 */
	boolean[] fired = new boolean[0];
	int[] playerData;
	/**
	 * comboTick starts at -100 so that the first hit is never within the 45-tick combo window;
	 * padPointer is -1 while no pointer holds the pad; touchRelease collects bits that endTick
	 * will clear.
	 */
	int ticks, combo, comboTick = -100, storyLine, touchRelease, padPointer = -1;
	/**
	 * The input bits each pointer id currently holds; ids of 16 or more are not tracked.
	 */
	int[] ptrBits = new int[16];
	String[] storyLines;
	String storyShown;
	boolean storyTap;

	/**
	 * The stream must already be positioned after the header that GameStage.preInitLevel reads.
	 */
	public InGame(DataInputStream dis, byte levelType, byte levelEnv, byte levelMode, boolean b, byte n) {
		super(MODE_OTHER);
		daGame = this;
		OObject.game = this;
		MENU_MODE_INGAME = true;
		havePassLevel = 0;
		try {
			DeviceImage.loadLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadState();
		ImageObject.setLoading(ImageObject.load);
		/*
		 * The level stream after the header GameStage.preInitLevel reads:
		 *   short mapWidth, short bandTop, short bandBottom    pixels; the walkable band holds the feet's y
		 *   byte nText,  nText  x UTF                          story_list: dialogs (cmd 11) and tips (cmd 13)
		 *   byte nEnemy, nEnemy x OObject MODE_ENEMY           enemy templates by index (wave entries, OT_ENEMY hash);
		 *                                                      otherData {life/10, attack, speed px/tick, exp, enter_type},
		 *                                                      hash 0 normal, 1 elite, 2 boss; OT = kills before its events
		 *   byte nShow,  nShow  x OObject MODE_SHOWOBJECT      decorations by index (OT_SHOWOBJECT hash)
		 *   byte nEvent, nEvent x OObject MODE_EVENT           events by id (queueEvent, activate/deActivate events)
		 *   byte nObj,   nObj   x OObject MODE_OOBJECT         obj_list by id (queueObject, command targets)
		 * Bonus packs of objects and templates: 0 coin, 1 gem, 2 + i one of item i.
		 */
		try {
			// A read failure anywhere in this block leaves the remaining arrays null; the null
			// checks after it replace them with empty arrays, so a truncated stream still gives a
			// level that runs.
			map.init(dis.readShort(), dis.readShort(), dis.readShort());
			story_list = new String[Math.max(0, dis.readByte())];
			for (int i = 0; i < story_list.length; i++) story_list[i] = dis.readUTF();
			enemyTpl = readRecords(dis, OObject.MODE_ENEMY);
			showTpl = readRecords(dis, OObject.MODE_SHOWOBJECT);
			events = readRecords(dis, OObject.MODE_EVENT);
			obj_list = readRecords(dis, OObject.MODE_OOBJECT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (story_list == null) story_list = new String[0];
		if (enemyTpl == null) enemyTpl = new OObject[0];
		if (showTpl == null) showTpl = new OObject[0];
		if (events == null) events = new OObject[0];
		if (obj_list == null) obj_list = new OObject[0];
		// The flags must exist before the start-mode objects fire below, because fireObject checks
		// and sets them.
		fired = new boolean[obj_list.length];
		for (int i = 0; i < obj_list.length; i++) {
			if ((obj_list[i].AM & 15) == OObject.AM_START) fireObject(i);
		}
		ImageObject.setLoading(ImageObject.load);
	}

	/**
	 * Reads a count byte followed by that many records; a negative count gives an empty array.
	 * Each record receives its index as its id.
	 */
	static OObject[] readRecords(DataInputStream dis, byte mode) throws Exception {
		OObject[] a = new OObject[Math.max(0, dis.readByte())];
		for (int i = 0; i < a.length; i++) a[i] = new OObject(dis, mode, i);
		return a;
	}

	/** Goods and money (kept in memory, from the saves after backtoMenu zeroed them), the player, items. */
	void loadState() {
		// The saves are read only when the in-memory array is all zero, so goods earned in earlier
		// levels of the session are kept.
		if (zero(x_goods)) copy(load_GoodsData(RMS_NAME[5]), x_goods);
		if (zero(int_Money)) copy(load_GoodsData(RMS_NAME[6]), int_Money);
		// A new game starts without player data; otherwise ReadGame selects save slot 0 or slot 1.
		// newGame is cleared so that only the first level after it skips the save.
		playerData = newGame ? null : load_playerData(RMS_NAME[ReadGame ? 0 : 1]);
		newGame = false;
		// Each goods slot with a positive count becomes an Item in the items list, using its GOODS
		// index as the item id.
		for (byte i = 0; i < Item.GOODS.length; i++) {
			if (x_goods[Item.GOODS[i]] > 0) items.addElementBefore(new Item(i, x_goods[Item.GOODS[i]], items), null);
		}
		useTime = 0;
		x_showTip = false;
	}

	/**
	 * True for an empty array as well.
	 */
	static boolean zero(int[] a) {
		for (int i = 0; i < a.length; i++) if (a[i] != 0) return false;
		return true;
	}

	/**
	 * Copies only the overlapping length, so a saved array that is shorter or longer than dst
	 * still loads; a null src leaves dst unchanged.
	 */
	static void copy(int[] src, int[] dst) {
		if (src != null) System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
	}

	public static boolean Screenshots(Graphics g, int type, int x, int y, int w, int h, int step, int max, int dir) { return true; }

	/**
	 * Walks the items list, skipping the head node, and matches on the Item id.
	 */
	public OObject findinItems(int id) {
		for (OObject o = items.next; o != null; o = o.next) {
			if (((Item) o.data).id == id) return o;
		}
		return null;
	}

	/** -1 closes the open menu and resumes; another index opens that menu over the paused scene. */
	public void switchMenu(byte idx) {
		// Resuming also restarts the background music, if it is enabled, and frees the in-game
		// menu images.
		if (idx == -1) {
			menu_curIndex = -1;
			Sprite.pauseAll = false;
			if (BgMusic && deviceScreen.bgMusic != null) deviceScreen.bgMusic.bass_continue();
			DeviceImage.cleanInGameMenu();
		} else {
			Sprite.pauseAll = true;
			// Sprites are paused while the menu is open; the third argument is true only for menu
			// 13.
			menu_init(idx, true, idx == 13);
		}
	}

	/** A one-line tip in dialog 7, which goes back to the game. */
	void openTip(String s) {
		tip = s;
		Sprite.pauseAll = true;
		menu_init((byte) 7, true, false);
	}

	public void queueEvent(int id) {
		// Inserting at index 0 puts the latest id first; negative ids are ignored.
		if (id >= 0) queue.insertElementAt(Integer.valueOf(id), 0);
	}

	public void queueObject(int id) {
		if (id >= 0) objQueue.insertElementAt(Integer.valueOf(id), 0);
	}

	/** Fires each object once. */
	void fireObject(int id) {
		// Ids past the end of obj_list, and objects that have already fired, are ignored.
		if (id < obj_list.length && !fired[id]) {
			fired[id] = true;
			obj_list[id].fire(id);
		}
	}

	/** Runs what was queued before this tick; what they queue waits for the next tick. */
	void runQueue() {
		// The queue is copied and cleared before any object fires, so whatever fire() queues waits
		// for the next tick. Objects run before events.
		Object[] o = new Object[objQueue.size()];
		objQueue.copyInto(o);
		objQueue.removeAllElements();
		for (int i = 0; i < o.length; i++) fireObject(((Integer) o[i]).intValue());
		Object[] e = new Object[queue.size()];
		queue.copyInto(e);
		queue.removeAllElements();
		for (int i = 0; i < e.length; i++) {
			int id = ((Integer) e[i]).intValue();
			if (id < events.length) events[id].fire(id);
		}
	}

	/**
	 * A static agent has no template; life 0 makes it indestructible, and only a destructible one
	 * is linked back to its spawner.
	 */
	public void spawn_static(OObject o, int frame, int life) {
		Agent s = new Agent((short) frame, (byte) 1);
		s.posX = o.posX;
		s.posY = o.posY;
		s.x_attribte[1] = s.x_attribte[8] = life;
		s.spawner = o;
		if (life != 0) o.associatedObject = s;
		agents.addElement(s);
	}

	/**
	 * When now is false, nothing spawns.
	 */
	public void spawn_player(byte team, byte num, OObject o, boolean now) {
		if (!now) return;
		X_Player p = new X_Player((short) o.frame, (byte) 0);
		p.newPlayer();
		copy(playerData, p.x_attribte);
		// Saved attributes overwrite the fresh ones; life is then refilled to its maximum
		// (attribute 8), and attribute 24, the coins counted this level, starts at 0.
		p.x_attribte[1] = p.x_attribte[8];
		p.x_attribte[24] = 0;
		p.posX = o.posX;
		p.posY = map.clampY(o.posY);
		o.associatedObject = p;
		localPlayer = p;
		agents.addElement(p);
	}

	/**
	 * Template data becomes attributes. Example: otherData {12, 4, 3, ...} gives life 120, attack
	 * 4, x speed 3 << 10 = 3072 (3 px per tick) and y speed 3 << 9 = 1536 (1.5 px per tick).
	 */
	public void spawn_enemy(OObject spawner, byte tpl, boolean atSpawner) {
		if (tpl < 0 || tpl >= enemyTpl.length) return;
		OObject t = enemyTpl[tpl];
		Agent e = new Agent((short) t.frame, (byte) 0);
		byte[] d = t.otherData;
		e.tpl = t;
		e.spawner = spawner;
		e.x_attribte[8] = e.x_attribte[1] = d[0] * 10;
		e.x_attribte[3] = d[1];
		e.x_attribte[5] = d[2] << 10;
		e.x_attribte[6] = d[2] << 9;
		e.x_attribte[9] = d[3];
		if (atSpawner) {
			e.posX = spawner.posX;
			e.posY = map.clampY(spawner.posY);
			spawner.associatedObject = e;
		} else {
			// Without the spawner, the enemy enters 40 px left of the camera for enter_type 1, or
			// 40 px past the right edge of the screen otherwise, at a random y inside the walkable
			// band.
			e.posX = map.camX + (t.enter_type == 1 ? -40 : DeviceUtils.width + 40) << 10;
			e.posY = map.top + MovingObject.randAbs(map.bottom - map.top + 1) << 10;
		}
		// Facing 1 is left and 2 is right, matching the player's input in tick, so the enemy
		// starts out facing the player.
		e.facing = (byte) (localPlayer != null && localPlayer.posX < e.posX ? 1 : 2);
		agents.addElement(e);
		// The first elite or boss of each template is stored in enemy and opens its intro menu: 22
		// for a boss (hash 2), 21 for an elite.
		if (t.hash > 0 && (enemy == null || enemy.tpl != t)) {
			enemy = e;
			switchMenu((byte) (t.hash == 2 ? 22 : 21));
		}
	}

	public void spawn_showObj(OObject o, byte tpl) {
		if (tpl < 0 || tpl >= showTpl.length) return;
		Sprite s = new Sprite((short) showTpl[tpl].frame, (byte) 4);
		s.posX = o.posX;
		s.posY = o.posY;
		shows.addElement(s);
	}

	public void spawn_bonus(byte[] pack, int x, int y, boolean random, MovingObject extra) {
		for (int i = 0; pack != null && i < pack.length; i++) {
			// Random drops scatter around (x, y); otherwise they sit in a row 24 px apart. For
			// example, the third item lies 48 px to the right.
			int bx = x + (random ? MovingObject.randAbs(81) - 40 << 10 : i * 24 << 10);
			int by = y + (random ? MovingObject.randAbs(21) - 10 << 10 : 0);
			bonus.addElement(new int[] {bx, map.clampY(by), pack[i]});
		}
	}

	/** Shows the next lines of the story text; after the last, closes the panel and queues story_endEvent. */
	public void story_nextString() {
		// The strings are compared by reference, so assigning a new text object resets paging even
		// when its text is equal.
		if (story_s_all_string != storyShown) {
			storyShown = story_s_all_string;
			storyLines = DeviceUtils.jfont == null ? new String[] {storyShown} : OObject.getStrings(storyShown, 560, DeviceUtils.jfont);
			storyLine = 0;
		} else if ((storyLine += 3) >= storyLines.length) {
			story_showPanel = false;
			story_mode_pending = false;
			storyShown = null;
			queueEvent(story_endEvent);
		}
		storyPauseTime = 0;
	}

	/** Level won: the level marked passed, progress, goods and player saved, then the win screen. */
	public void nextLevel() {
		// Marks the level passed, but only when selectedLevel is inside the passLevel array.
		if (passLevel != null && selectedLevel >= 0 && selectedLevel < passLevel.length) passLevel[selectedLevel] = 1;
		x_gameData[0] = selectedLevel;
		if (x_gameData[1] < 1) x_gameData[1] = 1;
		save_GameData(passLevel, RMS_NAME[2]);
		save_GameData(x_gameData, RMS_NAME[4]);
		save_GoodsData(x_goods, RMS_NAME[5]);
		save_PlayerData(localPlayer, RMS_NAME[0]);
		// The player is written to both slots, so either choice of ReadGame finds the same data.
		save_PlayerData(localPlayer, RMS_NAME[1]);
		PSSLevel = true;
		storyLevel = -1;
		switchMenu((byte) 16);
	}

	public void releaseData() {
		agents.removeAllElements();
		shows.removeAllElements();
		bonus.removeAllElements();
		queue.removeAllElements();
		objQueue.removeAllElements();
		MovingObject.releaseObj();
		qteSprite = null;
		story_showPanel = false;
	}

	public void tick() {
		// While a menu is open, only the menu advances; the world stays frozen.
		if (menu_curIndex != -1) {
			menu_tick();
			return;
		}
		// Coming back from hidden, or any pause bit, opens menu 0. The bits are cleared so the
		// menu does not open again on the next tick.
		if (wasHidden || (DeviceUtils.inputBuffer & K_PAUSE) != 0) {
			wasHidden = false;
			DeviceUtils.inputBuffer &= ~K_PAUSE;
			switchMenu((byte) 0);
			return;
		}
		int in = DeviceUtils.inputBuffer;
		if (story_showPanel) {
			// At least 6 ticks must pass between pages, so one held fire press does not skip
			// several pages.
			if (++storyPauseTime > 5 && (storyTap || (in & K_FIRE) != 0)) story_nextString();
			storyTap = false;
			endTick();
			return;
		}
		ticks++;
		// Counts whole seconds when x_wait is the milliseconds per tick: with x_wait 50, useTime
		// rises every 20 ticks.
		if (ticks % (1000 / Math.max(1, DeviceUtils.x_wait)) == 0) useTime++;
		runQueue();
		X_Player p = localPlayer;
		if (p != null && menu_curIndex == -1 && deviceScreen.currentGameStage == this) {
			activate(p);
			int vx = 0, vy = 0;
			if (!tracked && !p.isDead()) {
				// Facing and movement change only in action ids 0 and 1; during other actions the
				// player finishes in place.
				if ((in & (K_LEFT | K_RIGHT)) != 0 && p.getActionID() <= 1) p.facing = (byte) ((in & K_LEFT) != 0 ? 1 : 2);
				if ((in & K_FIRE) != 0) p.attack();
				if (p.getActionID() <= 1) {
					vx = ((in & K_RIGHT) != 0 ? p.x_attribte[5] : 0) - ((in & K_LEFT) != 0 ? p.x_attribte[5] : 0);
					vy = ((in & K_DOWN) != 0 ? p.x_attribte[6] : 0) - ((in & K_UP) != 0 ? p.x_attribte[6] : 0);
				}
			}
			p.tick(vx, vy);
			p.posX = map.clampX(p.posX);
			p.posY = map.clampY(p.posY);
			// Attribute 21 is the percent chance of a double hit, rolled against randAbs(100).
			if (p.hitNow()) playerHits(p, p.x_attribte[3] * (MovingObject.randAbs(100) < p.x_attribte[21] ? 2 : 1), false);
			// Goes backwards because think can remove the current agent from agents.
			for (int i = agents.size() - 1; i >= 0; i--) {
				Agent a = (Agent) agents.elementAt(i);
				if (a != p) think(a, p);
			}
			takeBonus(p);
			map.tick(this, p);
			// The game-over menu opens at one exact frame of the death action, so it opens only
			// once.
			if (p.isDead() && p.actTick == 30) switchMenu((byte) 5);
		}
		for (int i = MovingObject.fx.size() - 1; i >= 0; i--) {
			if (((Sprite) MovingObject.fx.elementAt(i)).isActionOver) MovingObject.fx.removeElementAt(i);
		}
		// The tip disappears 3000 ms after x_timer.
		if (x_showTip && System.currentTimeMillis() - x_timer > 3000) x_showTip = false;
		endTick();
	}

	/** Touch-held bits are dropped after the tick that saw them, so that a short tap counts. */
	void endTick() {
		// Bits collected for release are removed only after the tick has seen them, so a tap that
		// is pressed and released between two ticks still acts once.
		DeviceUtils.inputBuffer &= ~touchRelease;
		touchRelease = 0;
	}

	/** Area and crossing activations by the player's position. */
	void activate(X_Player p) {
		for (int i = 0; i < obj_list.length; i++) {
			OObject o = obj_list[i];
			int am = o.AM & 15;
			// An area object fires while the player's position lies inside its inclusive box; a
			// crossing object fires once the player's x reaches am_collision_x1.
			if (!fired[i] && (am == OObject.AM_AREA && p.posX >= o.am_collision_x1 && p.posX <= o.am_collision_x2
					&& p.posY >= o.am_collision_y1 && p.posY <= o.am_collision_y2
					|| am == OObject.AM_CROSSX && p.posX >= o.am_collision_x1)) fireObject(i);
		}
	}

	/** An enemy walks to the player and attacks when in reach; the dead and the broken leave. */
	void think(Agent e, X_Player p) {
		boolean isStatic = e.tpl == null;
		// A static agent leaves when it is asked to, or when it has a maximum life and that life
		// has run out; one with maximum life 0 only animates.
		if (e.killAsked && isStatic || isStatic && e.x_attribte[8] > 0 && e.x_attribte[1] <= 0) {
			remove(e);
			return;
		}
		if (isStatic) {
			e.nextFrame();
			return;
		}
		// A dead enemy keeps ticking its death action and leaves once that action has run
		// ACT_LEN[4] ticks.
		if (e.isDead()) {
			e.tick(0, 0);
			if (e.actTick >= Agent.ACT_LEN[4]) remove(e);
			return;
		}
		int a = e.getActionID(), vx = 0, vy = 0;
		int dx = p.posX - e.posX, dy = p.posY - e.posY;
		if (!tracked && a <= 1 && !p.isDead()) {
			e.facing = (byte) (dx < 0 ? 1 : 2);
			// An attack starts only within 12 px vertically and within reach plus the player's
			// half width, less 8 px, horizontally; a 45-tick cooldown spaces the attacks.
			if (dy > -(12 << 10) && dy < 12 << 10 && Math.abs(dx >> 10) < e.reach() + p.halfWidth() - 8) {
				if (e.cooldown <= 0) {
					e.attack();
					e.cooldown = 45;
				}
			} else {
				int s = e.x_attribte[5], sy = e.x_attribte[6];
				// The enemy closes in horizontally only while farther than its reach, and always
				// lines up vertically. Steps are clamped to its speeds: with dx = 5000 and s =
				// 3072, vx is 3072.
				if (Math.abs(dx >> 10) > e.reach()) vx = Math.max(-s, Math.min(s, dx));
				vy = Math.max(-sy, Math.min(sy, dy));
			}
		}
		e.tick(vx, vy);
		if (e.hitNow() && e.reaches(p) && p.hurt(e.x_attribte[3])) createFx(p);
	}

	/** The player's attack lands on what it reaches (all enemies in view for a skill). */
	void playerHits(X_Player p, int damage, boolean skill) {
		for (int i = agents.size() - 1; i >= 0; i--) {
			Agent e = (Agent) agents.elementAt(i);
			// A skill strikes every templated enemy within one screen width of the player; a plain
			// attack strikes only what p.reaches.
			if (e == p || !(skill ? e.tpl != null && Math.abs((e.posX - p.posX) >> 10) < DeviceUtils.width : p.reaches(e))) continue;
			if (e.tpl == null) {
				if (e.x_attribte[8] > 0) e.x_attribte[1] -= damage;
			} else if (e.hurt(damage)) {
				// Hits less than 45 ticks apart extend the combo; otherwise it restarts at 1.
				// Agent.comboNum keeps the highest combo reached.
				combo = ticks - comboTick < 45 ? combo + 1 : 1;
				comboTick = ticks;
				if (combo > Agent.comboNum) Agent.comboNum = combo;
				if (combo > 1 && !techNewPlayer[0]) { // the first combo: its tutorial card, once
					techNewPlayer[0] = true;
					switchMenu((byte) 17);
				}
			} else continue;
			createFx(e);
		}
	}

	void createFx(MovingObject at) {
		Sprite s = new Sprite((short) 0, (byte) 3, (byte) 2, (byte) 0, false);
		s.posX = at.posX;
		s.posY = at.posY - (40 << 10);
		MovingObject.fx.addElement(s);
	}

	/** A dead enemy or broken object leaves; its template, spawner or object goes on (OObject.fireNextAction). */
	void remove(Agent e) {
		agents.removeElement(e);
		OObject s = e.spawner;
		// A broken static clears its link and life, then lets its spawner go on.
		if (e.tpl == null) {
			s.associatedObject = null;
			s.static_life = 0;
			s.fireNextAction();
			return;
		}
		X_Player p = localPlayer;
		// Experience gained is the enemy's value times x_gameData[2] percent; a level costs 100
		// times the current level. Example: level 3, 290 exp, gain 20 at 100% gives 310, so the
		// player goes to level 4 with 10 exp, and attack and life grow by the table differences.
		// One kill raises at most one level.
		if (p != null && (p.x_attribte[9] += e.x_attribte[9] * x_gameData[2] / 100) >= 100 * p.x_attribte[0]) {
			p.x_attribte[9] -= 100 * p.x_attribte[0];
			p.x_attribte[0]++;
			p.x_attribte[3] += X_Player.getHurt(p.x_attribte[0]) - X_Player.getHurt(p.x_attribte[0] - 1);
			p.x_attribte[1] = p.x_attribte[8] += X_Player.getLife(p.x_attribte[0]) - X_Player.getLife(p.x_attribte[0] - 1);
		}
		OObject t = e.tpl;
		// The template counts its kills in static_life and records where the last one fell before
		// its next action fires.
		t.static_life--;
		t.spawnX = e.posX;
		t.spawnY = e.posY;
		t.fireNextAction();
		if (s.associatedObject == e) s.associatedObject = null;
		// The spawner goes on only once none of its agents remain, that is, when its wave is
		// cleared.
		for (int i = 0; i < agents.size(); i++) {
			if (((Agent) agents.elementAt(i)).spawner == s) return;
		}
		s.fireNextAction();
	}

	void takeBonus(X_Player p) {
		for (int i = bonus.size() - 1; i >= 0 && !p.isDead(); i--) {
			int[] b = (int[]) bonus.elementAt(i);
			// A pickup is taken within 30 px horizontally and 24 px vertically of the player's
			// feet.
			if (Math.abs((b[0] - p.posX) >> 10) < 30 && Math.abs((b[1] - p.posY) >> 10) < 24) {
				bonus.removeElementAt(i);
				if (b[2] == 0) {
					x_goods[0] += 5;
					// A coin pack counts 5 coins both toward the saved goods and toward this
					// level's coins.
					p.x_attribte[24] += 5;
				} else if (b[2] == 1) {
					x_goods[4]++;
				} else {
					addItem(b[2] - 2);
				}
			}
		}
	}

	void addItem(int id) {
		OObject o = findinItems(id);
		if (o != null) ((Item) o.data).addItem(1);
		else items.addElementBefore(new Item((byte) id, 1, items), null);
	}

	int count(int id) {
		OObject o = findinItems(id);
		return o == null ? 0 : ((Item) o.data).count;
	}

	boolean useItem(int id) {
		OObject o = findinItems(id);
		return o != null && ((Item) o.data).used(1);
	}

	public void pointerPressed(int x, int y, int pointerId) {
		if (menu_curIndex != -1) {
			super.pointerPressed(x, y, pointerId);
			return;
		}
		if (story_showPanel) {
			storyTap = true;
			return;
		}
		X_Player p = localPlayer;
		int h = hud(x, y);
		if (h == H_PAUSE) {
			switchMenu((byte) 0);
		} else if (h == H_PAD || h == H_FIRE) {
			// Only the pad pointer is remembered, so that dragging updates directions; fire stays
			// pressed until release.
			if (h == H_PAD && pointerId < ptrBits.length) padPointer = pointerId;
			press(pointerId, h == H_FIRE ? K_FIRE : padBits(x, y));
		} else if (p != null && !p.isDead() && h >= H_SKILL && h < H_POTION) {
			// Each of the three skill buttons spends item 1 for a hit of three times the attack on
			// the whole screen; without one, menu 13 opens.
			if (useItem(1)) {
				playerHits(p, p.x_attribte[3] * 3, true);
				for (int i = 0; i < 3; i++) MovingObject.createSpecialFx(this, 0);
			} else {
				switchMenu((byte) 13);
			}
		} else if (p != null && !p.isDead() && h == H_POTION) {
			// Item 0 heals half of the maximum life, capped at the maximum; item 3 gives 300 ticks
			// of invincibility.
			if (useItem(0)) p.x_attribte[1] = Math.min(p.x_attribte[8], p.x_attribte[1] + p.x_attribte[8] / 2);
			else openTip(msg17);
		} else if (p != null && !p.isDead() && h == H_HOLY) {
			if (useItem(3)) p.invincible = 300;
			else openTip(msg18);
		}
	}

	public void pointerDragged(int x, int y, int pointerId) {
		if (pointerId == padPointer) {
			// The old pad bits are marked for release and the new ones are pressed. Since press
			// takes its bits out of touchRelease, a direction held through the drag stays: going
			// from RIGHT|DOWN to RIGHT drops only DOWN.
			touchRelease |= ptrBits[pointerId];
			press(pointerId, padBits(x, y));
		}
	}

	public void pointerReleased(int x, int y, int pointerId) {
		super.pointerReleased(x, y, pointerId);
		if (pointerId < ptrBits.length) {
			touchRelease |= ptrBits[pointerId];
			ptrBits[pointerId] = 0;
		}
		if (pointerId == padPointer) padPointer = -1;
	}

	void press(int pointer, int bits) {
		// Re-pressed bits are taken out of touchRelease so endTick does not clear them.
		if (pointer < ptrBits.length) ptrBits[pointer] = bits;
		DeviceUtils.inputBuffer |= bits;
		touchRelease &= ~bits;
	}

	/** Direction bits of a touch on the pad. */
	static int padBits(int x, int y) {
		int dx = x - HUD[H_PAD][0], dy = y - HUD[H_PAD][1];
		// A 15 px dead zone on each axis: a touch at (140, 360) gives dx 30 and dy -10, so RIGHT
		// only.
		return (dx > 15 ? K_RIGHT : dx < -15 ? K_LEFT : 0) | (dy > 15 ? K_DOWN : dy < -15 ? K_UP : 0);
	}

	/** The HUD control under (x,y), -1 for none. */
	static int hud(int x, int y) {
		for (int i = 0; i < HUD.length; i++) {
			int dx = x - HUD[i][0], dy = y - HUD[i][1];
			// The first control in HUD order whose circle contains the point wins.
			if (dx * dx + dy * dy <= HUD[i][2] * HUD[i][2]) return i;
		}
		return -1;
	}

	public void paintScreen(Graphics g) {
		int w = DeviceUtils.width, h = DeviceUtils.height, cx = map.camX;
		g.setClip(0, 0, w, h);
		map.paint(g);
		for (int i = 0; i < shows.size(); i++) {
			Sprite s = (Sprite) shows.elementAt(i);
			s.draw(g, (s.posX >> 10) - cx, s.posY >> 10, 100, 256);
		}
		for (int i = 0; i < bonus.size(); i++) {
			int[] b = (int[]) bonus.elementAt(i);
			img(g, b[2] == 0 ? 27 : b[2] == 1 ? 28 : b[2] == 3 ? 38 : b[2] == 5 ? 31 : 30, (b[0] >> 10) - cx, (b[1] >> 10) - 12);
		}
		// Agents are insertion-sorted by feet y on a copy, so those lower on screen are drawn on
		// top; agents with equal y keep their list order.
		Object[] a = new Object[agents.size()];
		agents.copyInto(a);
		for (int i = 1; i < a.length; i++) {
			for (int j = i; j > 0 && ((Agent) a[j - 1]).posY > ((Agent) a[j]).posY; j--) {
				Object t = a[j];
				a[j] = a[j - 1];
				a[j - 1] = t;
			}
		}
		for (int i = 0; i < a.length; i++) {
			Agent e = (Agent) a[i];
			int x = (e.posX >> 10) - cx, y = e.posY >> 10;
			// Without an animation, an agent is drawn as a box: blue for the player, brown for a
			// static, red for an enemy.
			if (e.ani == null) {
				g.setColor(e == localPlayer ? 0x2060ff : e.tpl == null ? 0x906030 : 0xe03020);
				g.fillRect(x - 20, y - 70, 40, 70);
			} else if (e.invincible % 4 < 2) {
				e.drawFrame(g, x, y, 100, 256);
			}
			if (e.tpl != null && !e.isDead()) bar(g, x - 25, y - 100, 50, 5, 0xff2020, e.x_attribte[1], e.x_attribte[8]);
		}
		for (int i = 0; i < MovingObject.fx.size(); i++) {
			Sprite s = (Sprite) MovingObject.fx.elementAt(i);
			s.draw(g, (s.posX >> 10) - cx, s.posY >> 10, 100, 256);
		}
		paintHud(g, w, h);
		if (menu_curIndex != -1) menu_paint(g);
	}

	void paintHud(Graphics g, int w, int h) {
		X_Player p = localPlayer;
		if (p != null) {
			img(g, 2, 120, 40);
			bar(g, 70, 30, 160, 12, 0xe02020, p.x_attribte[1], p.x_attribte[8]);
			g.setColor(0x30c030);
			// The experience bar scales exp against 100 times the level: 150 exp at level 3 fills
			// 80 of 160 px.
			g.fillRect(70, 46, 160 * p.x_attribte[9] / Math.max(1, 100 * p.x_attribte[0]), 5);
		}
		img(g, 27, 290, 30);
		number(g, x_goods[0], 310, 22);
		img(g, 28, 420, 30);
		number(g, x_goods[4], 440, 22);
		for (int i = 0; i < H_PAUSE; i++) {
			int id = HUD[i][3];
			// A potion or holy-water button switches to image 33 while no such item is listed.
			if ((i == H_POTION || i == H_HOLY) && findinItems(i == H_POTION ? 0 : 3) == null) id = 33;
			img(g, id, HUD[i][0], HUD[i][1]);
		}
		// pause: no image names it, so two bars on a grey square
		g.setColor(0x606060);
		g.fillRect(HUD[H_PAUSE][0] - 24, HUD[H_PAUSE][1] - 24, 48, 48);
		g.setColor(0xffffff);
		g.fillRect(HUD[H_PAUSE][0] - 12, HUD[H_PAUSE][1] - 14, 8, 28);
		g.fillRect(HUD[H_PAUSE][0] + 4, HUD[H_PAUSE][1] - 14, 8, 28);
		number(g, count(0), HUD[H_POTION][0] + 14, HUD[H_POTION][1] + 10);
		number(g, count(3), HUD[H_HOLY][0] + 14, HUD[H_HOLY][1] + 10);
		img(g, 38, 540, 380);
		number(g, count(1), 556, 372);
		// The combo counter stays on screen while the next hit could still extend the combo.
		if (combo > 1 && ticks - comboTick < 45) {
			img(g, 32, 650, 130);
			number(g, combo, 690, 120);
		}
		for (int i = 0; i < agents.size(); i++) {
			Agent e = (Agent) agents.elementAt(i);
			if (e.tpl != null && e.tpl.hash == 2 && !e.isDead()) {
				bar(g, w / 2 - 150, 70, 300, 10, 0xff6000, e.x_attribte[1], e.x_attribte[8]);
			}
		}
		if (story_showPanel && storyLines != null) {
			panel(g, w / 2, h - 90, 600, 140);
			// Draws the 3 lines of the current page, 30 px apart.
			for (int i = storyLine; i < storyLine + 3 && i < storyLines.length; i++) {
				g.drawString(storyLines[i], w / 2 - 280, h - 150 + (i - storyLine) * 30, 20);
			}
		}
		if (x_showTip && x_SystemInfo != null) {
			panel(g, w / 2, 120, 560, 50);
			g.drawString(x_SystemInfo, w / 2, 108, 17);
		}
		if (qteSprite != null) {
			int q = qteKey == K_RIGHT ? 5 : showQte[0] ? 1 : 6;
			if (DeviceImage.qteImage != null && DeviceImage.qteImage[q] != null) g.drawImage(DeviceImage.qteImage[q], w / 2, 110, 3);
			qteSprite.draw(g, w / 2, h / 2 + 60, 100, 256);
		}
		g.setClip(0, 0, w, h);
	}

	/** A life bar: dark red, filled in col for value of max. */
	static void bar(Graphics g, int x, int y, int bw, int bh, int col, int value, int max) {
		g.setColor(0x400000);
		g.fillRect(x, y, bw, bh);
		g.setColor(col);
		// Math.max keeps a zero max from dividing by zero.
		g.fillRect(x, y, bw * value / Math.max(1, max), bh);
	}

	void panel(Graphics g, int x, int y, int pw, int ph) {
		ImageObject m = DeviceImage.InGameImg == null ? null : DeviceImage.InGameImg[10];
		if (m != null && m.img != null) {
			g.drawImage(m, x, y, 3);
		} else {
			g.setColor(0x202030);
			g.fillRect(x - pw / 2, y - ph / 2, pw, ph);
		}
		g.setColor(0xffffff);
	}

	/** An HUD image centred at (x,y); a grey square when it is missing. */
	static void img(Graphics g, int i, int x, int y) {
		ImageObject m = DeviceImage.InGameImg == null ? null : DeviceImage.InGameImg[i];
		if (m != null && m.img != null) {
			g.drawImage(m, x, y, 3);
		} else {
			g.setColor(0x808080);
			g.fillRect(x - 16, y - 16, 32, 32);
		}
	}

	static void number(Graphics g, int n, int x, int y) {
		ImageObject m = DeviceImage.InGameImg == null ? null : DeviceImage.InGameImg[22];
		if (m != null && m.img != null) {
			Tools.drawNumbers(g, m, n, x, y, 20);
			// The full-screen clip is restored so that later HUD drawing is not cut to the
			// number's area.
			g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
		} else {
			g.setColor(0xffffff);
			g.drawString(String.valueOf(n), x, y, 20);
		}
	}
}
