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
import com.selterix.nepallicencequiz.adapters.PerformanceAdapter;
import com.selterix.nepallicencequiz.databinding.FragmentPerformanceBinding;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.ui.general.GeneralActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class PerformanceFragment extends BaseFragment {

    /**
     * Shared list that both observers write to: the pie chart first, then the frequently-wrong
     * rows. The adapter receives this same list.
     */
    List<PerformanceAdapter.PerformanceItem> performanceItems = new ArrayList<>();

    PerformanceAdapter mAdapter;
    FragmentPerformanceBinding mBinding;

    GeneralActivityViewModel viewModel;


    public PerformanceFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_performance, container, false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
        setupRecyclerView();
        return mBinding.getRoot();
    }

    private void setupRecyclerView() {
        mBinding.recyclerView.setHasFixedSize(true);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PerformanceAdapter(performanceItems, getActivity());
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(GeneralActivityViewModel.class);
        // Each emission's pie chart replaces the one at index 0, also when the view is made again.
        viewModel.getAllAnswers().observe(getViewLifecycleOwner(), answers -> {
            if (answers != null) {
                performanceItems.subList(0, chartCount()).clear();
                performanceItems.add(0, new PerformanceAdapter.PiechartItem(answers));
            }
            mAdapter.setItems(performanceItems);
        });

        // Replaces the rows after the chart with one title followed by one row per quiz; a null or
        // empty list leaves none.
        viewModel.getFrequentlyWrongedQuiz().observe(getViewLifecycleOwner(), quizzes -> {
            performanceItems.subList(chartCount(), performanceItems.size()).clear();
            if (quizzes != null && quizzes.size() > 0) {
                performanceItems.add(new PerformanceAdapter.TitleItem("Frequently Wronged Questions"));
                for (Quiz quiz : quizzes) {
                    performanceItems.add(new PerformanceAdapter.FrequentlyWrongItem(quiz));
                }
            }
            mAdapter.setItems(performanceItems);
        });
    }

    /** 1 when the list starts with the pie chart, else 0. */
    private int chartCount() {
        return !performanceItems.isEmpty() && performanceItems.get(0) instanceof PerformanceAdapter.PiechartItem ? 1 : 0;
    }
}
