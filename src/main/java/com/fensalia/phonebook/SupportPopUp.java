/*
 * Dialog that lets the user watch an ironSource interstitial. When it opens, it either marks the
 * ad as ready or starts a load and posts one check for 15 seconds later. After that, the button
 * alternates between showing the ad and starting a new load, and isShowed tracks which comes next.
 * The delayed check and the click handler update the same views, and onDestroyView removes any
 * check still waiting.
 */
package com.fensalia.phonebook;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ironsource.mediationsdk.IronSource;

public class SupportPopUp extends DialogFragment {
    Button watch_ads;
    View myView;
    TextView txtloading;
    SpinKitView loading;
    ImageView success;
    /**
     * False means the next click shows the ad; true means the next click starts a reload.
     */
    boolean isShowed = false;
    Handler handler = new Handler();
    /**
     * Runs once, 15 seconds after a load starts, unless the dialog closes first. If the ad is still
     * not ready, the button stays disabled with an apology and is not retried.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (IronSource.isInterstitialReady()) {
                loading.setVisibility(View.GONE);
                txtloading.setVisibility(View.VISIBLE);
                txtloading.setText("Ready");
                success.setVisibility(View.VISIBLE);
                watch_ads.setText(getContext().getString(R.string.watch_ad_now));
                watch_ads.setEnabled(true);
            } else {
                watch_ads.setEnabled(false);
                watch_ads.setVisibility(View.VISIBLE);
                txtloading.setVisibility(View.VISIBLE);
                txtloading.setText("Sorry");
                watch_ads.setText("We Can't Load Ads Right Now");
            }
        }
    };
    boolean isLoading = true;
    int max_loading_time = 15;
    int count = 0;

    public SupportPopUp() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.support_layout, container, false);
        success = myView.findViewById(R.id.success_icon);
        loading = myView.findViewById(R.id.loading_icon);
        watch_ads = myView.findViewById(R.id.watch_ad);
        txtloading = myView.findViewById(R.id.txt_loading);

        // When an ad is already loaded, the button is enabled at once and no timer is posted.
        if (IronSource.isInterstitialReady()) {
            isLoading = false;
            loading.setVisibility(View.GONE);
            success.setVisibility(View.VISIBLE);
            txtloading.setText("Ready");
            watch_ads.setText(getContext().getString(R.string.watch_ad_now));
            watch_ads.setEnabled(true);

        } else {
            isLoading = true;
            txtloading.setVisibility(View.VISIBLE);
            IronSource.loadInterstitial();
            loading.setVisibility(View.VISIBLE);
            success.setVisibility(View.GONE);
            watch_ads.setText("Loading...");
            watch_ads.setEnabled(false);
            handler.postDelayed(runnable, 15000);
        }
        watch_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the ad has been shown, the next click starts a new load and posts the
                // 15-second check again. Otherwise it shows the interstitial without checking
                // readiness, because the button is enabled only after an ad was found ready or
                // after a show.
                if (isShowed) {
                    txtloading.setVisibility(View.VISIBLE);
                    isLoading = true;
                    txtloading.setText("Please Wait...");
                    IronSource.loadInterstitial();
                    loading.setVisibility(View.VISIBLE);
                    success.setVisibility(View.GONE);
                    isShowed = false;
                    watch_ads.setText("Loading");
                    watch_ads.setEnabled(false);
                    handler.postDelayed(runnable, 15000);

                } else {
                    isShowed = true;
                    IronSource.showInterstitial();
                    watch_ads.setText("Load Again");

                }
            }
        });

        return myView;
    }

    @Override
    public void onDestroyView() {
        // A check still pending when the dialog closes is dropped with the views it would update.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
