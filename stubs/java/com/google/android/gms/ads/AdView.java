// Stand-in for the ad service's banner view (no ad service is rebuilt): a FrameLayout that
// never shows an ad, so it takes no room; it only counts the requests made to it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public int requests;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        requests++;
    }
}
