/*
 * Robolectric tests that drive the piano activity through its recorder panel and its save and load
 * menus. They record key presses, replay them through the shadowed SoundPool, save tracks and
 * sample templates under the files folder, load them from a list, the storage root or a local HTTP
 * server, and delete them by long press. The private helpers at the bottom click, then call idle()
 * so each dialog or toast exists before the next step. Many steps act on ShadowDialog or
 * ShadowAlertDialog's latest dialog, so the order of steps decides which dialog is hit. Recordings
 * are checked by reading the activity's Track_Note, Track_TimeOff and Track_Time arrays directly.
 */
package com.ralbedex.myPiano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

public class TrackTest extends PianoBase {
	/**
	 * Expected playback rates for keys f1 and g1. They are compared with a delta of 0 against both
	 * the stored Track_Note values and the SoundPool playback rates, so they must match the app's
	 * values exactly.
	 */
	private static final float F1 = 1.0f, G1 = 1.122459f;

	@Test
	public void recordStopReplayAndOverwrite() throws Exception {
		startPiano();
		((ViewGroup) piano.findViewById(R.id.VolumeCnt)).getChildAt(0).performClick();
		click(R.id.Button_Rec);
		// While recording, Rec shows record_icon1; once stopped it goes back to record_icon.
		assertEquals(R.drawable.record_icon1, icon(R.id.Button_Rec));
		press(R.id.f1);
		press(R.id.g1);
		TextView clock = piano.findViewById(R.id.VremeTxt);
		// The clock follows real time, so this polls for up to 3 s, sleeping 50 ms and calling
		// idle() each pass. On timeout the loop just ends and the next assert reports the failure.
		for (long end = System.currentTimeMillis() + 3000; !clock.getText().toString().equals("0:01") && System.currentTimeMillis() < end; idle()) Thread.sleep(50);
		assertEquals("0:01", clock.getText().toString());
		click(R.id.Button_Stop);
		assertEquals("0:00", clock.getText().toString());
		assertEquals(R.drawable.record_icon, icon(R.id.Button_Rec));
		// Each pressed key fills two slots with the same rate, the first with TimeOff 0 and the
		// second with 1. Pressing f1 then g1 gives F1,F1,G1,G1, and the fifth slot stays 0.
		assertArrayEquals(new float[] {F1, F1, G1, G1, 0}, Arrays.copyOf(piano.Track_Note, 5), 0);
		assertArrayEquals(new long[] {0, 1, 0, 1, 0}, Arrays.copyOf(piano.Track_TimeOff, 5));
		// Times must not decrease, the first must be above zero, and an unused slot reads 0.
		// clearTrack also relies on a 0 in Track_Time[0] to mean an empty track.
		assertTrue(piano.Track_Time[3] >= piano.Track_Time[0] && piano.Track_Time[0] > 0 && piano.Track_Time[4] == 0);

		ShadowSoundPool pool = shadowOf(myPiano.mSoundPool);
		// Presses made while recording already played sounds, so the log is cleared so that only
		// the replay is counted.
		pool.clearPlayed();
		piano.findViewById(R.id.Button_Play).performClick();
		assertEquals(R.drawable.play_icon1, icon(R.id.Button_Play));
		idle();
		// Four stored entries give only two playbacks, one per pair: F1 and then G1.
		assertEquals(Arrays.asList(F1, G1), rates(pool.getResourcePlaybacks(R.raw.piano)));
		assertEquals(R.drawable.play_icon, icon(R.id.Button_Play));
		assertFalse(piano.playing_track);

		// With a track held, Rec first asks to overwrite. Confirming starts a new recording and
		// zeroes the old entries, as the asserts below check.
		click(R.id.Button_Rec);
		assertEquals("确定要覆盖活动的曲目吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(piano.recording_track);
		assertEquals(0, piano.Track_Time[0]);
		assertEquals(0f, piano.Track_Note[2], 0);
	}

	@Test
	public void saveTrackThenLoadAndDeleteIt() throws Exception {
		startPiano();
		// With neither a track nor a sample present, saving only shows this toast.
		shadowOf(piano).clickMenuItem(R.id.save_set);
		assertEquals("无可保存的", ShadowToast.getTextOfLatestToast());
		record();
		// Copies taken before saving, so the arrays can be compared after the track is cleared and
		// reloaded.
		long[] time = piano.Track_Time.clone();
		float[] note = piano.Track_Note.clone();
		// An empty name is refused with a toast.
		saveTrack("");
		assertEquals("无效文件名", ShadowToast.getTextOfLatestToast());
		fillAndSave("song");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		File song = new File(app.getFilesDir(), "song.trk");
		assertTrue(song.isFile());
		// Saving under a name whose .trk file exists is refused.
		saveTrack("song");
		assertEquals("曲目已存在", ShadowToast.getTextOfLatestToast());

		// Empties the held track, so a successful load is visible in the arrays.
		clearTrack();
		ListView list = loadTrackList();
		assertEquals(Arrays.asList("song.trk"), items(list));
		itemClick(list, 0);
		assertEquals("载入成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(time, piano.Track_Time);
		assertArrayEquals(note, piano.Track_Note, 0);
		ShadowSoundPool pool = shadowOf(myPiano.mSoundPool);
		pool.clearPlayed();
		click(R.id.Button_Play);
		// record() pressed only f1, so the loaded track plays a single F1.
		assertEquals(Arrays.asList(F1), rates(pool.getResourcePlaybacks(R.raw.piano)));

		clearTrack();
		list = loadTrackList();
		// Kept before the long press, so the test can check that this dialog is still open
		// afterwards.
		Dialog tracks = ShadowDialog.getLatestDialog();
		longPress(list, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(song.exists());
		// The long press must not also count as an item click. The list stays open and
		// Track_Time[0] keeps the 0 left by clearTrack.
		assertTrue("long press also loaded the track", tracks.isShowing() && piano.Track_Time[0] == 0);
	}

	@Test
	public void loadTrackFromInternet() throws Exception {
		startPiano();
		record();
		long[] time = piano.Track_Time.clone();
		saveTrack("web");
		byte[] body = Files.readAllBytes(new File(app.getFilesDir(), "web.trk").toPath());
		// Port 0 lets the system pick a free port; the server serves the bytes of the track just
		// saved.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/web.trk", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			clearTrack();
			loadInternet(base + "/web.trk");
			assertEquals("载入成功", ShadowToast.getTextOfLatestToast());
			assertArrayEquals(time, piano.Track_Time);
			ShadowSoundPool pool = shadowOf(myPiano.mSoundPool);
			pool.clearPlayed();
			click(R.id.Button_Play);
			assertEquals(Arrays.asList(F1), rates(pool.getResourcePlaybacks(R.raw.piano)));
			// No context is registered for this path, so the server answers 404 and the app
			// reports the load as failed.
			loadInternet(base + "/none.trk");
			assertEquals("载入失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopped in finally so the port is freed even when an assert fails.
			server.stop(0);
		}
	}

	@Test
	public void saveSampleThenLoadAndDeleteTemplate() throws Exception {
		startPiano();
		File files = app.getFilesDir();
		// Each file holds its own name as content, so copies can be traced back to the file they
		// came from.
		for (String name : new String[] {"sample.wav", "rsample.wav", "esample.wav"}) Files.write(new File(files, name).toPath(), name.getBytes());
		shadowOf(piano).clickMenuItem(R.id.save_set);
		fillAndSave("tpl");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertEquals("rsample.wav", new String(Files.readAllBytes(new File(files, "tpl/rsample.wav").toPath())));
		// Changes sample.wav so that loading the template visibly restores the saved copy.
		Files.write(new File(files, "sample.wav").toPath(), "other".getBytes());

		shadowOf(piano).clickMenuItem(R.id.load_set);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("tpl"), items(list));
		itemClick(list, 0);
		assertEquals("已载入", ShadowToast.getTextOfLatestToast());
		assertEquals("sample.wav", new String(Files.readAllBytes(new File(files, "sample.wav").toPath())));
		// Loading this template selects RadioButton02; a press of f1 then plays sample.wav from
		// the app's data path at rate F1.
		assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton02)).isChecked());
		press(R.id.f1);
		String path = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/sample.wav";
		assertEquals(Arrays.asList(F1), rates(shadowOf(myPiano.mSoundPool).getPathPlaybacks(path)));

