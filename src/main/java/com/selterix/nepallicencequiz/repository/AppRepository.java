/*
 * Single access point that joins the local database, the Retrofit web service, shared preferences
 * and the in-memory Session. Remote calls are enqueued asynchronously, and their callbacks store
 * the results: quizzes, answers, players and leaderboard rows go to the database through one
 * background executor, while the token, user id, player JSON and credits go to preferences. Login
 * runs as a chain: authPlayer saves the token and id, then fetches player info, posts the Firebase
 * token and reloads the leaderboard, and each of those reads the token just saved. UI code
 * observes LiveData from the DAOs and from Session rather than using return values.
 */
package com.selterix.nepallicencequiz.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selterix.nepallicencequiz.Constants;
import com.selterix.nepallicencequiz.db.AppDatabase;
import com.selterix.nepallicencequiz.interfaces.PlayerConnectionListener;
import com.selterix.nepallicencequiz.interfaces.WebServiceListener;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.network.RetrofitClientInstance;
import com.selterix.nepallicencequiz.network.WebService;
import com.selterix.nepallicencequiz.network.schema.ApiResponse;
import com.selterix.nepallicencequiz.network.schema.AuthResponse;
import com.selterix.nepallicencequiz.network.schema.FeedbackSchema;
import com.selterix.nepallicencequiz.network.schema.PlayerAuthRequestSchema;
import com.selterix.nepallicencequiz.network.schema.UpdateCreditSchema;
import com.selterix.nepallicencequiz.network.schema.UpdateFirebaseTokenSchema;
import com.selterix.nepallicencequiz.utils.JsonUtils;
import com.selterix.nepallicencequiz.utils.StringUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRepository {

    static final String TAG = "AppRepository";
    private static AppRepository ourInstance;
    /**
     * Single background thread for the database writes below, so they run one at a time in the
     * order they are submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    AppDatabase appDatabase;
    private WebService webService;
    private AppPreference appPreference;
    private Session session;

    private AppRepository(Context context) {
        appDatabase = AppDatabase.getAppDatabase(context.getApplicationContext());
        webService = RetrofitClientInstance.getRetrofitInstance("").create(WebService.class);
        appPreference = AppPreference.getInstance(context);
        session = Session.getInstance();
    }

    /**
     * Creates the repository on the first call; the context argument matters only then.
     */
    public static AppRepository getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new AppRepository(context);
        }
        return ourInstance;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Queues the insert on the executor so the network callback returns at once; how rows with
     * existing keys are treated is up to the DAO.
     */
    private void saveAllQuizFromApi(final List<Quiz> quizzes) {
        executor.execute(() -> {
            appDatabase.quizDao().insertAll(quizzes);
        });

    }

    public LiveData<Integer> getQuizCount() {
        return appDatabase.quizDao().count();
    }

    public LiveData<List<Quiz>> getAllQuizes() {
        return appDatabase.quizDao().getAll();
    }

    /**
     * With refreshing set to true, a successful fetch also clears the PREF_KEY_REFRESH_DATA flag;
     * the request itself is the same either way.
     */
    public void initiateDataFetching(boolean refreshing) {
        getDataFromApi(refreshing);
    }


    /**
     * The loading flag is set before the request and cleared in both callbacks. On success it
     * turns false when the response arrives, which can be before the queued insert has finished.
     */
    private void getDataFromApi(boolean refreshing) {
        session.setLoadingQuizFromApi(true);
        webService.getAllQuizes().enqueue(new Callback<List<Quiz>>() {
            @Override
            public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                // A non-success HTTP status gives a null body, so the stored quizzes and the
                // refresh flag stay unchanged.
                if (response.body() != null) {
                    saveAllQuizFromApi(response.body());
                    // Only a successful refresh clears the flag, so a failed one leaves it set.
                    if (refreshing)
                        getPreferencesEditor().putBoolean(Constants.PREF_KEY_REFRESH_DATA, false).apply();
                }
                session.setLoadingQuizFromApi(false);
            }

            @Override
            public void onFailure(Call<List<Quiz>> call, Throwable t) {
                session.setLoadingQuizFromApi(false);
            }
        });
    }

    /**
     * Runs the DAO query on the calling thread and returns the row directly, unlike the LiveData
     * getters around it.
     */
    public Quiz getQuizById(String id) {
        return appDatabase.quizDao().getQuizById(id);
    }

    public void deleteAllQuiz() {
        executor.execute(() -> appDatabase.quizDao().deleteAll());
    }

    public LiveData<List<Quiz>> getRecentQuizes(int limit) {
        return appDatabase.quizDao().getRecentQuizes(limit);
    }

    /**
     * Returns before the rows are written; observers of the answer LiveData see them once the
     * executor runs the insert.
     */
    public void saveAnswers(List<Answers> answers) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                appDatabase.answerDao().insertAll(answers);
            }
        });
    }


    public LiveData<List<Answers>> getAllAnswers() {
        return appDatabase.answerDao().getAll();
    }

    public LiveData<List<Answers>> getAnswersBySession(String sessionId) {
        return appDatabase.answerDao().getAnswersBySession(sessionId);
    }

    /**
     * Removes every stored answer in the background and leaves the quiz table untouched.
     */
    public void resetPerformance() {
        executor.execute(() -> appDatabase.answerDao().deleteAll());

    }

    /**
     * The listener gets response.body(), which is null both for a non-success status and, through
     * onFailure, for a network error, so a null argument covers both cases. The listener itself
     * may be null.
     */
    public void sendFeedback(FeedbackSchema feedbackSchema, final WebServiceListener listener) {
        webService.submitFeedback(feedbackSchema).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (listener != null)
                    listener.onFeedbackSubmit(response.body());
                Log.d(TAG, "onResponse: " + response.toString());
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (listener != null)
                    listener.onFeedbackSubmit(null);
            }
        });

    }

    public SharedPreferences getPreferences() {
        return appPreference.getPreferences();
    }

    /**
     * Each call opens a new Editor, and changes are kept only once apply or commit runs on it, as
     * every caller here does with apply.
     */
    public SharedPreferences.Editor getPreferencesEditor() {
        return appPreference.getPreferences().edit();
    }

    /**
     * Stores the whole player as one JSON string, overwriting any earlier player.
     */
    final void savePlayerInfoToSharedPref(Player player) {
        String playerJson = JsonUtils.jsonToString(player);
        getPreferencesEditor()
                .putString(Constants.PREF_KEY_PLAYER_INFO, playerJson)
                .apply();

    }

    /**
     * Returns null when no player JSON is stored, including after signOut removed it.
     */
    private Player getPlayerFromSharedPref() {
        String playerJson = getPreferences().getString(Constants.PREF_KEY_PLAYER_INFO, null);
        if (playerJson == null) {
            return null;
        }
        return (Player) JsonUtils.jsonStringToObject(playerJson, Player.class);
    }

    /**
     * Both values go in one apply so they are written together.
     */
    private void savePlayerIdAndAuthToken(String token, String userId) {
        getPreferencesEditor()
                .putString(Constants.PREF_KEY_USER_TOKEN, token)
                .putString(Constants.PREF_KEY_USER_ID, userId)
                .apply();
    }

    /**
     * Null until authPlayer succeeds, and null again after signOut.
     */
    public String getCurrentUserId() {
        return appPreference.getPreferences().getString(Constants.PREF_KEY_USER_ID, null);
    }

    public String getAuthTokenFromSharedPref() {
        return appPreference.getPreferences().getString(Constants.PREF_KEY_USER_TOKEN, null);

    }

    public void authPlayer(PlayerAuthRequestSchema schema, final PlayerConnectionListener listener) {
        webService.connectPlayer(schema).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // A response with no body, such as a rejection, gets null as onFailure does.
                if (response.body() != null) {
                    // The listener runs before the token and id are saved, so if it calls
                    // isPlayerLoggedIn or getCurrentUserId it still sees the previous values.
                    if (listener != null) listener.onResponse(response.body());

                    // Saved before the three follow-up calls because each of them reads the token
                    // from preferences; apply updates the in-memory values at once, so those reads
                    // see the new token.
                    savePlayerIdAndAuthToken(response.body().getToken(), response.body().getIdentity());
                    getPlayerInformationFromAppApi();
                    postFirebaseTokenToApi();
                    getLeaderboardFromApi();
                } else if (listener != null) listener.onResponse(null);
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (listener != null) listener.onResponse(null);
            }
        });
    }


    /**
     * Returns without a request when no token is stored. On success the same Player is kept three
     * ways: as JSON in preferences, as a database row through the executor, and as the stored
     * credit total, which the server's value replaces.
     */
    private void getPlayerInformationFromAppApi() {

        String token = appPreference.getPreferences().getString(Constants.PREF_KEY_USER_TOKEN, "");
        if (StringUtils.isNullOrEmpty(token)) return;
        webService.getPlayerInfo(token).enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response.body() != null) {
                    savePlayerInfoToSharedPref(response.body());
                    executor.execute(() -> {
                        appDatabase.playerDao().insert(response.body());
                    });
                    saveCreditsToSharedPref(response.body().getCredits());
                }

            }

            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                Log.d(TAG, "onFailure: player info " + t.getMessage());
            }
        });
    }

    /**
     * Asks Firebase for this install's instance id asynchronously; a failed task or a missing
     * result means nothing is sent.
     */
    private void postFirebaseTokenToApi() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    if (task.getResult() == null) {
                        return;
                    }
                    String token = task.getResult().getToken();
                    updateFirebaseToken(new UpdateFirebaseTokenSchema(token));
                });
    }

    /**
     * Sends whatever auth token is stored with the request; a failure is dropped with no retry and
     * no report.
     */
    public void updateFirebaseToken(UpdateFirebaseTokenSchema tokenSchema) {
        webService.updateFirebaseToken(getAuthTokenFromSharedPref(), tokenSchema).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    Log.d(TAG, "onResponse: " + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Checks only that a token is stored; the token is not checked against the server here.
     */
    public boolean isPlayerLoggedIn() {
        return getAuthTokenFromSharedPref() != null;
    }

    /**
     * Putting null for a key removes it, so later reads return their null defaults and
     * isPlayerLoggedIn turns false. Credits and the push flag are left as they are, and the
     * leaderboard is fetched again with no token.
     */
    public void signOut() {
        getPreferencesEditor()
                .putString(Constants.PREF_KEY_USER_ID, null)
                .putString(Constants.PREF_KEY_USER_TOKEN, null)
                .putString(Constants.PREF_KEY_PLAYER_INFO, null)
                .apply();
        executor.execute(() -> appDatabase.playerDao().resetPlayerTable());
        getLeaderboardFromApi();
    }

    /**
     * The user id is read once per call, so the LiveData it returns keeps following that id after
     * a sign-in or sign-out; call again to follow a new player.
     */
    public LiveData<Player> getPlayer() {
        return appDatabase.playerDao().getPlayerById(getCurrentUserId());
    }

    public LiveData<List<Player>> getAllPlayers() {
        return appDatabase.playerDao().getAllPlayers();
    }

    /**
     * Builds the call with the stored token, null when signed out, and sets loading before
     * enqueueing. A bodiless response keeps the previous Session leaderboard and sets the error to
     * the HTTP status message. A network failure sets the leaderboard to null and the error to the
     * exception's message. Loading is cleared in both callbacks.
     */
    private void getLeaderboardFromApi() {
        Call<List<LeaderboardPlayer>> listCall = webService.getLeaderboard(getAuthTokenFromSharedPref());
        session.setLoadingLeaderboard(true);
        listCall.enqueue(new Callback<List<LeaderboardPlayer>>() {
            @Override
            public void onResponse(Call<List<LeaderboardPlayer>> call, Response<List<LeaderboardPlayer>> response) {
                Log.d(TAG, "onResponse: leaderboard " + response.toString());
                if (response.body() != null) {
                    session.setLeaderboard(response.body());

                    session.setLeaderboardError(null);
                    // The database copy is what getLeaderboard's LiveData shows; the Session copy
                    // is kept in memory only.
                    saveLeaderboardToDb(response.body());
                } else {
                    session.setLeaderboardError(response.message());
                }

                session.setLoadingLeaderboard(false);
            }

            @Override
            public void onFailure(Call<List<LeaderboardPlayer>> call, Throwable t) {
                Log.d(TAG, "onFailure: leaderboard" + t.getMessage());
                session.setLeaderboard(null);
                session.setLoadingLeaderboard(false);
                session.setLeaderboardError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * A null or empty list returns early, so an empty server result keeps the earlier rows. The
     * delete and the insert are separate tasks on the single-thread executor, so the delete always
     * runs first.
     */
    private void saveLeaderboardToDb(List<LeaderboardPlayer> leaderboard) {

        if (leaderboard == null || leaderboard.size() <= 0) return;
        executor.execute(() -> appDatabase.leaderboardDAO().deleteAll());
        executor.execute(() -> appDatabase.leaderboardDAO().insertAll(leaderboard));

    }

    /**
     * Returns the database LiveData at once and starts a fetch in the background. New rows reach
     * that same LiveData after saveLeaderboardToDb writes them, while loading and error state
     * reach observers through Session.
     */
    public LiveData<List<LeaderboardPlayer>> getLeaderboard() {
        executor.execute(() -> getLeaderboardFromApi());
        return appDatabase.leaderboardDAO().getAll();
    }

    public LiveData<Boolean> getLoadingLeaderboard() {
        return session.getLoadingLeaderboard();
    }

    public LiveData<String> getLeaderboardError() {
        return session.getLeaderboardError();
    }

    /**
     * As with getPlayer, the user id is read once, when this is called.
     */
    public LiveData<LeaderboardPlayer> getLeaderboardForCurrentPlayer() {

        return appDatabase.leaderboardDAO().getLeaderboardPlayerById(getCurrentUserId());
    }


    /**
     * Adds the value to the stored total and flags the total for upload; for example, a stored 40
     * with credit 5 stores 45, and a negative credit subtracts. A sum past Integer.MAX_VALUE wraps
     * to a negative number.
     */
    public void updateCredits(int credit) {
        int currentCredits = getCurrentCreditsFromSharedPref();
        getPreferencesEditor()
                .putInt(Constants.PREF_KEY_PLAYER_CREDITS, currentCredits + credit)
                .apply();
        setNeedToPushCredits(true);

    }

    /**
     * Returns 0 before any credits are stored.
     */
    public int getCurrentCreditsFromSharedPref() {
        return getPreferences().getInt(Constants.PREF_KEY_PLAYER_CREDITS, 0);
    }


    /**
     * False until updateCredits sets it; only pushCreditsToApi clears it, when the server echoes
     * the current total.
     */
    public boolean needToPushCredits() {
        return getPreferences().getBoolean(Constants.PREF_KEY_PUSH_CREDITS, false);
    }

    public void setNeedToPushCredits(boolean boo) {
        getPreferencesEditor().putBoolean(Constants.PREF_KEY_PUSH_CREDITS, boo).apply();
    }

    /**
     * Replaces the total outright, unlike updateCredits, and leaves the push flag as it is.
     */
    final void saveCreditsToSharedPref(int credits) {
        getPreferencesEditor()
                .putInt(Constants.PREF_KEY_PLAYER_CREDITS, credits)
                .apply();
    }

    /**
     * Sends the whole stored total, not a change. The flag clears only if the returned credits
     * equal the total read again when the reply arrives: sending 45, then calling updateCredits(5)
     * before the reply, compares 45 with a stored 50, so the flag stays set.
     */
    public void pushCreditsToApi() {
        webService.updateCredit(getAuthTokenFromSharedPref(), new UpdateCreditSchema(getCurrentCreditsFromSharedPref())).enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                Player player = response.body();
                if (player != null && (player.getCredits() == getCurrentCreditsFromSharedPref())) {
                    setNeedToPushCredits(false);
                }
            }

            @Override
            public void onFailure(Call<Player> call, Throwable t) {

            }
        });

    }

    /**
     * The limit is Constants.MAX_FREQUENTLY_WRONG_QUIZ; which quizzes qualify is decided by the
     * DAO query.
     */
    public LiveData<List<Quiz>> getFrequentlyWrongedQuiz() {
        return appDatabase.answerDao().getFrequentlyWrongedQuizzes(Constants.MAX_FREQUENTLY_WRONG_QUIZ);
    }


    /**
     * Only records the choice; this class subscribes to no topic.
     */
    public void setSubscribeToTopicAll(boolean subscribe) {
        getPreferencesEditor().putBoolean(Constants.PREF_KEY_SUBSCRIBE_TOPIC_ALL, subscribe).apply();
    }

    public boolean getSubscribeToTopicAll() {
        return getPreferences().getBoolean(Constants.PREF_KEY_SUBSCRIBE_TOPIC_ALL, false);
    }
}
