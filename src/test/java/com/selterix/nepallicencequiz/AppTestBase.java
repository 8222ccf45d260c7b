package com.selterix.nepallicencequiz;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.selterix.nepallicencequiz.db.AppDatabase;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.repository.AppPreference;
import com.selterix.nepallicencequiz.repository.AppRepository;
import com.selterix.nepallicencequiz.repository.Session;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.stubserver.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Runs each test on a fresh app: empty database and preferences, the stub API server on the
 * app's base URL, and the process-wide singletons made anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiStubServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) server = ApiStubServer.start(ApiStubServer.DEFAULT_PORT);
        server.players.clear();
        server.sessions.clear();
        server.pushTokens.clear();
        server.feedbacks.clear();
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDownApp() throws Exception {
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        clearStatic(AppRepository.class, "ourInstance");
        clearStatic(AppPreference.class, "mInstance");
        clearStatic(Session.class, "ourInstance");
        clearStatic(AppDatabase.class, "INSTANCE");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected AppRepository repository() {
        return AppRepository.getInstance(app);
    }

    protected SharedPreferences prefs() {
        return repository().getPreferences();
    }

    protected AppDatabase db() {
        return AppDatabase.getAppDatabase(app);
    }

    protected void markOfferShown() {
        prefs().edit().putBoolean("pref_key_offer_shown", true).apply();
    }

    /** Opens GeneralActivity on the fragment, as the drawer does, with the offer already shown. */
    protected GeneralActivity openInGeneralActivity(Class<? extends Fragment> fragment, String title) {
        markOfferShown();
        return Robolectric.buildActivity(GeneralActivity.class,
                GeneralActivity.getIntent(app, fragment, fragment.getSimpleName(), title)).setup().get();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for at most twenty seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10);
    }

    /** As waitFor, the looper's clock moving clockStepMillis a round (0 holds it). */
    protected static void waitFor(BooleanSupplier condition, long clockStepMillis) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            ShadowLooper.idleMainLooper(clockStepMillis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the view out on a 480 x 800 screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Database work must not run on the main thread. */
    protected static void offMainThread(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows in a table, read off the main thread. */
    protected int rows(String table) {
        int[] count = new int[1];
        offMainThread(() -> {
            try (Cursor cursor = db().query("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                count[0] = cursor.getInt(0);
            }
        });
        return count[0];
    }

    protected static Quiz quiz(String id, int answer, String... options) {
        Quiz quiz = new Quiz();
        quiz.setId(id);
        quiz.setQuestion("Question " + id + "?");
        quiz.setOptions(options);
        quiz.setAnswer(answer);
        return quiz;
    }

    /** Stores count quizzes q1..qN, each with options A, B, C and B right. */
    protected List<Quiz> storeQuizzes(int count) {
        List<Quiz> quizzes = new ArrayList<>();
        for (int i = 1; i <= count; i++) quizzes.add(quiz("q" + i, 1, "A", "B", "C"));
        offMainThread(() -> db().quizDao().insertAll(quizzes));
        return quizzes;
    }

    protected void storeAnswers(Answers... answers) {
        List<Answers> list = new ArrayList<>();
        for (Answers answer : answers) list.add(answer);
        offMainThread(() -> db().answerDao().insertAll(list));
    }

    /** A Google ID token as the account chooser hands it back: a JWT whose signature is not checked. */
    protected static String idToken(String sub, String name, String email) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", sub);
        claims.addProperty("name", name);
        claims.addProperty("email", email);
        claims.addProperty("picture", "");
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    /** Makes a player on the server with the given credits. */
    protected static JsonObject serverPlayer(String id, String name, int credits) {
        JsonObject player = new JsonObject();
        player.addProperty("id", id);
        player.addProperty("displayName", name);
        player.addProperty("email", id + "@example.com");
        player.addProperty("profileImageUrl", "");
        player.addProperty("credits", credits);
        server.players.put(id, player);
        return player;
    }

    /** Signs the app in as a server player, as a finished sign-in leaves it. */
    protected String signInAs(String id) {
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, id);
        prefs().edit().putString("pref_key_user_token", token).putString("pref_key_user_id", id).apply();
        return token;
    }
}
