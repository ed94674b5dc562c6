/*
 * Drives MainActivity under Robolectric through start-up, the settings menu, the contact picker
 * and the scanner, and checks what the WebView was last told to load. The start helper writes the
 * URL into the same "MyPref" preferences the activity reads, then builds a fully set-up activity.
 * The WebView is found as the first child of the content frame because the activity creates it in
 * code without an id. The Globals fields are reset before each test because the screens pass data
 * to each other through them.
 */
package de.alrenex.metroposclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private WebView webView;

    @Before
    public void setUp() {
        Globals.urlChanged = false;
        Globals.billingAddress = "";
    }

    private MainActivity start(String url) {
        // commit writes synchronously, so the value is in place before onCreate reads it;
        // putString with null removes the key.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("url", url).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // setContentView placed the WebView directly in the content frame, so it is child 0.
        webView = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        return controller.get();
    }

    private Intent nextStarted() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private String lastLoaded() {
        // This includes javascript: calls, so it shows which page function was called last.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void startsWithStoredUrlOrSettings() {
        start("http://kasse.test/");
        assertEquals("http://kasse.test/", lastLoaded());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof jsInterface);

        // With the key removed, onCreate finds no URL and starts AppPrefs instead of loading a
        // page.
        start(null);
        assertEquals(AppPrefs.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuSettingsStoreAndShowNewUrlThatLoadsOnResume() {
        MainActivity activity = start("http://kasse.test/alt");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The test expects R.string.settings to resolve to this title in the default resources.
        assertEquals("Einstellungen", menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));
        // The intent that MainActivity just started is used to build the real settings screen.
        AppPrefs prefs = Robolectric.buildActivity(AppPrefs.class, nextStarted()).setup().get();
        Preference url = ((PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content))
                .findPreference("url");
        // AppPrefs is expected to show the stored URL as the summary of the url preference.
        assertEquals("http://kasse.test/alt", url.getSummary());

        // As the framework calls it when the dialog is confirmed
        url.getOnPreferenceChangeListener().onPreferenceChange(url, "http://kasse.test/neu");
        assertEquals("http://kasse.test/neu", url.getSummary());
        // The listener is expected to update the summary and to raise Globals.urlChanged for
        // MainActivity.
        assertTrue(Globals.urlChanged);
        // Pausing and then resuming runs onResume, which sees the flag, reloads the new URL and
        // clears the flag.
        controller.pause().resume();

        assertEquals("http://kasse.test/neu", lastLoaded());
        assertFalse(Globals.urlChanged);
    }

    @Test
    public void pickedContactIsHandedToPage() {
        // The provider is registered before the picker starts, so ContactsActivity reads these
        // rows.
        Robolectric.setupContentProvider(TestContactsProvider.class, "com.android.contacts");
        start("http://kasse.test/");

        ((jsInterface) shadowOf(webView).getJavascriptInterface("Android")).showContactsActivity();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, nextStarted()).setup().get();
        ListView lv = contacts.findViewById(R.id.lv);
        // Position 2 is Anna Schulz, whose postal row supplies the street, postcode and city.
        lv.performItemClick(null, 2, 2);
        controller.pause().resume();

        // The string is compared exactly, including the two spaces between the postcode and the
        // city.
        assertEquals("javascript:setBillingAddress('Anna Schulz\\nHauptstr. 5\\n10115  Berlin')", lastLoaded());
        // The global is emptied after use, so a further resume does not send the address again.
        assertEquals("", Globals.billingAddress);
    }

    @Test
    public void scannedVoucherIsHandedToPageAndCancelledScanIsNot() {
        start("http://kasse.test/");

        ((jsInterface) shadowOf(webView).getJavascriptInterface("Android")).scanCode();
        Intent scan = nextStarted();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        assertEquals("Gutschein scannen", scan.getStringExtra("PROMPT_MESSAGE"));
        // receiveResult delivers the result with the request code the scan intent was started
        // with, so parseActivityResult accepts it.
        shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "GS-4711"));
        assertEquals("javascript:setVoucherCode('GS-4711')", lastLoaded());

        shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // A cancelled scan with no data has null contents, so nothing is loaded and the earlier
        // voucher call is still the last load.
        assertEquals("javascript:setVoucherCode('GS-4711')", lastLoaded());
    }
}
