package com.zaltaNix;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.valviNo.GameStage;
import com.valviNo.MusicData;
import com.valviNo.OObject;
import com.valviNo.Tools;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.JFile;

/**
 * The game's screen: the libGDX ApplicationListener and InputProcessor. It ticks the current
 * stage TICK_HZ times a second (the per-tick steps, e.g. slides of 40 px and stars every 15
 * ticks, fit that pace) and paints it every frame on an 800x480 y-down screen scaled to the window.
 * x_wait is the tick period in ms.
 *
 * Keys set inputBuffer bits: 0x01 up, 0x02 down, 0x08 left, 0x10 (16) right, 0x20 (32) fire
 * (Enter, Space, centre; it also sets 0x2000, which skips the new-game CG), 0x40 left soft key
 * (F1, Menu), 0x80 back (Escape, Back); every key also sets 0x8000 ("press any key"). A released
 * key's bits are cleared after the next tick, so a short press is never lost.
 */
public class DeviceUtils implements ApplicationListener, InputProcessor {
	public static final int TICK_HZ = 30;
	public static int width = 800, height = 480;
	public static Font jfont;
	public static int inputBuffer;
	public static DeviceUtils instance;
	public static String info, x_loadingString, x_PressAnyKey;
	public static int x_wait;
	public static boolean mustSwitchToPausedMode, isEnglishVersion;

	public volatile GameStage currentGameStage;
	public Music bgMusic;
	public Music[] effMusics;

	protected FitViewport viewport;
	protected SpriteBatch batch;
	protected Graphics g;
	private float pending;
	private int released;
	private final Vector2 touch = new Vector2();

	public void create() {
		instance = this;
		GameStage.deviceScreen = this;
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, width, height);
		viewport = new FitViewport(width, height, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		batch = new SpriteBatch();
		g = new Graphics(batch, viewport);
		jfont = new Font();
		Tools.FONT_H = jfont.getHeight();
		Tools.FONT_W = jfont.stringWidth("\u4e2d");
		isEnglishVersion = Font.isEng;
		x_wait = 1000 / TICK_HZ;
		try {
			OObject.init(isEnglishVersion ? "/text_en.dat" : "/text_zh.dat");
		} catch (Exception e) {
			e.printStackTrace();
		}
		x_loadingString = OObject.get(OObject.TXT_LOADING);
		x_PressAnyKey = OObject.get(OObject.TXT_ANY);
		effMusics = new Music[MusicData.EffectMusic.length];
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		currentGameStage = new GameStage(GameStage.MODE_LAUNCH);
	}

	public void render() {
		pending = Math.min(pending + Gdx.graphics.getDeltaTime() * TICK_HZ, 4);
		for (; pending >= 1; pending--) {
			tick();
		}
		paint();
	}

	/** One game tick: the asset manager's queue, then the current stage. */
	public void tick() {
		if (JFile.start) {
			JFile.amg.update();
		}
		currentGameStage.tick();
		inputBuffer &= ~released;
		released = 0;
	}

	/** Paints the current stage. */
	public void paint() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		viewport.apply();
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
		g.reset();
		try {
			currentGameStage.paintScreen(g);
		} finally {
			batch.end();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		}
	}

	public void resize(int w, int h) {
		viewport.update(w, h, true);
	}

	public void pause() {
		currentGameStage.hideNotify();
		if (bgMusic != null) {
			bgMusic.bass_stop();
		}
	}

	public void resume() {
		if (bgMusic != null && GameStage.BgMusic) {
			bgMusic.bass_continue();
		}
	}

	public void dispose() {
		batch.dispose();
	}

	public void jumpInternet(String url) {
		Gdx.net.openURI(url);
	}

	/** J2ME repaint: every frame is painted anyway. */
	public void repaintAll() {
	}

	public void exitGame() {
		if (bgMusic != null) {
			bgMusic.bass_stop();
		}
		Gdx.app.exit();
	}

	private static int keyBits(int key) {
		switch (key) {
		case Input.Keys.UP: case Input.Keys.W: return 0x01;
		case Input.Keys.DOWN: case Input.Keys.S: return 0x02;
		case Input.Keys.LEFT: case Input.Keys.A: return 0x08;
		case Input.Keys.RIGHT: case Input.Keys.D: return 0x10;
		case Input.Keys.ENTER: case Input.Keys.SPACE: case Input.Keys.CENTER: case Input.Keys.NUMPAD_ENTER: return 0x20 | 0x2000;
		case Input.Keys.F1: case Input.Keys.MENU: return 0x40;
		case Input.Keys.ESCAPE: case Input.Keys.BACK: return 0x80;
		default: return 0;
		}
	}

	public boolean keyDown(int keycode) {
		GameStage gs = currentGameStage;
		if (keyBits(keycode) == 0x80 && gs != null && gs.mode == GameStage.MODE_MENU && gs.menu_curIndex == 0 && gs.menu_selButton == -1) {
			// Back on the main menu: the exit confirm the menus hold (msg19, next_mode 100), with the exit ad.
			gs.tip = GameStage.msg19;
			gs.menu_init((byte) 7, true, true);
			gs.next_mode = 100;
			if (GameStage.sdk != null) GameStage.sdk.addAdvPro(3);
		}
		int b = keyBits(keycode) | 0x8000;
		inputBuffer |= b;
		released &= ~b;
		return true;
	}

	public boolean keyUp(int keycode) {
		released |= keyBits(keycode) | 0x8000;
		return true;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	private Vector2 game(int screenX, int screenY) {
		return viewport.unproject(touch.set(screenX, screenY));
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector2 v = game(screenX, screenY);
		currentGameStage.pointerPressed((int) v.x, (int) v.y, pointer);
		return true;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector2 v = game(screenX, screenY);
		currentGameStage.pointerReleased((int) v.x, (int) v.y, pointer);
		return true;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector2 v = game(screenX, screenY);
		currentGameStage.pointerDragged((int) v.x, (int) v.y, pointer);
		return true;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
