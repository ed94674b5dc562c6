/*
 * Hosts a settings screen whose url entry is read from and saved to the private "MyPref" store,
 * not the preference's own storage. The activity only places the nested fragment as its content.
 * The fragment loads the preference layout and shows the stored url as the summary. On each edit
 * it writes the new value, updates the text and summary, and sets Globals.urlChanged.
 */
package de.alrenex.metroposclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

public class AppPrefs extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
    }

    public static class PrefsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        EditTextPreference etpUrl;

        @Override
        public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preferences);

            // Reads the same "MyPref" store that onPreferenceChange writes, so before any edit the
            // url is null and the summary stays empty.
            SharedPreferences settings = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String url = settings.getString("url", null);
            etpUrl = (EditTextPreference) findPreference("url");
            etpUrl.setOnPreferenceChangeListener(this);
            etpUrl.setSummary(url);

        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String url = newValue.toString();
            etpUrl.setText(url);
            etpUrl.setSummary(url);

            SharedPreferences settings = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("url", url);
            // commit writes synchronously, so the new url is stored before the flag below is set.
            editor.commit();

            // Left set so that other code can notice the edit; nothing in this class resets it.
            Globals.urlChanged = true;

            // The value is already stored above, so the default persisting is skipped
            return false;
        }
    }
}
