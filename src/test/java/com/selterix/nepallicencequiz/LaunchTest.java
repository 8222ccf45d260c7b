/*
 * Exercises the splash screen's start-up paths: a first run with an empty database, a run with
 * quizzes already stored, a run with no network, and a run with the refresh preference set. Each
 * test builds SplashActivity and polls with waitFor until background work reaches the views, the
 * dialogs or the database. It then checks which activity was started next and how many quiz rows
 * exist. The second and fourth tests advance the main looper's clock by one second with idleFor,
 * so the splash's delayed hand-off to MainActivity happens only when the test asks for it.
 */
package com.selterix.nepallicencequiz;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartFetchesQuizzesThenOpensMainScreen() {
        // setup() drives the activity through create, start, resume and visible before the test
        // looks at it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Peeking does not consume the intent, so the next line still gets it once the fetch has
        // finished off the main thread.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash has called finish() after starting MainActivity.
        assertTrue(splash.isFinishing());
        // With an empty database the splash fetches from the stub server, which serves 27 quizzes.
        assertEquals(27, rows("quiz"));
        assertTrue(repository().getSubscribeToTopicAll());
    }

    @Test
    public void storedQuizzesShowPreparingThenMainScreenAfterOneSecond() {
        storeQuizzes(3);
        markOfferShown();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView message = splash.findViewById(R.id.text_message);

        // When quizzes are already stored, the splash shows "Preparing..." instead of fetching,
        // and the row count stays at 3 afterwards.
        waitFor(() -> "Preparing...".equals(message.getText().toString()));
        // The hand-off is delayed on the main looper, whose clock does not move until idleFor is
        // called, so nothing has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, rows("quiz"));
    }

    @Test
    public void offlineWithNoQuizzesAsksForInternet() {
        // A null active network makes the device look offline, and with no stored quizzes the
        // splash can only ask for a connection.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the appcompat view that holds an AlertDialog's title.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Internet Connection Required!", title.getText().toString());
    }

    @Test
    public void refreshFlagRefetchesIsClearedAndOpensMainScreenOnce() {
        storeQuizzes(2);
        prefs().edit().putBoolean("pref_key_refresh_data", true).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<Integer> counts = new ArrayList<>();
        // Records every count the repository emits, so the wait below can tell when the refetched
        // total has arrived.
        repository().getQuizCount().observeForever(counts::add);

        // The refetch lands inside the splash's one second: the looper's clock is held, and a
        // little more real time lets every count observer see the new count.
        long[] landed = {0};
        waitFor(() -> {
            // The default of true means only a flag that is present and false counts as cleared;
            // 29 is the 2 stored quizzes plus the 27 the server serves.
            if (landed[0] == 0 && counts.contains(29) && !prefs().getBoolean("pref_key_refresh_data", true)) {
                landed[0] = System.currentTimeMillis();
            }
            // After the count lands, the test waits a further 300 ms of real time before it lets
            // the looper move.
            return landed[0] != 0 && System.currentTimeMillis() - landed[0] > 300;
        }, 0);
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll gives null, so the refresh did not start MainActivity a second time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(29, rows("quiz"));
    }
}
