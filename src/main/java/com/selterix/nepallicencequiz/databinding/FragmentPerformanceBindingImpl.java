/*
 * Builds the performance binding by finding adView and recycler_view in the inflated root and
 * casting each to its widget type; a missing id leaves that field null.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.google.android.gms.ads.AdView;

import com.selterix.nepallicencequiz.R;

public class FragmentPerformanceBindingImpl extends FragmentPerformanceBinding {
    public FragmentPerformanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (AdView) root.findViewById(R.id.adView),
                (RecyclerView) root.findViewById(R.id.recycler_view));
    }
}
