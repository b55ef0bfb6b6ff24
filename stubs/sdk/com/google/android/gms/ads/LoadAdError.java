package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads load error: the stand-in's ads never fill. */
public class LoadAdError {
}
