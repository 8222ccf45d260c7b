package com.selterix.nepallicencequiz.utils;

import android.view.View;

/**
 * Shows or hides several views at once; null views are passed over.
 */
public class ViewUtils {
    public static void displayViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }
}
