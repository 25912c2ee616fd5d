package com.google.android.gms.ads;

import android.app.Activity;

/** Stand-in of Google Mobile Ads' own activity that shows a full-screen ad (play-services-ads, not served here). */
public class AdActivity extends Activity {
}
