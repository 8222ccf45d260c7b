/*
 * Holds the performance screen's ad banner and list as final fields. The concrete subclass finds
 * both by id and passes them to the protected constructor, which stores them unchanged for the
 * life of the binding.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.google.android.gms.ads.AdView;

/**
 * Binding of layout/fragment_performance: the views of that layout that the code uses.
 */
public abstract class FragmentPerformanceBinding extends ViewDataBinding {
    public final AdView adView;
    public final RecyclerView recyclerView;

    protected FragmentPerformanceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AdView adView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
    }
}
