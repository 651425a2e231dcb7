/*
 * Shows the about layout, which holds all of the screen's content; the activity adds no behaviour.
 */
package com.ralbedex.myPiano;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app's name and description.
 */
public class myAbout extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
