package com.ralbedex.myPiano;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.ads.AdListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.HashMap;

public class myPiano extends Activity
implements AdListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	
	/**
	 * Parallel arrays: one entry per recorded note, and all four are saved together by Save_Track.
	 */
	public float[] Track_Note, Track_Volume;//记录音轨和音弧
	public long[]  Track_Time, Track_TimeOff; //记录音轨开合时间(ms)
	private static AudioManager mAudioManager; // 音量设置
	private static Context mContext; 	//SoundPool 全局变量
	public static SoundPool mSoundPool; 	//SoundPool 全局变量
	private static HashMap<Integer, Integer> mSoundPoolMap; //SoundPool 全局变量
	private LinearLayout  	Whites_zero, Whites_down_zero, Blacks_zero, Blacks_down_zero; //复位按钮
	private LinearLayout Cont_whites, Cont_blacks, Cont_blacks_down, Cont_whites_down;
	public static int i=0;

	/* ---------------------    外部sample保存加载   *
	 * 通过Toast信息返回。
	 */
	public void Save_Sample() {
		final Dialog dl4 = new Dialog(this);
		dl4.setTitle("保存范本");
		dl4.setContentView(R.layout.save);
		final EditText inputBox1 = (EditText) dl4.findViewById(R.id.EditText01);
		inputBox1.setText("");				
		final Button bOk = (Button) dl4.findViewById(R.id.Save_btn);
		inputBox1.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    // Returning true consumes every editor action. Actions that arrive with a null event
		    // do nothing.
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
			// The pattern must match the whole string, so this rejects only an empty name or a
			// name made of exactly one non-word character. A name such as "a/b" still passes.
			boolean noInput=dirname.length()==0|dirname.matches("\\W");//请检查输入
			if(!noInput) {//OK, got a dirname
				File directory = new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/"+dirname);	
				File myFolder= new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/");
				File[] contents = myFolder.listFiles();
				//文件夹里没有File？
				boolean NoFiles=true;
				// The sample is saved only if at least one .wav file exists at the top level.
				for (int i=0;i<contents.length;i++) {
					File f = contents[i];
					if(!f.isDirectory() & f.getName().endsWith(".wav"))  {NoFiles=false; break;}
				}
				if(NoFiles){
					Toast.makeText(getApplicationContext(), "尚未录制范本", Toast.LENGTH_SHORT).show();
				} else {
					//文件夹里没有同名dir?
					int dirOrNot=0;
					for (int i=0;i<contents.length;i++) {
						File f = contents[i];
						// Only a directory with the same name blocks saving. A plain file with
						// that name does not.
						if(f.isDirectory() & dirname.equals(f.getName())) 
						{ dirOrNot=1; break;}//Dir.
					}
									
					if(dirOrNot>0) {
						Toast.makeText(getApplicationContext(), "范本已存在", Toast.LENGTH_SHORT).show();
					}
					else { //直接保存，不用覆盖
						// Only .wav files directly in the files folder are copied. The contents of
						// subfolders are not.
						directory.mkdirs();
						for (int i=0;i<contents.length;i++) {
							File f = contents[i];
							if(!f.isDirectory() & f.getName().endsWith(".wav")) {
								copyfile(
										Environment.getDataDirectory()+ "/data/com.ralbedex.myPiano/files/"+f.getName(),
										Environment.getDataDirectory()+ "/data/com.ralbedex.myPiano/files/"+dirname+"/"+ f.getName());
									}
						}
						// The dialog closes only after a successful save, so error toasts let the
						// user retry.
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
			noInput=dirname.length()==0|dirname.matches("\\W");
			if(noInput) 
				Toast.makeText(getApplicationContext(), "无效文件名", Toast.LENGTH_SHORT).show();
			else{
				dirname=dirname+".trk";
				File myFolder= new File(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/");
				File[] contents = myFolder.listFiles();
				// A first onset time of 0 counts as no recorded track. Track_Time must therefore
				// be non-null and have at least one element.
				if(Track_Time[0]==0)
					Toast.makeText(getApplicationContext(), "无激活的曲目", Toast.LENGTH_SHORT).show();
				else{
					// The name already carries ".trk" here, so only an existing track file of that
					// name blocks saving.
					for (int i=0;i<contents.length;i++) {
						File f = contents[i];
						if(dirname.equals(f.getName())) 
							{Found=true; break;}}
					
					if(Found) Toast.makeText(getApplicationContext(), "曲目已存在", Toast.LENGTH_SHORT).show();
					else {
						try {
							OutputStream os = openFileOutput(dirname, MODE_PRIVATE);
							ObjectOutputStream oos= new ObjectOutputStream(os);
							// Any reader of a .trk file must read the four arrays back in this
							// order: Time, TimeOff, Note, Volume.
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
						// The dialog closes whether the write succeeded or failed. Invalid or
						// duplicate names leave it open.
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
		mSoundPool =  new SoundPool(poly, AudioManager.STREAM_MUSIC, 0);	  
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 	  
	}	  
	/* set Sound index (from external file) */
	public static final void addSound(int Index,String fileName){
		  // Loading is asynchronous, so playSound on this index can run before the sample is
		  // ready.
		  mSoundPoolMap.put(Index, mSoundPool.load(Environment.getDataDirectory()+  "/data/com.ralbedex.myPiano/files/"+fileName, 1));
	}
	public static final void addSound(int Index,int SoundID){
		  mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	public static final int playSound(int index, float Speed_factor, float Volume){
		  int streamID=0;
		  try{
		   // An index that was never added makes get return null, and unboxing it throws. The
		   // catch then returns 0. Both channels use the same volume, priority is 1, and loop 0
		   // plays the sound once at the given rate.
		   streamID = mSoundPool.play(mSoundPoolMap.get(index), Volume, Volume, 1, 0, Speed_factor);
		  }
		  catch (Exception e) { e.printStackTrace(); }
		  return streamID;
	}
	
	/* broadcast address of the current Wi-Fi network */
	InetAddress getBroadcastAddress() throws IOException {
	    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	    DhcpInfo dhcp = wifi.getDhcpInfo();

	    int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
	    byte[] quads = new byte[4];
	    // The lowest byte of the int becomes the first octet of the address, so byte k goes into
	    // quads[k].
	    for (int k = 0; k < 4; k++)
	      quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
	    return InetAddress.getByAddress(quads);
	  }
	

	 /* --------------------------------- 新建对象 ---------------------------------*/ 
	private class load extends AsyncTask<String, Void, Void> {
	    private final ProgressDialog dialog = new ProgressDialog(myPiano.this);
	    protected void onPreExecute() {
	        dialog.setMessage("正在载入乐器...");
	        dialog.setIcon(R.drawable.piano);
	        dialog.setTitle("我的钢琴");
	        dialog.show();
	    }
	    protected Void doInBackground(final String... args) {
	    	// Each instrument takes one block of ten indices: the base sound at +0 and its two
	    	// variants at +1 and +2.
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
	    			
	    	try {
	    	   // The stream is opened only to check that the file exists. If it is missing, index
	    	   // 100 stays unregistered and playing it returns 0.
	    	   myPiano.this.openFileInput("sample.wav"); 
	    	   myPiano.addSound(100,"sample.wav");
	    	}
	    	catch (FileNotFoundException e) { Log.v("我的钢琴", "file sample.wav not found"); }
	    	try {
	    	   myPiano.this.openFileInput("rsample.wav"); 
	    	   myPiano.addSound(101,"rsample.wav");
	    	}
	    	catch (FileNotFoundException e) { Log.v("我的钢琴", "file rsample.wav not found"); }
	    	try {
	    	   myPiano.this.openFileInput("esample.wav"); 
	    	   myPiano.addSound(102,"esample.wav");
	    	}
	    	catch (FileNotFoundException e) { Log.v("我的钢琴", "file esample.wav not found"); }
	    	return null;
	    }
	    
	    protected void onPostExecute(final Void unused) {
	        // The dialog is dismissed only if it is still showing.
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
	        Toast.makeText(getApplicationContext(),
					"欢迎使用我的钢琴！",
					Toast.LENGTH_SHORT).show();
	        }//post
	}
	 
	private class gone extends AsyncTask<String, Void, Void> {
	    protected void onPreExecute() {
	    }
	    protected Void doInBackground(final String... args) {
	    	// The reset buttons stay visible for 2000 ms before they are hidden.
	    	try { Thread.sleep(2000); } 
    		catch (InterruptedException e) { e.printStackTrace(); }
	    	return null;
	    }
	    protected void onPostExecute(Void result) {
	    	// 8 is View.GONE, so the buttons are hidden and no longer take layout space.
	    	Whites_zero.setVisibility(8);
	    	Whites_down_zero.setVisibility(8);
	    	Blacks_zero.setVisibility(8);
	    	Blacks_down_zero.setVisibility(8);
	    	
	    	Cont_whites.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_whites_down.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_blacks.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
    		Cont_blacks_down.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sv_cont_reset));
	    }//post
	}
	 
	
	private class play_track_task extends AsyncTask<String, Void, Void> {
	    protected void onPreExecute() {
	    }
	    protected Void doInBackground(final String... args) {
			return null;
	    }
	}
	
}
