/*
 * Plays the piano through real touch events on its Container and checks what reaches the shadowed
 * SoundPool: one playback per strike at a rate derived from the MIDI note, the volume used, and
 * which sample resource or file is played. Preferences are written before startPiano, and a change
 * made mid-test needs a stop and restart before it applies. VolumeShadow records volume changes on
 * live streams so release behaviour can be checked. The MIDI test listens on a real UDP socket for
 * the bytes myPiano sends.
 */
package com.ralbedex.myPiano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Registering the shadow here applies it to every SoundPool created in these tests, so
 * myPiano.mSoundPool can be cast to VolumeShadow.
 */
@Config(shadows = KeyboardTest.VolumeShadow.class)
public class KeyboardTest extends PianoBase {
	/** The SoundPool shadow, also recording setVolume calls (stream, left, right). */
	@Implements(SoundPool.class)
	public static class VolumeShadow extends ShadowSoundPool {
		/**
		 * One entry per setVolume call, in call order; the stream id is stored as a float beside
		 * the two volumes.
		 */
		final List<float[]> volumes = new ArrayList<>();

		@Implementation
		protected void _setVolume(int stream, float left, float right) {
			volumes.add(new float[] {stream, left, right});
		}
	}

	/**
	 * Key view id and the MIDI note it must sound, from F below middle C (53) up to E (76).
	 */
	private static final int[][] WHITES = {{R.id.f0, 53}, {R.id.g0, 55}, {R.id.a0, 57}, {R.id.b0, 59},
			{R.id.c1, 60}, {R.id.d1, 62}, {R.id.e1, 64}, {R.id.f1, 65}, {R.id.g1, 67}, {R.id.a1, 69},
			{R.id.b1, 71}, {R.id.c2, 72}, {R.id.d2, 74}, {R.id.e2, 76}};
	private static final int[][] BLACKS = {{R.id.f_0, 54}, {R.id.g_0, 56}, {R.id.a_0, 58}, {R.id.c_1, 61},
			{R.id.d_1, 63}, {R.id.f_1, 66}, {R.id.g_1, 68}, {R.id.a_1, 70}, {R.id.c_2, 73}, {R.id.d_2, 75}};

	@Before
	public void resetVolume() {
		// 0.95 is the volume the leftVolume assertions expect when the slider is left alone.
		myPiano.volume = 0.95f; // static: kept from earlier activities
	}

	/**
	 * Playbacks of the piano sample only; strikes played with another patch don't appear here.
	 */
	private List<ShadowSoundPool.Playback> pianoPlays() {
		return shadowOf(myPiano.mSoundPool).getResourcePlaybacks(R.raw.piano);
	}

	private ShadowSoundPool.Playback last(List<ShadowSoundPool.Playback> plays) {
		return plays.get(plays.size() - 1);
	}

	/**
	 * Note 65 plays at rate 1 and each semitone multiplies the rate by the twelfth root of 2: note
	 * 53 gives 2^(-12/12) = 0.5, note 77 gives 2.
	 */
	private static float rate(int note) {
		return (float) Math.pow(2, (note - 65) / 12.0);
	}

	/**
	 * Checks one strike: exactly one new playback at the note's rate, the key image hidden while
	 * held and shown again on release; share sets the touch height within the key.
	 */
	private void press(int keyId, float share, int note) {
		int[] p = pointOn(keyId, share);
		View image = piano.findViewById(keyId);
		int before = pianoPlays().size();
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		assertEquals("key " + note, before + 1, pianoPlays().size());
		assertEquals("key " + note, rate(note), last(pianoPlays()).rate, 1e-4);
		assertEquals("key " + note, View.INVISIBLE, image.getVisibility());
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertEquals("key " + note, View.VISIBLE, image.getVisibility());
	}

	@Test
	public void everyKeySoundsItsRateAndHidesItsImageWhilePressed() {
		// set_zero is on so the lowest keys, notes 53 to 59, are present and can be reached.
		prefs("set_zero", true);
		startPiano();
		for (int[] key : WHITES) press(key[0], 0.85f, key[1]);
		for (int[] key : BLACKS) press(key[0], 0.5f, key[1]);
		// With no velocity preference the strike plays at the full static volume.
		assertEquals(0.95f, last(pianoPlays()).leftVolume, 1e-4);
	}

