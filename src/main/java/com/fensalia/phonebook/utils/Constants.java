/*
 * Holds the server URLs, path prefixes and type names shared across the app. BASE_URL and the
 * sub-paths end in a slash, so joining them with an id forms a full path. For example,
 * CATEGORY_SUB_PATH + 5 gives "categories/child/5".
 */
package com.fensalia.phonebook.utils;

public class Constants {
    public static String BASE_URL = "https://api.directory.example/restful/v1/";
    public static String CATEGORY_SUB_PATH = "categories/child/";
    public static String CONTENT_CATEGORY_SUB_PATH = "content/categories/";
    /**
     * Unlike BASE_URL, this has no trailing slash, so a path appended to it must begin with one.
     */
    public static final String IMG_BASE_URL = "https://api.directory.example/restful/v1";
    public static final String DATA_FIELD = "data";
    public static String apiKey = "YOUR_API_KEY";
    public static String SOFTWARE_ROUTE = "software/";
    public static final String SOFTWARE_BASE_URL="https://api.directory.example/restful/v1";
    public static String ERROR_TYPE_PATH = "error-types/";
    /**
     * Stops one path segment earlier than BASE_URL.
     */
    public static String VIDEO_BASE_URL = "https://api.directory.example/restful";
    public static final String VIDEO_TYPE = "video";
    public static String IMAGE_TYPE = "image";
    public static String ZIP_TYPE = "zip";
}
