/*
 * Stand-in for zxing's com.google.zxing.integration.android.IntentResult, which no registry here
 * serves: the scanned contents, null for a cancelled scan.
 */
package com.google.zxing.integration.android;

/**
 * Holds contents only; zxing's also carries the barcode format.
 */
public class IntentResult {
    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
