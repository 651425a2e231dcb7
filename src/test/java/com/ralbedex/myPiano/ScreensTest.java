/*
 * Covers the screens around the keyboard: the sampler that records two seconds from a faked
 * microphone and saves plain, reverb and echo files, the Settings screen and how its values apply
 * when myPiano returns, the About screen, the panel swap and the ad banner's slide animations. The
 * microphone source writes into reads and micPos, which persist across read calls so the tone
 * stays continuous and the chunk sizes can be checked afterwards. Buttons without ids are found by
 * their label, and saved files are read back through samples to check the sound processing sample
 * by sample.
 */
package com.ralbedex.myPiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-16: the sampler, the Settings screen and onStart, About, swap and the ad banner. */
public class ScreensTest extends PianoBase {
	/**
	 * Size of every read the recorder asked for, in order, one entry per read call.
	 */
	private final List<Integer> reads = new ArrayList<>();
	/**
	 * Running sample index across reads, so the chunks join into one continuous tone.
	 */
	private int micPos;
	/**
	 * The fixed path the code plays files from, which PianoBase links to the app's files folder.
	 */
	private static final String FILES = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/";

	@Test
	public void builtInSamplerButtonOpensInstrumentListAndJoinsBothSpinners() {
		startPiano();
		((Spinner) piano.findViewById(R.id.Spinner01)).setSelection(2);
		// Effect 1 is chosen while in sampler mode and the patch in built-in mode, and after
		// switching back c1 plays the Rhodes reverb resource, so the effect choice carries over
		// between modes.
		radio(R.id.RadioButton02);
		((Spinner) piano.findViewById(R.id.Spinner02)).setSelection(1);
		idle();
		radio(R.id.RadioButton01);
		button("采样").performClick();
		idle();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(list.isShowing());
		// The built-in instrument list has ten entries; the effect list opened from the menu has
		// three.
		assertEquals(10, list.getListView().getAdapter().getCount());
		press(R.id.c1);
		assertTrue(shadowOf(myPiano.mSoundPool).wasResourcePlayed(R.raw.rhodesr));
		list.dismiss();
		shadowOf(piano).clickMenuItem(R.id.tone_effect);
		idle();
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void samplerRecordsTwoSecondsSavesThreeFilesAndPlaysThem() throws Exception {
		microphone(false);
		startPiano();
		record();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要录制新范本吗？", shadowOf(ask).getMessage().toString());
		assertEquals("取消", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Outside recording mode the whole two seconds, 88200 samples, are read in one call.
		assertEquals(Collections.singletonList(88200), reads);
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton02)).isChecked());
		short[] plain = samples("sample.wav"), reverb = samples("rsample.wav"), echo = samples("esample.wav");
		short peak = 0;
		for (short s : plain) peak = (short) Math.max(peak, Math.abs(s));
		// The tone peaks at 16000 going in, so a peak of at least 32700 shows the saved sample was
		// scaled up towards full scale.
		assertTrue(peak >= 32700);
		// The last 10000 samples, as many as the quiet lead-in, must be zero, while the first
		// samples must not be.
		for (int j = 78200; j < 88200; j++) assertEquals(0, plain[j]);
		assertTrue(plain[0] != 0 || plain[1] != 0);
		// Reverb adds the sample 2000 positions earlier at 0.18 gain, held to the 16-bit range:
		// reverb[2500] = plain[2500] + plain[500] × 0.18.
		assertEquals(clamp(plain[2500] + (short) (plain[500] * 0.18f)), reverb[2500]);
		// Echo adds the sample 22050 positions earlier (30000 − 7950), half a second at 44100
		// samples per second, at 0.27 gain.
		assertEquals(clamp(plain[30000] + (short) (plain[7950] * 0.27f)), echo[30000]);
		piano.play(FILES + "sample.wav");
		// Playing the saved file directly must log no AudioTrack errors.
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AudioTrack")) assertTrue(log.msg, log.type != Log.ERROR);
		press(R.id.c1);
		assertEquals(1, shadowOf(myPiano.mSoundPool).getPathPlaybacks(FILES + "sample.wav").size());
		((Spinner) piano.findViewById(R.id.Spinner02)).setSelection(1);
		idle();
		// Effect 1 in sampler mode switches c1 to the reverb file.
		press(R.id.c1);
		assertEquals(1, shadowOf(myPiano.mSoundPool).getPathPlaybacks(FILES + "rsample.wav").size());
		((RadioButton) piano.findViewById(R.id.RadioButton01)).setChecked(true);
		((Spinner) piano.findViewById(R.id.Spinner01)).setSelection(2);
		// Back in built-in mode, patch 2 with the effect still at 1 plays the Rhodes reverb
		// resource.
		idle();
		press(R.id.c1);
		assertTrue(shadowOf(myPiano.mSoundPool).wasResourcePlayed(R.raw.rhodesr));
	}

	@Test
	public void recordingModeReadsInChunksOf4160() throws Exception {
		prefs("set_recording", true);
		microphone(false);
		startPiano();
		record();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Recording mode reads 21 chunks of 4160, 87360 samples in all; less the 10000 quiet ones,
		// the sound ends at index 77359 and the rest of the 88200 is zero.
		assertEquals(Collections.nCopies(21, 4160), reads);
		short[] plain = samples("sample.wav");
		assertTrue(plain[77359] != 0);
		for (int j = 77360; j < 88200; j++) assertEquals(0, plain[j]);
	}

	@Test
	public void samplerCancelRecordingErrorAndSaveWithoutSample() {
		// This source throws on the first read, so recording fails.
		microphone(true);
		startPiano();
		record();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the question leaves built-in mode selected.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton01)).isChecked());
		record();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// A failed recording shows an error toast, falls back to built-in mode and writes no
		// sample file.
		assertEquals("无法录制，请检查设置", ShadowToast.getTextOfLatestToast());
		assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton01)).isChecked());
		assertFalse(new File(app.getFilesDir(), "sample.wav").exists());
		// Saving under a name with nothing recorded only shows a toast and creates no file.
		piano.Save_Sample();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.EditText01)).setText("mine");
		save.findViewById(R.id.Save_btn).performClick();
		assertEquals("尚未录制范本", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(app.getFilesDir(), "mine").exists());
	}

	@Test
	public void samplerUsesExistingSample() throws Exception {
		// With all three files present, the question's negative button offers the existing sample
		// instead of a plain cancel.
		for (String name : new String[] {"sample.wav", "rsample.wav", "esample.wav"})
			Files.write(new File(app.getFilesDir(), name).toPath(), new byte[100]);
		startPiano();
		((Spinner) piano.findViewById(R.id.Spinner02)).setSelection(2);
		idle();
		record();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("使用存在的", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Choosing the existing sample selects sampler mode, and effect 2 makes c1 play the echo
		// file.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton02)).isChecked());
		press(R.id.c1);
		assertEquals(1, shadowOf(myPiano.mSoundPool).getPathPlaybacks(FILES + "esample.wav").size());
	}

	@Test
	public void settingsScreenChangesApplyWhenPianoReturns() {
		startPiano();
		SoundPool before = myPiano.mSoundPool;
		shadowOf(piano).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(piano).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		// The piano is stopped but kept while Settings is in front; Settings writes its changes
		// straight to the default preferences.
		controller.pause().stop();
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		String[] keys = {"set_keypresses", "set_vibrate", "set_aftertouch", "set_zero", "set_velocity", "set_screen",
				"set_recording", "set_midi", "set_poliphony", "set_background", "set_channel"};
		// The screen holds exactly these eleven preferences at its top level.
		assertEquals(keys.length, screen.getPreferenceCount());
		for (String key : keys) assertNotNull(key, screen.findPreference(key));
		((ListPreference) screen.findPreference("set_background")).setValue("2");
		((ListPreference) screen.findPreference("set_poliphony")).setValue("8");
		((CheckBoxPreference) screen.findPreference("set_zero")).setChecked(true);
		((CheckBoxPreference) screen.findPreference("set_screen")).setChecked(true);
		// Returning to the piano applies the new background, text colour, keep-screen-on, zero
		// keys and polyphony, and a different SoundPool replaces the old one.
		controller.restart().start().resume();
		idle();
		View parent = piano.findViewById(R.id.Parent);
		assertEquals(R.drawable.background1, shadowOf(parent.getBackground()).getCreatedFromResId());
		assertEquals(0xFF222222, ((TextView) piano.findViewById(R.id.VolumeTxt)).getCurrentTextColor());
		assertTrue(parent.getKeepScreenOn());
		assertEquals(View.VISIBLE, piano.findViewById(R.id.Whites_zero).getVisibility());
		assertNotSame(before, myPiano.mSoundPool);
		press(R.id.f0);
		// With the zero keys shown, f0 sounds note 53 at rate 0.5.
		assertEquals(0.5f, shadowOf(myPiano.mSoundPool).getResourcePlaybacks(R.raw.piano).get(0).rate, 0);
	}

	@Test
	public void aboutFromMenuAndButtonShowsNameAndDescription() {
		startPiano();
		shadowOf(piano).clickMenuItem(R.id.about);
		// The menu item and the 关于 button must both start myAbout.
		assertEquals(myAbout.class.getName(), shadowOf(piano).getNextStartedActivity().getComponent().getClassName());
		button("关于").performClick();
		Intent intent = shadowOf(piano).getNextStartedActivity();
		Activity about = Robolectric.buildActivity(myAbout.class, intent).setup().get();
		// The layout's root is the first child of the content frame; its first two children hold
		// the name and the description.
		ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
		assertEquals(app.getString(R.string.app_description), ((TextView) root.getChildAt(1)).getText().toString());
	}

	@Test
	public void swapTogglesVolumeAndRecorderPanels() {
		startPiano();
		View volume = piano.findViewById(R.id.VolumeCnt), recorder = piano.findViewById(R.id.RecCnt);
		// Each button shows one panel and hides the other with GONE, so the hidden panel takes no
		// space.
		button("录音").performClick();
		assertEquals(View.GONE, volume.getVisibility());
		assertEquals(View.VISIBLE, recorder.getVisibility());
		button("音量").performClick();
		assertEquals(View.VISIBLE, volume.getVisibility());
		assertEquals(View.GONE, recorder.getVisibility());
	}

	@Test
	public void adCallbacksSlideTheBannerContainer() {
		startPiano();
		View ad = piano.findViewById(R.id.Ad);
		assertTrue(((ViewGroup) ad).getChildAt(0) instanceof com.google.ads.AdView);
		// A failed ad request starts no animation on the banner.
		piano.onFailedToReceiveAd(null, null);
		assertNull(ad.getAnimation());
		piano.onReceiveAd(null);
		// Receiving an ad slides the banner in from one height above; presenting a full screen
		// starts from in place and vibrates 33 ms, dismissing starts from above again, and leaving
		// the app starts from in place.
		assertEquals(-1f, startShare(ad.getAnimation()), 0.01f);
		piano.onPresentScreen(null);
		assertEquals(0f, startShare(ad.getAnimation()), 0.01f);
		assertEquals(33, shadowOf((Vibrator) piano.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		piano.onDismissScreen(null);
		assertEquals(-1f, startShare(ad.getAnimation()), 0.01f);
		piano.onLeaveApplication(null);
		assertEquals(0f, startShare(ad.getAnimation()), 0.01f);
	}

	/** Feeds the microphone a 440 Hz tone, quiet for 10000 samples and then loud, or a failing source. */
	private void microphone(boolean failing) {
		// The source is set statically on the shadow, so it must be in place before recording
		// starts; 0.0627 radians per sample is about 440 Hz at 44100 samples per second.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] b, int off, int size, boolean blocking) {
				if (failing) throw new IllegalStateException("no microphone");
				reads.add(size);
				// Amplitude 100 for the first 10000 samples of the run and 16000 after, counted by
				// micPos across reads.
				for (int k = 0; k < size; k++, micPos++) b[off + k] = (short) ((micPos < 10000 ? 100 : 16000) * Math.sin(micPos * 0.0627));
				return size;
			}
		});
	}

	/** Sampler mode, then the 采样 button. */
	private void record() {
		((RadioButton) piano.findViewById(R.id.RadioButton02)).performClick();
		button("采样").performClick();
		idle();
	}

	private void radio(int id) {
		((RadioButton) piano.findViewById(id)).performClick();
	}

	private Button button(String text) {
		List<View> all = new ArrayList<>();
		all.add(piano.findViewById(R.id.Parent));
		for (int k = 0; k < all.size(); k++) {
			View v = all.get(k);
			// The exact class match skips RadioButton and other Button subclasses, so a radio with
			// the same label is never picked.
			if (v.getClass() == Button.class && text.equals(((Button) v).getText().toString())) return (Button) v;
			// Children are appended behind the cursor, which makes this a breadth-first walk from
			// Parent.
			if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) all.add(((ViewGroup) v).getChildAt(c));
		}
		throw new AssertionError("no button " + text);
	}

	/** The 16-bit samples after the 45-byte header of a saved file, which must hold exactly 88200. */
	private short[] samples(String name) throws Exception {
		File f = new File(app.getFilesDir(), name);
		// 45 header bytes plus two bytes per sample.
		assertEquals(45 + 2 * 88200, f.length());
		short[] s = new short[88200];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			in.skipBytes(45);
			// DataInputStream reads each sample high byte first.
			for (int k = 0; k < s.length; k++) s[k] = in.readShort();
		}
		return s;
	}

	private static short clamp(int v) {
		// Keeps a sum inside the 16-bit range: values beyond it stop at the range's ends instead
		// of wrapping.
		return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
	}

	/** Where a banner slide starts, as a share of the banner's height (-1 above it, 0 in place). */
	private static float startShare(Animation a) {
		// Width 100 and height 50 for both the animation and its parent, so a translation given as
		// a share of height comes back as share × 50.
		a.initialize(100, 50, 100, 50);
		Transformation t = new Transformation();
		// The first call starts the animation at time 0, so this yields its starting transform.
		a.getTransformation(0, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[android.graphics.Matrix.MTRANS_Y] / 50f;
	}
}
