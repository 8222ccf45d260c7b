/*
 * Shows a finished quiz's score for the session id passed in the arguments, with a banner ad and a
 * rewarded video that turns the score into credits. onCreateView reads the session id, loads both
 * ads and wires the buttons. onActivityCreated observes that session's answers through the
 * activity-scoped view model, counts the correct ones and colours the result as passed or failed.
 * The count stays in a field, so the reward callback can later multiply it by the reward amount
 * and store the credits. The two buttons open the main screen or a new quiz.
 */
package com.selterix.nepallicencequiz.ui.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.ad.AppAdRequest;
import com.selterix.nepallicencequiz.databinding.FragmentQuizResultBinding;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.ui.general.GeneralActivityViewModel;
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.quiz.QuizActivity;

import java.util.List;
import java.util.Locale;

/**
 * Fragment that shows result of a quiz based on result after the quiz has been completed.
 */
public class ResultFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ResultFragment";

    /**
     * This is a percentage of correct answers, compared with >=, so exactly 50 passes: for example
     * 5 of 10.
     */
    public static final double PASS_PERCENT = 50;
    /**
     * Argument key for the session whose answers are scored.
     */
    public static final String ARG_SESSION_ID = "arg_session_id";

    private FragmentQuizResultBinding mBinding;
    private RewardedVideoAd mRewardedVideoAd;

    private String sessionId;
    private List<Answers> answersList;
    /**
     * Written by calculatePercentAndUpdateUI and read by rewardPlayer; it stays 0 until answers
     * arrive, so a reward before then gives 0 credits.
     */
    private int correctAnswer = 0;

    private GeneralActivityViewModel viewModel;

    public ResultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_result, container, false);

        AdRequest adRequest = AppAdRequest.instance().getBuilder().build();
        mBinding.adView.loadAd(adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        // The listener is set before loadAd, so the loaded callback that enables the reward button
        // is received.
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        mRewardedVideoAd.loadAd(getString(R.string.admob_adunit_reward_id), AppAdRequest.instance().getBuilder().build());
        mBinding.buttonRewarededVideo.setOnClickListener(view -> {
            // Taps before the ad has loaded do nothing.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
        });

        Bundle bundle = getArguments();
        // Without this argument, sessionId stays null and is passed as null to
        // getAnswersBySession.
        if (bundle != null && bundle.containsKey(ARG_SESSION_ID)) {
            sessionId = bundle.getString(ARG_SESSION_ID, "");
        }

        mBinding.buttonGoHome.setOnClickListener(this);
        mBinding.buttonTryAgain.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(GeneralActivityViewModel.class);
        viewModel.getAnswersBySession(sessionId).observe(getViewLifecycleOwner(), new Observer<List<Answers>>() {
            @Override
            public void onChanged(@Nullable List<Answers> answers) {
                // A null emission keeps the last result on screen.
                if (answers != null) {
                    answersList = answers;
                    calculatePercentAndUpdateUI();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rewarded ad is app-wide; it must not call back into this view once it is gone.
        mRewardedVideoAd.setRewardedVideoAdListener(null);
    }

    private void calculatePercentAndUpdateUI() {
        int totalNumberOfQuiz = answersList.size();
        // Reset on every emission, so repeated updates recount from zero instead of adding up.
        correctAnswer = 0;
        for (Answers answer : answersList) {
            if (answer.isCorrectlyAnswered()) {
                correctAnswer += 1;
            }
        }

        // For example, 7 correct of 12 gives 58.33 and passes; an empty list gives 0 and fails,
        // without dividing by zero.
        double percent = totalNumberOfQuiz == 0 ? 0 : ((double) correctAnswer / (double) totalNumberOfQuiz) * 100;

        boolean hasPassed = percent >= PASS_PERCENT;
        //Update the text accordingly
        changeUIFor(hasPassed, correctAnswer, totalNumberOfQuiz);
    }

    private void changeUIFor(boolean hasPassed, int correctAnswerCount, int totalQuiz) {
        // One colour tints the icon and both texts: green on a pass, the other colour on a fail.
        int color = getResources().getColor(hasPassed ? R.color.seaGreen : R.color.rosada);
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), hasPassed ? R.drawable.ic_success : R.drawable.ic_exclamation));
        DrawableCompat.setTint(drawable, color);
        //Update resulting  image
        mBinding.imageResult.setImageDrawable(drawable);
        //feedback
        mBinding.textFeedback.setText(getString(hasPassed ? R.string.feedback_success : R.string.feedback_fail));
        //points
        mBinding.textPoints.setText(String.format(getString(R.string.display_result_format), correctAnswerCount, totalQuiz));
        //set text color
        mBinding.textPoints.setTextColor(color);
        mBinding.textFeedback.setTextColor(color);
    }

    //Rewarded video listener
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            // The button becomes usable only once an ad is ready; onRewarded turns it off again,
            // so each loaded ad gives one reward.
            mBinding.buttonRewarededVideo.setEnabled(true);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d(TAG, "onRewardedVideoAdOpened: ");
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d(TAG, "onRewardedVideoStarted: ");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(TAG, "onRewardedVideoAdClosed: ");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.d(TAG, "onRewarded: " + rewardItem.getType() + ": " + rewardItem.getAmount());
            rewardPlayer(rewardItem);
            mBinding.buttonRewarededVideo.setEnabled(false);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d(TAG, "onRewardedVideoAdLeftApplication: ");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            Log.d(TAG, "onRewardedVideoAdFailedToLoad: ");
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "onRewardedVideoCompleted: ");
        }
    };

    /**
     * The credit is correctAnswer times the reward amount, e.g. 7 correct and amount 10 gives 70;
     * it is both shown and added to the stored credits.
     */
    private void rewardPlayer(RewardItem rewardItem) {
        int color = getResources().getColor(R.color.seaGreen);
        int credit = correctAnswer * rewardItem.getAmount();
        viewModel.updateCredits(credit);
        //points
        mBinding.textPoints.setText(String.format(Locale.getDefault(), "New credits: %d", credit));
        //set text color
        mBinding.textPoints.setTextColor(color);

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only the two buttons registered in onCreateView send clicks here.
        switch (view.getId()) {
            case R.id.button_go_home:
                intent = new Intent(getActivity(), MainActivity.class);
                break;

            case R.id.button_try_again:
                intent = new Intent(getActivity(), QuizActivity.class);
                break;
        }

        startActivity(intent);
    }
}
