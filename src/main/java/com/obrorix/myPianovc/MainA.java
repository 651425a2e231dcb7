/*
 * Acts as a launch gate in front of the piano activity: it shows a loading layout, then either
 * opens an ad and offers screen or goes straight to the piano. onCreate reads the saved "times"
 * and "jump" flags and the manifest channel. If "jump" is not set, it floats a Domob banner as a
 * system overlay; if it is set, it requests push and video ads instead. A background ContThread
 * polls the online "allad" parameter and always ends by posting message 3 to mainHandler, which
 * asks qidongcontrol and picks the screen. AppConnect points callbacks update gold and, at 10 or
 * more, persist the ad-removal flag.
 */
package com.obrorix.myPianovc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.cooguo.advideo.VideoAdsManager;
import com.kuguo.ad.KuguoAdsManager;
import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

/**
 * Implements UpdatePointsNotifier so that AppConnect.getPoints(this) reports back through
 * getUpdatePoints or getUpdatePointsFailed.
 */
public class MainA extends Activity implements UpdatePointsNotifier {

 public static final String PUBLISHER_ID = "YOUR_DOMOB_PUBLISHER_ID";
  DomobAdView adView;
  TextView pointsTextView;
  String displayText;
  int gold;
  String switcherone;
  /**
   * Loaded from prefs before ContThread stores true, so it is false on the very first launch and
   * true on later ones.
   */
  boolean times;
  
//显示广告的界面
	WindowManager wm;
	WindowManager.LayoutParams wmParams;
	
	boolean update_text=false;
	boolean next=false;
	
  String goldname="积分";
  
  
 String PREFS_NAME = "lisence";
 String 	adConfig=null;
 String 	channel=null;
	String appKey = null;

 /**
  * Mirrors the persisted "jump" flag; getUpdatePoints also sets it at runtime when the balance
  * reaches 10.
  */
 boolean removeadv=false;
 Intent intenta=null;
 
 private Thread contThread=null;
 Handler mainHandler = null;
 
