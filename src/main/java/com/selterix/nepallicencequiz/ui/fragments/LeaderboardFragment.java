/*
 * Shows the leaderboard as a list, with a banner ad, a progress bar and an error text.
 * onCreateView builds the view and an adapter that starts without data. onActivityCreated then
 * gets the view model scoped to the activity and observes four streams, all tied to the view
 * lifecycle. The players feed the adapter, the loading flag toggles the progress bar, and the
 * error string shows or hides the message. The current player's id goes to the adapter.
 */
package com.selterix.nepallicencequiz.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.adapters.LeaderboardAdapter;
import com.selterix.nepallicencequiz.databinding.FragmentLeaderboardBinding;
import com.selterix.nepallicencequiz.ui.general.GeneralActivityViewModel;
import com.selterix.nepallicencequiz.utils.StringUtils;

public class LeaderboardFragment extends BaseFragment {

    private LeaderboardAdapter mAdapter;
    private GeneralActivityViewModel mViewModel;
    private FragmentLeaderboardBinding mBinding;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_leaderboard, container, false);

        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);

        // Created with no list; the players observer fills it later, so it must exist before
        // onActivityCreated runs.
        mAdapter = new LeaderboardAdapter(null);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setAdapter(mAdapter);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity that ask the same way share
        // this instance and its data.
        mViewModel = ViewModelProviders.of(getActivity()).get(GeneralActivityViewModel.class);

        mViewModel.getLeaderboard().observe(getViewLifecycleOwner(), players -> {
            mAdapter.setLeaderboard(players);
            // Only a non-empty list hides the error text; a null or empty one leaves whatever the
            // error observer set.
            if (players != null) {
                if (players.size() > 0) mBinding.textErrorMsg.setVisibility(View.GONE);
            }
        });

        mViewModel.getLoadingLeaderboard().observe(getViewLifecycleOwner(), isLoading -> mBinding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE));

        mViewModel.getLeaderboardError().observe(getViewLifecycleOwner(), error -> {
            // A null or empty error hides the text, and any other value is shown as it is.
            if (StringUtils.isNullOrEmpty(error)) {
                mBinding.textErrorMsg.setVisibility(View.GONE);
            } else {
                mBinding.textErrorMsg.setText(error);
                mBinding.textErrorMsg.setVisibility(View.VISIBLE);
            }
        });

        // Observed with the view lifecycle, as the other observers, so a view made again from the
        // back stack does not add another observer.
        mViewModel.getPlayer().observe(getViewLifecycleOwner(), player -> {
            if (player != null) mAdapter.setCurrentPlayerId(player.getId());
        });

    }
}
