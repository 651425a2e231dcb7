/*
 * Subclasses write preferences with prefs, then call startPiano, then find keys with pointOn and
 * strike them with touch or press. Every touch is dispatched to Container and the main looper is
 * drained afterwards, so the sounds and view changes a touch causes are in place when touch
 * returns. The fields are shared with subclasses and are set only by startPiano.
 */
package com.ralbedex.myPiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import com.waps.AppConnect;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared set-up: the code's fixed /data/data/com.ralbedex.myPiano/files/ path is the app's files
 * folder (as on a device), AsyncTasks run on the calling thread, and myPiano is started as Android
 * would and destroyed after each test (which frees the MIDI port).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PianoBase {
	protected Application app;
	/**
	 * Non-null only once startPiano ran, which is how destroyPiano knows there is a piano to tear
	 * down.
	 */
	protected ActivityController<myPiano> controller;
	protected myPiano piano;

	@Before
	public void linkFilesFolder() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Parent folder of the link under the environment's data root; it is created because the
		// link cannot be made without it.
		File data = new File(System.getenv("ANDROID_DATA"), "data/com.ralbedex.myPiano");
		data.mkdirs();
		File link = new File(data, "files");
		// createSymbolicLink throws if anything already sits at the path, so a link left by an
		// earlier test is removed first.
		Files.deleteIfExists(link.toPath());
		Files.createSymbolicLink(link.toPath(), app.getFilesDir().toPath());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Points live in a static total, so each test starts from zero.
		AppConnect.setPointsTotal(0);
	}

	@After
	public void destroyPiano() {
		if (controller != null) controller.pause().stop().destroy();
		// Undoes the inline executor set before the test.
		ShadowPausedAsyncTask.reset();
	}

	/** Sets default preferences (key, value pairs) as the Settings screen would write them. */
	protected void prefs(Object... pairs) {
		// Values must be Boolean or String: anything else fails the String cast, and an odd count
		// runs past the array. commit writes at once, so a following startPiano or restart sees
		// the values.
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Boolean) e.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
			else e.putString((String) pairs[i], (String) pairs[i + 1]);
		}
		e.commit();
	}

	/** Starts myPiano (with the given intent, or a plain one) and lets its load task finish. */
	protected myPiano startPiano(Intent intent) {
		// setup drives the activity through create, start and resume; the idle that follows runs
		// the results the load task posted before any key is touched.
		controller = Robolectric.buildActivity(myPiano.class, intent).setup();
		piano = controller.get();
		idle();
		return piano;
	}

	protected myPiano startPiano() {
		return startPiano(new Intent(RuntimeEnvironment.getApplication(), myPiano.class));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The point in the middle of a key view, or at the given share of its height, relative to Container. */
	protected int[] pointOn(int keyId, float heightShare) {
		View container = piano.findViewById(R.id.Container);
		View key = piano.findViewById(keyId);
		int[] c = new int[2], k = new int[2];
		container.getLocationInWindow(c);
		key.getLocationInWindow(k);
		// Touches go to Container, so coordinates are made relative to it. Example: key at window
		// (40, 300), Container at (0, 200), key 30 × 100, share 0.85 gives (40 + 15, 100 + 85) =
		// (55, 185).
		return new int[] {k[0] - c[0] + key.getWidth() / 2, k[1] - c[1] + (int) (key.getHeight() * heightShare)};
	}

	/** Taps a key low enough to hit a white key's sounding part. */
	protected void press(int keyId) {
		int[] p = pointOn(keyId, 0.9f);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	/** Sends one touch event with the given action at (x, y) of Container to its listener. */
	protected void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event with no meta state; it is recycled once dispatched, and idle runs
		// anything the listener posted.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		piano.findViewById(R.id.Container).dispatchTouchEvent(e);
		e.recycle();
		idle();
	}
}
