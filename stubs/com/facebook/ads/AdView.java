/* Stand-in for the Audience Network SDK, which is not served here: no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain View that keeps its placement id and size. */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
    }
}
