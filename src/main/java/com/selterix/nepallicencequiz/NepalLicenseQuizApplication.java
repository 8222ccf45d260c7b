/*
 * An Application subclass of MultiDexApplication whose onCreate only calls the superclass.
 */
package com.selterix.nepallicencequiz;

import android.support.multidex.MultiDexApplication;

public class NepalLicenseQuizApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
