// Stand-in for the ad service's banner view (no ad service is rebuilt): a plain View that
// never shows an ad; it only counts the requests made to it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public int requests;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        requests++;
    }
}
