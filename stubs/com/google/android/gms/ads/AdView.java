// Stand-in for the banner view of Google's ads SDK, which can't be had here: it shows no ad, only
// the plain strip that the layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing in this stub, unlike the ads SDK, which fetches an ad and shows it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
