package com.ralbedex.myPiano;

import android.app.Activity;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import com.google.ads.AdListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Piano screen that plays notes through the shared SoundPool and replays a recorded track,
 * optionally mirroring each note as a MIDI message over UDP.
 */
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener, AdListener {

	/**
	 * Static, so shared by every instance. Stream holds SoundPool stream ids and Volume the volume
	 * each stream was started at, both indexed by key slot; track playback uses slots 25-48 of the
	 * 50.
	 */
	public static SoundPool mSoundPool;
	public static int[] Stream = new int[50];
	public static float[] Volume = new float[50];
	
	/**
	 * Playback calls send on these directly whenever set_midi is on, so both must exist before
	 * such a track plays.
	 */
	private static DatagramSocket socket;
	private static DatagramPacket packet;
	
	/**
	 * Flags read on every track event. set_keypresses drives on-screen key highlighting,
	 * set_aftertouch switches release softening and the 100 velocity scale, and set_zero enables
	 * slots 25-27 and 35-38.
	 */
	public static boolean set_keypresses = true;
	public static boolean set_aftertouch = false;
	public static boolean set_zero = false;
	/**
	 * Master factor multiplied into each note's Track_Volume before playing; the product is also
	 * what Volume[] records.
	 */
	public static float volume = 0.95F;
	
	/**
	 * Built during construction, so posts run on the thread that created the activity.
	 */
	final Handler mHandler = new Handler();
	
	private int sampleNum 	= 0;

	/**
	 * Read by the worker thread each loop; setting it false ends playback at the next event.
	 */
	public boolean playing_track = false;
	/**
	 * Parallel arrays indexed by Track_Counter. Track_Time holds timestamps, with 0 ending the
	 * track. A Track_TimeOff of 0 marks a press and any other value a release. Track_Note holds
	 * the playback rate and Track_Volume the per-note velocity factor.
	 */
	public long[] Track_Time;
	public long[] Track_TimeOff;
	public float[] Track_Note;
	public float[] Track_Volume;
	public int Track_Counter;
	/**
	 * Parsed with Byte.decode for every MIDI message, so it must stay a number from 0 to 15.
	 */
	public String set_channel;
	public boolean set_midi;
	/**
	 * Three bytes, status, note and velocity, rewritten in place for each message. The same array
	 * is handed to the packet as its buffer.
	 */
	public byte[] midi_note;
	public byte send_velocity;

	/**
	 * One press and one unpress runnable per key, posted from the worker thread. The underscore
	 * variants belong to slots 25-34 (MIDI 54, 56, 58, 61, 63, 66, 68, 70, 73, 75), the others to
	 * slots 35-48 (MIDI 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76).
	 */
	final Runnable press_f0;
	final Runnable press_g0;
	final Runnable press_a0;
	final Runnable press_b0;
	final Runnable press_c1;
	final Runnable press_d1;
	final Runnable press_e1;
	final Runnable press_f1;
	final Runnable press_g1;
	final Runnable press_a1;
	final Runnable press_b1;
	final Runnable press_c2;
	final Runnable press_d2;
	final Runnable press_e2;
	final Runnable press_f_0;
	final Runnable press_g_0;
	final Runnable press_a_0;
	final Runnable press_c_1;
	final Runnable press_d_1;
	final Runnable press_f_1;
	final Runnable press_g_1;
	final Runnable press_a_1;
	final Runnable press_c_2;
	final Runnable press_d_2;
	final Runnable unpress_f0;
	final Runnable unpress_g0;
	final Runnable unpress_a0;
	final Runnable unpress_b0;
	final Runnable unpress_c1;
	final Runnable unpress_d1;
	final Runnable unpress_e1;
	final Runnable unpress_f1;
	final Runnable unpress_g1;
	final Runnable unpress_a1;
	final Runnable unpress_b1;
	final Runnable unpress_c2;
	final Runnable unpress_d2;
	final Runnable unpress_e2;
	final Runnable unpress_f_0;
	final Runnable unpress_g_0;
	final Runnable unpress_a_0;
	final Runnable unpress_c_1;
	final Runnable unpress_d_1;
	final Runnable unpress_f_1;
	final Runnable unpress_g_1;
	final Runnable unpress_a_1;
	final Runnable unpress_c_2;
	final Runnable unpress_d_2;

	/**
	 * Replays the track on a worker thread; the String arguments are not read.
	 */
	private class play_track_task extends AsyncTask<String, Void, Void> {
		
		// Replays the recorded track: entries with Track_TimeOff == 0 start a note, others release it.
		// MIDI messages are sent over UDP as note-on (0x90 | channel); a release uses velocity 0.
		@Override
		protected Void doInBackground(String... args) {
			// Playback starts at whatever Track_Counter already holds and runs until an entry
			// whose Track_Time is 0, so the arrays need that zero terminator. The caller sets the
			// start index, and the counter is left on the terminator. The single & evaluates both
			// sides, so Track_Time[Track_Counter] is read even once playing_track is false.
			// Clearing playing_track stops playback only at this check, after any pending sleep.
			while (Track_Time[Track_Counter] != 0 & playing_track) {

				// Notes are matched by exact float equality against these playback-rate literals,
				// so recorded values must be these exact floats. An entry matching none does
				// nothing but still advances the counter and the timing. Each rate is 2^(n/12)
				// relative to 1.0f, which pairs with MIDI 65: 0.5f is an octave down, 65 - 12 =
				// 53, and 1.122459f is two semitones up, 67.
				if (Track_TimeOff[Track_Counter] == 0) {
					// set_zero gates this line and the next two; its brace closes at the end of
					// the a_0 line. So slots 25-27 (MIDI 54, 56, 58) play only while set_zero is
					// on.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5297316f) {Stream[25]=playSound(sampleNum, 0.5297316f,volume*Track_Volume[Track_Counter]);Volume[25]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=54;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Velocity is Track_Volume clamped to at most 1 and scaled by 127, or by 100
					// with set_aftertouch. For example, 0.5 gives (byte)63.5 = 63, or 50. Both
					// maxima fit in a signed byte.
					if (Track_Note[Track_Counter] == 0.5946031f) {Stream[26]=playSound(sampleNum, 0.5946031f,volume*Track_Volume[Track_Counter]);Volume[26]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=56;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Byte.decode accepts decimal, 0x-hex or leading-0 octal. It throws an
					// unchecked NumberFormatException for non-numbers or values outside -128..127,
					// and nothing here catches it, so the task ends. OR with 0xFFFFFF90 and the
					// byte cast keep the low byte, e.g. channel 2 gives 0x92; the channel must fit
					// in the low four bits, 0-15.
					if (Track_Note[Track_Counter] == 0.6674208f) {Stream[27]=playSound(sampleNum, 0.6674208f,volume*Track_Volume[Track_Counter]);Volume[27]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=58;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					// setData makes the whole midi_note array the packet's buffer and length, so
					// that array must hold exactly the three message bytes. A failed send is
					// dropped silently and playback continues.
					if (Track_Note[Track_Counter] == 0.7936989f) {Stream[28]=playSound(sampleNum, 0.7936989f,volume*Track_Volume[Track_Counter]);Volume[28]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=61;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// doInBackground runs off the UI thread, so key highlighting is posted to
					// mHandler rather than touching views here.
					if (Track_Note[Track_Counter] == 0.8908988f) {Stream[29]=playSound(sampleNum, 0.8908988f,volume*Track_Volume[Track_Counter]);Volume[29]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=63;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// The result of playSound is kept in Stream[slot] because it is the id later
					// passed to setVolume. Volume[slot] keeps the start volume so the release can
					// take a third of it. Pressing the same note again overwrites the slot, so
					// only the newest stream is softened on release.
					if (Track_Note[Track_Counter] == 1.0594631f) {Stream[30]=playSound(sampleNum, 1.0594631f,volume*Track_Volume[Track_Counter]);Volume[30]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=66;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.1892062f) {Stream[31]=playSound(sampleNum, 1.1892062f,volume*Track_Volume[Track_Counter]);Volume[31]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=68;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.3348378f) {Stream[32]=playSound(sampleNum, 1.3348378f,volume*Track_Volume[Track_Counter]);Volume[32]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=70;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.5873979f) {Stream[33]=playSound(sampleNum, 1.5873979f,volume*Track_Volume[Track_Counter]);Volume[33]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=73;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.7817942f) {Stream[34]=playSound(sampleNum, 1.7817942f,volume*Track_Volume[Track_Counter]);Volume[34]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=75;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Same pattern: this set_zero block covers slots 35-38 (MIDI 53, 55, 57, 59)
					// and closes after the b0 line. Every other note plays regardless of set_zero.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5f) {Stream[35]=playSound(sampleNum, 0.5f,volume*Track_Volume[Track_Counter]);Volume[35]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=53;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.5612296f) {Stream[36]=playSound(sampleNum, 0.5612296f,volume*Track_Volume[Track_Counter]);Volume[36]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=55;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.6299596f) {Stream[37]=playSound(sampleNum, 0.6299596f,volume*Track_Volume[Track_Counter]);Volume[37]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=57;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.7071046f) {Stream[38]=playSound(sampleNum, 0.7071046f,volume*Track_Volume[Track_Counter]);Volume[38]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_b0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=59;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					if (Track_Note[Track_Counter] == 0.7491508f) {Stream[39]=playSound(sampleNum, 0.7491508f,volume*Track_Volume[Track_Counter]);Volume[39]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=60;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.8408958f) {Stream[40]=playSound(sampleNum, 0.8408958f,volume*Track_Volume[Track_Counter]);Volume[40]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=62;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.9438727f) {Stream[41]=playSound(sampleNum, 0.9438727f,volume*Track_Volume[Track_Counter]);Volume[41]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_e1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=64;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.0f) {Stream[42]=playSound(sampleNum, 1.0f,volume*Track_Volume[Track_Counter]);Volume[42]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=65;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.122459f) {Stream[43]=playSound(sampleNum, 1.122459f,volume*Track_Volume[Track_Counter]);Volume[43]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=67;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.259919f) {Stream[44]=playSound(sampleNum, 1.259919f,volume*Track_Volume[Track_Counter]);Volume[44]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=69;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.4142127f) {Stream[45]=playSound(sampleNum, 1.4142127f,volume*Track_Volume[Track_Counter]);Volume[45]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_b1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=71;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.4983051f) {Stream[46]=playSound(sampleNum, 1.4983051f,volume*Track_Volume[Track_Counter]);Volume[46]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=72;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.6817915f) {Stream[47]=playSound(sampleNum, 1.6817915f,volume*Track_Volume[Track_Counter]);Volume[47]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=74;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.8877522f) {Stream[48]=playSound(sampleNum, 1.8877522f,volume*Track_Volume[Track_Counter]);Volume[48]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_e2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=76;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}

				} else {
					// Releases mirror the set_zero braces of the press branch, so slots 25-27 here
					// and 35-38 below are released only while set_zero is on. If it is switched
					// off between a press and its release, those keys and MIDI notes stay held.
					// With set_aftertouch the stream is lowered to a third of the volume it
					// started at, e.g. 0.76 becomes about 0.253, instead of being stopped. Without
					// set_aftertouch the sound is left playing at its press volume.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5297316f) {if (set_aftertouch)mSoundPool.setVolume(Stream[25], Volume[25]/3, Volume[25]/3);if (set_keypresses)mHandler.post(unpress_f_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=54;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.5946031f) {if (set_aftertouch)mSoundPool.setVolume(Stream[26], Volume[26]/3, Volume[26]/3);if (set_keypresses)mHandler.post(unpress_g_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=56;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.6674208f) {if (set_aftertouch)mSoundPool.setVolume(Stream[27], Volume[27]/3, Volume[27]/3);if (set_keypresses)mHandler.post(unpress_a_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=58;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					if (Track_Note[Track_Counter] == 0.7936989f) {if (set_aftertouch)mSoundPool.setVolume(Stream[28], Volume[28]/3, Volume[28]/3);if (set_keypresses)mHandler.post(unpress_c_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=61;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.8908988f) {if (set_aftertouch)mSoundPool.setVolume(Stream[29], Volume[29]/3, Volume[29]/3);if (set_keypresses)mHandler.post(unpress_d_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=63;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.0594631f) {if (set_aftertouch)mSoundPool.setVolume(Stream[30], Volume[30]/3, Volume[30]/3);if (set_keypresses)mHandler.post(unpress_f_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=66;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.1892062f) {if (set_aftertouch)mSoundPool.setVolume(Stream[31], Volume[31]/3, Volume[31]/3);if (set_keypresses)mHandler.post(unpress_g_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=68;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.3348378f) {if (set_aftertouch)mSoundPool.setVolume(Stream[32], Volume[32]/3, Volume[32]/3);if (set_keypresses)mHandler.post(unpress_a_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=70;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.5873979f) {if (set_aftertouch)mSoundPool.setVolume(Stream[33], Volume[33]/3, Volume[33]/3);if (set_keypresses)mHandler.post(unpress_c_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=73;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.7817942f) {if (set_aftertouch)mSoundPool.setVolume(Stream[34], Volume[34]/3, Volume[34]/3);if (set_keypresses)mHandler.post(unpress_d_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=75;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Second set_zero block of the release branch, covering slots 35-38; it closes
					// after the b0 line.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5f) {if (set_aftertouch)mSoundPool.setVolume(Stream[35], Volume[35]/3, Volume[35]/3);if (set_keypresses)mHandler.post(unpress_f0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=53;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.5612296f) {if (set_aftertouch)mSoundPool.setVolume(Stream[36], Volume[36]/3, Volume[36]/3);if (set_keypresses)mHandler.post(unpress_g0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=55;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.6299596f) {if (set_aftertouch)mSoundPool.setVolume(Stream[37], Volume[37]/3, Volume[37]/3);if (set_keypresses)mHandler.post(unpress_a0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=57;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.7071046f) {if (set_aftertouch)mSoundPool.setVolume(Stream[38], Volume[38]/3, Volume[38]/3);if (set_keypresses)mHandler.post(unpress_b0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=59;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					if (Track_Note[Track_Counter] == 0.7491508f) {if (set_aftertouch)mSoundPool.setVolume(Stream[39], Volume[39]/3, Volume[39]/3);if (set_keypresses)mHandler.post(unpress_c1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=60;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.8408958f) {if (set_aftertouch)mSoundPool.setVolume(Stream[40], Volume[40]/3, Volume[40]/3);if (set_keypresses)mHandler.post(unpress_d1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=62;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.9438727f) {if (set_aftertouch)mSoundPool.setVolume(Stream[41], Volume[41]/3, Volume[41]/3);if (set_keypresses)mHandler.post(unpress_e1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=64;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.0f) {if (set_aftertouch)mSoundPool.setVolume(Stream[42], Volume[42]/3, Volume[42]/3);if (set_keypresses)mHandler.post(unpress_f1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=65;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.122459f) {if (set_aftertouch)mSoundPool.setVolume(Stream[43], Volume[43]/3, Volume[43]/3);if (set_keypresses)mHandler.post(unpress_g1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=67;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.259919f) {if (set_aftertouch)mSoundPool.setVolume(Stream[44], Volume[44]/3, Volume[44]/3);if (set_keypresses)mHandler.post(unpress_a1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=69;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.4142127f) {if (set_aftertouch)mSoundPool.setVolume(Stream[45], Volume[45]/3, Volume[45]/3);if (set_keypresses)mHandler.post(unpress_b1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=71;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.4983051f) {if (set_aftertouch)mSoundPool.setVolume(Stream[46], Volume[46]/3, Volume[46]/3);if (set_keypresses)mHandler.post(unpress_c2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=72;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.6817915f) {if (set_aftertouch)mSoundPool.setVolume(Stream[47], Volume[47]/3, Volume[47]/3);if (set_keypresses)mHandler.post(unpress_d2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=74;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.8877522f) {if (set_aftertouch)mSoundPool.setVolume(Stream[48], Volume[48]/3, Volume[48]/3);if (set_keypresses)mHandler.post(unpress_e2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=76;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
				}
				

				// Advancing before the wait means the gap is measured to the entry about to be
				// played.
				Track_Counter++;
				// wait until the next event's timestamp
				if (Track_Time[Track_Counter]!=0) {
					// Times are used as milliseconds by Thread.sleep, and each wait is the gap to
					// the previous event, e.g. 1450 - 1200 = 250 ms. The time spent handling an
					// event adds to every wait, so lateness accumulates over a long track.
					long delay = Track_Time[Track_Counter] - Track_Time[Track_Counter-1];
					// A timestamp earlier than its predecessor plays at once. A negative value
					// would make Thread.sleep throw IllegalArgumentException.
					if (delay<0) {delay=0;}
					// Equal timestamps, such as the notes of a chord, are sent back to back
					// without sleeping.
					if (delay!=0) {
						// An interrupt, e.g. from AsyncTask.cancel(true), only cuts the current
						// wait short. The loop goes on until playing_track is false or the
						// terminator is reached.
						try {Thread.sleep(delay);} catch (InterruptedException e) {e.printStackTrace();}
					}
				}

				
			}
			return null;
		}
	}


}
