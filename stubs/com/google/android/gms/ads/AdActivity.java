// Stand-in for the Google Mobile Ads SDK (not served): the activity the SDK shows full-screen ads in.
// The app only tells it apart from its own screens; with every load failing it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
