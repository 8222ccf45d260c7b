/*
 * Supplies the home screen's data by passing each call on to the AppRepository singleton, which it
 * gets from the application context, so it keeps no data of its own. Recent quizzes, the current
 * player and the leaderboard come back as the repository's LiveData streams. The user id and
 * credits are plain values read when the method is called.
 */
package com.selterix.nepallicencequiz.ui.mainscreen;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.selterix.nepallicencequiz.Constants;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.repository.AppRepository;

import java.util.List;

public class MainActivityViewModel extends AndroidViewModel {
    private AppRepository mRepository;

    public MainActivityViewModel(@NonNull Application application) {
        super(application);

        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    LiveData<List<Quiz>> getRecentQuizes() {
        // The repository is asked for at most MAX_RECENT_QUIZ_HOME_SCREEN quizzes.
        return mRepository.getRecentQuizes(Constants.MAX_RECENT_QUIZ_HOME_SCREEN);
    }

    void refreshLocalData() {
        mRepository.initiateDataFetching(false);
    }

    void deleteAllQuiz() {
        mRepository.deleteAllQuiz();
    }

    LiveData<Player> getCurrentPlayer() {
        return mRepository.getPlayer();
    }

    LiveData<List<LeaderboardPlayer>> getAllLeaderboard() {
        return mRepository.getLeaderboard();
    }

    String getCurrentUserId() {
        return mRepository.getCurrentUserId();
    }

    public int getCurrentCredits() {
        // Read at call time, so the value reflects the credits at the moment the leaderboard
        // observer runs.
        return mRepository.getCurrentCreditsFromSharedPref();
    }
}