		// Changed again, so that the file would change back only if the long press also loaded the
		// template.
		Files.write(new File(files, "sample.wav").toPath(), "other".getBytes());
		shadowOf(piano).clickMenuItem(R.id.load_set);
		Dialog templates = ShadowDialog.getLatestDialog();
		list = templates.findViewById(R.id.ListView01);
		longPress(list, 0);
		assertTrue("long press also loaded the template", templates.isShowing());
		assertEquals("other", new String(Files.readAllBytes(new File(files, "sample.wav").toPath())));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除 tpl?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(files, "tpl").exists());
		// After the delete is confirmed, the template folder is gone and the open list is left
		// empty.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void loadSampleFromStorageRoot() throws Exception {
		startPiano();
		File sd = Environment.getExternalStorageDirectory();
		Files.write(new File(sd, "a.wav").toPath(), "sd".getBytes());
		// Sizes straddle a limit. 127999 bytes is listed and 128000 is not, and the upper-case OGG
		// extension is accepted while .txt is not.
		Files.write(new File(sd, "b.OGG").toPath(), new byte[127999]);
		Files.write(new File(sd, "big.mp3").toPath(), new byte[128000]);
		Files.write(new File(sd, "note.txt").toPath(), "x".getBytes());
		shadowOf(piano).clickMenuItem(R.id.load_set);
		ShadowDialog.getLatestDialog().findViewById(R.id.SDcard_btn).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ListView02);
		List<String> names = items(list);
		assertEquals(new HashSet<>(Arrays.asList("a.wav", "b.OGG")), new HashSet<>(names));
		itemClick(list, names.indexOf("a.wav"));
		assertEquals("已载入", ShadowToast.getTextOfLatestToast());
		// Picking a.wav copies its content into all three sample files.
		for (String name : new String[] {"sample.wav", "rsample.wav", "esample.wav"})
			assertEquals("sd", new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath())));
	}

	@Test
	public void saveWithTrackAndSampleAsksWhich() throws Exception {
		startPiano();
		record();
		Files.write(new File(app.getFilesDir(), "sample.wav").toPath(), "s".getBytes());
		shadowOf(piano).clickMenuItem(R.id.save_set);
		// When both a track and a sample exist, save asks first. The positive answer saves a
		// template folder and the negative one saves a .trk file.
		answer(DialogInterface.BUTTON_POSITIVE);
		fillAndSave("tpl");
		assertTrue(new File(app.getFilesDir(), "tpl/sample.wav").isFile());
		shadowOf(piano).clickMenuItem(R.id.save_set);
		answer(DialogInterface.BUTTON_NEGATIVE);
		fillAndSave("song");
		assertTrue(new File(app.getFilesDir(), "song.trk").isFile());
	}

	@Test
	public void saveAndLoadBeforeTheFilesFolderExists() throws Exception {
		startPiano();
		File files = app.getFilesDir();
		// Removes the files folder before anything is saved. Saving a track must still work and
		// put song.trk there.
		Files.delete(files.toPath());
		shadowOf(piano).clickMenuItem(R.id.save_set);
		assertEquals("无可保存的", ShadowToast.getTextOfLatestToast());
		shadowOf(piano).clickMenuItem(R.id.load_set);
		assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView01)).getAdapter().getCount());
		record();
		saveTrack("song");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(files, "song.trk").isFile());
	}

	private void click(int id) {
		piano.findViewById(id).performClick();
		idle();
	}

	private int icon(int id) {
		// Gives the resource id the button's current drawable was created from, so icon states can
		// be compared by id.
		return shadowOf(((ImageView) piano.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Records one press of F1 with the recorder panel's buttons. */
	private void record() {
		((ViewGroup) piano.findViewById(R.id.VolumeCnt)).getChildAt(0).performClick();
		click(R.id.Button_Rec);
		press(R.id.f1);
		click(R.id.Button_Stop);
	}

	/** Records an empty track over the one held (确定 to overwrite, then stop at once). */
	private void clearTrack() {
		// Rec asks to overwrite only while a track is held, so callers must already have recorded
		// one.
		click(R.id.Button_Rec);
		answer(DialogInterface.BUTTON_POSITIVE);
		click(R.id.Button_Stop);
		assertEquals(0, piano.Track_Time[0]);
	}

	private static void answer(int button) {
		// Acts on the newest alert dialog, so it must be called right after the step that opened
		// it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private void fillAndSave(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.EditText01)).setText(name);
		d.findViewById(R.id.Save_btn).performClick();
		idle();
	}

	private void saveTrack(String name) {
		shadowOf(piano).clickMenuItem(R.id.save_set);
		fillAndSave(name);
	}

	private ListView loadTrackList() {
		shadowOf(piano).clickMenuItem(R.id.load_set);
		// Takes the negative answer of the alert that load_set shows; the track list is then
		// ListView03 in the newest dialog.
		answer(DialogInterface.BUTTON_NEGATIVE);
		return ShadowDialog.getLatestDialog().findViewById(R.id.ListView03);
	}

	private void loadInternet(String address) {
		loadTrackList();
		ShadowDialog.getLatestDialog().findViewById(R.id.Internet_btn).performClick();
		fillAndSave(address);
	}

	/** Holds a finger on a list row past the long-press timeout, then lifts it, as a user does. */
	private static void longPress(ListView list, int position) {
		// Idles first so the list has laid out its rows, because getChildAt gives only rows that
		// already exist.
		idle();
		View row = list.getChildAt(position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the main looper's clock by twice the long-press timeout, so the pending
		// long-press callback runs before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
		// The UP event reuses the DOWN event's downTime, so the list treats both as one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void itemClick(ListView list, int position) {
		// Builds a fresh row view from the adapter and passes the position as the id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private static List<String> items(ListView list) {
		List<String> names = new ArrayList<>();
		// Casts each adapter item to String, so the list's items must be file names held as
		// strings.
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
		return names;
	}

	private static List<Float> rates(List<ShadowSoundPool.Playback> playbacks) {
		List<Float> r = new ArrayList<>();
		// Keeps the playback order, so the asserts check the sequence of rates and not just the
		// set.
		for (ShadowSoundPool.Playback p : playbacks) r.add(p.rate);
		return r;
	}
}
