package com.ralbedex.myPiano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Timer;

public class myPiano extends Activity implements AdListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{

	/**
	 * There is one flag per key index, 0 to 24, and all start disabled until the end of onCreate.
	 */
	public static boolean Key_enabled[] ={false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
	public static boolean Key_pressed[] ={false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false}; // Key is Pressed
	/**
	 * This has 50 slots, twice the 25 key flags, and is static, so it is shared by every instance
	 * of the activity.
	 */
	public static int Stream[] = new int[50];	//stream for each Key so the Key can be stopped
	public static float Volume[] = new float[50];
	public static boolean set_keypresses = true;
	public static boolean set_vibrate = false;
	public static boolean set_aftertouch = false;
	public static boolean set_zero = false;
	public static int i = 0;
	public static int X1 = 0;
	public static int Y1 = 0;
	public static int action = 0;
	public static float volume = (float)0.95;

	public static SoundPool mSoundPool ;
	private static AudioManager mAudioManager;
	private static Context mContext;
	private static HashMap<Integer, Integer> mSoundPoolMap;

	private static DatagramSocket socket;
	private static InetAddress address;
	private static DatagramPacket packet;

	// White keys
	private static ImageView f0, g0, a0, b0, c1, d1, e1, f1, g1, a1, b1, c2, d2, e2;
	// Black keys
	private static ImageView f_0, g_0, a_0, c_1, d_1, f_1, g_1, a_1, c_2, d_2;
	
	private SeekBar mSeekBar;
	private View mButton;
	private Spinner mSpinner;
	private Spinner mSpinner1;
	private RadioButton mRadio;
	private RadioButton mRadio1;
	private TextView VolumeTxt;
	private TextView VolumeLbl;
	private TextView VremeTxt;
	private LinearLayout VolumeCnt;
	private LinearLayout RecCnt;
	private LinearLayout ParentWindow;
	private ImageView Button_Rec;
	private ImageView Button_Play;
	private short[] buffer;
	private short[] bufferr;
	private short[] buffere;
	private Timer myTimer;
	private int sampleNum = 0;
	private int time = -1;
	public boolean firstTouch = true;
	public boolean err = false;
	public boolean running = false;
	public boolean recording = false;
	public boolean recording_track = false;
	public boolean playing_track = false;
	public String filename = "";
	/**
	 * The first index matches the 25 entries of Key_enabled and Key_pressed.
	 */
	public int Key[][] = new int[25][5];
	/**
	 * The Track_ arrays run in parallel with a fixed room for 1000 entries. Track_Counter is the
	 * shared index into all four.
	 */
	public long Track_Time[] = new long[1000];
	public long Track_TimeOff[] = new long[1000];
	public float Track_Note[] = new float[1000]; 
	public float Track_Volume[] = new float[1000];
	public int Track_Counter = 0; 
	public String set_background = "1";
	public String set_poliphony = "4";
	public String set_channel = "0";
	public boolean set_screen = false;
	public boolean set_velocity = false;
	public boolean set_recording = false;
	public boolean set_midi = false;
	public boolean lastZero = false;
	public int lastPoliphony = 4;
	public int lastKey = 0;
	public int startValue = 0;
	public int lastlastKey = 0;
	public int fingers = 0;
	public int oldfingers = 0;
	public int resource = 0;
	public int poly = 4;
	public int back = 1;
	private LinearLayout ad;

	private LinearLayout Whites_zero, Cont_whites, Cont_whites_down, Whites_down_zero,
    				Blacks_zero, Cont_blacks, Cont_blacks_down, Blacks_down_zero;
	
	public byte[] midi_note = new byte[3];	//Midi data structure
	public byte send_note = 0;				//Which note to send
	public byte send_velocity = 127;
	public float pressure = 1.0f;
	// WAV header: RIFF/WAVE, PCM, mono, 44100 Hz, 16 bit
	public byte[] header = {82, 73, 70, 70, 52, -79, 2, 0, 87, 65, 86, 69, 102, 109, 116, 32,
			16, 0, 0, 0, 1, 0, 1, 0, 68, -84, 0, 0, -120, 88, 1, 0,
			2, 0, 16, 0, 100, 97, 116, 97, 16, -79, 2, 0, 0};
	/**
	 * Created on the thread running the activity's construction, so Runnables posted here run on
	 * the UI thread, where setVisibility and setText must be called.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdate = new Runnable(){
		
		public void run() {
		// Splits the elapsed seconds in time into minutes and zero-padded seconds, so 125 shows as
		// "2:05". The text is set here because mUpdate is a Runnable that can be posted to
		// mHandler.
		VremeTxt.setText( String.format("%01d", time/60) + ":" + String.format("%02d",time-(time/60)*60));
		}
	   };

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
	
	
@Override
public void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);

getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
WindowManager.LayoutParams.FLAG_FULLSCREEN);

// Remove window title
requestWindowFeature(Window.FEATURE_NO_TITLE);

// This must stay after requestWindowFeature(), because Android throws if a window feature is
// requested once content has been set.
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
mSeekBar.setOnSeekBarChangeListener(this);

// Get Layout reference through the Button Component
mButton = findViewById(R.id.Container);
mButton.setOnTouchListener(this);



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
// The polyphony is stored as a string. Integer.decode also accepts hex such as "0x8" and treats a
// leading zero as octal, so "010" reads as 8. An empty or non-numeric value falls back to 4.
lastPoliphony = Integer.decode(settings.getString("set_poliphony", "4"));
} catch(NumberFormatException e) {
	e.printStackTrace();
	lastPoliphony = 4;
}

// When this is true, the extra keys on the left are shown further down.
lastZero = settings.getBoolean("set_zero", false);

// The pool is built with the polyphony read above, so the preference read must come first.
initSounds(this.getBaseContext(), lastPoliphony);	
new load().execute();


// The key views are static and are read by the press_ and unpress_ Runnables only when those run.
// Each onCreate reassigns them, so the Runnables always act on the current layout.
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

// Makes the hardware volume keys adjust the music stream even when no sound is playing.
setVolumeControlStream(AudioManager.STREAM_MUSIC);
  

mRadio = (RadioButton) findViewById(R.id.RadioButton01);
mRadio1 = (RadioButton) findViewById(R.id.RadioButton02);
// Both spinners run the same calculation, so changing either one recomputes sampleNum from the
// current positions of both.
mSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {             
	                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {  

	                	// Joins the two spinner positions as decimal digits, so positions 2 and 3
	                	// give sampleNum 23. If neither radio button is checked, sampleNum keeps
	                	// its previous value.
	                	if (mRadio.isChecked())
	                	sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));
	                
	                	
			            // In the second mode only the second spinner counts, offset by 100, so
			            // position 3 gives 103. This check runs last, so it wins if both buttons
			            // are checked.
			            if (mRadio1.isChecked())
	                	sampleNum = mSpinner1.getSelectedItemPosition()+100;
	                }
	                
	                
	                // The same rule runs when nothing is selected, so sampleNum still follows the
	                // current spinner positions.
	                public void onNothingSelected(AdapterView<?> arg0) {
	                	
	                	if (mRadio.isChecked())
	                	sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition())+Integer.toString(mSpinner1.getSelectedItemPosition()));
	                
	                	
			            if (mRadio1.isChecked())
	                	sampleNum = mSpinner1.getSelectedItemPosition()+100;
	                }
	            });  



// This must stay in step with the first spinner's listener, or sampleNum will depend on which
// spinner was touched last.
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
	Whites_zero.setVisibility(View.VISIBLE);
	Whites_down_zero.setVisibility(View.VISIBLE);
	Blacks_zero.setVisibility(View.VISIBLE);
	Blacks_down_zero.setVisibility(View.VISIBLE);
}
else
{
	// GONE, not INVISIBLE, removes the extra keys from the layout, so the remaining keys take up
	// their space.
	Whites_zero.setVisibility(View.GONE);
	Whites_down_zero.setVisibility(View.GONE);
	Blacks_zero.setVisibility(View.GONE);
	Blacks_down_zero.setVisibility(View.GONE);
}


// Index 0 is skipped and stays disabled, so only entries 1 to 24 of the 25 are switched on.
for(int j=1; j<25; j++)
Key_enabled[j] = true;


}

    }
