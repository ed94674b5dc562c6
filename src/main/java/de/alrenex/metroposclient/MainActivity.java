/*
 * Shows a web page in a full-screen WebView with JavaScript on, and exposes a jsInterface object
 * to the page under the name "Android". The page address comes from the "MyPref" preferences, and
 * when none is stored the settings screen opens instead. Data comes back through Globals on each
 * resume: a set urlChanged flag reloads the stored address, and a non-empty billingAddress is
 * passed to the page's setBillingAddress function and then cleared so it is sent once. A scan
 * result arriving in onActivityResult is passed to setVoucherCode.
 */
package de.alrenex.metroposclient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MainActivity extends ActionBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // This is added before loadStoredUrl, so the first page loaded already sees the Android
        // object.
        webView.addJavascriptInterface(new jsInterface(this), "Android");
        setContentView(webView);

        loadStoredUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(Globals.urlChanged){
            // The flag is cleared before the reload so that a later resume does not load the page
            // again.
            Globals.urlChanged = false;
            loadStoredUrl();
        }
        // The two characters \n stay as they are, so JavaScript reads them as line breaks
        if(!Globals.billingAddress.isEmpty()){
            webView.loadUrl("javascript:setBillingAddress('" + Globals.billingAddress + "')");
            Globals.billingAddress = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Started by jsInterface.scanCode; a cancelled scan has no contents and hands nothing
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(scanResult != null && scanResult.getContents() != null){
            webView.loadUrl("javascript:setVoucherCode('" + scanResult.getContents() + "')");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.settings);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu has only the settings item
        startActivity(new Intent(this, AppPrefs.class));
        return true;
    }

    private void loadStoredUrl(){
        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        String url = settings.getString("url", null);
        // With no URL stored yet the settings open first
        if(url == null){
            startActivity(new Intent(this, AppPrefs.class));
        }else{
            // The page is reloaded on each URL change, and a page reload drops any state held in
            // the page.
            webView.loadUrl(url);
        }
    }
}
