/*
 * Stand-in for zxing's com.google.zxing.integration.android.IntentIntegrator in the form that
 * jsInterface calls, which no registry here serves: it starts the phone's scanner app for a result.
 */
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;
import java.util.Collections;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x5CA1;
    public static final Collection<String> QR_CODE_TYPES = Collections.singletonList("QR_CODE");

    private final Activity activity;
    private Collection<String> formats;
    private String prompt;
    private long resultDisplayDuration;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public void setDesiredBarcodeFormats(Collection<String> formats) {
        this.formats = formats;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResultDisplayDuration(long ms) {
        resultDisplayDuration = ms;
    }

    /**
     * This stub starts the scan intent right away and returns nothing, whereas the library first
     * checks for an installed scanner app and offers a download dialog if there is none.
     */
    public void initiateScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        if (formats != null) {
            intent.putExtra("SCAN_FORMATS", String.join(",", formats));
        }
        intent.putExtra("PROMPT_MESSAGE", prompt);
        intent.putExtra("RESULT_DISPLAY_DURATION_MS", resultDisplayDuration);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        boolean ok = resultCode == Activity.RESULT_OK && intent != null;
        return new IntentResult(ok ? intent.getStringExtra("SCAN_RESULT") : null);
    }
}
