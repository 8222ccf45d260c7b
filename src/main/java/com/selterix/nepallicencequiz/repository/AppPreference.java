/*
 * Process-wide holder of the default SharedPreferences, created on the first getInstance call and
 * reused after that; AppRepository reads and writes all of its settings through it.
 */
package com.selterix.nepallicencequiz.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

public class AppPreference {

    private static AppPreference mInstance;
    private SharedPreferences preferences;

    /**
     * Only the context from the first call is used; later calls get the same instance and ignore
     * their argument.
     */
    public static AppPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppPreference(context);
        }
        return mInstance;
    }

    private AppPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
