/*
 * Stand-in for appcompat-v7's android.support.v7.app.ActionBarActivity, which no registry here
 * serves: a plain Activity, whose action bar the platform theme gives.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * This is a plain Activity, without appcompat's getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}
