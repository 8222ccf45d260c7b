/*
 * Drives LeaderboardFragment and PerformanceFragment inside GeneralActivity against the stub API
 * server and the local database. The leaderboard tests put players on the server, sign one of them
 * in, and check each row's rank, name, points and background. They also check that the error view
 * appears while the server is stopped. The performance tests store answer rows and then read the
 * pie chart and the most-wronged list by adapter position. row lays out the whole window before
 * each lookup, because findViewHolderForAdapterPosition only finds holders that are bound and laid
 * out.
 */
package com.selterix.nepallicencequiz;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.ui.fragments.LeaderboardFragment;
import com.selterix.nepallicencequiz.ui.fragments.PerformanceFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.stubserver.ApiStubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LeaderboardPerformanceTest extends AppTestBase {

    /**
     * Lays out again on every call, so a list that changed since the last layout has fresh
     * holders; a position that is not laid out gives a null holder and a NullPointerException.
     */
    private static View row(GeneralActivity activity, RecyclerView list, int position) {
        layOut(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardRanksPlayersByCreditsAndHighlightsTheSignedInOne() {
        // The server credits are 5, 12 and 8, so the expected order is Bikash, Chandra, Asha, with
        // positions 1 to 3.
        serverPlayer("a", "Asha", 5);
        serverPlayer("b", "Bikash", 12);
        serverPlayer("c", "Chandra", 8);
        signInAs("c");
        Player me = new Player();
        me.setId("c");
        // The signed-in player "c" is also put in the local player table, and that is the row the
        // screen highlights.
        offMainThread(() -> db().playerDao().insert(me));

        GeneralActivity activity = openInGeneralActivity(LeaderboardFragment.class, "Leaderboard");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Waiting for the progress bar to hide as well as for the rows means the loading state has
        // ended before the rows are read.
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        String[] names = {"Bikash", "Chandra", "Asha"};
        String[] points = {"12", "8", "5"};
        for (int i = 0; i < 3; i++) {
            View row = row(activity, list, i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.text_position));
            assertEquals(names[i], text(row, R.id.text_name));
            assertEquals(points[i], text(row, R.id.text_points));
            // Only index 1 (Chandra, id "c", second with 8 credits) should get the oceana
            // background, and every other row white.
            int background = app.getResources().getColor(i == 1 ? R.color.oceana : R.color.white);
            assertEquals(background, ((ColorDrawable) row.findViewById(R.id.cl_parent).getBackground()).getColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.text_error_msg).getVisibility());
    }

    @Test
    public void leaderboardShowsTheErrorWhenTheServerIsDown() throws Exception {
        // Stopping the server makes the leaderboard request fail; the finally block starts a new
        // one on the default port and stores it back in the field, so later tests still have a
        // server.
        server.stop();
        try {
            GeneralActivity activity = openInGeneralActivity(LeaderboardFragment.class, "Leaderboard");
            TextView error = activity.findViewById(R.id.text_error_msg);
            // The error view must be both visible and non-empty, not just visible.
            waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
            waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        } finally {
            server = ApiStubServer.start(ApiStubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void performanceChartsAllAnswersAndListsTheFiveMostWronged() {
        storeQuizzes(7);
        // The third constructor argument marks a correct answer and the fourth a skip, so this
        // line stores one correct and one skipped answer.
        storeAnswers(new Answers("q1", "s1", true, false), new Answers("q2", "s1", false, true));
        String[] wrongs = {"q1", "q1", "q1", "q2", "q2", "q3", "q4", "q5", "q6", "q7"};
        // Ten wrong answers: q1 three times, q2 twice and q3 to q7 once each, so the list holds
        // q1, q2 and three of the single ones; 7 rows means chart, heading and five questions.
        for (String id : wrongs) storeAnswers(new Answers(id, "s2", false, false));

        GeneralActivity activity = openInGeneralActivity(PerformanceFragment.class, "Performance");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        PieDataSet slices = ((PieChart) row(activity, list, 0)).getData().getDataSet();
        // The slices trace to the answers above: 1 skipped, 10 wrong, 1 correct.
        assertEquals(1, slices.getEntryForIndex(0).getValue(), 0); // skipped
        assertEquals(10, slices.getEntryForIndex(1).getValue(), 0); // wrong
        assertEquals(1, slices.getEntryForIndex(2).getValue(), 0); // correct
        assertEquals("Frequently Wronged Questions", ((TextView) row(activity, list, 1)).getText().toString());
        assertEquals("Question q1?\n-B", text(row(activity, list, 2), R.id.text_view));
        assertEquals("Question q2?\n-B", text(row(activity, list, 3), R.id.text_view));

        // New answers replace the chart and the rows.
        storeAnswers(new Answers("q7", "s3", false, false), new Answers("q7", "s3", false, false), new Answers("q7", "s3", false, false));
        // Three more wrong answers for q7 give it 4, above q1's 3, so q7 moves to the top of the
        // list and the wrong slice grows from 10 to 13.
        waitFor(() -> text(row(activity, list, 2), R.id.text_view).equals("Question q7?\n-B")
                && ((PieChart) row(activity, list, 0)).getData().getDataSet().getEntryForIndex(1).getValue() == 13);
        // The count staying at 7 shows that the rows were replaced rather than added to.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void performanceWithNoAnswersOpens() {
        GeneralActivity activity = openInGeneralActivity(PerformanceFragment.class, "Performance");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With no answers the adapter holds only the chart row, with no heading and no question
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, ((PieChart) row(activity, list, 0)).getData().getDataSet().getEntryForIndex(2).getValue(), 0);
    }
}
