/*
 * After MainA, each screen is a fresh activity built from the intent the previous screen started,
 * and following stops after five hops so screens that keep starting each other can't loop forever.
 * print lists the visible texts of each screen in depth-first order. When the shot property is
 * set, the last screen is rendered into a PNG file.
 */
package com.ralbedex.myPiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obrorix.myPianovc.MainA;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: mvn -q test -Dtest=StartApp [-Dshot=screen.png].
 * Starts the launcher activity MainA, waits for its startup (ContThread, up to about 5 s), starts
 * each activity a screen starts with its intent, as Android would, and prints every screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(MainA.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		print(screen);
		Intent next = null;
		// Real sleeps are needed because MainA decides on another thread; after 7000 ms in steps
		// of 100 the loop gives up with next null, and only MainA's screen is printed again.
		for (int waited = 0; next == null && waited < 7000; waited += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		print(screen);
		// At most five hops are followed.
		for (int hops = 0; next != null && hops < 5; hops++) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			print(screen);
			next = shadowOf(screen).getNextStartedActivity();
		}
		String shot = System.getProperty("shot");
		if (shot != null && !shot.isEmpty()) {
			// The decor view has its size from setup, so the bitmap matches the window; the NATIVE
			// graphics mode makes draw produce real pixels.
			View decor = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(shot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + shot);
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("screen: " + screen.getClass().getName() + "\n  texts:" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Hidden views and all their children are skipped, and empty texts are left out.
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