	@Test
	public void zeroKeysAreSilentOnceSetZeroIsSwitchedOff() {
		prefs("set_zero", true);
		startPiano();
		press(R.id.f0, 0.85f, 53);
		int[] p = pointOn(R.id.f0, 0.85f);
		// The setting only applies once the piano comes back to the front, hence the stop, restart
		// and resume; the same point then sounds note 60 instead of 53.
		prefs("set_zero", false);
		controller.pause().stop().restart().start().resume();
		idle();
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		assertEquals(rate(60), last(pianoPlays()).rate, 1e-4);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	@Test
	public void heldKeyIsNotRetriggeredAndVibratesOnStrike() {
		prefs("set_vibrate", true);
		startPiano();
		int[] p = pointOn(R.id.e1, 0.85f);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		assertEquals(33, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// A move inside the held key must not strike it again; only a new down after the up does.
		touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
		assertEquals(1, pianoPlays().size());
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		assertEquals(2, pianoPlays().size());
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	@Test
	public void velocityScalesByPressureAndAftertouchLowersReleaseToAThird() {
		prefs("set_velocity", true, "set_aftertouch", true);
		startPiano();
		int[] p = pointOn(R.id.d_1, 0.5f);
		long now = SystemClock.uptimeMillis();
		// Like touch() but with pressure 0.2 (the seventh argument); with set_velocity the strike
		// must then play at 0.95 × 0.6 = 0.57.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0.2f, 1f, 0, 1f, 1f, 0, 0);
		piano.findViewById(R.id.Container).dispatchTouchEvent(down);
		down.recycle();
		idle();
		ShadowSoundPool.Playback play = last(pianoPlays());
		assertEquals(0.95f * 0.6f, play.leftVolume, 1e-4);
		VolumeShadow pool = Shadow.extract(myPiano.mSoundPool);
		// Holding the key changes no stream volume.
		assertEquals(0, pool.volumes.size());
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		// On release with aftertouch the stream is turned down to a third of its struck volume,
		// 0.57 / 3 = 0.19, on both channels.
		assertArrayEquals(new float[] {myPiano.Stream[4], 0.19f, 0.19f}, pool.volumes.get(0), 1e-4f);
	}

	@Test
	public void spinnersAndRadioButtonsChooseTheSample() throws Exception {
		// Creates the echo sample file that sampler mode with effect 2 loads later in this test.
		try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "esample.wav"))) {
			out.write(new byte[44]);
		}
		startPiano();
		Spinner patches = piano.findViewById(R.id.Spinner01), effects = piano.findViewById(R.id.Spinner02);
		// Patch 2 with effect 1 must play the Rhodes reverb resource.
		patches.setSelection(2);
		effects.setSelection(1);
		idle();
		int[] p = pointOn(R.id.c1, 0.85f);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertEquals(1, shadowOf(myPiano.mSoundPool).getResourcePlaybacks(R.raw.rhodesr).size());
		// Sampler mode with effect 2 must play the echo file path, and the Rhodes echo resource
		// must stay unplayed.
		piano.findViewById(R.id.RadioButton02).performClick();
		effects.setSelection(2);
		idle();
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		// The expected path is built from the fixed data directory that PianoBase links to the
		// app's files folder.
		String sample = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/esample.wav";
		assertEquals(1, shadowOf(myPiano.mSoundPool).getPathPlaybacks(sample).size());
		assertFalse(shadowOf(myPiano.mSoundPool).wasResourcePlayed(R.raw.rhodese));
	}

	@Test
	public void volumeSliderSetsTextAndKeyVolume() {
		// Progress 50 must read as 50% and give the next strike a volume of 0.5.
		startPiano();
		((SeekBar) piano.findViewById(R.id.SeekBar01)).setProgress(50);
		assertEquals("50%", ((TextView) piano.findViewById(R.id.VolumeTxt)).getText().toString());
		int[] p = pointOn(R.id.g1, 0.85f);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertEquals(0.5f, last(pianoPlays()).leftVolume, 1e-4);
	}

	@Test
	public void midiSendsNoteOnNoteOffAndVolumeOnTheChannel() throws Exception {
		// These DHCP values make the MIDI packets reach the socket bound below on the loopback
		// address at port 9000, which exists before any key is touched.
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f;
		dhcp.netmask = 0xffffffff;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		// The channel setting lands in the low four bits of each status byte, so "3" gives 0x93
		// for notes and 0xB3 for controllers.
		prefs("set_midi", true, "set_channel", "3");
		try (DatagramSocket midi = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9000))) {
			// The 2 s timeout makes a missing packet fail the test instead of blocking it.
			midi.setSoTimeout(2000);
			startPiano();
			int[] p = pointOn(R.id.c1, 0.85f);
			touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
			// Note on for c1, MIDI note 60, at full velocity 127; the release sends the same note
			// with velocity 0.
			assertArrayEquals(new byte[] {(byte) 0x93, 60, 127}, receive(midi));
			touch(MotionEvent.ACTION_UP, p[0], p[1]);
			assertArrayEquals(new byte[] {(byte) 0x93, 60, 0}, receive(midi));
			((SeekBar) piano.findViewById(R.id.SeekBar01)).setProgress(50);
			// Control change 7 (channel volume) with 50% of 127, truncated to 63.
			assertArrayEquals(new byte[] {(byte) 0xB3, 7, 63}, receive(midi));
		}
	}

	/**
	 * Returns only the bytes received, so a 3-byte MIDI message compares as exactly 3 bytes.
	 */
	private static byte[] receive(DatagramSocket socket) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[16], 16);
		socket.receive(packet);
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}
}
