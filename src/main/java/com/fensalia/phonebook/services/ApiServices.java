/*
 * Declares Retrofit endpoints that each return the raw response body as a String. Endpoints with a
 * fixed path resolve against the client's base URL. Methods taking @Url use a URL built by the
 * caller, such as a Constants sub-path with an id appended.
 */
package com.fensalia.phonebook.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiServices {

    @GET("categories/parent")
    Call<String> getParentCategories();

    @GET
    Call<String> getChildCategory(@Url String url);


    @GET
    Call<String> getContentByCategory(@Url String url);

    @GET("ads")
    Call<String> getAds();

    /**
     * Sends a POST with no request body; the target URL carries everything.
     */
    @POST
    Call<String> updateViewCount(@Url String url);


    @GET("error-types")
    Call<String> getErrorType();

    @GET
    Call<String> getSoftwareById(@Url String url);

    @GET("videos")
    Call<String> getVideos();

    @GET
    Call<String> getVideoUrl(@Url String url);

    @GET
    Call<String> getImageUrl(@Url String url);

    @GET
    Call<String> getErrorTypeBYId(@Url String url);

}
