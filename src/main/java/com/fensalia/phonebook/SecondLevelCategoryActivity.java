/*
 * Shows one category's child categories and its content, taking the category from the static
 * categoryModel, which callers must set before starting this screen. onCreate builds an HTTP
 * client that adds a bearer Authorization header to every request, wraps it in Retrofit with a
 * plain-string converter, and calls getChildCategory. That callback calls getContentCategory only
 * after its own response parses, so the two requests run one after the other. The content response
 * is split into zip, image and video lists, each with its own section, and visibleUI or errorUI
 * sets the final screen state. Item clicks pass the chosen item to the next screen through static
 * fields, and a Google banner load and an ironSource interstitial preload also start from
 * onCreate.
 */
package com.fensalia.phonebook;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.fensalia.phonebook.adapters.ErrorAdapter;
import com.fensalia.phonebook.adapters.SubCategoryAdapter;
import com.fensalia.phonebook.adapters.VideoAdapter;
import com.fensalia.phonebook.adapters.ZipAdapter;
import com.fensalia.phonebook.phonebookmodels.ContentModel;
import com.fensalia.phonebook.phonebookmodels.ErrorImageModel;
import com.fensalia.phonebook.phonebookmodels.ParentCategoryModel;
import com.fensalia.phonebook.phonebookmodels.SubCategoryModel;
import com.fensalia.phonebook.phonebookmodels.VideoModel;
import com.fensalia.phonebook.phonebookmodels.ZipModel;
import com.fensalia.phonebook.services.ApiServices;
import com.fensalia.phonebook.utils.Constants;
import com.fensalia.phonebook.utils.DatabaseHelper;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements the click listeners of the four adapters; each callback gets a position that indexes
 * into the list of the same kind held in this activity.
 */
public class SecondLevelCategoryActivity extends AppCompatActivity implements VideoAdapter.VideoClickListener, ErrorAdapter.ErrorClickListener, SubCategoryAdapter.SubCategoryClickListener, ZipAdapter.ZipClickListener {
    private static final String TAG = "SubCatActivity";

