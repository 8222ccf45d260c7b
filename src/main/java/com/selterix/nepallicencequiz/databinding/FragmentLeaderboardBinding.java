/*
 * Gives leaderboard screen code direct fields for its ad banner, progress bar, list and error
 * text. The concrete subclass finds each view once and the protected constructor stores it. The
 * fields are final, so they stay tied to the root they came from; a new view hierarchy needs a new
 * binding.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

/**
 * Binding of layout/fragment_leaderboard: the views of that layout that the code uses.
 */
public abstract class FragmentLeaderboardBinding extends ViewDataBinding {
    public final AdView adView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView textErrorMsg;

    protected FragmentLeaderboardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AdView adView, ProgressBar progressBar, RecyclerView recyclerView, TextView textErrorMsg) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textErrorMsg = textErrorMsg;
    }
}
