package com.ralbedex.myPiano;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.google.ads.AdListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Piano keyboard activity. Each finger maps to one of 24 key rectangles, and a touch plays a
 * shared sample at the key's pitch. Presses and releases can also be logged to the Track_ arrays
 * and sent as three-byte MIDI messages over UDP.
 */
public class myPiano
	extends Activity
	implements AdListener,
	     SeekBar.OnSeekBarChangeListener,
	     View.OnTouchListener {
	
	/**
	 * Per key 1..24: true while the key is idle and may sound, false while it sounds. If these are
	 * still at Java's default false, the first event runs the release pass for every key not
	 * touched.
	 */
	public static boolean[] Key_enabled = new boolean[25];
	/**
	 * Per key 1..24: whether some finger lies on the key in the current event. Each onTouch
	 * rebuilds it.
	 */
	public static boolean[] Key_pressed = new boolean[25];
	// Key[n][1..4] holds left, top, width and height of key n
	public int[][] Key;
	
	/**
	 * Key images that are hidden while their key sounds. Names pair with key indices as in
	 * onTouch, e.g. c1 with key 1 and c_1 with key 2.
	 */
	private static ImageView c1,d1,e1,f1,g1,a1,b1;
	private static ImageView c2,d2,e2;
	private static ImageView f0,g0,a0,b0;
	private static ImageView c_1,d_1,f_1,g_1,a_1;
	private static ImageView d_2,c_2;
	private static ImageView f_0,g_0,a_0;
	
	/** the sound pool */
	public static SoundPool mSoundPool;
	/** stream ids */
	public static int[] Stream = new int[50];
	/**
	 * Last playback volume per key index, kept so that the aftertouch release can lower the same
	 * stream to a third of it.
	 */
	public static float[] Volume = new float[50];
	
	/**
	 * Whether pressed keys are shown by hiding their image.
	 */
	public static boolean set_keypresses = true;
	/**
	 * Whether each newly struck key buzzes for 33 ms.
	 */
	public static boolean set_vibrate = false;
	/**
	 * On release keeps the sound at a third of its volume instead of leaving it alone, and caps
	 * MIDI velocity at 100 instead of 127.
	 */
	public static boolean set_aftertouch = false;
	/**
	 * Enables keys 18 to 24, MIDI notes 53 to 59, below the main range, for both pressing and
	 * releasing.
	 */
	public static boolean set_zero = false;
	
	public boolean firstTouch=true;
	
	/**
	 * Parallel event log written by onTouch, one slot per press or release. Track_Counter is the
	 * next free slot.
	 */
	public long[] Track_Time;
	public long[] Track_TimeOff;
	public float[] Track_Note;
	public float[] Track_Volume;
	public int Track_Counter;
	public boolean recording_track=false;
	
	/**
	 * MIDI channel as text, parsed with Byte.decode on every send.
	 */
	public String set_channel;
	public boolean set_velocity;
	public boolean set_midi;
	
	/**
	 * These are static, so the loop index and touch point are shared across all instances of the
	 * activity.
	 */
	public static int i=0;
	public static int X1=0;
	public static int Y1=0;
	
	/**
	 * Three-byte MIDI message reused for every send: status, note number, velocity.
	 */
	public byte[] midi_note;
	public byte send_velocity;
	
	/**
	 * Sample id passed to playSound for every key. All keys share the one sample and differ only
	 * in rate.
	 */
	private int sampleNum=0;
	/**
	 * Master playback volume; in velocity mode it is multiplied by the scaled pressure.
	 */
	public static float volume = 0.95f;
	
	public int fingers;
	public static int action=0;
	public float pressure;

	/**
	 * Static, so every instance sends through the same packet and socket. Both must be set before
	 * a MIDI send, or onTouch throws on the null reference.
	 */
	private static DatagramPacket packet;
	private static DatagramSocket socket;
	
	/**
	 * Handles every touch event for the keyboard on the UI thread. It marks which keys have a
	 * finger on them, and starts newly touched keys: sound, track entry, MIDI note-on, vibration,
	 * image. Then it releases sounding keys that no finger touches any more.
	 */
	@Override
	public boolean onTouch (View v, MotionEvent e) {
		
		// ACTION_MASK strips the pointer-index bits that multi-touch events carry in the action
		// value, so the comparison with ACTION_UP works with several fingers down.
		action = e.getAction() & MotionEvent.ACTION_MASK;
		fingers = e.getPointerCount();
		// On ACTION_UP the lifted finger is still counted by getPointerCount, so fingers is forced
		// to 0 and every sounding key is released below. ACTION_POINTER_UP is not treated this
		// way: the finger being lifted is still counted and keeps its key pressed until the next
		// event.
		if (action == MotionEvent.ACTION_UP) fingers=0;
		
		// Key must hold the rectangles before the hit tests below. getCoords fills them only on
		// the first touch, so later changes reach the tests only if firstTouch is set back to
		// true.
		if (firstTouch) {
			getCoords();
			firstTouch=false;
		}
		
		// Key_pressed is rebuilt from scratch on every event, and index 0 is never used. Keys that
		// still have a finger on them are found again below, so only keys with no finger end up
		// false.
		i=1;
		while (i <25) {
			Key_pressed[i]=false;
			i++;
		}
		
		// only the first key hit by each finger counts; the keys 18 to 24 exist only with set_zero
		i=0;		
		while (i < fingers) {
			
			// Coordinates are truncated to int and are relative to the view this listener is
			// attached to. The tests use strict comparisons, so a point exactly on a key's edge
			// misses that key.
			X1 = (int)e.getX(i);
			Y1 = (int)e.getY(i);
			// In velocity mode touch pressure is scaled by 3, so a reading of 0.2 becomes 0.6.
			// pressure is refreshed only here and is unused when set_velocity is off. Playback
			// then gets volume * pressure, e.g. 0.95 * 0.6 = 0.57. That product passes 1.0 once
			// the raw reading is above about 0.35.
			if (set_velocity) pressure = 3 * e.getPressure(i);
			
			// The tests form one else-if chain, so each finger sounds at most one key, and where
			// two rectangles overlap the key tested first wins. The keys tested first have MIDI
			// notes 54, 56, 58, then 61, 63, 66, 68, 70, 73 and 75, which are the sharps. A touch
			// inside a sharp's rectangle therefore never also sounds the key tested after it. Keep
			// that order if keys are added or moved.
			if (
				(set_zero)&&(X1 > Key[19][1]) & (Y1 > Key[19][2]) & (X1 < (Key[19][1] + Key[19][3])) & (Y1 < (Key[19][2] + Key[19][4])) )
			{
				if (Key_enabled[19])
				{
					if (set_velocity)
					{
						// The rate is 2^((note - 65) / 12) for the key's MIDI note, so rate 1.0
						// belongs to note 65 (key 6). Here note 54 gives 2^(-11/12) ≈ 0.5297316.
						// Stream[n] keeps only the latest stream id of the key, and the release
						// pass changes the volume of that stream alone.
						Stream[19] = playSound(sampleNum, 0.5297316f, volume*pressure);
						Volume[19] = volume*pressure;
						// Each press takes the next Track_ slot: time, rate, and pressure (1.0
						// without velocity mode), not the volume used for playback. Track_TimeOff
						// is not written here, so a press entry keeps whatever that slot already
						// held. While recording_track is on, the arrays need one slot per press
						// and one per release, or the index runs past their end.
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5297316f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						// set_channel goes through Byte.decode, so it may be written in decimal,
						// 0x hex or leading-zero octal. A null or unparsable value, or one outside
						// -128..127, throws out of onTouch. Only 0 to 15 leaves the status byte's
						// upper nibble at 9: "3" gives 0x93, while "20" (0x14) gives 0x94.
						if (set_midi) {
							// Pressure is capped at 1.0 before scaling, so velocity runs from 0 to
							// 127, or 0 to 100 with aftertouch. The cast truncates: pressure 0.6
							// gives 76.2, sent as 76, or 60 with aftertouch. Any pressure of 1.0
							// or more gives 127 or 100.
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							// note-on status byte for the chosen channel
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							// Byte 1 is the MIDI note number. It must stay paired with this key's
							// rate, note 54 with 0.5297316, in the press, the release and the
							// track entries.
							midi_note[1] = 54;
							midi_note[2] = send_velocity;
							// setData makes midi_note the packet's buffer and its whole length the
							// packet length. midi_note must hold at least three bytes, and every
							// byte in it is sent. Only the data changes; the packet keeps its
							// destination.
							packet.setData(midi_note);
							// A failed send is dropped without retry, so playback, recording and
							// key state carry on as if the message had gone out.
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						// Without velocity mode the master volume is used as is for every key.
						Stream[19] = playSound(sampleNum, 0.5297316f, volume);
						Volume[19] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5297316f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							// Without velocity mode every note goes out at full velocity, 127 (100
							// with aftertouch), and is logged with volume 1.0.
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 54;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					// Key_enabled false marks the key as sounding, so later events with a finger
					// still on it do not retrigger sound, MIDI or recording. The release pass sets
					// it true again.
					Key_enabled[19]=false;
					// 33 ms buzz for each newly struck key only, not for held keys.
					// Vibrator.vibrate needs the VIBRATE permission, or it throws a
					// SecurityException.
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					// The key's image stays hidden while the key sounds and is shown again by the
					// release pass.
					if (set_keypresses) f_0.setVisibility(ImageView.INVISIBLE);
				}
				// Set even when the key was already sounding, so that a held key is not released
				// by the pass below.
				Key_pressed[19]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[21][1]) & (Y1 > Key[21][2]) & (X1 < (Key[21][1] + Key[21][3])) & (Y1 < (Key[21][2] + Key[21][4])) )
			{
				if (Key_enabled[21])
				{
					if (set_velocity)
					{
						Stream[21] = playSound(sampleNum, 0.5946031f, volume*pressure);
						Volume[21] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5946031f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 56;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[21] =playSound(sampleNum, 0.5946031f, volume);
						Volume[21] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5946031f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 56;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[21]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) g_0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[21]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[23][1]) & (Y1 > Key[23][2]) & (X1 < (Key[23][1] + Key[23][3])) & (Y1 < (Key[23][2] + Key[23][4])) )
			{
				if (Key_enabled[23])
				{
					if (set_velocity)
					{
						Stream[23] = playSound(sampleNum, 0.6674208f, volume*pressure);
						Volume[23] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.6674208f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 58;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[23] =playSound(sampleNum, 0.6674208f, volume);
						Volume[23] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.6674208f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 58;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[23]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) a_0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[23]=true;
			}
			else if (
				(X1 > Key[2][1]) & (Y1 > Key[2][2]) & (X1 < (Key[2][1] + Key[2][3])) & (Y1 < (Key[2][2] + Key[2][4])) )
			{
				if (Key_enabled[2])
				{
					if (set_velocity)
					{
						Stream[2] =playSound(sampleNum, 0.7936989f, volume*pressure);
						Volume[2] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7936989f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 61;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[2] =playSound(sampleNum, 0.7936989f, volume);
						Volume[2] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7936989f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 61;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[2]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) c_1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[2]=true;
			}
			else if (
				(X1 > Key[4][1]) & (Y1 > Key[4][2]) & (X1 < (Key[4][1] + Key[4][3])) & (Y1 < (Key[4][2] + Key[4][4])) )
			{
				if (Key_enabled[4])
				{
					if (set_velocity)
					{
						Stream[4] = playSound(sampleNum, 0.8908988f, volume*pressure);
						Volume[4] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.8908988f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 63;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[4] = playSound(sampleNum, 0.8908988f, volume);
						Volume[4] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.8908988f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 63;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[4]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) d_1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[4]=true;
			}
			else if (
				(X1 > Key[7][1]) & (Y1 > Key[7][2]) & (X1 < (Key[7][1] + Key[7][3])) & (Y1 < (Key[7][2] + Key[7][4])) )
			{
				if (Key_enabled[7])
				{
					if (set_velocity)
					{
						Stream[7] = playSound(sampleNum, 1.0594631f, volume*pressure);
						Volume[7] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.0594631f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 66;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[7] = playSound(sampleNum, 1.0594631f, volume);
						Volume[7] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.0594631f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 66;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[7]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) f_1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[7]=true;
			}
			else if (
				(X1 > Key[9][1]) & (Y1 > Key[9][2]) & (X1 < (Key[9][1] + Key[9][3])) & (Y1 < (Key[9][2] + Key[9][4])) )
			{
				if (Key_enabled[9])
				{
					if (set_velocity)
					{
						Stream[9] = playSound(sampleNum, 1.1892062f, volume*pressure);
						Volume[9] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.1892062f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 68;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[9] = playSound(sampleNum, 1.1892062f, volume);
						Volume[9] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.1892062f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 68;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[9]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) g_1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[9]=true;
			}
			else if (
				(X1 > Key[11][1]) & (Y1 > Key[11][2]) & (X1 < (Key[11][1] + Key[11][3])) & (Y1 < (Key[11][2] + Key[11][4])) )
			{
				if (Key_enabled[11])
				{
					if (set_velocity)
					{
						Stream[11] = playSound(sampleNum, 1.3348378f, volume*pressure);
						Volume[11] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.3348378f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 70;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[11] = playSound(sampleNum, 1.3348378f, volume);
						Volume[11] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.3348378f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 70;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[11]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) a_1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[11]=true;
			}
			else if (
				(X1 > Key[14][1]) & (Y1 > Key[14][2]) & (X1 < (Key[14][1] + Key[14][3])) & (Y1 < (Key[14][2] + Key[14][4])) )
			{
				if (Key_enabled[14])
				{
					if (set_velocity)
					{
						Stream[14] = playSound(sampleNum, 1.5873979f, volume*pressure);
						Volume[14] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.5873979f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 73;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[14] = playSound(sampleNum, 1.5873979f, volume);
						Volume[14] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.5873979f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 73;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[14]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) c_2.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[14]=true;
			}
			else if (
				(X1 > Key[16][1]) & (Y1 > Key[16][2]) & (X1 < (Key[16][1] + Key[16][3])) & (Y1 < (Key[16][2] + Key[16][4])) )
			{
				if (Key_enabled[16])
				{
					if (set_velocity)
					{
						Stream[16] = playSound(sampleNum, 1.7817942f, volume*pressure);
						Volume[16] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.7817942f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 75;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[16] = playSound(sampleNum, 1.7817942f, volume);
						Volume[16] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.7817942f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 75;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[16]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) d_2.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[16]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[18][1]) & (Y1 > Key[18][2]) & (X1 < (Key[18][1] + Key[18][3])) & (Y1 < (Key[18][2] + Key[18][4])) )
			{
				if (Key_enabled[18])
				{
					if (set_velocity)
					{
						// Rate 0.5 is note 53, one octave below key 6 and the lowest rate
						// SoundPool accepts. No key can be pitched lower this way.
						Stream[18] = playSound(sampleNum, 0.5f, volume*pressure);
						Volume[18] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 53;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[18] = playSound(sampleNum, 0.5f, volume);
						Volume[18] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 53;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[18]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) f0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[18]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[20][1]) & (Y1 > Key[20][2]) & (X1 < (Key[20][1] + Key[20][3])) & (Y1 < (Key[20][2] + Key[20][4])) )
			{
				if (Key_enabled[20])
				{
					if (set_velocity)
					{
						Stream[20] = playSound(sampleNum, 0.5612296f, volume*pressure);
						Volume[20] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5612296f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 55;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[20] = playSound(sampleNum, 0.5612296f, volume);
						Volume[20] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5612296f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 55;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[20]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) g0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[20]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[22][1]) & (Y1 > Key[22][2]) & (X1 < (Key[22][1] + Key[22][3])) & (Y1 < (Key[22][2] + Key[22][4])) )
			{
				if (Key_enabled[22])
				{
					if (set_velocity)
					{
						Stream[22] = playSound(sampleNum, 0.6299596f, volume*pressure);
						Volume[22] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.6299596f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 57;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[22] = playSound(sampleNum, 0.6299596f, volume);
						Volume[22] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.6299596f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 57;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[22]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) a0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[22]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[24][1]) & (Y1 > Key[24][2]) & (X1 < (Key[24][1] + Key[24][3])) & (Y1 < (Key[24][2] + Key[24][4])) )
			{
				if (Key_enabled[24])
				{
					if (set_velocity)
					{
						Stream[24] = playSound(sampleNum, 0.7071046f, volume*pressure);
						Volume[24] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7071046f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 59;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[24] = playSound(sampleNum, 0.7071046f, volume);
						Volume[24] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7071046f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 59;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[24]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) b0.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[24]=true;
			}
			else if (
				(X1 > Key[1][1]) & (Y1 > Key[1][2]) & (X1 < (Key[1][1] + Key[1][3])) & (Y1 < (Key[1][2] + Key[1][4])) )
			{
				if (Key_enabled[1])
				{
					if (set_velocity)
					{
						Stream[1] = playSound(sampleNum, 0.7491508f, volume*pressure);
						Volume[1] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7491508f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 60;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[1] = playSound(sampleNum, 0.7491508f, volume);
						Volume[1] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.7491508f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 60;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[1]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) c1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[1]=true;
			}
			else if (
				(X1 > Key[3][1]) & (Y1 > Key[3][2]) & (X1 < (Key[3][1] + Key[3][3])) & (Y1 < (Key[3][2] + Key[3][4])) )
			{
				if (Key_enabled[3])
				{
					if (set_velocity)
					{
						Stream[3] = playSound(sampleNum, 0.8408958f, volume*pressure);
						Volume[3] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.8408958f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 62;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[3] = playSound(sampleNum, 0.8408958f, volume);
						Volume[3] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.8408958f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 62;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[3]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) d1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[3]=true;
			}
			else if (
				(X1 > Key[5][1]) & (Y1 > Key[5][2]) & (X1 < (Key[5][1] + Key[5][3])) & (Y1 < (Key[5][2] + Key[5][4])) )
			{
				if (Key_enabled[5])
				{
					if (set_velocity)
					{
						Stream[5] = playSound(sampleNum, 0.9438727f, volume*pressure);
						Volume[5] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.9438727f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 64;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[5] = playSound(sampleNum, 0.9438727f, volume);
						Volume[5] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.9438727f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 64;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[5]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) e1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[5]=true;
			}
			else if (
				(X1 > Key[6][1]) & (Y1 > Key[6][2]) & (X1 < (Key[6][1] + Key[6][3])) & (Y1 < (Key[6][2] + Key[6][4])) )
			{
				if (Key_enabled[6])
				{
					if (set_velocity)
					{
						// Rate 1.0, note 65, is the reference pitch for every other key's rate.
						Stream[6] = playSound(sampleNum, 1.0f, volume*pressure);
						Volume[6] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.0f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 65;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[6] = playSound(sampleNum, 1.0f, volume);
						Volume[6] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.0f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 65;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[6]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) f1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[6]=true;
			}
			else if (
				(X1 > Key[8][1]) & (Y1 > Key[8][2]) & (X1 < (Key[8][1] + Key[8][3])) & (Y1 < (Key[8][2] + Key[8][4])) )
			{
				if (Key_enabled[8])
				{
					if (set_velocity)
					{
						Stream[8] = playSound(sampleNum, 1.122459f, volume*pressure);
						Volume[8] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.122459f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 67;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[8] = playSound(sampleNum, 1.122459f, volume);
						Volume[8] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.122459f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 67;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[8]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) g1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[8]=true;
			}
			else if (
				(X1 > Key[10][1]) & (Y1 > Key[10][2]) & (X1 < (Key[10][1] + Key[10][3])) & (Y1 < (Key[10][2] + Key[10][4])) )
			{
				if (Key_enabled[10])
				{
					if (set_velocity)
					{
						Stream[10] = playSound(sampleNum, 1.259919f, volume*pressure);
						Volume[10] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.259919f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 69;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[10] = playSound(sampleNum, 1.259919f, volume);
						Volume[10] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.259919f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 69;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[10]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) a1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[10]=true;
			}
			else if (
				(X1 > Key[12][1]) & (Y1 > Key[12][2]) & (X1 < (Key[12][1] + Key[12][3])) & (Y1 < (Key[12][2] + Key[12][4])) )
			{
				if (Key_enabled[12])
				{
					if (set_velocity)
					{
						Stream[12] = playSound(sampleNum, 1.4142127f, volume*pressure);
						Volume[12] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.4142127f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 71;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[12] = playSound(sampleNum, 1.4142127f, volume);
						Volume[12] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.4142127f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 71;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[12]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) b1.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[12]=true;
			}
			
			else if (
				(X1 > Key[13][1]) & (Y1 > Key[13][2]) & (X1 < (Key[13][1] + Key[13][3])) & (Y1 < (Key[13][2] + Key[13][4])) )
			{
				if (Key_enabled[13])
				{
					if (set_velocity)
					{
						Stream[13] = playSound(sampleNum, 1.4983051f, volume*pressure);
						Volume[13] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.4983051f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 72;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[13] = playSound(sampleNum, 1.4983051f, volume);
						Volume[13] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.4983051f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 72;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[13]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) c2.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[13]=true;
			}
			
			else if (
				(X1 > Key[15][1]) & (Y1 > Key[15][2]) & (X1 < (Key[15][1] + Key[15][3])) & (Y1 < (Key[15][2] + Key[15][4])) )
			{
				if (Key_enabled[15])
				{
					if (set_velocity)
					{
						Stream[15] = playSound(sampleNum, 1.6817915f, volume*pressure);
						Volume[15] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.6817915f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 74;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[15] = playSound(sampleNum, 1.6817915f, volume);
						Volume[15] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.6817915f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 74;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[15]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) d2.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[15]=true;
			}
			
			else if (
				(X1 > Key[17][1]) & (Y1 > Key[17][2]) & (X1 < (Key[17][1] + Key[17][3])) & (Y1 < (Key[17][2] + Key[17][4])) )
			{
				if (Key_enabled[17])
				{
					if (set_velocity)
					{
						// Rate 1.8877522 is note 76, one semitone below SoundPool's upper limit of
						// 2.0 (note 77).
						Stream[17] = playSound(sampleNum, 1.8877522f, volume*pressure);
						Volume[17] = volume*pressure;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.8877522f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 76;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						Stream[17] = playSound(sampleNum, 1.8877522f, volume);
						Volume[17] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=1.8877522f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
							if (set_aftertouch) send_velocity=(byte)100;
							else send_velocity=(byte)127;
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							midi_note[1] = 76;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					Key_enabled[17]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) e2.setVisibility(ImageView.INVISIBLE);
				}
				Key_pressed[17]=true;
			}
			
			i++;
		}
		
		// release every key that is sounding but no longer touched; velocity 0 ends the MIDI note
		if (set_zero)
		{
			// A key is released when no finger is on it (Key_pressed false) and it is sounding
			// (Key_enabled false). Keys 19, 21 and 23 are checked only with set_zero on, matching
			// their hit tests. Each block looks only at its own key, so the order of the blocks
			// does not matter.
			if (!(Key_pressed[19]) & !(Key_enabled[19]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					// A release entry is marked by Track_TimeOff 1, with the key's rate in
					// Track_Note. Its Track_Volume slot is left as it was.
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.5297316f;
					Track_Counter++;
				}
				// Aftertouch does not stop the stream. It lowers the stream to a third of the
				// volume it started with, e.g. 0.95 to about 0.317, and the sample plays out.
				// Without aftertouch the stream is not touched on release.
				if (set_aftertouch) mSoundPool.setVolume(Stream[19], Volume[19]/(float)3.0, Volume[19]/(float)3.0);
				// Setting Key_enabled back to true lets the next touch on this key sound again.
				Key_enabled[19]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 54;
					// A note-on with velocity 0 is the MIDI note-off, so the same status byte and
					// note number serve for the release.
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) f_0.setVisibility(ImageView.VISIBLE);
			}
			if (!(Key_pressed[21]) & !(Key_enabled[21]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.5946031f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[21], Volume[21]/(float)3.0, Volume[21]/(float)3.0);
				Key_enabled[21]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 56;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) g_0.setVisibility(ImageView.VISIBLE);
			}
			if (!(Key_pressed[23]) & !(Key_enabled[23]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.6674208f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[23], Volume[23]/(float)3.0, Volume[23]/(float)3.0);
				Key_enabled[23]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 58;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) a_0.setVisibility(ImageView.VISIBLE);
			}
		}
		// Keys 2, 4, 7, 9, 11, 14 and 16 are checked whatever set_zero is, as are keys 1 to 17
		// below.
		if (!(Key_pressed[2]) & !(Key_enabled[2]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=0.7936989f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[2], Volume[2]/(float)3.0, Volume[2]/(float)3.0);
			Key_enabled[2]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 61;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) c_1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[4]) & !(Key_enabled[4]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=0.8908988f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[4], Volume[4]/(float)3.0, Volume[4]/(float)3.0);
			Key_enabled[4]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 63;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) d_1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[7]) & !(Key_enabled[7]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.0594631f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[7], Volume[7]/(float)3.0, Volume[7]/(float)3.0);
			Key_enabled[7]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 66;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			} 
			if (set_keypresses) f_1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[9]) & !(Key_enabled[9]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.1892062f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[9], Volume[9]/(float)3.0, Volume[9]/(float)3.0);
			Key_enabled[9]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 68;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) g_1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[11]) & !(Key_enabled[11]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.3348378f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[11], Volume[11]/(float)3.0, Volume[11]/(float)3.0);
			Key_enabled[11]=true;	
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 70;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) a_1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[14]) & !(Key_enabled[14]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.5873979f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[14], Volume[14]/(float)3.0, Volume[14]/(float)3.0);
			Key_enabled[14]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 73;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) c_2.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[16]) & !(Key_enabled[16]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.7817942f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[16], Volume[16]/(float)3.0, Volume[16]/(float)3.0);
			Key_enabled[16]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 75;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) d_2.setVisibility(ImageView.VISIBLE);
		}
		
		// Keys 18, 20, 22 and 24 are released only while set_zero is on, just as they can be
		// pressed only then.
		if (set_zero)
		{
			if (!(Key_pressed[18]) & !(Key_enabled[18]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.5f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[18], Volume[18]/(float)3.0, Volume[18]/(float)3.0);
				Key_enabled[18]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 53;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) f0.setVisibility(ImageView.VISIBLE);
			}
			if (!(Key_pressed[20]) & !(Key_enabled[20]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.5612296f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[20], Volume[20]/(float)3.0, Volume[20]/(float)3.0);
				Key_enabled[20]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 55;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) g0.setVisibility(ImageView.VISIBLE);
			}
			if (!(Key_pressed[22]) & !(Key_enabled[22]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.6299596f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[22], Volume[22]/(float)3.0, Volume[22]/(float)3.0);
				Key_enabled[22]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 57;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) a0.setVisibility(ImageView.VISIBLE);
			}
			if (!(Key_pressed[24]) & !(Key_enabled[24]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.7071046f;
					Track_Counter++;
				}
				if (set_aftertouch) mSoundPool.setVolume(Stream[24], Volume[24]/(float)3.0, Volume[24]/(float)3.0);
				Key_enabled[24]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 59;
					midi_note[2] = 0;
					packet.setData(midi_note);
					try {
						socket.send(packet);
					}
					catch (IOException ioe) {
					}
				}
				if (set_keypresses) b0.setVisibility(ImageView.VISIBLE);
			}
		}
		
		if (!(Key_pressed[1]) & !(Key_enabled[1]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=0.7491508f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[1], Volume[1]/(float)3.0, Volume[1]/(float)3.0);
			Key_enabled[1]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 60;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) c1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[3]) & !(Key_enabled[3]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=0.8408958f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[3], Volume[3]/(float)3.0, Volume[3]/(float)3.0);
			Key_enabled[3]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 62;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) d1.setVisibility(ImageView.VISIBLE);	
		}
		if (!(Key_pressed[5]) & !(Key_enabled[5]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=0.9438727f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[5], Volume[5]/(float)3.0, Volume[5]/(float)3.0);
			Key_enabled[5]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 64;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) e1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[6]) & !(Key_enabled[6]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.0f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[6], Volume[6]/(float)3.0, Volume[6]/(float)3.0);
			Key_enabled[6]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 65;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) f1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[8]) & !(Key_enabled[8]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.122459f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[8], Volume[8]/(float)3.0, Volume[8]/(float)3.0);
			Key_enabled[8]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 67;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) g1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[10]) & !(Key_enabled[10]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.259919f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[10], Volume[10]/(float)3.0, Volume[10]/(float)3.0);
			Key_enabled[10]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 69;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) a1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[12]) & !(Key_enabled[12]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.4142127f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[12], Volume[12]/(float)3.0, Volume[12]/(float)3.0);
			Key_enabled[12]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 71;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) b1.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[13]) & !(Key_enabled[13]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.4983051f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[13], Volume[13]/(float)3.0, Volume[13]/(float)3.0);
			Key_enabled[13]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 72;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) c2.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[15]) & !(Key_enabled[15]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.6817915f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[15], Volume[15]/(float)3.0, Volume[15]/(float)3.0);
			Key_enabled[15]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 74;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) d2.setVisibility(ImageView.VISIBLE);
		}
		if (!(Key_pressed[17]) & !(Key_enabled[17]))
		{
			if (recording_track) {
				Track_Time[Track_Counter]=System.currentTimeMillis();
				Track_TimeOff[Track_Counter]=1;
				Track_Note[Track_Counter]=1.8877522f;
				Track_Counter++;
			}
			if (set_aftertouch) mSoundPool.setVolume(Stream[17], Volume[17]/(float)3.0, Volume[17]/(float)3.0);
			Key_enabled[17]=true;
			if (set_midi) {
				midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
				midi_note[1] = 76;
				midi_note[2] = 0;
				packet.setData(midi_note);
				try {
					socket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
			if (set_keypresses) e2.setVisibility(ImageView.VISIBLE);
		}
		// Returning false passes the event on to the view's own onTouchEvent. Later events of the
		// gesture reach this listener only if the view takes ACTION_DOWN.
		return false;
	}
	
}
