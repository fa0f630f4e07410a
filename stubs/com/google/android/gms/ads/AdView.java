// Stand-in for the ads library's banner view: an empty View; ads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdRequestData;
import unnamed.BannerSizes;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSizes size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty here; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequestData request) {
    }
}
