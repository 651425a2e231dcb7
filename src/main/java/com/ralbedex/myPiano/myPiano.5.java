package com.ralbedex.myPiano;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class myPiano extends Activity implements AdListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    // 虛擬鍵盤琴鍵圖像對象 (音名加八度, "_" 表示升半音的黑鍵)
    private static ImageView a0;
    private static ImageView a1;
    private static ImageView a_0;
    private static ImageView a_1;
    private static ImageView b0;
    private static ImageView b1;
    private static ImageView c1;
    private static ImageView c2;
    private static ImageView c_1;
    private static ImageView c_2;
    private static ImageView d1;
    private static ImageView d2;
    private static ImageView d_1;
    private static ImageView d_2;
    private static ImageView e1;
    private static ImageView e2;
    private static ImageView f0;
    private static ImageView f1;
    private static ImageView f_0;
    private static ImageView f_1;
    private static ImageView g0;
    private static ImageView g1;
    private static ImageView g_0;
    private static ImageView g_1;
    private int sampleNum = 0; // 選用的音色編號
    private ImageView Button_Play;
    public int Key[][];
    private LinearLayout VolumeCnt;
    private LinearLayout RecCnt;
    private RadioButton mRadio1;
    private Spinner mSpinner1;
    private LinearLayout ad;
    /**
     * Parallel per-note arrays loaded from a .trk file: start time, release time, note value and
     * volume share one index.
     */
    public long Track_Time[];
    public long Track_TimeOff[];
    public float Track_Note[];
    public float Track_Volume[];
    /**
     * When true, getCoords also fills keys 18 to 24.
     */
    public static boolean set_zero = false;
    public static int i = 0;

    /**
     * Records each on-screen key's hit rectangle as Key[n][1]=left, Key[n][2]=top,
     * Key[n][3]=width, Key[n][4]=height; index 0 of both dimensions is never written. Keys run by
     * pitch: 1 is c1, 17 is e2, and 18 to 24 cover f0 to b0. Views report zero position and size
     * until layout has run, so this must be called after the keyboard has been laid out.
     */
    public void getCoords() {
        Key[1][1] = c1.getLeft();
        // White keys store a top 100 greater than their view top, while black keys keep their view
        // top as is. For example, a white key whose view top is 40 is stored with a top of 140.
        Key[1][2] = c1.getTop() + 100;
        Key[1][3] = c1.getWidth();
        Key[1][4] = c1.getHeight();
        Key[2][1] = c_1.getLeft();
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
        // Keys 18 to 24 are only refreshed while set_zero is true, so Key needs rows up to index
        // 24 only in that case. Otherwise those rows keep whatever values they held before.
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Ad listener implements

    @Override
    public void onDismissScreen(Ad advert) {
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad));
    }

    @Override
    public void onFailedToReceiveAd(Ad advert, AdRequest.ErrorCode errorCode) {
    }

    @Override
    public void onLeaveApplication(Ad advert) {
    	 ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad1));
    }

    @Override
    public void onPresentScreen(Ad advert) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(33);
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad1));
    }

    @Override
    public void onReceiveAd(Ad advert) {
        ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ad));
    }

    /**
     * Copy file to another file
     *
     * @param srFile 源文件
     * @param dtFile 目标文件
     */
    public static final void copyfile(String srFile, String dtFile) {
        try {
            File f1 = new File(srFile);
            File f2 = new File(dtFile);
            InputStream in = new FileInputStream(f1);
            OutputStream out = new FileOutputStream(f2);
            byte[] buf = new byte[1024];
            int len;
            // The loop stops on the first read that returns zero or less, which is -1 at end of
            // file.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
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

        // Shows the saved template folders. A tap loads one folder's samples and a long press
        // offers to delete that folder.
        final Dialog dl1 = new Dialog(this);
        final List<String> listitems = new ArrayList<String>();
        dl1.setTitle("载入范本");
        dl1.setContentView(R.layout.open);

        File f = new File(Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/");
        File[] files = f.listFiles();

        // Each subdirectory of the app's files folder is one template. Plain files at the top
        // level, such as the active samples and .trk tracks, are not listed.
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

                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                File directory = new File(path1);
                File[] files = directory.listFiles();

                // Every plain file in the chosen template folder is copied over the file of the
                // same name in the files root. This replaces whatever sample of that name was
                // active.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (!file.isDirectory()) {
                        copyfile(directory + "/" + file.getName(),
                                Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + file.getName());
                    }
                }
                try {
                    // Opening the file first means addSound is reached only when the file exists.
                    // A missing file just skips that id and leaves its previous sound loaded.
                    openFileInput("sample.wav"); // 確認檔案存在
                    addSound(100, "sample.wav");
                } catch (FileNotFoundException e) {
                    Log
                            .v("我的钢琴",
                                    "file sample.wav not found");
                }
                try {
                    openFileInput("rsample.wav"); // 確認檔案存在
                    addSound(101, "rsample.wav");
                } catch (FileNotFoundException e) {
                    Log
                            .v("我的钢琴",
                                    "file rsample.wav not found");
                }
                try {
                    openFileInput("esample.wav"); // 確認檔案存在
                    addSound(102, "esample.wav");
                } catch (FileNotFoundException e) {
                    Log
                            .v("我的钢琴",
                                    "file esample.wav not found");
                }
                mRadio1.toggle();
                // Spinner positions 0, 1 and 2 map to the sound ids 100, 101 and 102 registered
                // above. For example, position 1 selects id 101.
                sampleNum = mSpinner1.getSelectedItemPosition() + 100;
                dl1.dismiss();
                Toast.makeText(getApplicationContext(), "已载入", Toast.LENGTH_SHORT)
                        .show();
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
                                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                                File directory = new File(path1);
                                File[] files = directory.listFiles();

                                // Files are deleted before the folder because File.delete removes
                                // only an empty directory.
                                for (int i = 0; i < files.length; i++) {
                                    File file = files[i];
                                    file.delete();
                                }
                                directory.delete();
                                // The entry is removed from the list by the same position that was
                                // deleted on disk, and the adapter is then notified. This keeps
                                // the visible list and the backing list in step.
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
                // Returning false reports the long press as not consumed.
                return false;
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

        // Lists samples from the storage root for loading into the three sample slots.
        final Dialog dl2 = new Dialog(this);
        final List<String> listitems = new ArrayList<String>();
        dl2.setTitle("从 SD 卡根目录载入范本");
        dl2.setContentView(R.layout.opensd);

        File path2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] files = path2.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only plain files ending in .wav, .mp3 or .ogg (any letter case) and smaller than
                // 128000 bytes are listed. The non-short-circuit & and | evaluate every test,
                // which changes nothing here.
                if (!file.isDirectory() & (file.getName().toUpperCase().endsWith(".WAV") |
                        file.getName().toUpperCase().endsWith(".MP3") |
                        file.getName().toUpperCase().endsWith(".OGG")) & file.length() < 128000) {
                    listitems.add(file.getName());
                }
            }
        } catch (Exception e1) {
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

                // The same chosen file is copied under all three sample names. Sound ids 100, 101
                // and 102 therefore all play the same file.
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/sample.wav");
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/rsample.wav");
                copyfile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + listitems.get(position),
                        Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/esample.wav");

                try {
                    openFileInput("sample.wav"); // 確認檔案存在
                    addSound(100, "sample.wav");
                } catch (FileNotFoundException e) {
                    Log
                            .v("我的钢琴",
                                    "file sample.wav not found");
                }
                try {
                    openFileInput("rsample.wav"); // 確認檔案存在
                    addSound(101, "rsample.wav");
                } catch (FileNotFoundException e) {
                    Log
                            .v("我的钢琴",
                                    "file rsample.wav not found");
                }
                try {
                    openFileInput("esample.wav"); // 確認檔案存在
                    addSound(102, "esample.wav");
                } catch (FileNotFoundException e) {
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

    public void Load_Track() {

        // Lists the .trk tracks saved in the app's files folder. A tap loads one into the Track
        // arrays and a long press offers to delete it.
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

                try {
                    InputStream is = openFileInput(listitems.get(position));
                    ObjectInputStream ois = new ObjectInputStream(is);
                    // The four arrays are read in a fixed order: on times, off times, notes and
                    // volumes. A .trk file must have been written with the same four objects in
                    // the same order and types, or a cast fails.
                    Track_Time = (long[]) ois.readObject();
                    Track_TimeOff = (long[]) ois.readObject();
                    Track_Note = (float[]) ois.readObject();
                    Track_Volume = (float[]) ois.readObject();
                    ois.close();
                    Button_Play.setImageResource(R.drawable.play_icon);
                    // swap(VolumeCnt) is called only while RecCnt is hidden.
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
                                String path1 = Environment.getDataDirectory() + "/data/com.ralbedex.myPiano/files/" + listitems.get(position);
                                File directory = new File(path1);
                                // A track is a single .trk file, so one delete removes it.
                                directory.delete();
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
                return false;
            }
        });

        Button bCancel3 = (Button) dl3.findViewById(R.id.Cancel2_btn);
        bCancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl3.dismiss();
            }
        });
        Button bLocal = (Button) dl3.findViewById(R.id.Internet_btn);
        bLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl3.dismiss();
                Load_Internet();
            }
        });
        dl3.show();
    }

    public void Load_Internet() {

    }
}
