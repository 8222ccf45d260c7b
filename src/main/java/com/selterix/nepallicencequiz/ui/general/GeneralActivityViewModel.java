/*
 * Every method hands its call to the one AppRepository instance fetched in the constructor and
 * returns the result unchanged, so the view model keeps no data of its own. Reads come back as
 * LiveData that the hosted fragments observe. updateCredits and sendFeedback return nothing, so
 * the outcome of a feedback send can only come back through the WebServiceListener the caller
 * passes in.
 */
package com.selterix.nepallicencequiz.ui.general;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.selterix.nepallicencequiz.interfaces.WebServiceListener;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.network.schema.FeedbackSchema;
import com.selterix.nepallicencequiz.repository.AppRepository;

import java.util.List;

/**
 * Repository data for the fragments that GeneralActivity hosts.
 */
public class GeneralActivityViewModel extends AndroidViewModel {
    /**
     * Set once in the constructor and never replaced, so every fragment sharing this view model
     * talks to the same repository.
     */
    private AppRepository mRepository;

    public GeneralActivityViewModel(@NonNull Application application) {
        super(application);
        // The repository is a process-wide instance, so it is given the application context rather
        // than an activity that may be destroyed before it.
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    public LiveData<List<LeaderboardPlayer>> getLeaderboard() {
        return mRepository.getLeaderboard();
    }

    public LiveData<Boolean> getLoadingLeaderboard() {
        return mRepository.getLoadingLeaderboard();
    }

    public LiveData<String> getLeaderboardError() {
        return mRepository.getLeaderboardError();
    }

    public LiveData<Player> getPlayer() {
        return mRepository.getPlayer();
    }

    public LiveData<List<Answers>> getAllAnswers() {
        return mRepository.getAllAnswers();
    }

    public LiveData<List<Quiz>> getFrequentlyWrongedQuiz() {
        return mRepository.getFrequentlyWrongedQuiz();
    }

    /**
     * The session id is passed through as given, with no check for null or empty.
     */
    public LiveData<List<Answers>> getAnswersBySession(String sessionId) {
        return mRepository.getAnswersBySession(sessionId);
    }

    /**
     * The credit amount is forwarded as is; any adding to a stored total happens in the
     * repository.
     */
    public void updateCredits(int credits) {
        mRepository.updateCredits(credits);
    }

    public void sendFeedback(FeedbackSchema feedbackSchema, WebServiceListener listener) {
        mRepository.sendFeedback(feedbackSchema, listener);
    }
}
