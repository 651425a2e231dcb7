/*
 * Drives the launcher activity MainA by seeding two preference files, launching it with a launcher
 * intent and polling until its background thread either starts myPiano or shows the menu. state
 * must run before launch, since what MainA decides depends on those files; awaitDecision then
 * turns that decision into a returned intent or null. Every controller goes into launched so the
 * after-method can tear down whatever a test left alive. Overlays are found by scanning the shadow
 * window manager, not the activity's own view tree.
 */
package com.obrorix.myPianovc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import cn.domob.android.ads.DomobAdView;
import com.ralbedex.myPiano.PianoBase;
import com.ralbedex.myPiano.myPiano;
import com.waps.AppConnect;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** MainA, the launcher: startup decision, ad overlay, menu buttons, points and onRestart (jobs 1-5, 18). */
public class MainATest extends PianoBase {
	/**
	 * Every controller a test builds, so destroyMain can stop those still alive; a test that
	 * relaunches adds a second entry.
	 */
	private final List<ActivityController<MainA>> launched = new ArrayList<>();
	private ActivityController<MainA> mainController;
	private MainA main;

	@After
	public void destroyMain() {
		// Controllers a test already destroyed itself are skipped, so each lifecycle ends with one
		// destroy.
		for (ActivityController<MainA> c : launched)
			if (!c.get().isDestroyed()) c.pause().stop().destroy();
		// The points total is static, so without this reset it would carry into the next test's
		// dialog titles.
		AppConnect.setPointsTotal(0);
	}

	/**
	 * Replaces both preference files wholesale: clear() drops keys from earlier tests, config
	 * supplies key, value pairs, and a null flag leaves that key absent, which is how a first
	 * start is set up. Example: state(config("on", "off"), true, null) stores five strings,
	 * times=true and no jump key.
	 */
	private void state(String[] config, Boolean times, Boolean jump) {
		SharedPreferences.Editor c = app.getSharedPreferences("mobclick_online_config", 0).edit().clear();
		// An odd-length array would index past its end, so callers pass whole pairs.
		for (int i = 0; i < config.length; i += 2) c.putString(config[i], config[i + 1]);
		c.commit();
		SharedPreferences.Editor l = app.getSharedPreferences("lisence", 0).edit().clear();
		if (times != null) l.putBoolean("times", times);
		if (jump != null) l.putBoolean("jump", jump);
		l.commit();
	}

	/**
	 * Only allad and cone vary between tests; the other three switches stay on, so only the first
	 * two can change the outcome.
	 */
	private static String[] config(String allad, String cone) {
		return new String[] {"allad", allad, "cone", cone, "ctwo", "on", "cthree", "on", "cfour", "on"};
	}

	/**
	 * Starts MainA as the launcher would and runs it through create, start and resume; main is
	 * replaced each time, so the helpers act on the newest activity.
	 */
	private void launch() {
		mainController = Robolectric.buildActivity(MainA.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		launched.add(mainController);
		main = mainController.get();
	}

	/** Waits for ContThread's message: returns the started intent, or null when the menu appeared. */
	private Intent awaitDecision() throws InterruptedException {
		// The decision is posted from another thread, so the loop must sleep in real time and then
		// drain the main looper; 8000 ms bounds a hang. A started intent wins; otherwise the nextb
		// button existing means the menu layout is set, and null is returned.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			idle();
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null || main.findViewById(R.id.nextb) != null) return next;
		}
		throw new AssertionError("ContThread's message did not arrive");
	}

	private void assertPiano(Intent next) {
		assertNotNull("myPiano not started", next);
		assertEquals(myPiano.class.getName(), next.getComponent().getClassName());
		// Popping a second intent checks that the piano was started once only.
		assertNull("started twice", shadowOf(main).getNextStartedActivity());
	}

	private List<View> overlays() {
		List<View> found = new ArrayList<>();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Only views added straight to the window manager as DomobAdView with layout type 2003
		// count; ad views inside the activity's layout do not.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
			if (v instanceof DomobAdView && ((WindowManager.LayoutParams) v.getLayoutParams()).type == 2003) found.add(v);
		return found;
	}

	/**
	 * Returns the dialog shown last, which is the one this click opened if it opened one.
	 */
	private AlertDialog clickNext() {
		main.findViewById(R.id.nextb).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * times=true with every switch on is the state that yields the menu rather than the piano.
	 */
	private void openMenu() throws InterruptedException {
		state(config("on", "on"), true, null);
		launch();
		assertNull(awaitDecision());
	}

	@Test
	public void firstLaunchOpensPianoEvenWithAdsOnAndRestartClosesMainA() throws Exception {
		// No times key means a first launch; even with ads on it must go straight to the piano and
		// then store times=true.
		state(config("on", "on"), null, null);
		launch();
		assertPiano(awaitDecision());
		assertTrue(app.getSharedPreferences("lisence", 0).getBoolean("times", false));
		// Restarting MainA after the first-launch path started the piano finishes MainA.
		mainController.pause().stop().restart();
		assertTrue(main.isFinishing());
	}

	@Test
	public void laterLaunchWithAdsOnOpensMenuUnderOverlayRemovedOnDestroy() throws Exception {
		openMenu();
		for (int id : new int[] {R.id.moreb, R.id.nextb, R.id.radvb, R.id.rmovea})
			assertNotNull(main.findViewById(id));
		// Exactly one overlay window is added for the menu, and destroying MainA must remove it.
		assertEquals(1, overlays().size());
		mainController.pause().stop().destroy();
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void channelOffAdsOffOrEmptyConfigOpenPiano() throws Exception {
		// Each config alone must send MainA to the piano: cone off, allad off, or no config keys
		// at all.
		String[][] configs = {config("on", "off"), config("off", "on"), {}};
		for (String[] config : configs) {
			state(config, true, null);
			launch();
			assertPiano(awaitDecision());
			mainController.pause().stop().destroy();
		}
	}

	@Test
	public void menuButtons() throws Exception {
		openMenu();
		main.findViewById(R.id.moreb).performClick();
		main.findViewById(R.id.radvb).performClick();
		// The dialog title carries the points total, here 0 as the base set-up reset it.
		AlertDialog dialog = clickNext();
		assertEquals("积分0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the offers view, which must be a GoogAdView.
		assertTrue(AppConnect.getInstance(main).getOffersView() instanceof GoogAdView);
		clickNext().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertPiano(shadowOf(main).getNextStartedActivity());
		// Unlike the first-launch path, reaching the piano through the menu leaves MainA alive on
		// restart; only rmovea then closes it.
		mainController.pause().stop().restart();
		assertFalse(main.isFinishing());
		main.findViewById(R.id.rmovea).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void pointsKeepTotalBelowTenFailureGivesZeroAndTenPersistJump() throws Exception {
		openMenu();
		// Below ten points the title shows the total as it stands.
		AppConnect.setPointsTotal(5);
		AlertDialog dialog = clickNext();
		assertEquals("积分5", shadowOf(dialog).getTitle().toString());
		dialog.dismiss();
		// After the failure callback the title reads 积分0 even though the total is now 12, and the
		// jump flag is still written.
		main.getUpdatePointsFailed("offline");
		AppConnect.setPointsTotal(12);
		assertEquals("积分0", shadowOf(clickNext()).getTitle().toString());
		assertTrue(app.getSharedPreferences("lisence", 0).getBoolean("jump", false));
		mainController.pause().stop().destroy();
		// A fresh MainA with jump saved adds no overlay and goes straight to the piano.
		launch();
		assertTrue("overlay despite jump", overlays().isEmpty());
		assertPiano(awaitDecision());
	}
}
