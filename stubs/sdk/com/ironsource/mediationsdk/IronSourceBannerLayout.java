package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the IronSource banner: an empty view that remembers a load was asked for. */
public class IronSourceBannerLayout extends FrameLayout {
    boolean loadRequested;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public boolean isLoadRequested() {
        return loadRequested;
    }
}
