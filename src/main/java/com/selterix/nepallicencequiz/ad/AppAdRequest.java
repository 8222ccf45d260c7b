/*
 * Keeps one shared AdRequest.Builder in an eagerly created singleton, so every call to
 * instance().getBuilder() returns the same builder object.
 */
package com.selterix.nepallicencequiz.ad;

import com.google.android.gms.ads.AdRequest;

public class AppAdRequest {
    private static final AppAdRequest ourInstance = new AppAdRequest();
    private AdRequest.Builder builder=new AdRequest.Builder();
    public static AppAdRequest instance() {
        return ourInstance;
    }

    private AppAdRequest() {

    }

    public AdRequest.Builder getBuilder() {
        return builder;
    }
}
