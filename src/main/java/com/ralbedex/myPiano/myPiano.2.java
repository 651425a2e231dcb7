package com.ralbedex.myPiano;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.ads.AdListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main piano screen. It plays the keys, can broadcast MIDI over UDP, records and replays timed
 * tracks, and switches between built-in and recorded samples.
 */
public class myPiano extends Activity implements AdListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	//****Preferences*********************************************************************
			public static boolean set_keypresses = true;
			public static boolean set_vibrate = false;
			public static boolean set_aftertouch = false;
			public static boolean set_zero = false;
			public boolean set_velocity;
			public boolean set_screen;
			public boolean set_recording;
			public boolean set_midi;
			public String set_poliphony;
			public String set_background;
			public String set_channel;
	//************************************************************************************
	//****Main Window Items***************************************************************			
			private LinearLayout ParentWindow;
			private LinearLayout Whites_zero;
			private LinearLayout Whites_down_zero;
			private LinearLayout Blacks_zero;
			private LinearLayout Blacks_down_zero;
			private LinearLayout VolumeCnt;
			private LinearLayout RecCnt;
			private TextView VolumeLbl;
			private TextView VolumeTxt;
			private SeekBar mSeekBar;
	//*************************************************************************************
	//******MIDI Items*********************************************************************
			private static DatagramSocket socket;
			private static InetAddress address;
			private static DatagramPacket packet;
			public byte [] midi_note;
	//*************************************************************************************
	//******Sampler Items******************************************************************
			private Spinner mSpinner1;
			private RadioButton mRadio;
			private Spinner mSpinner;
			private static ImageView e1;
			private static ImageView e2;
	//*************************************************************************************
	//******Track Recorder Items***********************************************************		
			private ImageView Button_Play;
			private ImageView Button_Rec;
			private LinearLayout Cont_whites;
			private LinearLayout Cont_whites_down;
			private LinearLayout Cont_blacks;
			private LinearLayout Cont_blacks_down;
	//*************************************************************************************
		    final Handler mHandler = new Handler();
		    final Runnable mUpdate;
		    private Timer myTimer;
		    private int sampleNum = 0;
		    /**
		     * Starts at -1 so the first immediate timer tick yields 0.
		     */
		    private int time=-1;
		    public boolean firstTouch = true;
		    public boolean recording_track = false;
		    public boolean playing_track = false;
		    public String filename = "";
		    public long [] Track_Time;
		    public long [] Track_TimeOff;
		    public float [] Track_Note;
		    public float [] Track_Volume;
		    public int Track_Counter;
		    public static int i = 0;
		    public static float volume = 0.95f;
	    	public boolean lastZero;
		    public int  lastPoliphony;
		    public int poly;
		    public int back;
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
	    ParentWindow.setKeepScreenOn(set_screen);	    
	    // Integer.decode also accepts hex and octal prefixes. Any text it cannot parse falls back
	    // to 4 voices.
	    try { poly = Integer.decode(set_poliphony);
	    } catch(NumberFormatException e) {e.printStackTrace();	poly = 4;	}
	    try { back = Integer.decode(set_background);
	    } catch(NumberFormatException e) {e.printStackTrace();	back = 1;	}
	    // lastPoliphony starts at 0, so the first onStart always loads sounds when polyphony is 4.
	    // After that, sounds are reloaded only when the polyphony setting changes.
	    if (lastPoliphony != poly)
	    {	
	        initSounds(getBaseContext(), poly);  lastPoliphony=poly; 	new load().execute();	    }
	    // Values outside 1–6 leave the current background and label colours unchanged.
	    switch (back) {
	    case 1: ParentWindow.setBackgroundResource(R.drawable.background);
	    		// Light text for the darker backgrounds; cases 2 and 4 use dark text instead.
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
	    // lastZero starts false, so nothing animates on first start unless set_zero is on.
	    // firstTouch is reset whenever the setting flips.
	    if ( lastZero != set_zero)
	    {	firstTouch = true;
	    	lastZero = set_zero; 
		    if (set_zero) {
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
	    	new gone().execute();
		    }
	    }
	    try {
	            // The socket is bound to local port 9002 and closed only in onDestroy. Any failure
	            // in this block is swallowed, so MIDI sending silently keeps whatever socket and
	            // packet are already set.
	            socket = new DatagramSocket(9002);
	            socket.setBroadcast(true);
	            socket.setTrafficClass(0x20);
	            // Receives block for at most 1 ms.
	            socket.setSoTimeout(1);
	            socket.setReceiveBufferSize(1);
	            socket.setSendBufferSize(3);
		        address = getBroadcastAddress();
	            // A length of 3 covers one MIDI message: a status byte and two data bytes. It is
	            // sent to port 9000 at the broadcast address.
	            packet = new DatagramPacket(midi_note, 3, address , 9000);
	          } catch (Exception e) {
	           
	          }
	  }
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
	      	// Resets both flags so recording or playback can be started again.
	      	myTimer.purge(); myTimer.cancel(); myTimer = null; recording_track = false; playing_track = false;
	      }
	  }
	  @Override
	  public void onPause(){
	    overridePendingTransition(R.anim.sv_app_enter, R.anim.sv_app_exit);
	    super.onPause();
	  }
	  @Override
	    public void onResume() {
		  overridePendingTransition(R.anim.sv_app_enter, R.anim.sv_app_exit);
    	  super.onResume();
    	}
	  @Override
	    public boolean onCreateOptionsMenu(final Menu menu) {
	        final MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.menu, menu);
	        return true;
	    }
	 @Override
	    public boolean onOptionsItemSelected(final MenuItem item) {
	        switch (item.getItemId()) { 
	        case R.id.tone_effect:
	        	mSpinner1.performClick();
	          return true;
	        case R.id.save_set:
	        	boolean NoFiles = true;
	        	// Looks in the app's private files directory for any regular .wav file, which
	        	// means a saved sample exists.
	        	File f = new File(Environment.getDataDirectory()+"/data/com.ralbedex.myPiano/files/");
	            File[] files = f.listFiles();
	            for (int i = 0; i < files.length; i++) {
	                File file = files[i];
	                if (!file.isDirectory() & file.getName().endsWith(".wav")){
	                	NoFiles = false; break;
	                } 
	             }
	        	// Track_Time[0] tells whether a track is held. With both a track and a sample, the
	        	// dialog asks which one to save: positive saves the sample, negative saves the
	        	// track.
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
	        	boolean NoFiles1 = true;
	        	File f1 = new File(Environment.getDataDirectory()+"/data/com.ralbedex.myPiano/files/");
	            File[] files1 = f1.listFiles();
	            for (int i = 0; i < files1.length; i++) {
	                File file1 = files1[i];
	                // Only a .trk file makes track loading an option. Without one, local loading
	                // runs directly.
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
	         	startActivity(new Intent(getBaseContext(), Settings.class));
	          return true;
	        case R.id.about:
	            startActivity(new Intent(getBaseContext(), myAbout.class));  
	            overridePendingTransition(R.anim.sv_dialog_enter, R.anim.sv_dialog_enter);    
	          return true;
	        default:
	          return super.onOptionsItemSelected(item);
	        }
	    }
	 @Override
	   public void onProgressChanged(SeekBar seekBar, int progress,  boolean fromTouch) {
    	if (seekBar == mSeekBar)
	    { if (progress == 0 | progress == 100)
	    	{ if (set_vibrate) {
		        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        v.vibrate(33); 
	    	    }
	    	}
	    // Maps the slider's 0–100 to a volume of 0.0–1.0, so progress 50 gives 0.5.
	    volume = progress/100.0F; VolumeTxt.setText(Integer.toString(progress)+"%");	   
	    if (set_midi)
	    { midi_note[0]=(byte) (0xB0 | Byte.decode(set_channel)); midi_note[1]=0x07; midi_note[2]=(byte)(127.0F*volume);
	      packet.setData(midi_note); 
	      try { socket.send(packet); } catch (IOException e) {}	
	    }
	    }
	   }
	public void about(View v) throws InterruptedException
	{   startActivity(new Intent(getBaseContext(), myAbout.class));  
        overridePendingTransition(R.anim.sv_dialog_enter, R.anim.sv_dialog_enter);   
	}
	/**
	 * Toggles between the volume panel and the recorder panel, animating one in and the other out.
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
	public void rec_track(View v) {
		// Recording is refused while recording or playback is already running, so only one timer
		// is ever active.
		if (!(recording_track | playing_track) ) {
		// Track_Time[0] == 0 means no track is held, so recording starts at once. Otherwise the
		// user must confirm the overwrite first.
		if ( Track_Time[0] == 0) {
		Button_Rec.setImageResource(R.drawable.record_icon1);
		Button_Play.setImageResource(R.drawable.play_icon1);
		myTimer = new Timer();
		TimerTask tajmer = new TimerTask() {
            @Override
            public void run() {
            time++;
            // Wraps the counter back to 0 once it passes 950. This keeps writes inside the 1000
            // entries cleared when recording starts.
            if ( Track_Counter > 950 ) {
            Track_Counter=0;
            time=0;
            }	
            // The timer runs on its own thread, so UI updates are posted through the handler
            // instead of made here.
            mHandler.post(mUpdate);
            }
		};	
		recording_track = true;
        // Clears all 1000 slots so no entries from an earlier track survive into the new one.
        for (int i = 0; i <1000; i++)
        {
        	Track_Time[i] = 0;
        	Track_TimeOff[i] = 0;
        	Track_Note[i] = 0;
        	Track_Volume[i] = 0;
        }
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v1.vibrate(100);
		// A zero delay makes the first tick fire at once, then once per second. Since time starts
		// at -1, that first tick brings it to 0.
		myTimer.scheduleAtFixedRate(tajmer, 0, 1000);
		}	
		else {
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
	public void play_track(View v) {
		// Playback needs a recorded track: Track_Time[0] must be non-zero.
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
		myTimer.scheduleAtFixedRate(tajmer, 0, 1000);
		new play_track_task().execute();   
		}	
		}
	public void stop_track(View v) {
        if (recording_track) {
        	if (myTimer!=null)
            { myTimer.purge(); myTimer.cancel(); myTimer = null;
              // Zeroing the slot at the counter leaves a 0 after the last stored entry. That is
              // the same value Track_Time[0] uses to mean no track is held.
              recording_track = false; Track_Time[Track_Counter]=0;
              Track_Counter=0; time=0;  mHandler.post(mUpdate); 
            }
        Button_Rec.setImageResource(R.drawable.record_icon);
        Button_Play.setImageResource(R.drawable.play_icon);         
        }
        if (playing_track) {
        	if (myTimer!=null)
            { myTimer.purge(); myTimer.cancel(); myTimer = null;
            playing_track = false; Track_Counter=0; 
            time=0; mHandler.post(mUpdate);
            }
        Button_Rec.setImageResource(R.drawable.record_icon);
        Button_Play.setImageResource(R.drawable.play_icon);            
        }
        }
	public void settings(View v) throws InterruptedException {
		mRadio = (RadioButton) findViewById(R.id.RadioButton01);
		if (mRadio.isChecked()) {
			// Joins the two spinner positions as decimal digits, so positions 3 and 4 give 34.
			sampleNum = Integer.parseInt(Integer.toString(mSpinner.getSelectedItemPosition()) + Integer.toString(mSpinner1.getSelectedItemPosition()));
			mSpinner.performClick();
		}
		else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	// Recorded-sample mode is offset by 100 from the built-in numbers. For
                    	// example, spinner position 2 gives 102.
                    	sampleNum = mSpinner1.getSelectedItemPosition()+100;
                    	recs();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                    	try {
                            // Opening the file only checks that sample.wav exists.
                            openFileInput("sample.wav");
                        	sampleNum = mSpinner1.getSelectedItemPosition()+100;
                    	} catch(FileNotFoundException e1) {
                    		// With no stored sample, the radio button is flipped back and the
                    		// built-in sample number is used instead.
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
            // The negative button reads "use existing" only when sample.wav is present; otherwise
            // it is a cancel.
            try {
                openFileInput("sample.wav");
                builder.setNegativeButton("使用存在的", dialogClickListener);	            	
        	} catch(FileNotFoundException e1) {
                builder.setNegativeButton("取消", dialogClickListener);
        	}
            builder.setCancelable(true);
            builder.setTitle("Sampler");
            builder.setIcon(R.drawable.mic);
            builder.show();
		}
	}
	public void recs() {
	    System.gc();
	    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    v.vibrate(100);
	    // Sets the file name the recording task writes before it starts.
	    filename = "sample.wav";
	     new rec().execute();				 
	}
}
