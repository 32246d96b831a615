package com.zaltaNix;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.valviNo.GameStage;
import com.valviNo.SMS;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test harness: the real DeviceUtils in an 800x480 LWJGL3 window (run under xvfb-run), audio off,
 * local storage in a fresh temporary folder. The game only moves when a test asks: frames(n)
 * runs n ticks, each followed by a paint whose pixels pixel() reads back.
 */
public final class GameRunner extends DeviceUtils {
	private static GameRunner app;
	private static volatile Throwable error;
	private static final CountDownLatch created = new CountDownLatch(1);
	private static final ByteBuffer shot = BufferUtils.newByteBuffer(800 * 480 * 4);
	private static int todo;

	/** Orders given to the store, which answers them all unpaid, as on the desktop. */
	public static final StringBuilder orders = new StringBuilder();

	/** Set by exitGame, which leaves the window open for the next test. */
	public static volatile boolean exited;

	private GameRunner() {}

	public void exitGame() {
		exited = true;
	}

	/** Starts the game once per JVM and returns when the first stage exists. */
	public static synchronized void start() {
		if (app == null) {
			GameStage.sms = new SMS() {
				public void buyId(int id) {
					orders.append(id).append(' ');
				}

				public boolean buySucceed(int id, boolean quick) {
					return false;
				}
			};
			app = new GameRunner();
			Thread t = new Thread(() -> {
				Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
				cfg.setWindowedMode(800, 480);
				cfg.setResizable(false);
				cfg.disableAudio(true);
				cfg.setForegroundFPS(120);
				cfg.setIdleFPS(120);
				try {
					new Lwjgl3Application(app, cfg);
				} catch (Throwable e) {
					error = e;
				}
				if (error == null) {
					error = new IllegalStateException("game window closed");
				}
			}, "gdx");
			t.setDaemon(true);
			t.start();
		}
		waitFor(() -> created.getCount() == 0, 60000);
	}

	public void create() {
		try {
			final String dir = java.nio.file.Files.createTempDirectory("rms").toString() + "/";
			final Files f = Gdx.files;
			Gdx.files = new Files() {
				public FileHandle getFileHandle(String p, FileType t) { return t == FileType.Local ? local(p) : f.getFileHandle(p, t); }
				public FileHandle classpath(String p) { return f.classpath(p); }
				public FileHandle internal(String p) { return f.internal(p); }
				public FileHandle external(String p) { return f.external(p); }
				public FileHandle absolute(String p) { return f.absolute(p); }
				public FileHandle local(String p) { return f.absolute(dir + p); }
				public String getExternalStoragePath() { return f.getExternalStoragePath(); }
				public boolean isExternalStorageAvailable() { return f.isExternalStorageAvailable(); }
				public String getLocalStoragePath() { return dir; }
				public boolean isLocalStorageAvailable() { return true; }
			};
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		super.create();
		created.countDown();
	}

	public void render() {
		synchronized (GameRunner.class) {
			if (todo == 0) {
				return;
			}
		}
		tick();
		paint();
		shot.clear();
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
		Gdx.gl.glReadPixels(0, 0, 800, 480, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, shot);
		synchronized (GameRunner.class) {
			todo--;
		}
	}

	private static void waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (error != null) {
				throw new AssertionError("game thread failed", error);
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs r on the render thread and waits; its exception fails the caller. */
	public static void onGl(Runnable r) {
		onGl(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T onGl(Callable<T> c) {
		final Object[] out = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				out[0] = c.call();
			} catch (Throwable e) {
				out[1] = e;
			}
			done.countDown();
		});
		waitFor(() -> done.getCount() == 0, 60000);
		if (out[1] != null) {
			throw new AssertionError("on the render thread", (Throwable) out[1]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) out[0];
		return t;
	}

	/** Lets n frames pass: each is one tick and one paint. */
	public static void frames(int n) {
		synchronized (GameRunner.class) {
			todo += n;
		}
		waitFor(() -> {
			synchronized (GameRunner.class) {
				return todo == 0;
			}
		}, 60000 + n * 200L);
	}

	/** Runs frames until cond holds (checked before each frame); false if maxFrames pass first. */
	public static boolean until(BooleanSupplier cond, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (onGl(cond::getAsBoolean)) {
				return true;
			}
			frames(1);
		}
		return onGl(cond::getAsBoolean);
	}

	public static DeviceUtils app() {
		return app;
	}

	public static GameStage stage() {
		return app.currentGameStage;
	}

	/** 0xRRGGBB at a game coordinate in the last frame that frames() painted. */
	public static int pixel(int x, int y) {
		return onGl(() -> {
			int o = ((479 - y) * 800 + x) * 4;
			return (shot.get(o) & 0xFF) << 16 | (shot.get(o + 1) & 0xFF) << 8 | (shot.get(o + 2) & 0xFF);
		});
	}

	/** Touches in game coordinates, through DeviceUtils' InputProcessor (pointer 0). */
	public static void press(int x, int y) {
		onGl(() -> app.touchDown(sx(x), sy(y), 0, 0));
	}

	public static void drag(int x, int y) {
		onGl(() -> app.touchDragged(sx(x), sy(y), 0));
	}

	public static void release(int x, int y) {
		onGl(() -> app.touchUp(sx(x), sy(y), 0, 0));
	}

	/** press, one frame, release, one frame. */
	public static void tap(int x, int y) {
		press(x, y);
		frames(1);
		release(x, y);
		frames(1);
	}

	/** Key down, one frame, key up, one frame (libGDX key codes, e.g. Input.Keys.ENTER). */
	public static void key(int gdxKeycode) {
		onGl(() -> app.keyDown(gdxKeycode));
		frames(1);
		onGl(() -> app.keyUp(gdxKeycode));
		frames(1);
	}

	private static int sx(int x) {
		return app.viewport.getScreenX() + x * app.viewport.getScreenWidth() / 800;
	}

	private static int sy(int y) {
		int top = Gdx.graphics.getHeight() - app.viewport.getScreenY() - app.viewport.getScreenHeight();
		return top + y * app.viewport.getScreenHeight() / 480;
	}
}
