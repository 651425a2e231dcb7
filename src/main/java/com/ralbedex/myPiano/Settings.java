/*
 * Builds its whole screen from the settings XML resource, so the preference list and its keys live
 * in that resource, not here.
 */
package com.ralbedex.myPiano;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preferences screen opened from myPiano's menu. It writes the default SharedPreferences that
 * myPiano.onStart reads when the piano comes back to the front.
 */
public class Settings extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
