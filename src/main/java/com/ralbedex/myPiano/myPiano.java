/*
 * Runs a touch piano on one activity. onTouch maps each pointer to one of 24 key rectangles that
 * getCoords reads from the key images, plays the chosen SoundPool sample at a per-key rate, and
 * can log each press and release into the Track_ arrays and mirror it as a three-byte MIDI message
 * broadcast over UDP. play_track_task later walks those arrays on a worker thread, sleeping
 * between timestamps and posting key-image changes back through mHandler, while a one-second Timer
 * drives the m:ss display during both recording and playback. The microphone path runs record,
 * then save, esave and rsave in that order on AsyncTasks, because save trims and normalises buffer
 * and copies it into bufferr and buffere, which the two effect passes then mix into. Recorded
 * samples, saved templates (folders of .wav files) and serialized .trk tracks are kept in the
 * app's files folder, and the SoundPool id map must be refilled by the load task whenever
 * initSounds replaces the pool.
 */
package com.ralbedex.myPiano;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main piano screen. It plays the keys, can broadcast MIDI over UDP, records and replays timed
 * tracks, and switches between built-in and recorded samples.
 *
 * Records 2 seconds of 44100 Hz mono 16-bit audio (88200 samples) and saves it plain, with echo,
 * or with reverb. Each saved file is the header followed by big-endian samples.
 *
 * Piano keyboard activity. Each finger maps to one of 24 key rectangles, and a touch plays a
 * shared sample at the key's pitch. Presses and releases can also be logged to the Track_ arrays
 * and sent as three-byte MIDI messages over UDP.
 *
 * Piano screen that plays notes through the shared SoundPool and replays a recorded track,
 * optionally mirroring each note as a MIDI message over UDP.
 */
public class myPiano extends Activity implements AdListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{

