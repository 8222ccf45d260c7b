/*
 * Plays tests and practice runs in QuizActivity and checks ResultFragment, the stored answers and
 * the credits. playTest clicks option 1 for a right answer and option 0 for a wrong one, which
 * matches the practice test, where option 1 turns green. At the end it relaunches the result
 * intent in a GeneralActivity. The test sizes trace to the stored quizzes: 25 stored give 20
 * questions, and 4 or 8 stored give all of them.
 */
package com.selterix.nepallicencequiz;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.selterix.nepallicencequiz.ui.fragments.ResultFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.quiz.QuizActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestBase {

    private QuizActivity startQuiz(boolean practice) {
        markOfferShown();
        Intent intent = new Intent(app, QuizActivity.class).putExtra("arg_is_practice", practice);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // Either condition ends the wait, so a quiz that finishes at once does not leave the test
        // waiting for the options layout.
        waitFor(() -> quiz.isFinishing() || quiz.findViewById(R.id.layout_options) != null);
        return quiz;
    }

    private static ViewGroup options(QuizActivity quiz) {
        return quiz.findViewById(R.id.layout_options);
    }

    /** Plays a test: right, wrong, then skip, each as often as given; returns the result screen. */
    private GeneralActivity playTest(int right, int wrong, int skipped) {
        QuizActivity quiz = startQuiz(false);
        // Answers in order: the first right answers, then the wrong ones, then the skips; the
        // click count must equal the quiz length, or the finishing check fails.
        for (int i = 0; i < right + wrong + skipped; i++) {
            if (i < right) options(quiz).getChildAt(1).performClick();
            else if (i < right + wrong) options(quiz).getChildAt(0).performClick();
            else quiz.findViewById(R.id.button_skip).performClick();
        }
        // After the last question the quiz finishes and sends an intent that names ResultFragment
        // for GeneralActivity to show.
        assertTrue(quiz.isFinishing());
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultFragment.class.getName(), result.getStringExtra("arg_fragment_class"));
        return Robolectric.buildActivity(GeneralActivity.class, result).setup().get();
    }

    private static String text(GeneralActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void testSavesOneSessionCreditsRightAnswersAndPassesAtHalf() {
        storeQuizzes(25);
        GeneralActivity result = playTest(10, 5, 5);

        // 10 right answers out of 20 questions gives "10 / 20", exactly half, which counts as a
        // pass and shows in seaGreen.
        waitFor(() -> text(result, R.id.text_points).equals("10 / 20"));
        assertEquals(app.getString(R.string.feedback_success), text(result, R.id.text_feedback));
        assertEquals(app.getResources().getColor(R.color.seaGreen), ((TextView) result.findViewById(R.id.text_points)).getCurrentTextColor());
        // Skipped questions are stored too: 20 answer rows, 5 of them marked skipped.
        assertEquals(20, rows("answers"));
        assertEquals(5, rows("answers WHERE skipped = 1"));
        assertEquals(10 * Constants.CREDITS_PER_RIGHT_ANSWER, repository().getCurrentCreditsFromSharedPref());
        // The new credits are marked for pushing to the server.
        assertTrue(repository().needToPushCredits());
    }

    /** Plays the ad network granting a reward of amount 10 to the result screen. */
    private static void rewardTenPerRightAnswer(GeneralActivity result) throws Exception {
        // Reads ResultFragment's private listener by reflection, so the test can call onRewarded
        // as the ad network would; the fragment is the first one in the manager.
        Field listener = ResultFragment.class.getDeclaredField("rewardedVideoAdListener");
        listener.setAccessible(true);
        ((RewardedVideoAdListener) listener.get(result.getSupportFragmentManager().getFragments().get(0))).onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "credits";
            }

            @Override
            public int getAmount() {
                return 10;
            }
        });
    }

    @Test
    public void resultButtonsAndRewardedVideo() throws Exception {
        storeQuizzes(4);
        GeneralActivity result = playTest(3, 1, 0);
        // 3 right out of 4 gives "3 / 4".
        waitFor(() -> text(result, R.id.text_points).equals("3 / 4"));

        View video = result.findViewById(R.id.button_rewareded_video);
        assertTrue(video.isEnabled());
        video.performClick();
        // The video button shows "New credits: 3", leaves 6 credits stored, and then disables
        // itself.
        assertEquals("New credits: 3", text(result, R.id.text_points));
        assertEquals(6, repository().getCurrentCreditsFromSharedPref());
        assertFalse(video.isEnabled());
        rewardTenPerRightAnswer(result);
        // A reward amount of 10 with 3 right answers gives 10 × 3 = 30 new credits, added to the 6
        // already stored.
        assertEquals("New credits: 30", text(result, R.id.text_points));
        assertEquals(6 + 30, repository().getCurrentCreditsFromSharedPref());

        // Try again restarts QuizActivity; go home opens MainActivity.
        result.findViewById(R.id.button_try_again).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.button_go_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyQuestionSkippedOfASmallBankFails() {
        storeQuizzes(8);
        GeneralActivity result = playTest(0, 0, 8);

        // 8 skips out of 8 questions gives "0 / 8", below half, so the fail text and rosada colour
        // appear and no credits are given.
        waitFor(() -> text(result, R.id.text_points).equals("0 / 8"));
        assertEquals(app.getString(R.string.feedback_fail), text(result, R.id.text_feedback));
        assertEquals(app.getResources().getColor(R.color.rosada), ((TextView) result.findViewById(R.id.text_points)).getCurrentTextColor());
        assertEquals(0, repository().getCurrentCreditsFromSharedPref());
    }

    @Test
    public void practiceShowsTheRightOptionAtOnceAndSavesNothing() {
        storeQuizzes(2);
        QuizActivity quiz = startQuiz(true);
        for (int i = 0; i < 2; i++) {
            // In practice mode, clicking the wrong option at once colours option 1 as right and
            // option 0 as wrong, and disables option 1.
            options(quiz).getChildAt(0).performClick();
            assertEquals(app.getResources().getColor(R.color.seaGreen), ((ColorDrawable) options(quiz).getChildAt(1).getBackground()).getColor());
            assertEquals(app.getResources().getColor(R.color.rosada), ((ColorDrawable) options(quiz).getChildAt(0).getBackground()).getColor());
            assertFalse(options(quiz).getChildAt(1).isEnabled());
            quiz.findViewById(R.id.button_next).performClick();
        }
        assertTrue(quiz.isFinishing());
        // A finished practice run opens no result screen.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // Pending work is run before the counts are checked, so a delayed save would still have
        // shown up.
        idle();
        assertEquals(0, rows("answers"));
        assertEquals(0, repository().getCurrentCreditsFromSharedPref());
    }
}
