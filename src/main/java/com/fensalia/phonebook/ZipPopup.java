/*
 * Shows a dialog that lists the downloadable zip files of one software entry, fetched from the
 * server, and hands a tapped file to the system download manager. The caller sets zipModel, whose
 * id drives the fetch, and may set titleName before the view is created. onCreateView builds a
 * Retrofit client that adds a bearer header to every request, then starts the fetch. It also
 * schedules a task ten seconds later that shows an interstitial ad if one is ready and posts a
 * view count. The fetch replaces zipModel with the server copy and fills the list through
 * ZipFileAdapter, whose row taps come back to onZipFileClick. That method saves the chosen URL and
 * file name in fields, so the permission callback can resume the download after the user grants
 * storage access.
 */
package com.fensalia.phonebook;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.fensalia.phonebook.adapters.ZipFileAdapter;
import com.fensalia.phonebook.phonebookmodels.ZipModel;
import com.fensalia.phonebook.services.ApiServices;
import com.fensalia.phonebook.utils.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ZipPopup extends DialogFragment implements ZipFileAdapter.ZipFileClickListener {
    private static final String TAG = "ZipPopUp";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so results of any
     * other permission request made by this fragment are ignored.
     */
    private static final int REQUEST_CODE = 1345;
    /**
     * Set by the caller before the view is created; when non-null the header reads the name
     * followed by " Download", so "Tools" shows "Tools Download".
     */
    public String titleName;
    ImageView close;
    RecyclerView list;
    TextView title;
    /**
     * Supplied by the caller for its id; after a successful fetch with at least one zip it is
     * replaced by the server's copy, which the click and download methods then read.
     */
    ZipModel zipModel;
    Context context;
    LinearLayout loading;
    LinearLayout datapanel;
    TextView txtloading;
    ProgressBar progressBar;
    /**
     * Runs runnable once, ten seconds after onCreateView; onStop removes it, so a dialog stopped
     * earlier neither shows the ad nor sends the view count.
     */
    Handler handler = new Handler();
    /**
     * Shows the interstitial only if it has finished loading and is still valid, then posts to the
     * view-count endpoint for the current zipModel id; both outcomes of the post are only logged.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                if (!interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
            }
            // zipModel must be non-null by now or this line throws.
            String updateViewServiceURL = Constants.BASE_URL + "views/software/" + zipModel.getId() + "/count";
            apiServices.updateViewCount(updateViewServiceURL).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e(TAG, "View Count Success");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e(TAG, "View Count Error");
                }
            });
        }
    };
    Retrofit retrofit;
    ApiServices apiServices;
    private InterstitialAd interstitialAd;
    /**
     * Kept from the last tapped row because onRequestPermissionsResult gets no row position; the
     * permission path passes zipClickUrl and downloadFile reads fileName directly.
     */
    String zipClickUrl;
    String fileName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zipdownloadlayout, container, true);
        close = view.findViewById(R.id.close);
        list = view.findViewById(R.id.list);
        title = view.findViewById(R.id.title);
        progressBar = view.findViewById(R.id.progressBar);
        txtloading = view.findViewById(R.id.loadingtxt);
        loading = view.findViewById(R.id.loadingLayout);
        datapanel = view.findViewById(R.id.datapanel);
        context = getContext();
        // Ad loading starts at view creation and has until runnable fires ten seconds later; if it
        // has not loaded by then, no ad is shown.
        loadInterAds();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Every request from this client, both the software fetch and the view-count post, gets an
        // Authorization header of "Bearer " plus Constants.apiKey.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Authorization", "Bearer " + Constants.apiKey);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // The scalars converter hands response bodies back as raw Strings, which getZipById then
        // parses itself with JSONObject and Gson.
        retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpClient.build())
                .build();
        apiServices = retrofit.create(ApiServices.class);
        if (titleName != null) {
            title.setText(titleName+" Download");
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a zipModel no fetch is made, but runnable is still scheduled below.
        if (zipModel != null) {
            getZipById();
        }
        handler.postDelayed(runnable, 10000);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the ad that loadInterAds created during onCreateView.
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Creates an interstitial for the placement id in R.string.inter_placement and starts loading
     * it; the listener only logs each event, so whether the ad is shown rests on runnable's
     * isAdLoaded check alone.
     */
    public void loadInterAds() {
        interstitialAd = new InterstitialAd(getContext(), getString(R.string.inter_placement));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    public void getZipById() {
        // The full URL is BASE_URL + SOFTWARE_ROUTE + the entry id; the callback updates the views
        // directly.
        apiServices.getSoftwareById(Constants.BASE_URL + Constants.SOFTWARE_ROUTE + zipModel.getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 counts as success; any other code, other 2xx codes included,
                // shows the not-found text.
                if (response.code() == 200) {
                    try {
                        // The entity sits under Constants.DATA_FIELD in the body; a null or
                        // non-JSON body throws and lands in the catch below.
                        JSONObject jsonObjMain = new JSONObject(response.body()).getJSONObject(Constants.DATA_FIELD);
                        // The result is discarded: the call throws JSONException when "zips" is
                        // missing or is not an array, which sends such responses to the error text
                        // before Gson runs.
                        jsonObjMain.getJSONArray("zips");
                        String json = jsonObjMain.toString();
                        // Gson maps the data object onto ZipModel; if zips comes back null, the
                        // size call below throws into the catch.
                        ZipModel model = new Gson().fromJson(json, ZipModel.class);
                        // An empty list keeps the old zipModel and leaves the loading panel as it
                        // was, though the adapter is still set with the empty list.
                        if (model.getZips().size() > 0) {
                            zipModel = model;
                            loading.setVisibility(View.GONE);
                        }
                        // ZipPopup.this receives row taps; rows exist only when the list is
                        // non-empty, and in that case zipModel was just set to model, so click
                        // positions index the same list.
                        ZipFileAdapter zipFileAdapter = new ZipFileAdapter(model.getZips(), getContext(), getActivity(), ZipPopup.this);
                        list.setAdapter(zipFileAdapter);
                        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    } catch (Exception e) {
                        txtloading.setText("Sorry, File Can't Found.");
                        loading.setVisibility(View.VISIBLE);
                    }

                } else {
                    txtloading.setText("Sorry, File Can't Found.");
                    loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                txtloading.setText("Sorry, File Can't Found.");
                loading.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onZipFileClick(int position) {
        // Both values are saved before any permission check, because if a prompt is needed the
        // download resumes later from onRequestPermissionsResult, which has only these fields.
        zipClickUrl=zipModel.getZips().get(position).getZipUrl();
        fileName=zipModel.getZips().get(position).getZip();
        // Runtime permissions exist only from API 23 on, and from API 33 on storage permissions are
        // never granted; the app's own folder needs none, so other versions download at once.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            // Both storage permissions must already be granted to download at once.
            if (getContext().checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && getContext().checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadFile(zipModel.getZips().get(position).getZipUrl());
            } else {
                if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    //This is called if user has denied the permission before
                    //In this case I am just asking the permission again
                    Toast.makeText(getContext(), "Please Accept Permission", Toast.LENGTH_LONG).show();
                }
                // The answer arrives in onRequestPermissionsResult with REQUEST_CODE; grant
                // results follow this array's order, read first, then write.
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }

        } else {
            downloadFile(zipModel.getZips().get(position).getZipUrl());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The download starts only when both entries are present and granted; a cancelled prompt
        // gives an empty array, and that case, or any denial, does nothing.
        if(requestCode==REQUEST_CODE){
            //If permission is granted
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                downloadFile(zipClickUrl);

            }

        }


    }
    /**
     * Saves into a File folder under the app's external files directory, named from fileName, so
     * onZipFileClick must have set it first; every file of the entry gets zipModel's name as the
     * notification title.
     */
    public void downloadFile(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("Phonebook File Download.");//Description of the Download Notification
        request.setTitle(zipModel.getName());//Title of the Download Notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//Visibility of the download Notification
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(getContext(),"/File", fileName);//Storage directory path
        ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);// enqueue puts the download request in the queue.
        // Opens the system downloads list right after queuing, so the user sees the new download.
        Intent intent=new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);
    }
}
