package de.alrenex.metroposclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void showsStoredUrlAndStoresNewOne() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPref", 0).edit().putString("url", "http://kasse.test/alt").commit();
        Globals.urlChanged = false;

        AppPrefs activity = Robolectric.buildActivity(AppPrefs.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        Preference url = fragment.findPreference("url");
        assertEquals("http://kasse.test/alt", url.getSummary());

        url.getOnPreferenceChangeListener().onPreferenceChange(url, "http://kasse.test/neu");

        assertEquals("http://kasse.test/neu", context.getSharedPreferences("MyPref", 0).getString("url", null));
        assertEquals("http://kasse.test/neu", url.getSummary());
        assertTrue(Globals.urlChanged);
    }
}
