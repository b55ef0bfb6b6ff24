package com.facebook.ads;

/** Stand-in for the Facebook Audience Network error: the stand-in's ads never fill. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
