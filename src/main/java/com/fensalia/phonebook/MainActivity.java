/*
 * Builds the start screen and loads the parent categories into its list. onCreate creates the
 * shared IronSource banner and wires the support button to a SupportPopUp dialog. It then fetches
 * the categories through Retrofit, on an OkHttp client that adds a bearer Authorization header to
 * each request. The body arrives as a plain string, is parsed as a JSON object, and each element
 * of its Constants.DATA_FIELD array becomes one ParentCategoryModel via Gson. The list gets its
 * adapter only after that loop, so callers can tell the data has arrived by a non-null adapter. A
 * tap stores the chosen model in SecondLevelCategoryActivity's static field before starting that
 * screen.
 */
package com.fensalia.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.fensalia.phonebook.adapters.ParentCategoryAdapter;
import com.fensalia.phonebook.phonebookmodels.ParentCategoryModel;
import com.fensalia.phonebook.services.ApiServices;
import com.fensalia.phonebook.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;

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
 * Start screen. It lists the parent categories; a tap opens SecondLevelCategoryActivity for one.
 */
public class MainActivity extends AppCompatActivity implements ParentCategoryAdapter.ParentCategoryClickListener {
    private static final String TAG = "MainActivity";
    /**
     * The IronSource banner that SecondLevelCategoryActivity.loadIronSourceAds places.
     */
    public static IronSourceBannerLayout banner;
    ArrayList<ParentCategoryModel> categoryModels = new ArrayList<>();
    RecyclerView categoriesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A new banner replaces the static one on every onCreate;
        // SecondLevelCategoryActivity.loadIronSourceAds attaches whichever banner was created
        // last, so this activity must have been created first.
        banner = new IronSourceBannerLayout(this);
        categoriesView = findViewById(R.id.categoriesView);
        categoriesView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        findViewById(R.id.support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SupportPopUp().show(getSupportFragmentManager(), "Support");
            }
        });
        // The interceptor builds a copy of each outgoing request with the header added and sends
        // that copy on; Constants.apiKey is read per request, not when the client is built.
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
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        // Retrofit on Android delivers this callback on the main thread. Any parsing failure, such
        // as a null body from a non-2xx response or a missing data field, is caught and logged,
        // and the list then never gets an adapter.
        retrofit.create(ApiServices.class).getParentCategories().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // For a body whose data array has three objects, the loop adds three models in
                    // array order. That order is the row order and the position the tap handler
                    // later receives.
                    JSONArray data = new JSONObject(response.body()).getJSONArray(Constants.DATA_FIELD);
                    for (int i = 0; i < data.length(); i++) {
                        categoryModels.add(new Gson().fromJson(data.getJSONObject(i).toString(), ParentCategoryModel.class));
                    }
                    // categoryModels is never cleared, so items added before an exception stay in
                    // it, but no adapter is set in that case.
                    categoriesView.setAdapter(new ParentCategoryAdapter(categoryModels, MainActivity.this));
                } catch (Exception e) {
                    Log.e(TAG, "Parent categories: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "Parent categories: " + t);
            }
        });
    }

    /**
     * position is an adapter position, and the adapter was built over categoryModels itself, so it
     * indexes the same list.
     */
    @Override
    public void parentCategoryClick(int position) {
        // The category screen reads this static in onCreate.
        SecondLevelCategoryActivity.categoryModel = categoryModels.get(position);
        startActivity(new Intent(getApplicationContext(), SecondLevelCategoryActivity.class));
    }
}
