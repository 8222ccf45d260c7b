/*
 * Covers MainActivity: the offer dialog that shows on first start only, and the home list built
 * from stored quizzes. It also covers the drawer and options-menu routes and the back press while
 * the drawer is open. Every test except the first calls markOfferShown before starting the
 * activity. Started activities are read with getNextStartedActivity, which returns and removes
 * them in the order they were started. So each route check sees only the intent that its own
 * selection produced.
 */
package com.selterix.nepallicencequiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selterix.nepallicencequiz.ui.auth.SignInActivity;
import com.selterix.nepallicencequiz.ui.fragments.AboutFragment;
import com.selterix.nepallicencequiz.ui.fragments.FeedbackFragment;
import com.selterix.nepallicencequiz.ui.fragments.LeaderboardFragment;
import com.selterix.nepallicencequiz.ui.fragments.LearnFragment;
import com.selterix.nepallicencequiz.ui.fragments.PerformanceFragment;
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.quiz.QuizActivity;
import com.selterix.nepallicencequiz.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void offerDialogShowsOnlyOnce() {
        startMain();
        // The first start shows the offer dialog, titled with offer_title.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        TextView title = offer.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.offer_title), title.getText().toString());
        ((android.support.v7.app.AlertDialog) offer).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // Runs pending work so the neutral button's effects have finished before the second start.
        idle();

        // Clears the recorded dialog, so a dialog found after the second start could only have
        // come from that start.
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listShowsHeaderStartButtonAndFiveNewestQuizzes() {
        markOfferShown();
        storeQuizzes(7);
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        // Eight rows: the "#0" position header, the Start Quiz button, the "Recently added quiz"
        // heading, and the five newest of the seven quizzes, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertRows(list, "#0", "Start Quiz", "Recently added quiz", "Question q7?", "Question q6?",
                "Question q5?", "Question q4?", "Question q3?");

        // A later emission (a refetch, say) replaces the quiz rows instead of adding to them.
        storeQuizzes(9);
        // The wait ends when the rows change to the nine-quiz list; the count stays at 8, because
        // only the five newest quizzes are listed.
        waitFor(() -> list.getAdapter().getItemCount() != 8 || rowText(list, 3).equals("Question q9?"));
        assertRows(list, "#0", "Start Quiz", "Recently added quiz", "Question q9?", "Question q8?",
                "Question q7?", "Question q6?", "Question q5?");
        // Child 1 is the Start Quiz row, which opens QuizActivity.
        list.getChildAt(1).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String rowText(RecyclerView list, int i) {
        // Measuring with 0 (unspecified) and laying out 2000 pixels tall fits all eight rows, so
        // child index i matches adapter position i.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                : list.getChildAt(i).findViewById(i == 0 ? R.id.text_current_position : R.id.text_view);
        return text.getText().toString();
    }

    private static void assertRows(RecyclerView list, String... expected) {
        // The count is checked first, so a missing row fails here rather than with a null child.
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], rowText(list, i));
    }

    @Test
    public void drawerItemsAndMenuOpenTheirScreens() {
        markOfferShown();
        MainActivity main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Each route gives the menu id, then the activity it starts or the fragment
        // GeneralActivity is told to show; one of the two is null.
        Object[][] routes = {
                {R.id.nav_account, SignInActivity.class, null},
                {R.id.nav_test, QuizActivity.class, null},
                {R.id.nav_practice, QuizActivity.class, null},
                {R.id.nav_learn, null, LearnFragment.class},
                {R.id.nav_leaderboard, null, LeaderboardFragment.class},
                {R.id.nav_performance, null, PerformanceFragment.class},
                {R.id.nav_feedback, null, FeedbackFragment.class},
                {R.id.nav_about, null, AboutFragment.class},
                {R.id.nav_settings, SettingsActivity.class, null},
        };
        for (Object[] route : routes) {
            main.onNavigationItemSelected(nav.getMenu().findItem((int) route[0]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (route[1] != null) {
                assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            } else {
                // Fragment routes start GeneralActivity with the fragment's class name in the
                // arg_fragment_class extra.
                assertEquals(((Class<?>) route[2]).getName(), intent.getStringExtra("arg_fragment_class"));
            }
            // route[0] is a boxed Integer, so this is true only for the practice item, the one
            // route that sets arg_is_practice.
            assertEquals(route[0].equals(R.id.nav_practice), intent.getBooleanExtra("arg_is_practice", false));
        }
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());

        // A RoboMenuItem stands in for the inflated menu item; only its id matters here.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        markOfferShown();
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false);
        layOut(main.getWindow().getDecorView());

        main.onBackPressed();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas); // the drawer slides shut as it is drawn
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The first back press only closed the drawer, and the second one finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
