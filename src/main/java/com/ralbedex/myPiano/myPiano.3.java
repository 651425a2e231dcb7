package com.ralbedex.myPiano;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import com.google.ads.AdListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records 2 seconds of 44100 Hz mono 16-bit audio (88200 samples) and saves it plain, with echo,
 * or with reverb. Each saved file is the header followed by big-endian samples.
 */
public class myPiano extends Activity implements AdListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener{
	public static int i = 0;
	private short[] buffer;
	private short[] buffere;
	private short[] bufferr;
	public boolean set_recording;
	public int startValue;
	public byte[] header;
   
    /**
     * Reallocating the three arrays clears them, so no earlier take or effect is left behind.
     */
    public void record()
    {
		buffer = new short[88200];
		bufferr = new short[88200];
		buffere = new short[88200];
		if(set_recording)
		{
			// The minimum buffer size is in bytes. Above 5000, reads are made in chunks of 4160
			// samples; otherwise in chunks of 2048.
			if(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
					AudioFormat.ENCODING_PCM_16BIT) > 5000) {
				short[] buffer1 = new short[4160];
				AudioRecord trackplayer= new AudioRecord(MediaRecorder.AudioSource.MIC, 
						44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 8320);
				trackplayer.startRecording();
				// 21 reads of 4160 samples fill 87360 of the 88200 slots, so the last 840 samples
				// of buffer stay zero.
				for(int i = 0; i < 21; i++) {
					trackplayer.read(buffer1, 0, 4160);
					System.arraycopy(buffer1, 0, buffer, i*4160, 4160);
				}
				trackplayer.stop();
		        trackplayer.release();
        		System.gc();
			} else {
				short[] buffer1 = new short[2048];
				AudioRecord trackplayer= new AudioRecord(MediaRecorder.AudioSource.MIC, 
						44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 4096);
				trackplayer.startRecording();
	
				// 43 reads of 2048 samples fill 88064 slots, so the last 136 samples of buffer
				// stay zero.
				for(int i = 0; i < 43; i++) {
					trackplayer.read(buffer1, 0, 2048);
					System.arraycopy(buffer1, 0, buffer, i*2048, 2048);
				}
				trackplayer.stop();
			}
		} else {
			// 88200*2 bytes lets the whole 2 seconds arrive in one read.
			AudioRecord trackplayer= new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 88200*2);
			buffer = new short[88200];
			bufferr = new short[88200];
			buffere = new short[88200];
			trackplayer.startRecording();
			trackplayer.read(buffer, 0, 88200);
			trackplayer.stop();
		}
    }

	/* save
	 * Normalize the data contained in buffer and write it, after the header, to a file
	 */
    public void save(String saveFilePath)
    {            	
        	try
        	{
	            OutputStream os=openFileOutput(saveFilePath, MODE_PRIVATE);
	            BufferedOutputStream bos=new BufferedOutputStream(os);
	            DataOutputStream dos=new DataOutputStream(bos);

	            //Normalize
	            short max = 0;
	            startValue = 0; 
	            
	            short[] grid = new short[882];
	            float volume = 0;
	            for(int i = 0; i < 88200; i++) {
	            	// Math.abs(Short.MIN_VALUE) is 32768 as an int, so it is capped at 32767
	            	// before the cast back to short.
	            	if(Math.abs(buffer[i]) > max) max = (short)Math.min(Math.abs(buffer[i]), Short.MAX_VALUE);
	            	volume += (buffer[i] < 0) ? buffer[i]*-1 : buffer[i];
	            	// grid[k] holds the mean absolute level of the 1000 samples ending at index
	            	// k*1000. Only grid[0..88] are filled, and samples after index 88000 are not
	            	// counted.
	            	if((i%1000) == 0) {
	            		grid[(i/1000)] = (short)(volume/1000.0f);
	            		volume = 0;
	            	}
	            }
	            
	            // The first sharp rise in volume marks where the sound starts
	            for(short i = 2; i < 88; i++) {
	            	// The onset is where the mean level rises by more than 2000 from one block to
	            	// the next. For example, grid[4]=300 and grid[5]=2500 give startValue 4, so
	            	// output starts at sample 4000.
	            	if((grid[i]-grid[i-1]) > 2000) {
	            		startValue = (short)(i-1);
	            		break;
	            	}
	            }
	            // This scales the peak to full range. For example, a max of 16384 gives a gain of
	            // about 2.0.
	            float gain = (float)(Short.MAX_VALUE/(float)max);
	            // The gain applies only from the onset onward. Samples before it are never
	            // written.
	            for(int i = startValue*1000; i < 88200; i++) {
	            	buffer[i] = (short)(buffer[i]*gain);
	            }
	            // bufferr and buffere start as copies of the normalised buffer, so rsave and esave
	            // depend on save having run first. They add their echoes on top of these copies.
	            System.arraycopy(buffer, 0, bufferr, 0, 88200);
	            System.arraycopy(buffer, 0, buffere, 0, 88200);
	            for (int i=0; i<45; i++)
	            {
	                // header must hold at least 45 bytes.
	                dos.write(header[i]); 
	            }
	            // The samples are written from the onset to the end, then startValue*1000 zeros.
	            // Every file therefore holds exactly 88200 samples after the header.
	            for (int i=startValue*1000; i<88200; i++)
	            {
	                dos.writeShort(buffer[i]);           
	            }
	            if(startValue != 0) {
	            	for(int i = 0; i < startValue*1000; i++) {
	            		dos.writeShort(0);
	            	}
	            }
	            dos.close();
        	}catch(Throwable t){
        		Log.e("AudioRecord","Save Failed");
            }
    }

	/**
	 * Writes buffer with a multi-tap decaying echo mixed into bufferr, in the same file layout as
	 * save.
	 */
	public void rsave(String saveFilePath)
    {            	
    	try
    	{

            OutputStream os=openFileOutput(saveFilePath, MODE_PRIVATE);
            BufferedOutputStream bos=new BufferedOutputStream(os);
            DataOutputStream dos=new DataOutputStream(bos);
            
            for (int i=startValue*1000; i < 88200; i++){
            	int temp;
            	// Each tap reads the dry buffer, not bufferr, so echoes never feed back into
            	// themselves. Delays run from 2000 to 30000 samples in steps of 2000 (about 45 ms
            	// to 680 ms at 44100 Hz), with gains falling from 0.18 to 0.005.
            	if(i+2000 < 88200) {
	           	 	// The sum is an int, so it cannot wrap. It is clamped to the short range
	           	 	// instead, so loud overlaps saturate rather than flip sign.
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
            for (int i=0; i<45; i++)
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
        }
    }
	/**
	 * Writes buffer with three long echoes mixed into buffere, in the same file layout as save.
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
            	// Three echo taps at 22050, 44100 and 66150 samples (0.5 s, 1 s and 1.5 s at 44100
            	// Hz), with gains 0.27, 0.1 and 0.03.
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
            for (int i=0; i<45; i++)
            {
                dos.write(header[i]); 
            }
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
        }
    }
    public void play(String filePath){          
        File file = new File(filePath);        
        // The array is sized from the whole file length, at two bytes per 16-bit sample.
        int musicLength = (int) (file.length() / 2);
        short[] music= new short[musicLength];
     
        try{
            //先从文件中读出全部数据，再写入AudioTrack
            InputStream is= new FileInputStream(file);
            BufferedInputStream bis= new BufferedInputStream(is);
            DataInputStream dis= new DataInputStream(bis);
     
            int i=0;
            while(dis.available() > 0) {
                // readShort reads big-endian, the same order DataOutputStream.writeShort used when
                // saving.
                music[i] = dis.readShort();
                i++;
            }   
            dis.close();
     
            // The rate, channel and encoding match what record captures. play() is called before
            // write(), so samples sound as they are streamed in.
            AudioTrack audioTrack = new AudioTrack (AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, musicLength,  AudioTrack.MODE_STREAM);
            audioTrack.play();
            audioTrack.write(music, 0, musicLength);
        }catch(Throwable t) {
            Log.e("AudioTrack","播放失败");
        }
 
     } 
}