	/**
	 * There is one flag per key index, 0 to 24, and all start disabled until the end of onCreate.
	 *
	 * Per key 1..24: true while the key is idle and may sound, false while it sounds. If these are
	 * still at their initial false, the first event runs the release pass for every key not
	 * touched.
	 */
	public static boolean Key_enabled[] ={false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
	/**
	 * Cleared for keys 1 to 24 at the start of every touch event and set again for each key found
	 * under a pointer; after the pointer loop, a key that is sounding (Key_enabled false) but not
	 * marked here gets released.
	 */
	public static boolean Key_pressed[] ={false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false}; // Key is Pressed
	/**
	 * This has 50 slots, twice the 25 key flags, and is static, so it is shared by every instance
	 * of the activity.
	 *
	 * stream ids
	 *
	 * Static, so shared by every instance. Stream holds SoundPool stream ids and Volume the volume
	 * each stream was started at, both indexed by key slot; track playback uses slots 25-48 of the
	 * 50.
	 */
	public static int Stream[] = new int[50];	//stream for each Key so the Key can be stopped
	public static float Volume[] = new float[50];
	//****Preferences*********************************************************************
	/**
	 * Whether pressed keys are shown by hiding their image.
	 *
	 * Flags read on every track event. set_keypresses drives on-screen key highlighting,
	 * set_aftertouch switches release softening and the 100 velocity scale, and set_zero enables
	 * slots 25-27 and 35-38.
	 */
	public static boolean set_keypresses = true;
	/**
	 * When true, each new key press and the volume slider reaching 0 or 100 buzz the device for 33
	 * ms.
	 */
	public static boolean set_vibrate = false;
	/**
	 * Worked release example: a stream started at 0.9 continues at 0.3 when its key is let go with
	 * this flag on; without it the stream keeps playing at 0.9.
	 */
	public static boolean set_aftertouch = false;
	/**
	 * Enables keys 18 to 24, MIDI notes 53 to 59, below the main range, for both pressing and
	 * releasing.
	 *
	 * When true, getCoords also fills keys 18 to 24.
	 */
	public static boolean set_zero = false;
	//************************************************************************************
	public static int i = 0;
	/**
	 * Pixel coordinates of the pointer currently being tested, truncated from the float values
	 * MotionEvent reports.
	 */
	public static int X1 = 0;
	public static int Y1 = 0;
	/**
	 * Masked action of the current event; only ACTION_UP changes the flow, by forcing fingers to
	 * 0.
	 */
	public static int action = 0;
	/**
	 * Master playback volume; in velocity mode it is multiplied by the scaled pressure.
	 *
	 * Master factor multiplied into each note's Track_Volume before playing; the product is also
	 * what Volume[] records.
	 */
	public static float volume = 0.95f;

	/** the sound pool */
	//SoundPool 全局变量
	public static SoundPool mSoundPool ;
	// 音量设置
	private static AudioManager mAudioManager;
	//SoundPool 全局变量
	private static Context mContext;
	//SoundPool 全局变量
	private static HashMap<Integer, Integer> mSoundPoolMap;

	//******MIDI Items*********************************************************************
	/**
	 * Static, so every instance sends through the same packet and socket. Both must be set before
	 * a MIDI send, or onTouch throws on the null reference.
	 *
	 * Playback calls send on these directly whenever set_midi is on, so both must exist before
	 * such a track plays.
	 */
	private static DatagramSocket socket;
	/**
	 * Wi-Fi broadcast address, worked out by getBroadcastAddress each time onStart runs.
	 */
	private static InetAddress address;
	/**
	 * Aimed at port 9000 of that address; because its data is the midi_note array, each send
	 * transmits whatever the three bytes hold at that moment.
	 */
	private static DatagramPacket packet;
	//*************************************************************************************

	/**
	 * Key images that are hidden while their key sounds. Names pair with key indices as in
	 * onTouch, e.g. c1 with key 1 and c_1 with key 2.
	 */
	// 虛擬鍵盤琴鍵圖像對象 (音名加八度, "_" 表示升半音的黑鍵)
	// White keys
	private static ImageView f0, g0, a0, b0, c1, d1, e1, f1, g1, a1, b1, c2, d2, e2;
	// Black keys
	private static ImageView f_0, g_0, a_0, c_1, d_1, f_1, g_1, a_1, c_2, d_2;
	
	/**
	 * Master volume slider; onProgressChanged converts its 0 to 100 progress into volume.
	 */
	private SeekBar mSeekBar;
	/**
	 * Keyboard area whose touches reach onTouch; the Key rectangles are compared with coordinates
	 * taken from its events.
	 */
	private View mContainer;
	//******Sampler Items******************************************************************
	private Spinner mSpinner;
	/**
	 * Variant chooser; its position is the last digit of sampleNum for built-in sounds and is
	 * added to 100 for recorded ones.
	 */
	private Spinner mSpinner1;
	/**
	 * Checked while built-in instruments are in use; the spinner listeners and settings() read it
	 * to decide how sampleNum is built.
	 */
	private RadioButton mRadio;
	/**
	 * Checked while recorded or loaded samples, ids 100 to 102, are in use; sav and the template
	 * loaders check it after registering new files.
	 */
	private RadioButton mRadio1;
	//*************************************************************************************
	//****Main Window Items***************************************************************			
	private TextView VolumeTxt;
	private TextView VolumeLbl;
	/**
	 * Elapsed-time label, rewritten by mUpdate after each timer tick.
	 */
	private TextView VremeTxt;
	/**
	 * VolumeCnt and RecCnt share one place on screen; swap keeps exactly one of them visible.
	 */
	private LinearLayout VolumeCnt;
	private LinearLayout RecCnt;
	/**
	 * Root layout whose background and keep-screen-on flag are applied from preferences in
	 * onStart.
	 */
	private LinearLayout ParentWindow;
	//*************************************************************************************
	//******Track Recorder Items***********************************************************		
	private ImageView Button_Rec;
	private ImageView Button_Play;
	//*************************************************************************************
	private short[] buffer;
	/**
	 * Receives a copy of the normalised clip, then the fading delayed taps rsave adds on top.
	 */
	private short[] bufferr;
	/**
	 * Receives a copy of the normalised clip, then the three long-delay taps esave adds on top.
	 */
	private short[] buffere;
	/**
	 * At most one Timer is referenced here: rec_track or play_track creates it, and stop_track and
	 * onDestroy cancel it and set the field to null.
	 */
	private Timer myTimer;
	/**
	 * Sample id passed to playSound for every key. All keys share the one sample and differ only
	 * in rate.
	 */
	// 選用的音色編號
	private int sampleNum = 0;
	/**
	 * Seconds shown on the timer. Each run starts it at -1 because the first tick fires at once
	 * and raises it to 0, shown as 0:00.
	 */
	private int time = -1;
	/**
	 * While true, the next touch calls getCoords. Reading the rectangles on a touch instead of in
	 * onCreate means the key images have already been laid out, and onStart sets the flag again
	 * when set_zero changes the layout.
	 */
	public boolean firstTouch = true;
	/**
	 * Outcome flag written by the rec and sav worker threads and read in their onPostExecute on
	 * the UI thread.
	 */
	public boolean err = false;
	public boolean running = false;
	public boolean recording = false;
	public boolean recording_track = false;
	public boolean playing_track = false;
	/**
	 * Name of the last recorded clip; sav writes two more files named with an e or an r in front
	 * of it.
	 */
	public String filename = "";
	// Key[n][1..4] holds left, top, width and height of key n
	public int Key[][] = new int[25][5];
	/**
	 * The Track_ arrays run in parallel with a fixed room for 1000 entries. Track_Counter is the
	 * shared index into all four.
	 *
	 * Parallel event log written by onTouch, one slot per press or release. Track_Counter is the
	 * next free slot.
	 *
	 * Parallel per-note arrays loaded from a .trk file: start time, release time, note value and
	 * volume share one index.
	 *
	 * Parallel arrays: one entry per recorded note, and all four are saved together by Save_Track.
	 *
	 * Parallel arrays indexed by Track_Counter. Track_Time holds timestamps, with 0 ending the
	 * track. A Track_TimeOff of 0 marks a press and any other value a release. Track_Note holds
	 * the playback rate and Track_Volume the per-note velocity factor.
	 */
	//记录音轨开合时间(ms)
	public long Track_Time[] = new long[1000];
	public long Track_TimeOff[] = new long[1000];
	//记录音轨和音弧
	public float Track_Note[] = new float[1000]; 
	public float Track_Volume[] = new float[1000];
	/**
	 * stop_track and the timer task both set it back to 0; the timer does so once it passes 950,
	 * so further presses and releases overwrite the log from slot 0.
	 */
	public int Track_Counter = 0; 
	/**
	 * Preference text parsed into back in onStart; values 1 to 6 choose a background, and text
	 * that is not a number falls back to 1.
	 */
	public String set_background = "1";
	/**
	 * Preference text for how many streams the SoundPool may play at once; parsed into poly, and 4
	 * when it is not a number.
	 */
	public String set_poliphony = "4";
	/**
	 * MIDI channel as text, parsed with Byte.decode on every send.
	 *
	 * Parsed with Byte.decode for every MIDI message, so it must stay a number from 0 to 15.
	 */
	public String set_channel = "0";
	/**
	 * Applied in onStart as keep-screen-on on the root layout.
	 */
	public boolean set_screen = false;
	/**
	 * When true, touch pressure scales each note's volume and its MIDI velocity.
	 */
	public boolean set_velocity = false;
	/**
	 * Selects the chunked reading paths in record() instead of the single 88200-sample read.
	 */
	public boolean set_recording = false;
	/**
	 * Gates every UDP MIDI message: presses, releases, replayed notes and the volume controller.
	 */
	public boolean set_midi = false;
	/**
	 * Extra-keys setting the layout currently shows; onStart compares it with set_zero to decide
	 * whether to animate a change.
	 */
	public boolean lastZero = false;
	/**
	 * Stream count the current SoundPool was built with; onStart rebuilds the pool only when poly
	 * differs from it.
	 */
	public int lastPoliphony = 4;
	public int lastKey = 0;
	/**
	 * Number of 1000-sample blocks save cut from the start of the clip; rsave and esave reuse it,
	 * so they must run after save.
	 */
	public int startValue = 0;
	public int lastlastKey = 0;
	/**
	 * Pointer count of the current event, or 0 on ACTION_UP.
	 */
	public int fingers = 0;
	public int oldfingers = 0;
	public int resource = 0;
	/**
	 * Parsed polyphony, handed to initSounds as the pool's stream limit.
	 */
	public int poly = 4;
	/**
	 * Parsed background choice used by the switch in onStart.
	 */
	public int back = 1;
	/**
	 * Container the ad banner is added to; the ad callbacks animate it.
	 */
	private LinearLayout ad;

	//复位按钮
	private LinearLayout Whites_zero, Cont_whites, Cont_whites_down, Whites_down_zero,
    				Blacks_zero, Cont_blacks, Cont_blacks_down, Blacks_down_zero;
	
	/**
	 * Three-byte MIDI message reused for every send: status, note number, velocity.
	 *
	 * Three bytes, status, note and velocity, rewritten in place for each message. The same array
	 * is handed to the packet as its buffer.
	 */
	public byte[] midi_note = new byte[3];	//Midi data structure
	public byte send_note = 0;				//Which note to send
	/**
	 * Velocity byte for note-on messages. Example: pressure 0.6 gives 127 * 0.6 = 76.2, stored as
	 * 76; with set_aftertouch the 100 scale gives 60.
	 */
	public byte send_velocity = 127;
	/**
	 * Three times MotionEvent's pressure when set_velocity is on, e.g. a raw 0.25 becomes 0.75.
	 * Sound volume uses it uncapped, while MIDI velocity caps it at 1.0 first.
	 */
	public float pressure = 1.0f;
	// WAV header: RIFF/WAVE, PCM, mono, 44100 Hz, 16 bit
	public byte[] header = {82, 73, 70, 70, 52, -79, 2, 0, 87, 65, 86, 69, 102, 109, 116, 32,
			16, 0, 0, 0, 1, 0, 1, 0, 68, -84, 0, 0, -120, 88, 1, 0,
			2, 0, 16, 0, 100, 97, 116, 97, 16, -79, 2, 0, 0};
	/**
	 * Created on the thread running the activity's construction, so Runnables posted here run on
	 * the UI thread, where setVisibility and setText must be called.
	 *
	 * Built during construction, so posts run on the thread that created the activity.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Runs on the UI thread through mHandler. Example: time 75 gives 75 / 60 = 1 minute and 75 -
	 * 60 = 15 seconds, shown as 1:15.
	 */
	final Runnable mUpdate = new Runnable(){
		
		public void run() {
		VremeTxt.setText( String.format("%01d", time/60) + ":" + String.format("%02d",time-(time/60)*60));
		}
	   };

	/**
	 * One press and one unpress runnable per key, posted from the worker thread. The underscore
	 * variants belong to slots 25-34 (MIDI 54, 56, 58, 61, 63, 66, 68, 70, 73, 75), the others to
	 * slots 35-48 (MIDI 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76).
	 */
	// Hide a key image while it is pressed
	final Runnable press_f0 = new Runnable(){ public void run() { f0.setVisibility(View.INVISIBLE); } };
	final Runnable press_g0 = new Runnable(){ public void run() { g0.setVisibility(View.INVISIBLE); } };
	final Runnable press_a0 = new Runnable(){ public void run() { a0.setVisibility(View.INVISIBLE); } };
	final Runnable press_b0 = new Runnable(){ public void run() { b0.setVisibility(View.INVISIBLE); } };
	final Runnable press_c1 = new Runnable(){ public void run() { c1.setVisibility(View.INVISIBLE); } };
	final Runnable press_d1 = new Runnable(){ public void run() { d1.setVisibility(View.INVISIBLE); } };
	final Runnable press_e1 = new Runnable(){ public void run() { e1.setVisibility(View.INVISIBLE); } };
	final Runnable press_f1 = new Runnable(){ public void run() { f1.setVisibility(View.INVISIBLE); } };
	final Runnable press_g1 = new Runnable(){ public void run() { g1.setVisibility(View.INVISIBLE); } };
	final Runnable press_a1 = new Runnable(){ public void run() { a1.setVisibility(View.INVISIBLE); } };
	final Runnable press_b1 = new Runnable(){ public void run() { b1.setVisibility(View.INVISIBLE); } };
	final Runnable press_c2 = new Runnable(){ public void run() { c2.setVisibility(View.INVISIBLE); } };
	final Runnable press_d2 = new Runnable(){ public void run() { d2.setVisibility(View.INVISIBLE); } };
	final Runnable press_e2 = new Runnable(){ public void run() { e2.setVisibility(View.INVISIBLE); } };
	final Runnable press_f_0 = new Runnable(){ public void run() { f_0.setVisibility(View.INVISIBLE); } };
	final Runnable press_g_0 = new Runnable(){ public void run() { g_0.setVisibility(View.INVISIBLE); } };
	final Runnable press_a_0 = new Runnable(){ public void run() { a_0.setVisibility(View.INVISIBLE); } };
	final Runnable press_c_1 = new Runnable(){ public void run() { c_1.setVisibility(View.INVISIBLE); } };
	final Runnable press_d_1 = new Runnable(){ public void run() { d_1.setVisibility(View.INVISIBLE); } };
	final Runnable press_f_1 = new Runnable(){ public void run() { f_1.setVisibility(View.INVISIBLE); } };
	final Runnable press_g_1 = new Runnable(){ public void run() { g_1.setVisibility(View.INVISIBLE); } };
	final Runnable press_a_1 = new Runnable(){ public void run() { a_1.setVisibility(View.INVISIBLE); } };
	final Runnable press_c_2 = new Runnable(){ public void run() { c_2.setVisibility(View.INVISIBLE); } };
	final Runnable press_d_2 = new Runnable(){ public void run() { d_2.setVisibility(View.INVISIBLE); } };

	// Show a key image again when it is released
	final Runnable unpress_f0 = new Runnable(){ public void run() { f0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_g0 = new Runnable(){ public void run() { g0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_a0 = new Runnable(){ public void run() { a0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_b0 = new Runnable(){ public void run() { b0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_c1 = new Runnable(){ public void run() { c1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_d1 = new Runnable(){ public void run() { d1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_e1 = new Runnable(){ public void run() { e1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_f1 = new Runnable(){ public void run() { f1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_g1 = new Runnable(){ public void run() { g1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_a1 = new Runnable(){ public void run() { a1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_b1 = new Runnable(){ public void run() { b1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_c2 = new Runnable(){ public void run() { c2.setVisibility(View.VISIBLE); } };
	final Runnable unpress_d2 = new Runnable(){ public void run() { d2.setVisibility(View.VISIBLE); } };
	final Runnable unpress_e2 = new Runnable(){ public void run() { e2.setVisibility(View.VISIBLE); } };
	final Runnable unpress_f_0 = new Runnable(){ public void run() { f_0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_g_0 = new Runnable(){ public void run() { g_0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_a_0 = new Runnable(){ public void run() { a_0.setVisibility(View.VISIBLE); } };
	final Runnable unpress_c_1 = new Runnable(){ public void run() { c_1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_d_1 = new Runnable(){ public void run() { d_1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_f_1 = new Runnable(){ public void run() { f_1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_g_1 = new Runnable(){ public void run() { g_1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_a_1 = new Runnable(){ public void run() { a_1.setVisibility(View.VISIBLE); } };
	final Runnable unpress_c_2 = new Runnable(){ public void run() { c_2.setVisibility(View.VISIBLE); } };
	final Runnable unpress_d_2 = new Runnable(){ public void run() { d_2.setVisibility(View.VISIBLE); } };

	
/**
 * Sets up the screen once: window flags, views, ad banner, listeners, the SoundPool and the
 * background sound load. Key_enabled for keys 1 to 24 is switched on only as the very last step.
 */
@Override
public void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);

// Full screen and no title are requested before setContentView, the point after which window
// features can no longer be requested.
getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
WindowManager.LayoutParams.FLAG_FULLSCREEN);

// Remove window title
requestWindowFeature(Window.FEATURE_NO_TITLE);

setContentView(R.layout.main);

ad = (LinearLayout) findViewById(R.id.Ad);
  // Create the adView
  AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
  adView.setGravity(Gravity.CENTER);
  ad.addView(adView);
      
  // Initiate a generic request to load it with an ad
  AdRequest request = new AdRequest();
  adView.loadAd(request);
  
// Create an ad listener to get notified when the ad is live
adView.setAdListener(this);
  
// Read SeekBar progress
mSeekBar = (SeekBar)findViewById(R.id.SeekBar01);
// Slider changes arrive in onProgressChanged, which also sends the MIDI volume controller.
mSeekBar.setOnSeekBarChangeListener(this);

// The keyboard container takes the touches
mContainer = findViewById(R.id.Container);
// All key touches go through the container, so the individual key images need no listeners of
// their own.
mContainer.setOnTouchListener(this);



mSpinner = (Spinner)findViewById(R.id.Spinner01);
mSpinner.setPrompt("选择乐器");

mSpinner1 = (Spinner)findViewById(R.id.Spinner02);
mSpinner1.setPrompt("音效");

VolumeTxt = (TextView)findViewById(R.id.VolumeTxt);

VolumeLbl = (TextView)findViewById(R.id.VolumeLbl);

VremeTxt = (TextView)findViewById(R.id.VremeTxt);

ParentWindow = (LinearLayout)findViewById(R.id.Parent);

VolumeCnt = (LinearLayout)findViewById(R.id.VolumeCnt);

RecCnt = (LinearLayout)findViewById(R.id.RecCnt);

Whites_zero = (LinearLayout)findViewById(R.id.Whites_zero);
Cont_whites = (LinearLayout)findViewById(R.id.Cont_whites);
Cont_whites_down = (LinearLayout)findViewById(R.id.Cont_whites_down);
Whites_down_zero = (LinearLayout)findViewById(R.id.Whites_down_zero);
Blacks_zero = (LinearLayout)findViewById(R.id.Blacks_zero);
Cont_blacks = (LinearLayout)findViewById(R.id.Cont_blacks);
Cont_blacks_down = (LinearLayout)findViewById(R.id.Cont_blacks_down);
Blacks_down_zero = (LinearLayout)findViewById(R.id.Blacks_down_zero);

Button_Rec = (ImageView)findViewById(R.id.Button_Rec);

Button_Play = (ImageView)findViewById(R.id.Button_Play); 

SharedPreferences settings;

settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());

try
{
// Polyphony is read here as well as in onStart so the first pool already has the saved stream
// count; Integer.decode accepts text such as "4" or "0x4", and anything else falls back to 4.
lastPoliphony = Integer.decode(settings.getString("set_poliphony", "4"));
} catch(NumberFormatException e) {
	e.printStackTrace();
	lastPoliphony = 4;
}

// Remembering the setting now lets onStart animate only later changes of it.
lastZero = settings.getBoolean("set_zero", false);

// initSounds replaces the pool and empties the id map, so the load task started next has to
// register every id again.
initSounds(this.getBaseContext(), lastPoliphony);	
// Loads in the background behind a progress dialog; an index not registered yet makes playSound
// return stream id 0.
new load().execute();


f0 = (ImageView)findViewById(R.id.f0);
g0 = (ImageView)findViewById(R.id.g0);
a0 = (ImageView)findViewById(R.id.a0);
b0 = (ImageView)findViewById(R.id.b0);
c1 = (ImageView)findViewById(R.id.c1);
d1 = (ImageView)findViewById(R.id.d1);
e1 = (ImageView)findViewById(R.id.e1);
f1 = (ImageView)findViewById(R.id.f1);
g1 = (ImageView)findViewById(R.id.g1);
a1 = (ImageView)findViewById(R.id.a1);
b1 = (ImageView)findViewById(R.id.b1);
c2 = (ImageView)findViewById(R.id.c2);
d2 = (ImageView)findViewById(R.id.d2);
e2 = (ImageView)findViewById(R.id.e2);

f_0 = (ImageView)findViewById(R.id.f_0);
g_0 = (ImageView)findViewById(R.id.g_0);
a_0 = (ImageView)findViewById(R.id.a_0);
c_1 = (ImageView)findViewById(R.id.c_1);
d_1 = (ImageView)findViewById(R.id.d_1);
f_1 = (ImageView)findViewById(R.id.f_1);
g_1 = (ImageView)findViewById(R.id.g_1);
a_1 = (ImageView)findViewById(R.id.a_1);
c_2 = (ImageView)findViewById(R.id.c_2);
d_2 = (ImageView)findViewById(R.id.d_2);

// Hardware volume keys adjust the music stream, the same stream SoundPool plays on.
setVolumeControlStream(AudioManager.STREAM_MUSIC);
  

mRadio = (RadioButton) findViewById(R.id.RadioButton01);
mRadio1 = (RadioButton) findViewById(R.id.RadioButton02);
// Both spinners rebuild sampleNum the same way. With built-in sounds the two positions are joined
// as decimal text, e.g. instrument 3 and variant 1 give "31", and variant 2 of instrument 0 gives
// "02", which parses to 2; these match the ids load registers. With recorded sounds the variant
// position plus 100 gives 100, 101 or 102.
mSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {             
	                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {  

	                	if (mRadio.isChecked())
	                	sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));
	                
	                	
			            if (mRadio1.isChecked())
	                	sampleNum = mSpinner1.getSelectedItemPosition()+100;
	                }
	                
	                
	                public void onNothingSelected(AdapterView<?> arg0) {
	                	
	                	if (mRadio.isChecked())
	                	sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));
	                
	                	
			            if (mRadio1.isChecked())
	                	sampleNum = mSpinner1.getSelectedItemPosition()+100;
	                }
	            });  



// Same rule as the instrument spinner, so a change in either list updates sampleNum at once.
mSpinner1.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {             
public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {             

	
	if (mRadio.isChecked())
    sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));

	
    if (mRadio1.isChecked())
	sampleNum = mSpinner1.getSelectedItemPosition()+100;
    }
                
public void onNothingSelected(AdapterView<?> arg0) {             
      
	if (mRadio.isChecked())
    sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));

	
    if (mRadio1.isChecked())
	sampleNum = mSpinner1.getSelectedItemPosition()+100;
    }
            });  

// Show or hide the extra keys on the left
if(lastZero)
{
	// Sets the starting visibility without animation; onStart animates only later changes of the
	// setting.
	Whites_zero.setVisibility(View.VISIBLE);
	Whites_down_zero.setVisibility(View.VISIBLE);
	Blacks_zero.setVisibility(View.VISIBLE);
	Blacks_down_zero.setVisibility(View.VISIBLE);
}
else
{
	Whites_zero.setVisibility(View.GONE);
	Whites_down_zero.setVisibility(View.GONE);
	Blacks_zero.setVisibility(View.GONE);
	Blacks_down_zero.setVisibility(View.GONE);
}


// Index 0 stays false; keys are numbered 1 to 24.
for(int j=1; j<25; j++)
Key_enabled[j] = true;


}

	  /**
	   * Re-reads every preference each time the activity becomes visible, for example on return
	   * from Settings, then applies the background, the screen flag, the SoundPool size, the
	   * extra-key strips and the MIDI socket.
	   */
	  @Override
	    public void onStart()
	  {
	    super.onStart();
	    SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    set_keypresses = prefs.getBoolean("set_keypresses", true);
	    set_background = prefs.getString("set_background", "1");
	    set_screen = prefs.getBoolean("set_screen", false);
	    set_poliphony = prefs.getString("set_poliphony", "4");
	    set_velocity = prefs.getBoolean("set_velocity", false);
	    set_aftertouch = prefs.getBoolean("set_aftertouch", false);
	    set_vibrate = prefs.getBoolean("set_vibrate", false);
	    set_recording = prefs.getBoolean("set_recording", false);
	    set_zero = prefs.getBoolean("set_zero", false);
	    set_midi = prefs.getBoolean("set_midi", false);
	    set_channel = prefs.getString("set_channel", "0");
	    // Keeping the screen on is tied to the root view, so it holds only while this layout is
	    // shown.
	    ParentWindow.setKeepScreenOn(set_screen);	    
	    // Integer.decode failures fall back to 4 streams and background 1 instead of stopping the
	    // activity.
	    try { poly = Integer.decode(set_poliphony);
	    } catch(NumberFormatException e) {e.printStackTrace();	poly = 4;	}
	    try { back = Integer.decode(set_background);
	    } catch(NumberFormatException e) {e.printStackTrace();	back = 1;	}
	    // lastPoliphony is read from the preferences in onCreate, so the first onStart loads no sounds.
	    // After that, sounds are reloaded only when the polyphony setting changes.
	    if (lastPoliphony != poly)
	    {	
	        // A new pool starts with no ids, so the whole load task runs again, and lastPoliphony
	        // records the size now in use.
	        initSounds(getBaseContext(), poly);  lastPoliphony=poly; 	new load().execute();	    }
	    // Backgrounds 1, 3, 5 and 6 pair with label colour 0xFFCCCCCC, and 2 and 4 with
	    // 0xFF222222; any other number keeps the current background and colours.
	    switch (back) {
	    case 1: ParentWindow.setBackgroundResource(R.drawable.background);
	    		VolumeLbl.setTextColor(0xFFCCCCCC);
	    		VolumeTxt.setTextColor(0xFFCCCCCC);
	    		break;
	    case 2: ParentWindow.setBackgroundResource(R.drawable.background1);
  				VolumeLbl.setTextColor(0xFF222222);
  				VolumeTxt.setTextColor(0xFF222222);
	    		break;
	    case 3: ParentWindow.setBackgroundResource(R.drawable.background2);
  				VolumeLbl.setTextColor(0xFFCCCCCC);
  				VolumeTxt.setTextColor(0xFFCCCCCC);
  				break;
	    case 4: ParentWindow.setBackgroundResource(R.drawable.background3);
  				VolumeLbl.setTextColor(0xFF222222);
  				VolumeTxt.setTextColor(0xFF222222);
	    		break;
	    case 5: ParentWindow.setBackgroundResource(R.drawable.background4);
  				VolumeLbl.setTextColor(0xFFCCCCCC);
  				VolumeTxt.setTextColor(0xFFCCCCCC);
	    		break;
	    case 6: ParentWindow.setBackgroundResource(R.drawable.background5);
  				VolumeLbl.setTextColor(0xFFCCCCCC);
  				VolumeTxt.setTextColor(0xFFCCCCCC);
  				break;
	    }
	    // lastZero is read from the preferences in onCreate, so nothing animates on first start.
	    // firstTouch is reset whenever the setting flips.
	    if ( lastZero != set_zero)
	    {	firstTouch = true;
	    	// Updated before animating, so the next onStart sees no change unless the setting
	    	// flips again.
	    	lastZero = set_zero; 
		    if (set_zero) {
				// Showing: the strips become visible first so their enter animations are seen, and
				// the main containers get their own enter animation at the same moment.
				Whites_zero.setVisibility(View.VISIBLE);
				Whites_down_zero.setVisibility(View.VISIBLE);
				Blacks_zero.setVisibility(View.VISIBLE);
				Blacks_down_zero.setVisibility(View.VISIBLE);
		    	Cont_whites.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_enter ));
		    	Cont_whites_down.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_enter ));		    
		    	Cont_blacks.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_enter ));		    
		    	Cont_blacks_down.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_enter ));
		    	Whites_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_enter ));
		    	Whites_down_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_enter ));		    
		    	Blacks_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_enter ));		    
		    	Blacks_down_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_enter ));		    		    	
		    }
		    else { Cont_whites.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_exit ));
    		Cont_whites_down.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_exit ));		    
	    	Cont_blacks.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_exit ));		    
	    	Cont_blacks_down.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_cont_exit ));
	    	Whites_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_exit ));
	    	Whites_down_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_exit ));		    
	    	Blacks_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_exit ));		    
	    	Blacks_down_zero.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_zero_exit ));		    		    	
	    	// The strips stay visible while these exit animations run; gone sets them to GONE two
	    	// seconds later and resets the containers.
	    	new gone().execute();
		    }
	    }
	    // Opens the MIDI socket on local port 9002 with broadcast enabled, a 1 ms receive timeout
	    // and very small buffers, then aims the packet at port 9000 of the broadcast address. Any
	    // failure, such as having no Wi-Fi, is swallowed, so the fields assigned before the
	    // failing step hold new values and the rest keep their old ones.
	    try {
	            socket = new DatagramSocket(9002);
	            socket.setBroadcast(true);
	            socket.setTrafficClass(0x20);
	            socket.setSoTimeout(1);
	            socket.setReceiveBufferSize(1);
	            socket.setSendBufferSize(3);
		        address = getBroadcastAddress();
	            packet = new DatagramPacket(midi_note, 3, address , 9000);
	          } catch (Exception e) {
	           
	          }
	  }
	  /**
	   * Closes the MIDI socket and stops any timer; clearing both mode flags also lets a running
	   * play_track_task loop end at its next check.
	   */
	  @Override
	    public void onDestroy()
	  {
	    super.onDestroy();
        if (socket != null)
          {
        	socket.close();
          }
	      if (myTimer!=null)
	      {
	      	myTimer.purge(); myTimer.cancel(); myTimer = null; recording_track = false; playing_track = false;
	      }
	  }
	  @Override
	  public void onPause(){
	    // Sets the app's enter and exit transition for the change that pauses this activity;
	    // onResume applies the same pair.
	    overridePendingTransition(R.anim.sv_app_enter, R.anim.sv_app_exit);
	    super.onPause();
	  }
	  @Override
	    public void onResume() {
		  overridePendingTransition(R.anim.sv_app_enter, R.anim.sv_app_exit);
    	  super.onResume();
    	}
	  /**
	   * Menu entries come from the menu resource; onOptionsItemSelected handles each of them.
	   */
	  @Override
	    public boolean onCreateOptionsMenu(final Menu menu) {
	        final MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.menu, menu);
	        return true;
	    }
	 @Override
	    public boolean onOptionsItemSelected(final MenuItem item) {
	        switch (item.getItemId()) { 
	        // Opens the variant list, the same one the effect spinner shows.
	        case R.id.tone_effect:
	        	mSpinner1.performClick();
	          return true;
	        case R.id.save_set:
	        	// Decides what can be saved: any .wav directly in the files folder counts as a
	        	// sample, and Track_Time[0] != 0 means a track is held. Nothing gives a toast, one
	        	// kind goes straight to its save dialog, and both ask first, positive saving the
	        	// sample template and negative the track.
	        	boolean NoFiles = true;
	        	File f = new File(Environment.getDataDirectory()+"/data/com.ralbedex.myPiano/files/");
	            File[] files = f.listFiles();
	            // listFiles returns null when the folder does not exist yet, so an empty array is
	            // used and the search finds nothing.
	            if (files == null) files = new File[0];
	            for (int i = 0; i < files.length; i++) {
	                File file = files[i];
	                if (!file.isDirectory() & file.getName().endsWith(".wav")){
	                	NoFiles = false; break;
	                } 
	             }
	        	if (NoFiles & Track_Time[0] == 0) Toast.makeText(getApplicationContext(), "无可保存的", Toast.LENGTH_SHORT).show();
	        	else if (NoFiles & Track_Time[0] != 0) Save_Track();
	        	else if (!NoFiles &  Track_Time[0] == 0) Save_Sample();
	        	else if (!NoFiles &  Track_Time[0] != 0) {
	                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        switch (which){
	                        case DialogInterface.BUTTON_POSITIVE:
	                        	Save_Sample();
	                            break;

	                        case DialogInterface.BUTTON_NEGATIVE:
	                        	Save_Track();
	                            break;
	                        }
	                    }
	                };	                
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setMessage("选择要保存的项目:");
	                builder.setPositiveButton("范本", dialogClickListener);
	                builder.setNegativeButton("曲目", dialogClickListener);
	                builder.setCancelable(true);
	                builder.setTitle("保存项目");
	                builder.setIcon(R.drawable.save1);           	        	
                    builder.show();	        		
	        	} return true;
	        case R.id.load_set:
	        	// Without any .trk file there is no track to offer, so the template list opens
	        	// directly; otherwise a dialog offers templates (positive) or tracks (negative).
	        	boolean NoFiles1 = true;
	        	File f1 = new File(Environment.getDataDirectory()+"/data/com.ralbedex.myPiano/files/");
	            File[] files1 = f1.listFiles();
	            if (files1 == null) files1 = new File[0];
	            for (int i = 0; i < files1.length; i++) {
	                File file1 = files1[i];
	                if (!file1.isDirectory() & file1.getName().endsWith(".trk")){
	                	NoFiles1 = false; break;
	                } 
	             }
	        	if (NoFiles1) Load_Local();
	        	else {
	                DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        switch (which){
	                        case DialogInterface.BUTTON_POSITIVE:
	                            Load_Local(); 
	                            break;

	                        case DialogInterface.BUTTON_NEGATIVE:
	                            Load_Track();   
	                            break;
	                        }
	                    }
	                };
	                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	                builder1.setMessage("选择要载入的项目:");
	                builder1.setPositiveButton("范本", dialogClickListener1);
	                builder1.setNegativeButton("曲目", dialogClickListener1);
	                builder1.setCancelable(true);
	                builder1.setTitle("载入项目");
	                builder1.setIcon(R.drawable.open1);
                    builder1.show();
	        	} return true;
	        case R.id.settings:
	         	// Preferences edited there take effect in onStart when this activity shows again.
	         	startActivity(new Intent(getBaseContext(), Settings.class));
	          return true;
	        case R.id.about:
	            startActivity(new Intent(getBaseContext(), myAbout.class));  
	            // Uses the dialog enter animation for both sides of the transition.
	            overridePendingTransition(R.anim.sv_dialog_enter, R.anim.sv_dialog_enter);    
	          return true;
	        default:
	          return super.onOptionsItemSelected(item);
	        }
	    }
	 /**
	  * Each change sets the master volume to progress / 100 and shows it as a percentage. With
	  * MIDI on it also sends controller 7 on the chosen channel, status 0xB0 | channel, value 127
	  * * volume; e.g. progress 50 sends 63, since 63.5 is truncated.
	  */
	 @Override
	   public void onProgressChanged(SeekBar seekBar, int progress,  boolean fromTouch) {
    	if (seekBar == mSeekBar)
	    { if (progress == 0 | progress == 100)
	    	{ if (set_vibrate) {
		        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        v.vibrate(33); 
	    	    }
	    	}
	    volume = progress/100.0F; VolumeTxt.setText(Integer.toString(progress)+"%");	   
	    if (set_midi)
	    { midi_note[0]=(byte) (0xB0 | Byte.decode(set_channel)); midi_note[1]=0x07; midi_note[2]=(byte)(127.0F*volume);
	      packet.setData(midi_note); 
	      try { socket.send(packet); } catch (IOException e) {}	
	    }
	    }
	   }
	/**
	 * Takes a View so a layout button can call it directly; it opens the same screen as the About
	 * menu entry.
	 */
	public void about(View v) throws InterruptedException
	{   startActivity(new Intent(getBaseContext(), myAbout.class));  
        overridePendingTransition(R.anim.sv_dialog_enter, R.anim.sv_dialog_enter);   
	}
	/**
	 * Toggles between the volume and recorder panels with opposite animations; Load_Track and
	 * internet call it to bring the recorder panel forward after a track loads.
	 */
	public void swap(View v) {
	if (VolumeCnt.getVisibility() == View.GONE) {
	    VolumeCnt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_app_enter ));
	   	RecCnt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_app_exit ));
	    	VolumeCnt.setVisibility(View.VISIBLE);
	    	RecCnt.setVisibility(View.GONE);
	}
	else 	{
	   	VolumeCnt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_app_exit ));
	   	RecCnt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sv_app_enter ));
	    	VolumeCnt.setVisibility(View.GONE);
	    	RecCnt.setVisibility(View.VISIBLE);
	  }
	}
	/**
	 * Recording starts only while neither recording nor playback runs. An empty track
	 * (Track_Time[0] == 0) starts at once; otherwise the user confirms the overwrite first.
	 * Track_Counter is expected to be 0 here, which its initial value and stop_track provide.
	 */
	public void rec_track(View v) {
		if (!(recording_track | playing_track) ) {
		if ( Track_Time[0] == 0) {
		Button_Rec.setImageResource(R.drawable.record_icon1);
		Button_Play.setImageResource(R.drawable.play_icon1);
		myTimer = new Timer();
		// Ticks once a second on the Timer thread, raising time and posting mUpdate to the UI
		// thread.
		TimerTask tajmer = new TimerTask() {
            @Override
            public void run() {
            time++;
            if ( Track_Counter > 950 ) {
            Track_Counter=0;
            time=0;
            }	
            mHandler.post(mUpdate);
            }
		};	
		recording_track = true;
        // Clearing all 1000 slots leaves zeros after the new entries, so playback and the
        // Track_Time[0] checks see nothing of an older, longer track; it also sets every
        // Track_TimeOff to 0, the press marker.
        for (int i = 0; i <1000; i++)
        {
        	Track_Time[i] = 0;
        	Track_TimeOff[i] = 0;
        	Track_Note[i] = 0;
        	Track_Volume[i] = 0;
        }
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 100 ms buzz marks the start of recording.
        v1.vibrate(100);
		time=-1;
		// Delay 0 makes the first tick immediate, taking time from -1 to 0.
		myTimer.scheduleAtFixedRate(tajmer, 0, 1000);
		}	
		else {
            // Confirming runs the same start sequence as for an empty track; cancelling leaves the
            // old track untouched.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        Button_Rec.setImageResource(R.drawable.record_icon1);
                		Button_Play.setImageResource(R.drawable.play_icon1);
                		myTimer = new Timer();
                		TimerTask tajmer = new TimerTask() {
                            @Override
                            public void run() {
                            time++;
                            if ( Track_Counter > 950 ) {
                            Track_Counter=0;
                            time=0;
                            }	
                            mHandler.post(mUpdate);
                            }
                		};
                		 for (int i = 0; i <1000; i++)
                         {
                         	Track_Time[i] = 0;
                         	Track_TimeOff[i] = 0;
                         	Track_Note[i] = 0;
                         	Track_Volume[i] = 0;
                         }
                		recording_track = true;
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                		time=-1;
                		myTimer.scheduleAtFixedRate(tajmer, 0, 1000);
                    	break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    	}
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要覆盖活动的曲目吗？");
                builder.setPositiveButton("确定", dialogClickListener);
                builder.setNegativeButton("取消", dialogClickListener);
                builder.setCancelable(true);
                builder.setTitle("录制曲目");
                builder.setIcon(R.drawable.piano);           	        	
                builder.show();                         
		}	
		}
		}
	/**
	 * Plays only a non-empty track while idle. The timer counts seconds as in recording, and
	 * play_track_task walks the arrays from Track_Counter, which is 0 after stop_track.
	 */
	public void play_track(View v) {
		if (!(recording_track | playing_track) && Track_Time[0] != 0 ) {
		Button_Play.setImageResource(R.drawable.play_icon1);
		Button_Rec.setImageResource(R.drawable.record_icon1);
		myTimer = new Timer();
		TimerTask tajmer = new TimerTask() {
            @Override
            public void run() {
            time++;
            if ( Track_Counter > 950 ) {
            Track_Counter=0;
            time=0;
            }	
            mHandler.post(mUpdate);
            }
		};	
		playing_track = true;
		time=-1;
		myTimer.scheduleAtFixedRate(tajmer, 0, 1000);
		new play_track_task().execute();   
		}	
		}
	/**
	 * Ends whichever mode is active, and handles both if both flags are set. v is not read, so
	 * play_track_task can pass null.
	 */
	public void stop_track(View v) {
        if (recording_track) {
        	if (myTimer!=null)
            { myTimer.purge(); myTimer.cancel(); myTimer = null;
              // Writing 0 at the next free slot ends the track there, so playback stops after the
              // last real entry.
              recording_track = false; Track_Time[Track_Counter]=0;
              Track_Counter=0; time=0;  mHandler.post(mUpdate); 
            }
        Button_Rec.setImageResource(R.drawable.record_icon);
        Button_Play.setImageResource(R.drawable.play_icon);         
        }
        if (playing_track) {
        	if (myTimer!=null)
            { myTimer.purge(); myTimer.cancel(); myTimer = null;
            // Clearing playing_track is what stops play_track_task; it exits after its current
            // sleep.
            playing_track = false; Track_Counter=0; 
            time=0; mHandler.post(mUpdate);
            }
        Button_Rec.setImageResource(R.drawable.record_icon);
        Button_Play.setImageResource(R.drawable.play_icon);            
        }
        }
	/**
	 * Built-in mode refreshes sampleNum and opens the instrument list; sampler mode asks whether
	 * to record a new sample or reuse sample.wav.
	 */
	public void settings(View v) throws InterruptedException {
		mRadio = (RadioButton) findViewById(R.id.RadioButton01);
		if (mRadio.isChecked()) {
			sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition()) + Integer.toString(mSpinner1.getSelectedItemPosition()));
			mSpinner.performClick();
		}
		else {
            // Positive records a new clip through recs. Negative reuses sample.wav when it opens,
            // pointing sampleNum at 100 plus the variant; when it does not, the built-in radio
            // button is checked again and sampleNum goes back to the built-in id.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	sampleNum = mSpinner1.getSelectedItemPosition()+100;
                    	recs();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                    	try {
                            // Opening and closing the file only tests that it exists.
                            openFileInput("sample.wav").close();
                        	sampleNum = mSpinner1.getSelectedItemPosition()+100;
                    	} catch(IOException e1) {
                    		mRadio.toggle();
                    		sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition()) + Integer.toString(mSpinner1.getSelectedItemPosition()));
                    		break;
                    	}	
                        break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要录制新范本吗？");
            builder.setPositiveButton("是", dialogClickListener);
            // The negative button's label depends on whether sample.wav can be opened, matching
            // the two outcomes of the negative branch.
            try {
                openFileInput("sample.wav").close();
                builder.setNegativeButton("使用存在的", dialogClickListener);	            	
        	} catch(IOException e1) {
                builder.setNegativeButton("取消", dialogClickListener);
        	}
            builder.setCancelable(true);
            builder.setTitle("Sampler");
            builder.setIcon(R.drawable.mic);
            builder.show();
		}
	}
	/**
	 * Requests garbage collection before record allocates three 88200-entry short arrays, buzzes
	 * for 100 ms to mark the start, and fixes the name to sample.wav, so sav writes sample.wav,
	 * esample.wav and rsample.wav, the files load registers as ids 100, 102 and 101.
	 */
	public void recs() {
	    System.gc();
	    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    v.vibrate(100);
	    filename = "sample.wav";
	     new rec().execute();				 
	}

    /**
     * Runs on the rec worker thread and blocks until about 2 seconds of audio are read; exceptions
     * from AudioRecord propagate to rec, which sets err.
     */
    public void record()
    {
		buffer = new short[88200];
		bufferr = new short[88200];
		buffere = new short[88200];
		if(set_recording)
		{
			// If the platform's minimum buffer is over 5000 bytes, 21 reads of 4160 samples fill
			// 87360 entries; otherwise 43 reads of 2048 fill 88064. The remaining 840 or 136
			// entries keep the 0 a new short array starts with.
			if(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
					AudioFormat.ENCODING_PCM_16BIT) > 5000) {
				short[] buffer1 = new short[4160];
				// The 8320-byte recorder buffer is exactly one 4160-sample chunk at two bytes per
				// sample.
				AudioRecord recorder= new AudioRecord(MediaRecorder.AudioSource.MIC, 
						44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 8320);
				recorder.startRecording();
				for(int i = 0; i < 21; i++) {
					recorder.read(buffer1, 0, 4160);
					System.arraycopy(buffer1, 0, buffer, i*4160, 4160);
				}
				recorder.stop();
		        recorder.release();
        		System.gc();
			} else {
				short[] buffer1 = new short[2048];
				// Likewise 4096 bytes hold exactly one 2048-sample chunk.
				AudioRecord recorder= new AudioRecord(MediaRecorder.AudioSource.MIC, 
						44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 4096);
				recorder.startRecording();
	
				for(int i = 0; i < 43; i++) {
					recorder.read(buffer1, 0, 2048);
					System.arraycopy(buffer1, 0, buffer, i*2048, 2048);
				}
				recorder.stop();
				recorder.release();
			}
		} else {
			// Default path: one blocking read of all 88200 samples into a recorder whose buffer,
			// 88200 * 2 bytes, holds the whole clip.
			AudioRecord recorder= new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 88200*2);
			buffer = new short[88200];
			bufferr = new short[88200];
			buffere = new short[88200];
			recorder.startRecording();
			recorder.read(buffer, 0, 88200);
			recorder.stop();
			recorder.release();
		}
    }

	/* save
	 * Normalize the data contained in buffer and write it, after the header, to a file
	 */
    public void save(String saveFilePath)
    {            	
        	// Writes to saveFilePath in the app's private files folder. Any Throwable is rethrown
        	// as RuntimeException so sav's catch reports the failure.
        	try
        	{
	            OutputStream os=openFileOutput(saveFilePath, MODE_PRIVATE);
	            BufferedOutputStream bos=new BufferedOutputStream(os);
	            DataOutputStream dos=new DataOutputStream(bos);

	            //Normalize
	            short max = 0;
	            // Reset so a clip without a clear rise is written untrimmed.
	            startValue = 0; 
	            
	            // grid[k] holds the mean absolute level of one block: at each multiple of 1000 the
	            // running sum is divided by 1000 and stored at index i / 1000. grid[0] covers only
	            // sample 0 and grid[k] for k of 1 or more covers samples (k - 1) * 1000 + 1 to k *
	            // 1000, so indices 0 to 88 are filled.
	            short[] grid = new short[882];
	            float volume = 0;
	            for(int i = 0; i < 88200; i++) {
	            	// The cap is needed because Math.abs(-32768) is 32768 in int arithmetic, which
	            	// does not fit a short.
	            	if(Math.abs(buffer[i]) > max) max = (short)Math.min(Math.abs(buffer[i]), Short.MAX_VALUE);
	            	// This local volume shadows the master volume field; here it only accumulates
	            	// block sums.
	            	volume += (buffer[i] < 0) ? buffer[i]*-1 : buffer[i];
	            	if((i%1000) == 0) {
	            		grid[(i/1000)] = (short)(volume/1000.0f);
	            		volume = 0;
	            	}
	            }
	            
	            // The first sharp rise in volume marks where the sound starts
	            for(short i = 2; i < 88; i++) {
	            	// Each block from 2 to 87 is compared with the one before; a rise above 2000
	            	// sets startValue to the earlier block. Example: grid[4] = 300 and grid[5] =
	            	// 2600 differ by 2300, so startValue becomes 4. Without such a rise startValue
	            	// stays 0.
	            	if((grid[i]-grid[i-1]) > 2000) {
	            		startValue = (short)(i-1);
	            		break;
	            	}
	            }
	            // Scales the loudest sample to 32767; e.g. max 8000 gives a gain of about 4.1.
	            // Only samples from startValue * 1000 on are scaled, as the earlier ones are
	            // replaced by zeros in the file.
	            float gain = Short.MAX_VALUE/(float)max;
	            for(int i = startValue*1000; i < 88200; i++) {
	            	buffer[i] = (short)(buffer[i]*gain);
	            }
	            // The effect passes add their taps onto these copies, so each effect file holds
	            // the dry clip plus its delays.
	            System.arraycopy(buffer, 0, bufferr, 0, 88200);
	            System.arraycopy(buffer, 0, buffere, 0, 88200);
	            for (int i=0; i<header.length; i++)
	            {
	                dos.write(header[i]); 
	            }
	            // The kept part is written first and padded with startValue * 1000 zero samples,
	            // so every file holds 88200 samples; e.g. startValue 4 writes 84200 samples and
	            // then 4000 zeros.
	            for (int i=startValue*1000; i<88200; i++)
	            {
	                dos.writeShort(buffer[i]);           
	            }
	            // Padding is skipped when nothing was trimmed, leaving 88200 written samples
	            // either way.
	            if(startValue != 0) {
	            	for(int i = 0; i < startValue*1000; i++) {
	            		dos.writeShort(0);
	            	}
	            }
	            // Closing the DataOutputStream flushes the buffered bytes and closes the file.
	            dos.close();
        	}catch(Throwable t){
        		Log.e("AudioRecord","Save Failed");
        		throw new RuntimeException(t);
            }
    }

	/**
	 * Adds fifteen fading copies of each kept sample into bufferr: fourteen at 2000 to 28000
	 * samples later in steps of 2000, with gains from 0.18 down to 0.01, and one at 30000 with
	 * 0.005. At 44100 Hz these lie about 45 ms to 680 ms after the source. The taps read the
	 * unmodified buffer, so a copy is never copied again.
	 */
	public void rsave(String saveFilePath)
    {            	
    	try
    	{

            OutputStream os=openFileOutput(saveFilePath, MODE_PRIVATE);
            BufferedOutputStream bos=new BufferedOutputStream(os);
            DataOutputStream dos=new DataOutputStream(bos);
            
            // Starts at the trimmed point, matching what save writes, so the cut lead-in is never
            // fed into the effect.
            for (int i=startValue*1000; i < 88200; i++){
            	int temp;
            	// Each tap is skipped when its target index would reach 88200 or more. The sum is
            	// done in int and clamped to the short range; e.g. 30000 plus 0.18 * 20000 = 3600
            	// gives 33600, stored as 32767.
            	if(i+2000 < 88200) {
	           	 	// The cast to short truncates the scaled sample toward zero before the add,
	           	 	// e.g. 0.18 * 101 = 18.18 adds 18.
	           	 	temp = (short)((float)buffer[i]*0.18f)+bufferr[i+2000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+2000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+2000] = Short.MIN_VALUE;
	           	 		else bufferr[i+2000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+4000 < 88200) {
            	 	temp = (short)((float)buffer[i]*0.16f)+bufferr[i+4000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+4000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+4000] = Short.MIN_VALUE;
	           	 		else bufferr[i+4000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+6000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.13f)+bufferr[i+6000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+6000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+6000] = Short.MIN_VALUE;
	           	 		else bufferr[i+6000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+8000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.11f)+bufferr[i+8000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+8000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+8000] = Short.MIN_VALUE;
	           	 		else bufferr[i+8000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+10000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.1f)+bufferr[i+10000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+10000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+10000] = Short.MIN_VALUE;
	           	 		else bufferr[i+10000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+12000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.09f)+bufferr[i+12000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+12000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+12000] = Short.MIN_VALUE;
	           	 		else bufferr[i+12000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+14000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.08f)+bufferr[i+14000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+14000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+14000] = Short.MIN_VALUE;
	           	 		else bufferr[i+14000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+16000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.07f)+bufferr[i+16000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+16000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+16000] = Short.MIN_VALUE;
	           	 		else bufferr[i+16000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+18000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.06f)+bufferr[i+18000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+18000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+18000] = Short.MIN_VALUE;
	           	 		else bufferr[i+18000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+20000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.05f)+bufferr[i+20000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+20000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+20000] = Short.MIN_VALUE;
	           	 		else bufferr[i+20000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+22000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.04f)+bufferr[i+22000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+22000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+22000] = Short.MIN_VALUE;
	           	 		else bufferr[i+22000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+24000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.03f)+bufferr[i+24000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+24000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+24000] = Short.MIN_VALUE;
	           	 		else bufferr[i+24000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+26000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.02f)+bufferr[i+26000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+26000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+26000] = Short.MIN_VALUE;
	           	 		else bufferr[i+26000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+28000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.01f)+bufferr[i+28000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+28000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+28000] = Short.MIN_VALUE;
	           	 		else bufferr[i+28000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+30000 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.005f)+bufferr[i+30000];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) bufferr[i+30000] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) bufferr[i+30000] = Short.MIN_VALUE;
	           	 		else bufferr[i+30000] = Short.MAX_VALUE;
	           	 	}
           	 	}
            }
            // Same layout as save: header, kept samples from the trimmed point, then the zero
            // padding.
            for (int i=0; i<header.length; i++)
            {
                dos.write(header[i]); 
            }
            for (int i=startValue*1000; i<88200; i++)
            {
                dos.writeShort(bufferr[i]);           
            }
            if(startValue != 0) {
	            	for(int i = 0; i < startValue*1000; i++) {
	            		dos.writeShort(0);
	            	}
            }
            dos.close();
    	}catch(Throwable t){
    		Log.e("AudioRecord","保存失败");
    		throw new RuntimeException(t);
        }
    }
	/**
	 * Adds three copies of each kept sample into buffere at 22050, 44100 and 66150 samples later,
	 * 0.5, 1 and 1.5 seconds at 44100 Hz, with gains 0.27, 0.1 and 0.03, summed and clamped the
	 * same way as in rsave.
	 */
	public void esave(String saveFilePath)
    {            	
    	try
    	{

            OutputStream os=openFileOutput(saveFilePath, MODE_PRIVATE);
            BufferedOutputStream bos=new BufferedOutputStream(os);
            DataOutputStream dos=new DataOutputStream(bos);
            
            for (int i=startValue*1000; i < 88200; i++){
            	int temp;
            	// Example: a source at index 30000 reaches the first two taps, at 52050 and 74100,
            	// but not the third, since 96150 is past the end.
            	if(i+22050 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.27f)+buffere[i+22050];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) buffere[i+22050] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) buffere[i+22050] = Short.MIN_VALUE;
	           	 		else buffere[i+22050] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+44100 < 88200) {
            	 	temp = (short)((float)buffer[i]*0.1f)+buffere[i+44100];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) buffere[i+44100] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) buffere[i+44100] = Short.MIN_VALUE;
	           	 		else buffere[i+44100] = Short.MAX_VALUE;
	           	 	}
           	 	}
            	if(i+66150 < 88200) {
	           	 	temp = (short)((float)buffer[i]*0.03f)+buffere[i+66150];
	           	 	if(temp <= Short.MAX_VALUE && temp >= Short.MIN_VALUE) buffere[i+66150] = (short)temp;
	           	 	else {
	           	 		if(temp < 0) buffere[i+66150] = Short.MIN_VALUE;
	           	 		else buffere[i+66150] = Short.MAX_VALUE;
	           	 	}
           	 	}
            }
            for (int i=0; i<header.length; i++)
            {
                dos.write(header[i]); 
            }
            // Output matches save's layout, so all three files line up sample for sample.
            for (int i=startValue*1000; i<88200; i++)
            {
                dos.writeShort(buffere[i]);           
            }
            if(startValue != 0) {
	            	for(int i = 0; i < startValue*1000; i++) {
	            		dos.writeShort(0);
	            	}
            }
            dos.close();
    	}catch(Throwable t){
    		Log.e("AudioRecord","保存失败");
    		throw new RuntimeException(t);
        }
    }
    /**
     * Plays a file in the layout save writes: skips the header, reads big-endian shorts until the
     * stream reports nothing available, then starts a streaming AudioTrack and writes the whole
     * array. Failures are only logged.
     */
    public void play(String filePath){          
        File file = new File(filePath);        
        // The array is sized from the file length after the header, at two bytes per 16-bit sample.
        int musicLength = (int) ((file.length() - header.length) / 2);
        // Example: a file of header plus 176400 bytes gives 88200 samples.
        short[] music= new short[musicLength];
     
        //先从文件中读出全部数据，再写入AudioTrack
        try (InputStream is= new FileInputStream(file)) {
            BufferedInputStream bis= new BufferedInputStream(is);
            DataInputStream dis= new DataInputStream(bis);
            dis.skipBytes(header.length);
     
            int i=0;
            while(dis.available() > 0) {
                music[i] = dis.readShort();
                i++;
            }   
            dis.close();
     
            AudioTrack audioTrack = new AudioTrack (AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, musicLength,  AudioTrack.MODE_STREAM);
            // In stream mode play() starts the track and write() feeds it, blocking until the data
            // is queued.
            audioTrack.play();
            audioTrack.write(music, 0, musicLength);
        }catch(Throwable t) {
            Log.e("AudioTrack","播放失败");
        }
 
     } 

	/**
	 * Runs three passes per event: clear Key_pressed, start and mark the key under each pointer,
	 * then release every sounding key no pointer covers. Because keys are found by rectangle tests
	 * instead of per-key listeners, sliding a finger from one key to the next releases the first
	 * and sounds the second within one event. It always returns false.
	 */
	@Override
	public boolean onTouch (View v, MotionEvent e) {
		
		// Masking removes the pointer-index bits that multi-touch events carry in the action
		// value.
		action = e.getAction() & MotionEvent.ACTION_MASK;
		fingers = e.getPointerCount();
		// ACTION_UP still reports one pointer, so fingers is forced to 0 and the release pass sees
		// every key as untouched.
		if (action == MotionEvent.ACTION_UP) fingers=0;
		
		// The rectangles are filled before any hit test of this event, so the first touch is
		// already checked against real positions.
		if (firstTouch) {
			getCoords();
			firstTouch=false;
		}
		
		// The static field i serves as the loop counter here and in the pointer loop.
		i=1;
		while (i <25) {
			Key_pressed[i]=false;
			i++;
		}
		
		// only the first key hit by each finger counts; the keys 18 to 24 exist only with set_zero
		i=0;		
		while (i < fingers) {
			
			X1 = (int)e.getX(i);
			Y1 = (int)e.getY(i);
			// Pressure is read per pointer, so with two fingers each note uses its own finger's
			// pressure.
			if (set_velocity) pressure = 3 * e.getPressure(i);
			
			// Black keys are tested before white ones: 19, 21, 23, 2, 4, 7, 9, 11, 14, 16, then
			// 18, 20, 22, 24, 1, 3, 5, 6, 8, 10, 12, 13, 15, 17. A touch inside both a black key
			// and a white key's rectangle therefore sounds the black key. Bounds are strict, so a
			// point exactly on an edge matches nothing. With set_zero off, && stops the extra
			// keys' tests before their rectangles are read.
			if (
				(set_zero)&&(X1 > Key[19][1]) & (Y1 > Key[19][2]) & (X1 < (Key[19][1] + Key[19][3])) & (Y1 < (Key[19][2] + Key[19][4])) )
			{
				// A false Key_enabled means this key already sounds from an earlier event, so a
				// held or moving finger does not restart it; only Key_pressed is refreshed below.
				if (Key_enabled[19])
				{
					if (set_velocity)
					{
						// Stream id and start volume are kept per key so the release pass can turn
						// down this exact stream. Example: volume 0.95 and pressure 0.75 start the
						// note at 0.7125.
						Stream[19] = playSound(sampleNum, 0.5297316f, volume*pressure);
						Volume[19] = volume*pressure;
						// A press entry stores the wall-clock time, the rate that identifies the
						// key and the raw pressure factor; Track_TimeOff stays 0 from the clearing
						// in rec_track, which marks it as a press. The rate, not a key number, is
						// what play_track_task matches, so the rates here and there must stay
						// identical.
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5297316f;
							Track_Volume[Track_Counter]=pressure;
							Track_Counter++;
						}
						if (set_midi) {
							// Pressure is capped at 1.0 first; e.g. pressure 1.2 sends 127, or 100
							// with set_aftertouch.
							if (set_aftertouch) send_velocity=(byte)(100*(pressure > 1.0f ? 1.0f:pressure));
							else send_velocity=(byte)(127*(pressure > 1.0f ? 1.0f:pressure));
							// note-on status byte for the chosen channel
							midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
							// Key 19 sends note 54; every key block pairs one rate with one fixed
							// note number.
							midi_note[1] = 54;
							midi_note[2] = send_velocity;
							packet.setData(midi_note);
							// A failed send is ignored, so the note still plays locally.
							try {
								socket.send(packet);
							}
							catch (IOException ioe) {
							}
						}
					}
					else {
						// Without velocity mode the note plays at the master volume and logs a
						// factor of 1.0; MIDI velocity is the full 127, or 100 with
						// set_aftertouch.
						Stream[19] = playSound(sampleNum, 0.5297316f, volume);
						Volume[19] = volume;
						if (recording_track) {
							Track_Time[Track_Counter]=System.currentTimeMillis();
							Track_Note[Track_Counter]=0.5297316f;
							Track_Volume[Track_Counter]=1.0f;
							Track_Counter++;
						}
						if (set_midi) {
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
					// Marks the key as sounding until the release pass finds it untouched.
					Key_enabled[19]=false;
					if (set_vibrate) ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
					if (set_keypresses) f_0.setVisibility(ImageView.INVISIBLE);
				}
				// Set even when the key was already sounding, which is what keeps a held key from
				// being released.
				Key_pressed[19]=true;
			}
			else if (
				(set_zero)&&(X1 > Key[21][1]) & (Y1 > Key[21][2]) & (X1 < (Key[21][1] + Key[21][3])) & (Y1 < (Key[21][2] + Key[21][4])) )
			{
				// Key 21: rate 0.5946031, MIDI note 56, image g_0. Example: pressure 0.5 at volume
				// 0.8 starts the stream at 0.4 and sends velocity 63.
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
				// Key 23: rate 0.6674208, note 58, image a_0. With pressure 0.3 the velocity is
				// 127 * 0.3 = 38.1, sent as 38.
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
				// Key 2, the first key of the main range to be tested: rate 0.7936989, note 61,
				// image c_1. Pressure 0.9 sends velocity 114.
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
				// Key 4: rate 0.8908988, note 63, image d_1. Pressure 0.45 at volume 0.95 starts
				// the stream at about 0.43 and sends velocity 57.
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
				// Key 7: rate 1.0594631, note 66, image f_1. Pressure 0.2 sends velocity 25.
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
				// Key 9: rate 1.1892062, note 68, image g_1. Pressure 0.8 sends 101, or 80 on the
				// 100 scale used with set_aftertouch.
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
				// Key 11: rate 1.3348378, note 70, image a_1. Pressure 0.4 sends velocity 50.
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
				// Key 14: rate 1.5873979, note 73, image c_2. Pressure 0.7 sends velocity 88.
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
				// Key 16, the last black key tested: rate 1.7817942, note 75, image d_2. Pressure
				// 0.25 sends velocity 31.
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
				// Key 18, the first white key tested and only with set_zero: rate 0.5, note 53,
				// image f0. Pressure 0.35 sends velocity 44.
				if (Key_enabled[18])
				{
					if (set_velocity)
					{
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
				// Key 20: rate 0.5612296, note 55, image g0. Pressure 0.55 sends velocity 69.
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
				// Key 22: rate 0.6299596, note 57, image a0. Pressure 0.65 sends velocity 82.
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
				// Key 24: rate 0.7071046, note 59, image b0. Pressure 0.85 sends velocity 107.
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
				// Key 1: rate 0.7491508, note 60, image c1. Pressure 0.15 sends velocity 19.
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
				// Key 3: rate 0.8408958, note 62, image d1. Pressure 0.95 sends velocity 120.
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
				// Key 5: rate 0.9438727, note 64, image e1. Pressure 0.1 sends velocity 12, or 10
				// with set_aftertouch.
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
				// Key 6 plays the sample at rate 1.0 and sends note 65, image f1; every other
				// key's rate is relative to this one. Pressure 0.6 sends velocity 76.
				if (Key_enabled[6])
				{
					if (set_velocity)
					{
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
				// Key 8: rate 1.122459, note 67, image g1. Pressure 1.5 plays at volume * 1.5
				// while its velocity is capped at 127.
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
				// Key 10: rate 1.259919, note 69, image a1. Pressure 0.5 at volume 0.5 starts the
				// stream at 0.25 and sends 63.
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
				// Key 12: rate 1.4142127, note 71, image b1. Pressure 0.3 sends 38.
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
				// Key 13: rate 1.4983051, note 72, image c2. Pressure 0.75 sends 95.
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
				// Key 15: rate 1.6817915, note 74, image d2. Pressure 0.9 sends 114.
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
				// Key 17, the last and highest key tested: rate 1.8877522, note 76, image e2.
				// Pressure 0.2 at volume 0.95 starts the stream at 0.19.
				if (Key_enabled[17])
				{
					if (set_velocity)
					{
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
			
			// Moves to the next pointer; a pointer outside every rectangle marks nothing.
			i++;
		}
		
		// release every key that is sounding but no longer touched; velocity 0 ends the MIDI note
		if (set_zero)
		{
			// A key is released when it sounds (Key_enabled false) and no pointer marked it this
			// event. Its log entry keeps the rate and sets Track_TimeOff to 1; Track_Volume stays
			// at the 0 left by rec_track.
			if (!(Key_pressed[19]) & !(Key_enabled[19]))
			{
				if (recording_track) {
					Track_Time[Track_Counter]=System.currentTimeMillis();
					Track_TimeOff[Track_Counter]=1;
					Track_Note[Track_Counter]=0.5297316f;
					Track_Counter++;
				}
				// The stream is not stopped; with set_aftertouch it drops to a third of its start
				// volume, and without it plays on at full level.
				if (set_aftertouch) mSoundPool.setVolume(Stream[19], Volume[19]/(float)3.0, Volume[19]/(float)3.0);
				// Re-enabling lets the next touch on this key sound it again.
				Key_enabled[19]=true;
				if (set_midi) {
					midi_note[0] = (byte) (0x90 | Byte.decode(set_channel));
					midi_note[1] = 54;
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
			// Key 21 release: note 56 off and image g_0 shown again.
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
			// Key 23 release: a stream started at 0.6 continues at 0.2 with set_aftertouch.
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
		// Keys 1 to 17 are released whatever set_zero says; this one is key 2, note 61.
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
		// Key 4 release, note 63; with set_aftertouch a Volume[4] of 0.45 becomes 0.15.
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
		// Key 7 release, note 66, image f_1.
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
		// Key 9 release, note 68; 0.75 becomes 0.25 with set_aftertouch.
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
		// Key 11 release, note 70, image a_1.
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
		// Key 14 release, note 73; 0.3 becomes 0.1 with set_aftertouch.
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
		// Key 16 release, note 75, image d_2.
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
		
		// Keys 18, 20, 22 and 24 are checked only with set_zero on, matching the press tests.
		if (set_zero)
		{
			// Key 18 release, note 53; a stream started at 0.9 continues at 0.3 with
			// set_aftertouch.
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
			// Key 20 release, note 55, image g0.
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
			// Key 22 release, note 57, image a0.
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
			// Key 24 release, note 59, image b0.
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
		
		// Key 1 release, note 60, image c1; the log entry uses rate 0.7491508 so playback finds
		// the same key.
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
		// Key 3 release, note 62; a stream started at 0.12 continues at 0.04 with set_aftertouch.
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
		// Key 5 release, note 64, image e1.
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
		// Key 6 release, note 65, logged with rate 1.0.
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
		// Key 8 release, note 67, image g1.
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
		// Key 10 release, note 69; 0.6 becomes 0.2 with set_aftertouch.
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
		// Key 12 release, note 71, image b1.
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
		// Key 13 release, note 72, image c2.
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
		// Key 15 release, note 74, image d2.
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
		// Key 17 release, note 76, image e2.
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
		return false;
	}

    /**
     * Copies left, top, width and height of each key image into Key[n][1..4], with the same key
     * numbering as onTouch. Black key rectangles match their images; each white key's top is moved
     * 100 pixels down with its height kept.
     */
    public void getCoords() {
        Key[1][1] = c1.getLeft();
        // Example: an image at top 40 with height 300 gives a rectangle from y 140 to 440 in
        // onTouch's test.
        Key[1][2] = c1.getTop() + 100;
        Key[1][3] = c1.getWidth();
        Key[1][4] = c1.getHeight();
        Key[2][1] = c_1.getLeft();
        // Black keys keep their image's own top.
        Key[2][2] = c_1.getTop();
        Key[2][3] = c_1.getWidth();
        Key[2][4] = c_1.getHeight();
        Key[3][1] = d1.getLeft();
        Key[3][2] = d1.getTop() + 100;
        Key[3][3] = d1.getWidth();
        Key[3][4] = d1.getHeight();
        Key[4][1] = d_1.getLeft();
        Key[4][2] = d_1.getTop();
        Key[4][3] = d_1.getWidth();
        Key[4][4] = d_1.getHeight();
        Key[5][1] = e1.getLeft();
        Key[5][2] = e1.getTop() + 100;
        Key[5][3] = e1.getWidth();
        Key[5][4] = e1.getHeight();
        Key[6][1] = f1.getLeft();
        Key[6][2] = f1.getTop() + 100;
        Key[6][3] = f1.getWidth();
        Key[6][4] = f1.getHeight();
        Key[7][1] = f_1.getLeft();
        Key[7][2] = f_1.getTop();
        Key[7][3] = f_1.getWidth();
        Key[7][4] = f_1.getHeight();
        Key[8][1] = g1.getLeft();
        Key[8][2] = g1.getTop() + 100;
        Key[8][3] = g1.getWidth();
        Key[8][4] = g1.getHeight();
        Key[9][1] = g_1.getLeft();
        Key[9][2] = g_1.getTop();
        Key[9][3] = g_1.getWidth();
        Key[9][4] = g_1.getHeight();
        Key[10][1] = a1.getLeft();
        Key[10][2] = a1.getTop() + 100;
        Key[10][3] = a1.getWidth();
        Key[10][4] = a1.getHeight();
        Key[11][1] = a_1.getLeft();
        Key[11][2] = a_1.getTop();
        Key[11][3] = a_1.getWidth();
        Key[11][4] = a_1.getHeight();
        Key[12][1] = b1.getLeft();
        Key[12][2] = b1.getTop() + 100;
        Key[12][3] = b1.getWidth();
        Key[12][4] = b1.getHeight();
        Key[13][1] = c2.getLeft();
        Key[13][2] = c2.getTop() + 100;
        Key[13][3] = c2.getWidth();
        Key[13][4] = c2.getHeight();
        Key[14][1] = c_2.getLeft();
        Key[14][2] = c_2.getTop();
        Key[14][3] = c_2.getWidth();
        Key[14][4] = c_2.getHeight();
        Key[15][1] = d2.getLeft();
        Key[15][2] = d2.getTop() + 100;
        Key[15][3] = d2.getWidth();
        Key[15][4] = d2.getHeight();
        Key[16][1] = d_2.getLeft();
        Key[16][2] = d_2.getTop();
        Key[16][3] = d_2.getWidth();
        Key[16][4] = d_2.getHeight();
        Key[17][1] = e2.getLeft();
        Key[17][2] = e2.getTop() + 100;
        Key[17][3] = e2.getWidth();
        Key[17][4] = e2.getHeight();
        // Keys 18 to 24 are read only with set_zero on; otherwise they keep earlier values, which
        // onTouch does not test.
        if (set_zero) {
            Key[18][1] = f0.getLeft();
            Key[18][2] = f0.getTop() + 100;
            Key[18][3] = f0.getWidth();
            Key[18][4] = f0.getHeight();
            Key[19][1] = f_0.getLeft();
            Key[19][2] = f_0.getTop();
            Key[19][3] = f_0.getWidth();
            Key[19][4] = f_0.getHeight();
            Key[20][1] = g0.getLeft();
            Key[20][2] = g0.getTop() + 100;
            Key[20][3] = g0.getWidth();
            Key[20][4] = g0.getHeight();
            Key[21][1] = g_0.getLeft();
            Key[21][2] = g_0.getTop();
            Key[21][3] = g_0.getWidth();
            Key[21][4] = g_0.getHeight();
            Key[22][1] = a0.getLeft();
            Key[22][2] = a0.getTop() + 100;
            Key[22][3] = a0.getWidth();
            Key[22][4] = a0.getHeight();
            Key[23][1] = a_0.getLeft();
            Key[23][2] = a_0.getTop();
            Key[23][3] = a_0.getWidth();
            Key[23][4] = a_0.getHeight();
            Key[24][1] = b0.getLeft();
            Key[24][2] = b0.getTop() + 100;
            Key[24][3] = b0.getWidth();
            Key[24][4] = b0.getHeight();
        }
    }

    /**
     * Required by OnSeekBarChangeListener; all slider work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Ad listener implements

    @Override
    public void onDismissScreen(Ad advert) {
        // Plays the ad animation when the ad's full-screen view is closed.
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad));
    }

    /**
     * A failed ad load changes nothing on screen.
     */
    @Override
    public void onFailedToReceiveAd(Ad advert, AdRequest.ErrorCode errorCode) {
    }

    @Override
    public void onLeaveApplication(Ad advert) {
    	 // Leaving the app through the ad plays the ad1 animation.
    	 ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad1));
    }

    /**
     * Opening the ad's full-screen view buzzes for 33 ms and plays ad1.
     */
    @Override
    public void onPresentScreen(Ad advert) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad1));
    }

    @Override
    public void onReceiveAd(Ad advert) {
        // A newly received ad plays the same animation as a dismissed one.
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad));
    }

    /**
     * Copy file to another file
     *
     * @param srFile 源文件
     * @param dtFile 目标文件
     */
    public static final void copyfile(String srFile, String dtFile) {
        // Streams srFile into dtFile 1 KB at a time, creating or truncating dtFile. Both streams
        // close through try-with-resources, and a missing source or a write error is only logged,
        // so callers go on with whatever was copied.
        File f1 = new File(srFile);
        File f2 = new File(dtFile);
        try (InputStream in = new FileInputStream(f1);
             OutputStream out = new FileOutputStream(f2)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the file, which stops the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (FileNotFoundException ex) {
            Log.e("My BeatBox", "Error.", ex);
        } catch (IOException e) {
            Log.e("My BeatBox", "Error.", e);
        }
    }

    /**
     * 載入範本
     */
    public void Load_Local() {

        // Lists saved templates, the folders inside the files folder; a click loads one, a long
        // click offers to delete it, and the SD button switches to Load_SD.
        final Dialog dl1 = new Dialog(this);
        final List<String> listitems = new ArrayList<String>();
        dl1.setTitle("载入范本");
        dl1.setContentView(R.layout.open);

        File f = new File(Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/");
        File[] files = f.listFiles();
        // listFiles returns null when the files folder does not exist, so an empty array keeps the
        // list empty.
        if (files == null) files = new File[0];

        for (File file : files) {
            if (file.isDirectory()) {
                listitems.add(file.getName());
            }
        }
        final ListView thelist = (ListView) dl1.findViewById(R.id.ListView01);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_item, listitems);
        thelist.setAdapter(adapter);
        thelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Copies every plain file of the chosen folder over the same names in the files
                // folder, then registers whichever of sample.wav, rsample.wav and esample.wav now
                // exist as ids 100, 101 and 102.
                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                File directory = new File(path1);
                File[] files = directory.listFiles();

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (!file.isDirectory()) {
                        copyfile(directory + "/" + file.getName(),
                                Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + file.getName());
                    }
                }
                try {
                    // Opening and closing the file only tests that it exists before SoundPool
                    // loads it.
                    openFileInput("sample.wav").close(); // 確認檔案存在
                    addSound(100, "sample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file sample.wav not found");
                }
                try {
                    openFileInput("rsample.wav").close(); // 確認檔案存在
                    addSound(101, "rsample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file rsample.wav not found");
                }
                try {
                    openFileInput("esample.wav").close(); // 確認檔案存在
                    addSound(102, "esample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file esample.wav not found");
                }
                // toggle on a RadioButton only ever checks it, so an already checked button stays
                // checked; sampleNum then points at 100 plus the variant position.
                mRadio1.toggle();
                sampleNum = mSpinner1.getSelectedItemPosition() + 100;
                dl1.dismiss();
                Toast.makeText(getApplicationContext(), "已载入", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        // Asks before deleting; confirming deletes each file in the folder, then the folder, and
        // removes the entry so the list redraws.
        thelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                                File directory = new File(path1);
                                File[] files = directory.listFiles();

                                for (int i = 0; i < files.length; i++) {
                                    File file = files[i];
                                    file.delete();
                                }
                                directory.delete();
                                // Removing by position after the deletion keeps the adapter in
                                // step with what is on disk.
                                listitems.remove(position);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(thelist.getContext());
                builder.setMessage("删除 " + listitems.get(position) + "?").setPositiveButton("是", dialogClickListener)
                        .setNegativeButton("否", dialogClickListener).setCancelable(true);
                builder.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        Button bCancel1 = (Button) dl1.findViewById(R.id.Cancel_btn);
        bCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl1.dismiss();
            }
        });
        Button bSDcard = (Button) dl1.findViewById(R.id.SDcard_btn);
        // Closes this dialog before opening the SD card list, so only one list shows at a time.
        bSDcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl1.dismiss();
                Load_SD();
            }
        });
        dl1.show();
    }

    /**
     * 從SD卡根目錄載入範本
     */
    public void Load_SD() {

        // Lists short audio files from the root of external storage and copies the chosen one in
        // as the sampler sound.
        final Dialog dl2 = new Dialog(this);
        final List<String> listitems = new ArrayList<String>();
        dl2.setTitle("从 SD 卡根目录载入范本");
        dl2.setContentView(R.layout.opensd);

        File path2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        // listFiles returns null when external storage is not available; the loop below then
        // throws, which the catch reports as no SD card.
        File[] files = path2.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only plain files ending in .wav, .mp3 or .ogg in any letter case and smaller
                // than 128000 bytes are offered.
                if (!file.isDirectory() & (file.getName().toUpperCase().endsWith(".WAV") |
                        file.getName().toUpperCase().endsWith(".MP3") |
                        file.getName().toUpperCase().endsWith(".OGG")) & file.length() < 128000) {
                    listitems.add(file.getName());
                }
            }
        } catch (Exception e1) {
            // With no list there is nothing to choose, so the method returns before the dialog is
            // shown.
            Toast.makeText(getApplicationContext(), "未插入 SD 卡", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        final ListView thelist = (ListView) dl2.findViewById(R.id.ListView02);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_item, listitems);
        thelist.setAdapter(adapter);
        thelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The same file is copied under all three sample names, so ids 100, 101 and 102
                // all play the unprocessed sound.
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/sample.wav");
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/rsample.wav");
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/esample.wav");

                try {
                    openFileInput("sample.wav").close(); // 確認檔案存在
                    addSound(100, "sample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file sample.wav not found");
                }
                try {
                    openFileInput("rsample.wav").close(); // 確認檔案存在
                    addSound(101, "rsample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file rsample.wav not found");
                }
                try {
                    openFileInput("esample.wav").close(); // 確認檔案存在
                    addSound(102, "esample.wav");
                } catch (IOException e) {
                    Log
                            .v("我的钢琴",
                                    "file esample.wav not found");
                }
                mRadio1.toggle();
                sampleNum = mSpinner1.getSelectedItemPosition() + 100;
                dl2.dismiss();
                Toast.makeText(getApplicationContext(), "已载入", Toast.LENGTH_SHORT)
                        .show();

            }
        });

        Button bCancel2 = (Button) dl2.findViewById(R.id.Cancel1_btn);
        bCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl2.dismiss();
            }
        });
        // Switches back to the template list, closing this one first.
        Button bLocal = (Button) dl2.findViewById(R.id.Local_btn);
        bLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl2.dismiss();
                Load_Local();
            }
        });

        dl2.show();
    }

    /**
     * Lists .trk files from the files folder; a click loads one as the current track, a long click
     * offers to delete it, and the Internet button asks for an address instead.
     */
    public void Load_Track() {

        final Dialog dl3 = new Dialog(this);
        final List<String> listitems = new ArrayList<String>();
        dl3.setTitle("载入曲目");
        dl3.setContentView(R.layout.open1);

        File f = new File(Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/");
        File[] files = f.listFiles();

        for (File file : files) {
            if (!file.isDirectory() & file.getName().endsWith(".trk")) {
                listitems.add(file.getName());
            }
        }
        final ListView thelist = (ListView) dl3.findViewById(R.id.ListView03);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_item, listitems);
        thelist.setAdapter(adapter);
        thelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Reads the four arrays in the order Save_Track writes them and assigns them to
                // the Track_ fields directly, so a loaded track keeps the array lengths it was
                // saved with. Any failure shows the failure toast.
                try (InputStream is = openFileInput(listitems.get(position))) {
                    ObjectInputStream ois = new ObjectInputStream(is);
                    Track_Time = (long[]) ois.readObject();
                    Track_TimeOff = (long[]) ois.readObject();
                    Track_Note = (float[]) ois.readObject();
                    Track_Volume = (float[]) ois.readObject();
                    ois.close();
                    // The play icon is set to its idle image so the loaded track can be started.
                    Button_Play.setImageResource(R.drawable.play_icon);
                    // The recorder panel is brought forward when the volume panel is showing.
                    if (RecCnt.getVisibility() == View.GONE) {
                        swap(VolumeCnt);
                    }
                    Toast.makeText(getApplicationContext(), "载入成功", Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "载入失败", Toast.LENGTH_SHORT)
                            .show();
                }
                dl3.dismiss();
            }
        });
        thelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the file is deleted; a track already loaded stays in
                                // memory.
                                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                                File trackFile = new File(path1);
                                trackFile.delete();
                                listitems.remove(position);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(thelist.getContext());
                builder.setMessage("删除 " + listitems.get(position) + "?").setPositiveButton("是", dialogClickListener)
                        .setNegativeButton("否", dialogClickListener).setCancelable(true);
                builder.show();
                return true;
            }
        });

        Button bCancel3 = (Button) dl3.findViewById(R.id.Cancel2_btn);
        bCancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl3.dismiss();
            }
        });
        Button bInternet = (Button) dl3.findViewById(R.id.Internet_btn);
        bInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl3.dismiss();
                Load_Internet();
            }
        });
        dl3.show();
    }

    /**
     * 從網絡載入曲目: asks for the address of a .trk file and reads it off the UI thread.
     */
    public void Load_Internet() {
        final Dialog dl6 = new Dialog(this);
        dl6.setTitle("从网络载入曲目");
        dl6.setContentView(R.layout.save);
        final EditText inputBox1 = (EditText) dl6.findViewById(R.id.EditText01);
        inputBox1.setHint("请输入曲目地址");
        Button bOk = (Button) dl6.findViewById(R.id.Save_btn);
        bOk.setText("载入");
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl6.dismiss();
                // The address is passed as typed; internet reads it on a worker thread and assigns
                // the arrays on the UI thread.
                new internet().execute(inputBox1.getText().toString());
            }
        });
        Button bCancel = (Button) dl6.findViewById(R.id.Cancel2_btn);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl6.dismiss();
            }
        });
        dl6.show();
    }

	/* ---------------------    外部sample保存加载   *
	 * 通过Toast信息返回。
	 */
	public void Save_Sample() {
		// Asks for a folder name and copies every .wav of the files folder into a new folder of
		// that name, which Load_Local later lists.
		final Dialog dl4 = new Dialog(this);
		dl4.setTitle("保存范本");
		dl4.setContentView(R.layout.save);
		final EditText inputBox1 = (EditText) dl4.findViewById(R.id.EditText01);
		inputBox1.setText("");				
		final Button bOk = (Button) dl4.findViewById(R.id.Save_btn);
		// Enter from a hardware or soft keyboard hides the keyboard and presses Save. Returning
		// true consumes every editor action, including those that arrive without a KeyEvent, which
		// then do nothing.
		inputBox1.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		       if (event != null) { 
		    	   if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {//键盘回车
		    		   InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		    		   in.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 	                                			
		    		   bOk.performClick(); 
		    	   }     	  
		       } 
		       return true; 
		    }  				
		});			
		
		bOk.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v1) {
			String dirname = inputBox1.getText().toString();
			// The pattern must match the whole string, so this rejects an empty name, a name made
			// of exactly one non-word character, ".." and any name with a "/", which keeps the
			// template folder directly in the files folder.
			boolean noInput=dirname.length()==0|dirname.matches("\\W|\\.\\.|.*/.*");//请检查输入
			if(!noInput) {//OK, got a dirname
				// Built from the typed name before any check; the folder is only created once a
				// sample exists and the name is free.
				File directory = new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/"+dirname);	
				File myFolder= new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/");
				// contents is read before the new folder exists, so the copy loop below sees only
				// the files that were there before.
				File[] contents = myFolder.listFiles();
				//文件夹里没有File？
				boolean NoFiles=true;
				// Saving needs at least one .wav directly in the files folder.
				for (int i=0;i<contents.length;i++) {
					File f = contents[i];
					if(!f.isDirectory() & f.getName().endsWith(".wav"))  {NoFiles=false; break;}
				}
				if(NoFiles){
					Toast.makeText(getApplicationContext(), "尚未录制范本", Toast.LENGTH_SHORT).show();
				} else {
					//文件夹里没有同名dir?
					int dirOrNot=0;
					// A folder with the same name blocks the save, so an existing template is
					// never overwritten.
					for (int i=0;i<contents.length;i++) {
						File f = contents[i];
						if(f.isDirectory() & dirname.equals(f.getName())) 
						{ dirOrNot=1; break;}//Dir.
					}
									
					if(dirOrNot>0) {
						Toast.makeText(getApplicationContext(), "范本已存在", Toast.LENGTH_SHORT).show();
					}
					else { //直接保存，不用覆盖
						// Only plain .wav files are copied, so .trk tracks and older template
						// folders stay out of the new template.
						directory.mkdirs();
						for (int i=0;i<contents.length;i++) {
							File f = contents[i];
							if(!f.isDirectory() & f.getName().endsWith(".wav")) {
								copyfile(
										Environment.getDataDirectory()+ "/data/com.ralbedex.myPiano/files/"+f.getName(),
										Environment.getDataDirectory()+ "/data/com.ralbedex.myPiano/files/"+dirname+"/"+ f.getName());
									}
						}
						// The dialog stays open after the error toasts, so the user can change the
						// name and try again.
						dl4.dismiss();
						Toast.makeText(getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
					}		
				}	
			}
			else Toast.makeText(getApplicationContext(), "无效文件名", Toast.LENGTH_SHORT).show();
		}});
		
	    Button bCancel = (Button) dl4.findViewById(R.id.Cancel2_btn);
	    bCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v1) {
	        	inputBox1.setText("");
	        	dl4.dismiss();
	        }
	    });
		dl4.show();
	}
	/**
	 * Asks for a name and serializes the current track to that name plus .trk in the files folder.
	 */
	public void Save_Track() {
		final Dialog dl5 = new Dialog(this);
		dl5.setTitle("保存曲目");
		dl5.setContentView(R.layout.save);
		final EditText inputBox1 = (EditText) dl5.findViewById(R.id.EditText01);
		inputBox1.setText("");	
		inputBox1.setHint("请输入曲目名称");
		final Button bOk = (Button) dl5.findViewById(R.id.Save_btn);
		inputBox1.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		       if (event != null) { 
		    	   if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {//键盘回车
		    		   InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		    		   in.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 	                                			
		    		   bOk.performClick(); 
		    	   }     	  
		       } 
		       return true; 
		    }  				
		});			
		
		bOk.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v1) {
			boolean Found=false;//文件目录唯一性检查
			boolean noInput=false;
			String dirname = inputBox1.getText().toString();
			// Only an empty name or a single non-word character is refused here; the name then
			// gets .trk appended, so song becomes song.trk.
			noInput=dirname.length()==0|dirname.matches("\\W");
			if(noInput) 
				Toast.makeText(getApplicationContext(), "无效文件名", Toast.LENGTH_SHORT).show();
			else{
				dirname=dirname+".trk";
				File myFolder= new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/");
				File[] contents = myFolder.listFiles();
				if (contents == null) contents = new File[0];
				// A track whose first timestamp is 0 holds no notes, so there is nothing to save.
				if(Track_Time[0]==0)
					Toast.makeText(getApplicationContext(), "无激活的曲目", Toast.LENGTH_SHORT).show();
				else{
					for (int i=0;i<contents.length;i++) {
						File f = contents[i];
						if(dirname.equals(f.getName())) 
							{Found=true; break;}}
					
					if(Found) Toast.makeText(getApplicationContext(), "曲目已存在", Toast.LENGTH_SHORT).show();
					else {
						try {
							// Writes the four arrays as serialized objects in Time, TimeOff, Note,
							// Volume order, the order Load_Track and internet read them back in.
							OutputStream os = openFileOutput(dirname, MODE_PRIVATE);
							ObjectOutputStream oos= new ObjectOutputStream(os);
							oos.writeObject(Track_Time);
							oos.writeObject(Track_TimeOff);
							oos.writeObject(Track_Note);
							oos.writeObject(Track_Volume);
							oos.close();
							Toast.makeText(getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
						}
						catch (Exception e) {
							Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
						}
						// The dialog closes after an attempt, whether the write succeeded or not.
						dl5.dismiss();
					}//else dirname.equals(f.getName())	
				}//else (Track_Time[0]==0)					
			}//else noInput
		}});
		
	    Button bCancel = (Button) dl5.findViewById(R.id.Cancel2_btn);
	    bCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v1) {
	        	inputBox1.setText("");
	        	dl5.dismiss();
	        }
	    });		
		dl5.show();
		}
	
	/* ---------------------    Sample handler --------------------------------- *
	 * obtain an instance of SoundPool: */
	public static final void initSounds(Context theContext, int poly) { mContext = theContext;
		// Allows poly streams at once; when another play would exceed that, SoundPool stops a
		// stream of lower priority, or the oldest of equal priority. Every note here is played at
		// priority 1.
		mSoundPool =  new SoundPool(poly, AudioManager.STREAM_MUSIC, 0);	  
		// A fresh map means every id must be registered again before playSound can find it.
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 	  
	}	  
	/* set Sound index (from external file) */
	public static final void addSound(int Index,String fileName){
		  // Loads by absolute path in the files folder and stores the pool's sound id under Index;
		  // a second call for the same Index replaces the stored id.
		  mSoundPoolMap.put(Index, mSoundPool.load(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/"+fileName, 1));
	}
	/**
	 * Loads a raw resource through the context saved by initSounds, so initSounds must have run
	 * first.
	 */
	public static final void addSound(int Index,int SoundID){
		  mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	/**
	 * Plays the sample registered under index at Speed_factor, with Volume on both channels,
	 * priority 1 and no loop, and returns the stream id. An index with no entry unboxes null and
	 * throws, which the catch turns into stream id 0.
	 */
	public static final int playSound(int index, float Speed_factor, float Volume){
		  int streamID=0;
		  try{
		   streamID = mSoundPool.play(mSoundPoolMap.get(index), Volume, Volume, 1, 0, Speed_factor);
		  }
		  catch (Exception e) { e.printStackTrace(); }
		  return streamID;
	}
	
	/* broadcast address of the current Wi-Fi network */
	InetAddress getBroadcastAddress() throws IOException {
	    // Reads the address and netmask from the current Wi-Fi DHCP lease.
	    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	    DhcpInfo dhcp = wifi.getDhcpInfo();

	    int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
	    byte[] quads = new byte[4];
	    // quads[k] takes bits 8k to 8k + 7, so the int's lowest byte becomes the first octet.
	    for (int k = 0; k < 4; k++)
	      quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
	    return InetAddress.getByAddress(quads);
	  }
	

	 /* --------------------------------- 新建对象 ---------------------------------*/ 
	private class load extends AsyncTask<String, Void, Void> {
	    /**
	     * Built with the activity as its context so it is shown over this screen.
	     */
	    private final ProgressDialog dialog = new ProgressDialog(myPiano.this);
	    /**
	     * Runs on the UI thread before doInBackground starts.
	     */
	    protected void onPreExecute() {
	        dialog.setMessage("正在载入乐器...");
	        dialog.setIcon(R.drawable.piano);
	        dialog.setTitle("我的钢琴");
	        dialog.show();
	    }
	    /**
	     * Registers the built-in sounds as id = instrument * 10 + variant, ten instruments with
	     * variants 0, 1 and 2, the same numbers the spinners build in sampleNum. Runs off the UI
	     * thread.
	     */
	    protected Void doInBackground(final String... args) {
	    	myPiano.addSound(0, R.raw.piano);
	    	myPiano.addSound(1,R.raw.pianor);
	    	myPiano.addSound(2,R.raw.pianoe);
	    	
	    	myPiano.addSound(10,R.raw.epiano);
	    	myPiano.addSound(11,R.raw.epianor);
	    	myPiano.addSound(12,R.raw.epianoe);
	    	
	    	myPiano.addSound(20,R.raw.rhodes);
	    	myPiano.addSound(21,R.raw.rhodesr);
	    	myPiano.addSound(22,R.raw.rhodese);

	    	myPiano.addSound(30,R.raw.synth);
	    	myPiano.addSound(31,R.raw.synthr);
	    	myPiano.addSound(32,R.raw.synthe);
	    	
	    	myPiano.addSound(40,R.raw.organ);
	    	myPiano.addSound(41,R.raw.organr);
	    	myPiano.addSound(42,R.raw.organe);
	    
	    	myPiano.addSound(50,R.raw.guitar);
	    	myPiano.addSound(51,R.raw.guitarr);
	    	myPiano.addSound(52,R.raw.guitare);
	    	
	    	myPiano.addSound(60,R.raw.sax);
	    	myPiano.addSound(61,R.raw.saxr);
	    	myPiano.addSound(62,R.raw.saxe);
	    	
	    	myPiano.addSound(70,R.raw.vibra);
	    	myPiano.addSound(71,R.raw.vibrar);
	    	myPiano.addSound(72,R.raw.vibrae);
	    	
	    	myPiano.addSound(80,R.raw.bass);
	    	myPiano.addSound(81,R.raw.bassr);
	    	myPiano.addSound(82,R.raw.basse);

	    	myPiano.addSound(90,R.raw.piano1);
	    	myPiano.addSound(91,R.raw.piano1r);
	    	myPiano.addSound(92,R.raw.piano1e);
	    			
	    	// Recorded samples are registered only if their file opens; the stream is closed at
	    	// once because only existence is tested.
	    	try {
	    	   myPiano.this.openFileInput("sample.wav").close(); 
	    	   myPiano.addSound(100,"sample.wav");
	    	}
	    	catch (IOException e) { Log.v("我的钢琴", "file sample.wav not found"); }
	    	try {
	    	   myPiano.this.openFileInput("rsample.wav").close(); 
	    	   myPiano.addSound(101,"rsample.wav");
	    	}
	    	catch (IOException e) { Log.v("我的钢琴", "file rsample.wav not found"); }
	    	try {
	    	   myPiano.this.openFileInput("esample.wav").close(); 
	    	   myPiano.addSound(102,"esample.wav");
	    	}
	    	catch (IOException e) { Log.v("我的钢琴", "file esample.wav not found"); }
	    	return null;
	    }
	    
	    /**
	     * Runs on the UI thread after loading, where dismissing the dialog and showing the toast
	     * are allowed.
	     */
	    protected void onPostExecute(final Void unused) {
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
	        Toast.makeText(getApplicationContext(),
					"欢迎使用我的钢琴！",
					Toast.LENGTH_SHORT).show();
	        }//post
	}
	 
	/**
	 * Loads a track from an address in two steps: reading happens in doInBackground off the UI
	 * thread, and the Track_ fields are replaced in onPostExecute on it.
	 */
	private class internet extends AsyncTask<String, Void, Object[]> {
	    protected Object[] doInBackground(final String... args) {
	    	// Read in the order Save_Track writes: Time, TimeOff, Note, Volume.
	    	try {
	    		// URL.openStream follows the address's scheme, such as http; any failure,
	    		// including a malformed address or a stream that is not a track, returns null.
	    		ObjectInputStream ois = new ObjectInputStream(new URL(args[0]).openStream());
	    		// Array initialisers evaluate left to right, so the four reads happen in file
	    		// order.
	    		Object[] track = {ois.readObject(), ois.readObject(), ois.readObject(), ois.readObject()};
	    		ois.close();
	    		return track;
	    	}
	    	catch (Exception e) { return null; }
	    }
	    /**
	     * Runs on the UI thread. A null result makes track[0] throw, and a wrong type fails its
	     * cast; the catch shows both as the failure toast.
	     */
	    protected void onPostExecute(Object[] track) {
	    	try {
	    		Track_Time = (long[]) track[0];
	    		Track_TimeOff = (long[]) track[1];
	    		Track_Note = (float[]) track[2];
	    		Track_Volume = (float[]) track[3];
	    		Button_Play.setImageResource(R.drawable.play_icon);
	    		if (RecCnt.getVisibility() == View.GONE) swap(VolumeCnt);
	    		Toast.makeText(getApplicationContext(), "载入成功", Toast.LENGTH_SHORT).show();
	    	}
	    	catch (Exception e) {
	    		Toast.makeText(getApplicationContext(), "载入失败", Toast.LENGTH_SHORT).show();
	    	}
	    }
	}
	 
	/**
	 * Delays the final hiding of the extra-key strips after onStart starts their exit animations.
	 */
	private class gone extends AsyncTask<String, Void, Void> {
	    protected void onPreExecute() {
	    }
	    /**
	     * Sleeps 2 seconds on a worker thread; the strips keep their space meanwhile while the
	     * exit animations play.
	     */
	    protected Void doInBackground(final String... args) {
	    	try { Thread.sleep(2000); } 
    		catch (InterruptedException e) { e.printStackTrace(); }
	    	return null;
	    }
	    protected void onPostExecute(Void result) {
	    	// GONE hides the buttons and frees their layout space.
	    	Whites_zero.setVisibility(View.GONE);
	    	Whites_down_zero.setVisibility(View.GONE);
	    	Blacks_zero.setVisibility(View.GONE);
	    	Blacks_down_zero.setVisibility(View.GONE);
	    	
	    	// Resets the main containers once the strips are gone.
	    	Cont_whites.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_whites_down.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_blacks.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_blacks_down.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
	    }//post
	}

	/**
	 * Replays on a worker thread so the sleeps between notes do not block the UI; every key-image
	 * change is posted through mHandler.
	 */
	private class play_track_task extends AsyncTask<String, Void, Void> {
	    protected void onPreExecute() {
	    }
		
		// Replays the recorded track: entries with Track_TimeOff == 0 start a note, others release it.
		// MIDI messages are sent over UDP as note-on (0x90 | channel); a release uses velocity 0.
		@Override
		protected Void doInBackground(String... args) {
			// Runs from Track_Counter until a zero timestamp or until stop_track clears
			// playing_track; the flag is checked once per entry, so a stop takes effect after the
			// current wait.
			while (Track_Time[Track_Counter] != 0 & playing_track) {

				// A press entry. The key is found by comparing the stored rate with each key's
				// rate; exact float equality holds because the log stores the same literals
				// onTouch plays.
				if (Track_TimeOff[Track_Counter] == 0) {
					// Keeping replayed notes out of the live slots 1 to 24 means a key played by
					// hand during playback keeps its own stream id. The status byte ORs the
					// channel into 0xFFFFFF90, which after the byte cast equals 0x90 | channel as
					// in live play; channel 3 gives 0x93. Volume is the current master volume
					// times the logged factor, e.g. 0.5 * 0.6 = 0.3.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5297316f) {Stream[25]=playSound(sampleNum, 0.5297316f,volume*Track_Volume[Track_Counter]);Volume[25]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=54;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Rate 0.5946031 replays key 21 in slot 26 with note 56.
					if (Track_Note[Track_Counter] == 0.5946031f) {Stream[26]=playSound(sampleNum, 0.5946031f,volume*Track_Volume[Track_Counter]);Volume[26]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=56;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Rate 0.6674208 replays key 23 in slot 27 with note 58; these three lower
					// black keys need set_zero, as in onTouch.
					if (Track_Note[Track_Counter] == 0.6674208f) {Stream[27]=playSound(sampleNum, 0.6674208f,volume*Track_Volume[Track_Counter]);Volume[27]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=58;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					// Rate 0.7936989 replays key 2 in slot 28 with note 61, whatever set_zero
					// says.
					if (Track_Note[Track_Counter] == 0.7936989f) {Stream[28]=playSound(sampleNum, 0.7936989f,volume*Track_Volume[Track_Counter]);Volume[28]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=61;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 4: slot 29, note 63.
					if (Track_Note[Track_Counter] == 0.8908988f) {Stream[29]=playSound(sampleNum, 0.8908988f,volume*Track_Volume[Track_Counter]);Volume[29]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=63;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 7: slot 30, note 66.
					if (Track_Note[Track_Counter] == 1.0594631f) {Stream[30]=playSound(sampleNum, 1.0594631f,volume*Track_Volume[Track_Counter]);Volume[30]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=66;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 9: slot 31, note 68.
					if (Track_Note[Track_Counter] == 1.1892062f) {Stream[31]=playSound(sampleNum, 1.1892062f,volume*Track_Volume[Track_Counter]);Volume[31]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=68;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 11: slot 32, note 70.
					if (Track_Note[Track_Counter] == 1.3348378f) {Stream[32]=playSound(sampleNum, 1.3348378f,volume*Track_Volume[Track_Counter]);Volume[32]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=70;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 14: slot 33, note 73.
					if (Track_Note[Track_Counter] == 1.5873979f) {Stream[33]=playSound(sampleNum, 1.5873979f,volume*Track_Volume[Track_Counter]);Volume[33]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=73;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 16: slot 34, note 75.
					if (Track_Note[Track_Counter] == 1.7817942f) {Stream[34]=playSound(sampleNum, 1.7817942f,volume*Track_Volume[Track_Counter]);Volume[34]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=75;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Rate 0.5 replays key 18 in slot 35 with note 53; slots 35 to 38 are used
					// only with set_zero.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5f) {Stream[35]=playSound(sampleNum, 0.5f,volume*Track_Volume[Track_Counter]);Volume[35]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=53;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 20: slot 36, note 55.
					if (Track_Note[Track_Counter] == 0.5612296f) {Stream[36]=playSound(sampleNum, 0.5612296f,volume*Track_Volume[Track_Counter]);Volume[36]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=55;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 22: slot 37, note 57.
					if (Track_Note[Track_Counter] == 0.6299596f) {Stream[37]=playSound(sampleNum, 0.6299596f,volume*Track_Volume[Track_Counter]);Volume[37]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=57;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 24: slot 38, note 59.
					if (Track_Note[Track_Counter] == 0.7071046f) {Stream[38]=playSound(sampleNum, 0.7071046f,volume*Track_Volume[Track_Counter]);Volume[38]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_b0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=59;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					// Key 1: slot 39, note 60; the main white keys follow in slots 39 to 48.
					if (Track_Note[Track_Counter] == 0.7491508f) {Stream[39]=playSound(sampleNum, 0.7491508f,volume*Track_Volume[Track_Counter]);Volume[39]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=60;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 3: slot 40, note 62.
					if (Track_Note[Track_Counter] == 0.8408958f) {Stream[40]=playSound(sampleNum, 0.8408958f,volume*Track_Volume[Track_Counter]);Volume[40]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=62;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 5: slot 41, note 64.
					if (Track_Note[Track_Counter] == 0.9438727f) {Stream[41]=playSound(sampleNum, 0.9438727f,volume*Track_Volume[Track_Counter]);Volume[41]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_e1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=64;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 6 at rate 1.0: slot 42, note 65.
					if (Track_Note[Track_Counter] == 1.0f) {Stream[42]=playSound(sampleNum, 1.0f,volume*Track_Volume[Track_Counter]);Volume[42]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_f1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=65;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 8: slot 43, note 67.
					if (Track_Note[Track_Counter] == 1.122459f) {Stream[43]=playSound(sampleNum, 1.122459f,volume*Track_Volume[Track_Counter]);Volume[43]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_g1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=67;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 10: slot 44, note 69.
					if (Track_Note[Track_Counter] == 1.259919f) {Stream[44]=playSound(sampleNum, 1.259919f,volume*Track_Volume[Track_Counter]);Volume[44]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_a1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=69;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 12: slot 45, note 71.
					if (Track_Note[Track_Counter] == 1.4142127f) {Stream[45]=playSound(sampleNum, 1.4142127f,volume*Track_Volume[Track_Counter]);Volume[45]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_b1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=71;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 13: slot 46, note 72.
					if (Track_Note[Track_Counter] == 1.4983051f) {Stream[46]=playSound(sampleNum, 1.4983051f,volume*Track_Volume[Track_Counter]);Volume[46]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_c2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=72;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 15: slot 47, note 74.
					if (Track_Note[Track_Counter] == 1.6817915f) {Stream[47]=playSound(sampleNum, 1.6817915f,volume*Track_Volume[Track_Counter]);Volume[47]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_d2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=74;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// Key 17: slot 48, note 76.
					if (Track_Note[Track_Counter] == 1.8877522f) {Stream[48]=playSound(sampleNum, 1.8877522f,volume*Track_Volume[Track_Counter]);Volume[48]=volume*Track_Volume[Track_Counter];if (set_keypresses)mHandler.post(press_e2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=76;midi_note[2]=send_velocity;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}

				} else {
					// A release entry. With set_aftertouch the replayed stream drops to a third of
					// its start volume, e.g. 0.3 to 0.1, and the MIDI message carries velocity 0.
					if (set_zero) {if (Track_Note[Track_Counter] == 0.5297316f) {if (set_aftertouch)mSoundPool.setVolume(Stream[25], Volume[25]/3, Volume[25]/3);if (set_keypresses)mHandler.post(unpress_f_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=54;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.5946031f) {if (set_aftertouch)mSoundPool.setVolume(Stream[26], Volume[26]/3, Volume[26]/3);if (set_keypresses)mHandler.post(unpress_g_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=56;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.6674208f) {if (set_aftertouch)mSoundPool.setVolume(Stream[27], Volume[27]/3, Volume[27]/3);if (set_keypresses)mHandler.post(unpress_a_0);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=58;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}}
					// Releases of keys 2 to 17 turn down the same slots their presses filled, 28
					// to 34 and 39 to 48.
					if (Track_Note[Track_Counter] == 0.7936989f) {if (set_aftertouch)mSoundPool.setVolume(Stream[28], Volume[28]/3, Volume[28]/3);if (set_keypresses)mHandler.post(unpress_c_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=61;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 0.8908988f) {if (set_aftertouch)mSoundPool.setVolume(Stream[29], Volume[29]/3, Volume[29]/3);if (set_keypresses)mHandler.post(unpress_d_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=63;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.0594631f) {if (set_aftertouch)mSoundPool.setVolume(Stream[30], Volume[30]/3, Volume[30]/3);if (set_keypresses)mHandler.post(unpress_f_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=66;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.1892062f) {if (set_aftertouch)mSoundPool.setVolume(Stream[31], Volume[31]/3, Volume[31]/3);if (set_keypresses)mHandler.post(unpress_g_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=68;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.3348378f) {if (set_aftertouch)mSoundPool.setVolume(Stream[32], Volume[32]/3, Volume[32]/3);if (set_keypresses)mHandler.post(unpress_a_1);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=70;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.5873979f) {if (set_aftertouch)mSoundPool.setVolume(Stream[33], Volume[33]/3, Volume[33]/3);if (set_keypresses)mHandler.post(unpress_c_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=73;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					if (Track_Note[Track_Counter] == 1.7817942f) {if (set_aftertouch)mSoundPool.setVolume(Stream[34], Volume[34]/3, Volume[34]/3);if (set_keypresses)mHandler.post(unpress_d_2);if (set_midi) {if (set_aftertouch){send_velocity=(byte) (100*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}else {send_velocity=(byte) (127*(Track_Volume[Track_Counter]>1?1:Track_Volume[Track_Counter]));}midi_note[0]=(byte) (Byte.decode(set_channel)|0xFFFFFF90);midi_note[1]=75;midi_note[2]=0;packet.setData(midi_note);try {socket.send(packet);} catch (IOException e) {}}}
					// The lower white keys release slots 35 to 38, again only with set_zero.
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
				

				// Moves to the next entry, then sleeps for the gap to its timestamp. A negative
				// gap, which the log can hold after it wrapped past 950 entries, counts as 0, and
				// at the terminating zero no sleep happens before the loop ends.
				Track_Counter++;
				// wait until the next event's timestamp
				if (Track_Time[Track_Counter]!=0) {
					long delay = Track_Time[Track_Counter] - Track_Time[Track_Counter-1];
					if (delay<0) {delay=0;}
					if (delay!=0) {
						try {Thread.sleep(delay);} catch (InterruptedException e) {e.printStackTrace();}
					}
				}

				
			}
			return null;
		}
       
        /**
         * Runs on the UI thread after the loop ends for either reason; stop_track cancels the
         * timer and resets the counter, time and icons.
         */
        protected void onPostExecute(Void result) {
                	//when all tasks done, stop track
                    stop_track(null);                    
        }
	}

    /**
     * First step of the sampler chain: record on a worker thread, then hand over to sav.
     */
    private class rec extends AsyncTask<String, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(myPiano.this);
        
        /**
         * Shown on the UI thread before the 2-second recording starts.
         */
        protected void onPreExecute() {
            this.dialog.setMessage("正在录制音符 F...(2 秒)");
            this.dialog.setIcon(R.drawable.mic);
            this.dialog.setTitle("录制范本");
            
            this.dialog.show();
        }
        
 
		/**
		 * Records on a worker thread; an exception from record sets err instead of ending the app.
		 */
		protected Void doInBackground(final String... args) {
            try {
        			record();                    
    				err=false;
            } catch (final Exception e) {
            		err=true;
            }
            return null;
        }
 
       
        /**
         * On success chains straight into sav; on failure shows a toast and checks the built-in
         * radio button again.
         */
        protected void onPostExecute(final Void unused) {
                if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                }
                if(err==false){
                	new sav().execute();
                }
                else
                {
                	 // display toast
                    Toast.makeText(getApplicationContext(),
                            "无法录制，请检查设置",Toast.LENGTH_SHORT).show();
                    mRadio.toggle();
                    
                }
        }
 
    }
    
   
    /**
     * Second step of the sampler chain: writes the three processed files on a worker thread, then
     * registers them on the UI thread.
     */
    private class sav extends AsyncTask<String, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(myPiano.this);

        protected void onPreExecute() {
            this.dialog.setMessage("处理中...");
            this.dialog.show();
        }

   
        /**
         * The call order matters: save sets startValue and fills bufferr and buffere, which esave
         * and rsave then read. Each wraps failures in RuntimeException, which sets err here.
         */
        protected Void doInBackground(final String... args) {
            try {
            		save(filename);
                    esave("e"+filename);
                    rsave("r"+filename);
                    err=false;
            } catch (final Exception e) {
            		err=true;
            }
            return null;
        }

       
        /**
         * Runs on the UI thread after processing.
         */
        protected void onPostExecute(final Void unused) {
                if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                }
                if(err==false){
                	Toast.makeText(getApplicationContext(),
                         "已保存",Toast.LENGTH_SHORT).show();
                	//no error, register the saved sounds
                	addSound(100,filename);
                	// Re-adding an id replaces its entry in the map, so the new clip plays instead
                	// of any earlier one.
                	addSound(101,"r"+filename);
                	addSound(102,"e"+filename);
                    mRadio1.toggle();
                	
                }
                else
                {
                	// display toast
                    Toast.makeText(getApplicationContext(),
                            "无法保存 或 输入/输出出错",Toast.LENGTH_SHORT).show();
                    // A failed save leaves the built-in sounds selected by checking their radio
                    // button.
                    mRadio.toggle();
                   
                }
        }

    }
    }
