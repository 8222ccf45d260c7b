/*
 * Process-wide in-memory LiveData for the leaderboard rows, the leaderboard loading and error
 * state, and the quiz-fetch loading state. AppRepository writes these from network callbacks, and
 * UI code observes them. Every setter uses postValue, so it can be called from any thread.
 * Observers get the value later on the main thread, and when several posts come before delivery
 * only the last is seen. Nothing is persisted, and each value stays unset until something is
 * posted.
 */
package com.selterix.nepallicencequiz.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selterix.nepallicencequiz.models.LeaderboardPlayer;

import java.util.List;

public class Session {
    private static Session ourInstance;
    private MutableLiveData<List<LeaderboardPlayer>> leaderboard;
    private MutableLiveData<Boolean> loadingLeaderboard;
    private MutableLiveData<String> leaderboardError;
    private MutableLiveData<Boolean> loadingQuizFromApi;

    {
        leaderboard = new MutableLiveData<>();
        loadingLeaderboard = new MutableLiveData<>();
        leaderboardError = new MutableLiveData<>();
        loadingQuizFromApi = new MutableLiveData<>();
    }

    /**
     * Creates the single instance on the first call and returns it after that.
     */
    public static Session getInstance() {
        if (ourInstance == null) {
            ourInstance = new Session();
        }
        return ourInstance;
    }

    private Session() {
    }

    public LiveData<Boolean> getLoadingQuizFromApi() {
        return loadingQuizFromApi;
    }

    public void setLoadingQuizFromApi(boolean loadingQuizFromApi) {
        this.loadingQuizFromApi.postValue(loadingQuizFromApi);
    }

    public LiveData<List<LeaderboardPlayer>> getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(List<LeaderboardPlayer> leaderboard) {
        // A getValue call right after this may still return the old list, because postValue
        // delivers later.
        this.leaderboard.postValue(leaderboard);
    }

    public LiveData<Boolean> getLoadingLeaderboard() {
        return loadingLeaderboard;
    }

    public void setLoadingLeaderboard(boolean loadingLeaderboard) {
        this.loadingLeaderboard.postValue(loadingLeaderboard);
    }

    public LiveData<String> getLeaderboardError() {
        return leaderboardError;
    }

    /**
     * Posting null clears the error, as a successful leaderboard fetch does.
     */
    public void setLeaderboardError(String leaderboardError) {
        this.leaderboardError.postValue(leaderboardError);
    }
}
