/*
 * Creates the leaderboard binding by finding each view by id in the root and casting it. The ad
 * banner's id is written adView in camel case, while the other ids use underscores; any id the
 * root lacks leaves its field null.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import com.selterix.nepallicencequiz.R;

public class FragmentLeaderboardBindingImpl extends FragmentLeaderboardBinding {
    public FragmentLeaderboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (AdView) root.findViewById(R.id.adView),
                (ProgressBar) root.findViewById(R.id.progress_bar),
                (RecyclerView) root.findViewById(R.id.recycler_view),
                (TextView) root.findViewById(R.id.text_error_msg));
    }
}
