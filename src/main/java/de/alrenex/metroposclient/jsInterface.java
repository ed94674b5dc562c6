/*
 * Exposes two methods to JavaScript running in a WebView. One opens ContactsActivity and the other
 * starts a QR-code scan through the ZXing IntentIntegrator. Both use the context given at
 * construction.
 */
package de.alrenex.metroposclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.zxing.integration.android.IntentIntegrator;

public class jsInterface {
    private Context mContext;

    // Instantiate the interface and set the context
    jsInterface(Context c) {
        mContext = c;
    }

    // Show Kontakte
    @JavascriptInterface
    public void showContactsActivity() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        mContext.startActivity(intent);
    }

    // Call QR Code Scanner
    @JavascriptInterface
    public void scanCode() {
        // The cast requires the stored context to be an Activity. The ZXing scan result is
        // delivered to that activity's onActivityResult.
        IntentIntegrator scanIntegrator = new IntentIntegrator((Activity)mContext);
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        scanIntegrator.setPrompt("Gutschein scannen");
        scanIntegrator.setResultDisplayDuration(0L);
        scanIntegrator.initiateScan();
    }
}