  SharedPreferences settings=null;
  
public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.upload);
       
     //后台数据处理
   	   AppConnect.getInstance("YOUR_WAPS_APP_ID", this);
       AppConnect.getInstance(this).setAdViewClassName("com.obrorix.myPianovc.GoogAdView");
     //友盟统计
       MobclickAgent.updateOnlineConfig(this);
       settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
       times =settings.getBoolean("times", false);
       removeadv =settings.getBoolean("jump", false);
       
       // Must run before qidongcontrol, which compares channel against the cad* names.
       readChannelMetaData();
       
      //获取界面
       adView = new DomobAdView(this, PUBLISHER_ID, "320x50");
       
      // The banner is added through WindowManager rather than the layout, so it stays attached
      // until onDestroy removes it.
      if(removeadv==false){
       //设置广告界面
      	wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE); 
        wmParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT places the window above app windows; the flags let touches outside the
        // banner reach the windows below and keep it from taking key focus.
        wmParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.format=PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.x=0;
        wmParams.y=0;
       
        wmParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; 

        wm.addView(adView, wmParams);
        // Records that wm is set and adView is attached, which onDestroy checks before calling
        // removeView.
        overlayAdded=true;
        }
      else
      {VideoAdsManager.getInstance(this).receiveVideoAd(1);
    	KuguoAdsManager.getInstance().receivePushMessage(this, true);
      AppConnect.getInstance(this).getPushAd();
      }
    	   // Created before the thread starts so that ContThread can always post to it; it handles
    	   // messages on the main thread because it is built here in onCreate.
    	   mainHandler=new Handler(){
           	public void handleMessage(Message msg){
           		  if( msg.what == 3){  
           			  contThread.interrupt();	
           			  contb=qidongcontrol();
           			// The non-short-circuit & evaluates all three; the ad screen needs online
           			// approval, ads not removed, and a previous launch. Example: on the first
           			// launch times is false, so even with allad "on" the piano opens directly.
           			if((contb)&(!removeadv)& times){
           			KuguoAdsManager.getInstance().receivePushMessage(MainA.this, true);
           			AppConnect.getInstance(MainA.this).getPushAd();
           		    KuguoAdsManager.getInstance().showKuguoSprite(MainA.this, 0);
           		    VideoAdsManager.getInstance(MainA.this).receiveVideoAd(4);
           		    
           		    // Replaces the loading layout with the four-button screen; the findViewById
           		    // calls below depend on this layout.
           		    setContentView(R.layout.mainac);
           			Button moreb = (Button)findViewById(R.id.moreb);
           			Button nextb = (Button)findViewById(R.id.nextb);
           			Button removeb = (Button)findViewById(R.id.radvb);
           			Button tuichub = (Button)findViewById(R.id.rmovea);
           			moreb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	AppConnect.getInstance(MainA.this).showMore(MainA.this);
                        }
                    });
           			tuichub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	MainA.this.finish();
                        }
                    });
           		    
           		      // Requests the balance, then opens the dialog whose "继续" button launches the
           		      // piano.
           		      nextb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                       	    AppConnect.getInstance(MainA.this).getPoints(MainA.this);
                        	  dremovea();
                        }
                    });
           		   
           		      removeb.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                          	  AppConnect.getInstance(MainA.this).showFeedback();
                          }
                      });	
           		    
           		     
           		    }else{
           		    	Intent intenta=new Intent(MainA.this,com.ralbedex.myPiano.myPiano.class);
            			startActivity(intenta);
            			// Lets onRestart close this activity when the user comes back from the
            			// piano.
            			pianoStarted=true;}	  
           		  } 
           		  
           	}};
           contThread= new MainA.ContThread();
           contThread.start();
       }


   //读取在线参数后通知主线程，最多等待约5秒
   class ContThread extends Thread{
       /**
        * Always sends exactly one message 3: immediately if "allad" is non-empty, after 2 s if the
        * second read is non-empty, and otherwise after 5 s in total regardless.
        */
       public void run(){  
    	   switcherone = MobclickAgent.getConfigParams(MainA.this, "allad");
           // Stored before any message is sent, so the next launch sees times as true even if this
           // one ends early.
           SharedPreferences.Editor editor = settings.edit();
           editor.putBoolean("times", true);
           editor.commit();
           if(!"".equals(switcherone)){
        	   Message msg=new Message();
         	   msg.what=3;
         	   mainHandler.sendMessage(msg);  
        	  }else{
        		  try {
						sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        	    switcherone = MobclickAgent.getConfigParams(MainA.this, "allad");
        	    if(!"".equals(switcherone)){
              	    Message msg=new Message();
              	    msg.what=3;
              	    mainHandler.sendMessage(msg);  
        	        }else{
        	        	try {
    						sleep(3000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
        	        	// Sends without re-reading, so the handler still runs when no value ever
        	        	// arrives.
        	        	Message msg=new Message();
              		  msg.what=3;
              		  mainHandler.sendMessage(msg);  
        	        }
        	  }
         
         }
     }

	/**
	 * Last result of qidongcontrol, written by the handler.
	 */
	boolean contb=false;
	boolean readmob=false;
	boolean overlayAdded=false; 
	boolean pianoStarted=false;
	
	//根据在线参数和渠道判断是否显示广告界面
	private boolean qidongcontrol()
	{
        String allad = MobclickAgent.getConfigParams(this, "allad");
        String cone = MobclickAgent.getConfigParams(this, "cone");
        String ctwo = MobclickAgent.getConfigParams(this, "ctwo");
        String cthree = MobclickAgent.getConfigParams(this, "cthree");
        String cfour = MobclickAgent.getConfigParams(this, "cfour");
        boolean con1=false;	        
        // With "allad" set to "off", this returns false and the handler opens the piano.
        if(!allad.equals("off"))
        { 
		        // A channel whose own switch is "off" gets false; any other channel, including
		        // unknown ones, gets true only if allad is non-empty. Example: channel "cadthree",
		        // cthree "on" and allad "on" give true; allad "" gives false.
		        if((channel.equals("cadone"))&&(cone.equals("off")))
		        	con1=false;
		        else if((channel.equals("cadtwo"))&&(ctwo.equals("off")))
		        	con1=false;
		        else if((channel.equals("cadthree"))&&(cthree.equals("off")))
		        	con1=false;
		        else if((channel.equals("cadfour"))&&(cfour.equals("off")))
		        	con1=false;
		        else if(!(allad.equals("")))
		        	con1=true;
		        }
		     
        return con1;     	
	}
	
	
	 /**
	  * 去除广告对话框
	  */
	 protected void dremovea(){
		
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   builder.setMessage("获取10免费积分可以永久去除广告，该界面和游戏中的广告将不再出现！！ ");  
		 // gold holds the balance from the latest getUpdatePoints call below 10, or 0 after a
		 // failed request; it starts at 0.
		 builder.setTitle("积分"+gold);
		 
		// 积分墙 
		 builder.setPositiveButton("免费积分", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {	
				 AppConnect.getInstance(MainA.this).showOffers(MainA.this);
		     }});  
		 
       // 继续 
		 builder.setNegativeButton("继续",
				  new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {	
					   // Does not set pianoStarted, so returning from the piano leaves this
					   // activity open.
					   intenta=new Intent(MainA.this,com.ralbedex.myPiano.myPiano.class);
					   startActivity(intenta);
				   }});
		 
		
      builder.create().show();
	 }
	 
   
//读取友盟渠道和AppKey
    private void readChannelMetaData() {
        // On NameNotFoundException, channel and appKey stay null.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    getComponentName().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            channel = (String) bundle.get("UMENG_CHANNEL");
            appKey = (String) bundle.get("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
 /**
  * finalize is called both before and after the overlay and the ad managers are released.
  */
 protected void onDestroy() {
    	
    	//积分墙
    	 AppConnect.getInstance(this).finalize();
       super.onDestroy();
       // 删除悬浮窗口
       if(overlayAdded)
       wm.removeView(adView);
       
       VideoAdsManager.getInstance(this).release();
       KuguoAdsManager.getInstance().recycle(this);
       
     //积分墙
       	AppConnect.getInstance(this).finalize();
     
    }
  
 public void onPause() {
       super.onPause();
       // Pairs with MobclickAgent.onResume so analytics sees each foreground session.
       MobclickAgent.onPause(this);
	}

/**
 * Asks AppConnect for the balance every time the activity resumes, including after the offers wall
 * opened from the dialogs.
 */
protected void onResume() {
	//积分墙
           AppConnect.getInstance(this).getPoints(this);
	   super.onResume();
       MobclickAgent.onResume(this);
    }


/**
 * A total of 10 or more persists jump=true, so later launches skip the overlay and the ad screen;
 * gold is left unchanged in that case. Example: 12 sets removeadv, while 7 sets gold to 7.
 */
public void getUpdatePoints(String currencyName, int pointTotal) {
    update_text = true;

    goldname = currencyName;
    displayText = goldname+": " + pointTotal;

    if (pointTotal >= 10) 
    {
      	removeadv=true;
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("jump", true);
        editor.commit();
    }
    else gold=pointTotal;
    
}

/**
 * Resets gold so the dialog title shows 0.
 */
public void getUpdatePointsFailed(String error) {
	gold=0;
}

/**
* 去除广告对话框
*/
protected void dremove(){
	// Refreshes the balance first; unlike dremovea, this dialog offers only the offers-wall button
	// and no way on to the piano.
	AppConnect.getInstance(this).getPoints(this);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage("获取10免费积分可以永久去除广告，该界面和游戏中的广告将不再出现！！ ");
		 
		 builder.setTitle("敬告");
		// 积分墙
		 builder.setNegativeButton("免费积分", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {	
					 AppConnect.getInstance(MainA.this).showOffers(MainA.this);
			     }});
		
     builder.create().show();
}
@Override
protected void onRestart() {
	super.onRestart();
	
	// True only after the handler has launched the piano itself, so coming back from it closes
	// this screen; a launch from the dialog does not set it.
	if(pianoStarted) finish();
	
}
}