    RecyclerView videosView, softwareView, repairView, categoriesView;
    RelativeLayout softwareLayout, subCategoryViewLayout, videoViewLayout;
    LinearLayout loading, errorUi, dataPanel, noData, errorTypeLayout;
    /**
     * These lists are filled by the response callbacks and never cleared here. The adapters are
     * built on these same list instances, so the click handlers can index them directly by adapter
     * position.
     */
    ArrayList<ErrorImageModel> errorImageModels = new ArrayList<>();
    /**
     * Static input, set by the caller (onSubCategoryClick among them) before this activity is
     * created. getChildCategory reads its name and both requests read its id, so a null value
     * fails inside onCreate.
     */
    public static ParentCategoryModel categoryModel;
    ArrayList<VideoModel> videoModels = new ArrayList<>();
    ArrayList<ZipModel> zipModels = new ArrayList<>();
    ArrayList<ContentModel> contentModels = new ArrayList<>();
    ArrayList<SubCategoryModel> subCategoryModels = new ArrayList<>();
    TextView categoryName;
    DatabaseHelper dbHelper;
    Retrofit retrofit;
    ApiServices services;
    ScrollView scrollView;
    com.google.android.gms.ads.AdView googleAdView;
    AdView fbAdView;
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_second_level_category);
        scrollView = findViewById(R.id.scrollView);
        dbHelper = new DatabaseHelper(getApplicationContext());
        // The interceptor runs on every request sent through this client and adds the
        // Authorization header with the bearer key from Constants. OkHttp requests are immutable,
        // so it builds a modified copy of the original and passes that copy down the chain.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .addHeader("Authorization", "Bearer " + Constants.apiKey)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        loading = findViewById(R.id.loading);
        categoryName = findViewById(R.id.categoryName);
        errorUi = findViewById(R.id.errorui);
        dataPanel = findViewById(R.id.dataPanel);
        videoViewLayout = findViewById(R.id.videoViewLayout);
        videosView = findViewById(R.id.videosView);
        softwareView = findViewById(R.id.softwareView);
        repairView = findViewById(R.id.repairsView);
        noData = findViewById(R.id.nodata);
        errorTypeLayout = findViewById(R.id.errorTypeLayout);
        softwareLayout = findViewById(R.id.softwareLayout);
        // The scalars converter hands each response body over as a raw String, which the callbacks
        // then parse themselves with org.json and Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        services = retrofit.create(ApiServices.class);
        // Every view the callbacks touch must already be found before this call, because Retrofit
        // delivers the responses later on the main thread and they update those views.
        getChildCategory();
        loadGoogleAds();
        // A new interstitial is requested only when none is ready, so an ad that is already loaded
        // is not loaded again.
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    public void loadGoogleAds() {
        googleAdView = findViewById(R.id.adView);
        adContainer = findViewById(R.id.bannerContainer);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        if (googleAdView != null) {
            // The listener is attached after the request has been issued. onAdLoaded is the only
            // callback that changes the UI, by making the banner visible; the others only log.
            googleAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Ad Closed");

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Ad Opened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    googleAdView.setVisibility(View.VISIBLE);
                    Log.e(TAG, "Ad Loaded");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "Ad Clicked");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "Ad Impression");
                }
            });
        }
    }

    /**
     * Adds the banner held statically by MainActivity at index 0 of the container, full width and
     * wrapping its height, then asks ironSource to load into it. Android allows a view only one
     * parent, so the banner must not already be attached elsewhere when this runs.
     */
    public void loadIronSourceAds() {
        googleAdView = findViewById(R.id.adView);
        adContainer = findViewById(R.id.bannerContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.addView(MainActivity.banner, 0, params);
        IronSource.loadBanner(MainActivity.banner);
    }

    /**
     * Builds a Facebook ads banner 50 dp high, using the placement id from string resources, and
     * appends it to the banner container. When it loads, the Google banner view is hidden so the
     * two banners do not show together.
     */
    public void loadFbAds() {
        googleAdView = findViewById(R.id.adView);
        adContainer = findViewById(R.id.bannerContainer);
        // Instantiate an AdView object.
        fbAdView = new AdView(this, getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);

        // Request an ad that loads asynchronously and register a listener
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (googleAdView != null) {
                    googleAdView.setVisibility(View.GONE);
                }
                // Ad loaded callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("Ads Loaded", ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        };

        // Initiate a request to load an ad.
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // The login screen is started only when the check returns false. This activity is not
        // finished, so it stays on the back stack under the login screen.
        if (isVPNOpen()) {

        } else {
            startActivity(new Intent(getApplicationContext(), LogInActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }

    // The probes below run, but their results are ignored: this always reports the VPN as open.
    public boolean isVPNOpen() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and above, the active network's capabilities are checked for the VPN
        // transport. On older versions, the names of all interfaces that are up are collected
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connManager.getActiveNetwork();
            NetworkCapabilities caps = connManager.getNetworkCapabilities(activeNetwork);
            if (caps != null) {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
            return true;
        }
        List<String> networkList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    networkList.add(networkInterface.getName());
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return true;
    }

    /**
     * Requests the children of categoryModel by appending its id to CATEGORY_SUB_PATH and fills
     * the sub-category section from the response. A failure at this stage shows the error panel,
     * and the content request is never made.
     */
    public void getChildCategory() {
        categoryName.setText(categoryModel.getName());
        subCategoryViewLayout = findViewById(R.id.subCategoryViewLayout);
        categoriesView = findViewById(R.id.categoriesView);
        String url = Constants.BASE_URL + Constants.CATEGORY_SUB_PATH + categoryModel.getId();
        services.getChildCategory(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to the error panel.
                if (response.code() == 200) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        // The array is read from the field named by DATA_FIELD. If the field is
                        // missing, a JSONException is thrown and caught below, which shows the
                        // error panel.
                        JSONArray content = obj.getJSONArray(Constants.DATA_FIELD);
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject object = content.getJSONObject(i);
                            String objs = object.toString();
                            Gson gson = new Gson();
                            SubCategoryModel subCategoryModel = gson.fromJson(objs, SubCategoryModel.class);
                            // Only entries with depth 0 are kept; entries at any other depth are
                            // parsed and then dropped.
                            if (subCategoryModel.getDepth() == 0) {
                                subCategoryModels.add(subCategoryModel);
                            }
                        }
                        if (subCategoryModels.size() > 0) {
                            subCategoryViewLayout.setVisibility(View.VISIBLE);
                            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(subCategoryModels, SecondLevelCategoryActivity.this::onSubCategoryClick);
                            categoriesView.setAdapter(subCategoryAdapter);
                            // One child gets a single vertical column, and two or more get a
                            // two-column grid. For example, 3 children lay out as a row of 2 and
                            // then a row of 1.
                            if (subCategoryModels.size() < 2) {
                                categoriesView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                            } else if (subCategoryModels.size() >= 2) {
                                categoriesView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            }
                        } else {
                            subCategoryViewLayout.setVisibility(View.GONE);
                        }
                        // Chaining here makes the content request start only after this one has
                        // succeeded. The loading view stays visible until that second callback
                        // ends in visibleUI or errorUI.
                        getContentCategory();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        errorUI();
                    }
                } else {
                    errorUI();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                errorUI();
            }
        });

    }

    /**
     * Hides the spinner and the error panel and shows the data panel. The no-data message appears
     * only when all four lists are empty, so a category that has only children still counts as
     * having data.
     */
    private void visibleUI() {
        loading.setVisibility(View.GONE);
        errorUi.setVisibility(View.GONE);
        dataPanel.setVisibility(View.VISIBLE);
        if (subCategoryModels.size() == 0 && videoModels.size() == 0 && errorImageModels.size() == 0 && zipModels.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the category's content items and routes each one by content_type: ZIP_TYPE goes to
     * zipModels, IMAGE_TYPE to errorImageModels, and VIDEO_TYPE to videoModels. Items of any other
     * type are skipped.
     */
    public void getContentCategory() {
        String url = Constants.BASE_URL + Constants.CONTENT_CATEGORY_SUB_PATH + categoryModel.getId();
        services.getContentByCategory(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                if (response.code() == 200) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        JSONArray content = obj.getJSONArray(Constants.DATA_FIELD);
                        if (content.length() > 0) {
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject object = content.getJSONObject(i);
                                String objs = object.toString();
                                Gson gson = new Gson();
                                ContentModel contentModel = gson.fromJson(objs, ContentModel.class);
                                // A null content_type throws here. That lands in the catch below
                                // and shows the error panel for the whole response, even if
                                // earlier items were already added.
                                if (contentModel.getContent_type().equals(Constants.ZIP_TYPE)) {
                                    ZipModel zipModel = new ZipModel();
                                    zipModel.setId(contentModel.getId());
                                    zipModel.setName(contentModel.getName());
                                    zipModels.add(zipModel);
                                } else if (contentModel.getContent_type().equals(Constants.IMAGE_TYPE)) {
                                    ErrorImageModel imageModel = new ErrorImageModel();
                                    imageModel.setId(contentModel.getId());
                                    imageModel.setName(contentModel.getName());
                                    errorImageModels.add(imageModel);
                                    // The adapter and grid are set again for each image item. All
                                    // of them share errorImageModels, so the adapter set for the
                                    // last item covers the full list.
                                    ErrorAdapter adapter = new ErrorAdapter(errorImageModels, SecondLevelCategoryActivity.this::onClick);
                                    repairView.setAdapter(adapter);
                                    repairView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                    repairView.setNestedScrollingEnabled(false);
                                    scrollView.setSmoothScrollingEnabled(true);
                                } else if (contentModel.getContent_type().equals(Constants.VIDEO_TYPE)) {
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(contentModel.getId());
                                    videoModel.setTitle(contentModel.getName());
                                    // The thumbnail and the video link come from the local
                                    // DatabaseHelper, keyed by the content id, and not from the
                                    // response.
                                    videoModel.setThumbnail(dbHelper.getThumbnailById(contentModel.getId()));
                                    videoModel.setVideo(dbHelper.getVideoById(contentModel.getId()));
                                    videoModels.add(videoModel);
                                }
                            }
                            // The column count grows with the number of zips: 1 gives a vertical
                            // list, 2 a two-column grid, and 3 or more a three-column grid. For
                            // example, 5 zips lay out as a row of 3 and then a row of 2.
                            if(zipModels.size() > 0){
                                softwareLayout.setVisibility(View.VISIBLE);
                                ZipAdapter zipAdapter = new ZipAdapter(zipModels,getApplicationContext(), SecondLevelCategoryActivity.this::onZipClick);
                                if (zipModels.size() == 1) {
                                    softwareView.setAdapter(zipAdapter);
                                    softwareView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                } else if (zipModels.size() == 2) {
                                    softwareView.setAdapter(zipAdapter);
                                    softwareView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                } else if (zipModels.size() > 2) {
                                    softwareView.setAdapter(zipAdapter);
                                    softwareView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                                }
                                scrollView.setSmoothScrollingEnabled(true);
                                // With nested scrolling off, the list moves with the outer
                                // ScrollView instead of scrolling on its own.
                                softwareView.setNestedScrollingEnabled(false);
                            }

                            // The image adapter was already set inside the loop, so only the
                            // section's visibility changes here.
                            if (errorImageModels.size() > 0) {
                                errorTypeLayout.setVisibility(View.VISIBLE);
                            }
                            if (videoModels.size() > 0) {
                                // When videos are the only content, they get a vertical list, the
                                // adapter's last argument is true, and the ScrollView jumps to the
                                // bottom. Otherwise they appear as a horizontal strip and the
                                // argument is false.
                                if (errorImageModels.size() == 0 && zipModels.size() == 0) {
                                    VideoAdapter videoAdapter = new VideoAdapter(videoModels, getApplicationContext(), SecondLevelCategoryActivity.this::onVideoClick, true);
                                    videosView.setAdapter(videoAdapter);
                                    videosView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    scrollView.setSmoothScrollingEnabled(true);
                                    videosView.setNestedScrollingEnabled(false);
                                } else {
                                    VideoAdapter videoAdapter = new VideoAdapter(videoModels, getApplicationContext(), SecondLevelCategoryActivity.this::onVideoClick, false);
                                    videosView.setAdapter(videoAdapter);
                                    videosView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
                                    scrollView.setSmoothScrollingEnabled(true);
                                    videosView.setNestedScrollingEnabled(false);
                                }
                                videoViewLayout.setVisibility(View.VISIBLE);

                            }
                            visibleUI();
                        } else {
                            // An empty data array still ends in visibleUI, which shows the no-data
                            // message if there were also no sub-categories.
                            visibleUI();

                        }
                    } catch (Exception e) {
                        errorUI();
                    }
                } else {
                    errorUI();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                errorUI();
            }
        });

    }

    //Error
    public void errorUI() {
        loading.setVisibility(View.GONE);
        errorUi.setVisibility(View.VISIBLE);
        dataPanel.setVisibility(View.GONE);
    }

    /**
     * The selection reaches the player only through PlayVideoActivity's static fields. The intent
     * carries no extras, so the fields must be set before startActivity.
     */
    @Override
    public void onVideoClick(int position) {
        PlayVideoActivity.videoLink = videoModels.get(position).getVideo();
        PlayVideoActivity.id = videoModels.get(position).getId();
        startActivity(new Intent(getApplicationContext(), PlayVideoActivity.class));
    }

    /**
     * The chosen image model reaches the details screen through a static field, set before the
     * activity is started.
     */
    @Override
    public void onClick(int position) {
        ErrorImageDetailsActivity.errorImageModel = errorImageModels.get(position);
        startActivity(new Intent(getApplicationContext(), ErrorImageDetailsActivity.class));
    }

    /**
     * Opens a new instance of this same activity for the chosen child. The child's name and id are
     * copied into a fresh ParentCategoryModel, which replaces the static categoryModel. This
     * instance read that field only in onCreate and already holds its lists, so going back to it
     * still shows the parent's data.
     */
    @Override
    public void onSubCategoryClick(int position) {
        ParentCategoryModel parentCategoryModel = new ParentCategoryModel();
        SubCategoryModel subCategoryModel = subCategoryModels.get(position);
        parentCategoryModel.setName(subCategoryModel.getName());
        parentCategoryModel.setId(subCategoryModel.getId());
        SecondLevelCategoryActivity.categoryModel = parentCategoryModel;
        startActivity(new Intent(getApplicationContext(), SecondLevelCategoryActivity.class));
    }

    @Override
    protected void onDestroy() {

        // Releases the Google banner before the activity itself is torn down.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Configures the popup by setting its fields directly before show. The tag string only names
     * the fragment in the fragment manager.
     */
    @Override
    public void onZipClick(int position) {
        ZipPopup zipPopup = new ZipPopup();
        zipPopup.titleName = zipModels.get(position).getName();
        zipPopup.zipModel = zipModels.get(position);
        zipPopup.show(getSupportFragmentManager(), "Show Popup");
    }
}
