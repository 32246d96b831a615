package com.zaltaNix;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.valviNo.GameStage;

import org.robolectric.Robolectric;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts Main under Robolectric and plays the device's GL thread. The device's GL is
 * a stand-in that draws nothing (Robolectric has none): it answers that shaders compile and
 * hands out names, so that DeviceUtils starts and the game ticks and paints as on a phone.
 */
public class Phone {
	static Main main;
	static AndroidGraphics graphics;
	static final GL10 gl10 = (GL10) standIn(GL10.class);

	/** Main started, its GL surface made and the game on its main menu (mode 2). */
	static Main start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		graphics = (AndroidGraphics) main.getGraphics();
		graphics.setGL20((GL20) standIn(GL20.class));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, 800, 480);
		until(() -> stage() != null && stage().mode == 2, 3000);
		return main;
	}

	static GameStage stage() {
		return DeviceUtils.instance == null ? null : DeviceUtils.instance.currentGameStage;
	}

	/** One frame: the UI thread's queue, then the GL thread's frame (tick and paint). */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			graphics.onDrawFrame(gl10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void until(BooleanSupplier cond, int maxFrames) {
		for (int i = 0; i < maxFrames && !cond.getAsBoolean(); i++) {
			frames(1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("condition not met in " + maxFrames + " frames", cond.getAsBoolean());
	}

	/** A finger down and up at (x, y) of the 800x480 screen, through the game's view. */
	static void tap(int x, int y) {
		View view = graphics.getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(2);
	}

	/** The device's Back key, down and up, through the game's view. */
	static void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	private static Object standIn(Class<?> gl) {
		final int[] names = { 0 };
		return Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] { gl }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] a) {
				String n = m.getName();
				Class<?> r = m.getReturnType();
				if (n.equals("glGetString")) {
					return "OpenGL ES 2.0";
				}
				if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
					// compile and link status 1, no active attributes or uniforms
					((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
				} else if (n.startsWith("glGen") || n.startsWith("glCreate")) {
					if (r == int.class) {
						return ++names[0];
					}
					for (Object o : a) {
						if (o instanceof IntBuffer) {
							((IntBuffer) o).put(0, ++names[0]);
						}
					}
				} else if (n.equals("glCheckFramebufferStatus")) {
					return GL20.GL_FRAMEBUFFER_COMPLETE;
				}
				if (r == int.class) {
					return 0;
				} else if (r == boolean.class) {
					return false;
				} else if (r == float.class) {
					return 0f;
				} else if (r == String.class) {
					return "";
				}
				return null;
			}
		});
	}
}
