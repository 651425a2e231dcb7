package com.ralbedex.myPiano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.google.ads.AdListener;

public class myPiano extends Activity implements AdListener,SeekBar.OnSeekBarChangeListener,View.OnTouchListener {        

    private RadioButton mRadio;
    public boolean err = false;
    public String filename = "";
    
    private static ImageView keyC1;


    private class play_track_task extends AsyncTask<String, Void, Void> {

        protected Void doInBackground(final String... args) {
            return null;
        }
       
        protected void onPostExecute(Void result) {
                	//when all tasks done, stop track
                    stop_track(keyC1);                    
        }

    }
    private class rec extends AsyncTask<String, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(myPiano.this);
        
        protected void onPreExecute() {
            this.dialog.setMessage("正在录制音符 F...(2 秒)");
            this.dialog.setIcon(R.drawable.mic);
            this.dialog.setTitle("录制范本");
            
            this.dialog.show();
        }
        
 
		protected Void doInBackground(final String... args) {
            try {
        			record();                    
    				// err is shared by rec and sav. Each task sets it in the background step and
    				// reads it back here on the UI thread.
    				err=false;
            } catch (final Exception e) {
            		err=true;
            }
            return null;
        }
 
       
        protected void onPostExecute(final Void unused) {
                if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                }
                // The save step starts only after the recording has finished without error, so sav
                // always follows a completed record().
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
    
   
    private class sav extends AsyncTask<String, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(myPiano.this);

        protected void onPreExecute() {
            this.dialog.setMessage("处理中...");
            this.dialog.show();
        }

   
        /**
         * Any exception in one of the three saves sets err, and then none of the sounds are
         * registered.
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

       
        protected void onPostExecute(final Void unused) {
                if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                }
                if(err==false){
                	Toast.makeText(getApplicationContext(),
                         "已保存",Toast.LENGTH_SHORT).show();
                	//no error, register the saved sounds
                	addSound(100,filename);
                	// Ids are not in save order: 101 gets the "r" file and 102 the "e" file. For
                	// filename "x", 100 is "x", 101 is "rx" and 102 is "ex".
                	addSound(101,"r"+filename);
                	addSound(102,"e"+filename);
                	// The radio button is looked up here and then kept in mRadio, so later
                	// failures toggle this same button.
                	mRadio=(RadioButton)findViewById(R.id.RadioButton02);
                    mRadio.toggle();
                	
                }
                else
                {
                	// display toast
                    Toast.makeText(getApplicationContext(),
                            "无法保存 或 输入/输出出错",Toast.LENGTH_SHORT).show();
                    mRadio.toggle();
                   
                }
        }

    }
}
