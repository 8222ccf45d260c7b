/*
 * Checks the Learn list, the traffic-sign screen and the About screen. open wraps
 * openInGeneralActivity, checks that the action bar shows the given title and lays the window out,
 * so view holders exist for the lookups. In the Learn list, row 0 leads to TrafficSignActivity and
 * the other rows expand in place. Opening one row closes the row that was open before it.
 */
package com.selterix.nepallicencequiz;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterix.nepallicencequiz.models.LearnItem;
import com.selterix.nepallicencequiz.ui.fragments.AboutFragment;
import com.selterix.nepallicencequiz.ui.fragments.LearnFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.nepallicencequiz.ui.trafficsign.TrafficSignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearnSignsAboutTest extends AppTestBase {

    private GeneralActivity open(Class<? extends Fragment> fragment, String title) {
        GeneralActivity activity = openInGeneralActivity(fragment, title);
        assertEquals(title, activity.getSupportActionBar().getTitle());
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Returns the TextView with the given id inside the holder at that adapter position; it needs
     * a layout first, or the holder is null.
     */
    private static TextView rowText(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void learnOpensOneTopicAtATimeAndLeadsToTrafficSigns() {
        GeneralActivity activity = open(LearnFragment.class, "Learn");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1 + 19, list.getAdapter().getItemCount()); // the traffic-signs row, then 19 topics
        // Row 1 is the first topic, whose title is the engine_info string.
        assertEquals(app.getString(R.string.engine_info), rowText(list, 1, R.id.text_title).getText().toString());
        LearnItem topic = CommonMethods.INSTANCE.getLearnItemList(app).get(1);
        // An Integer is never equal to a LearnItem, so this checks that equals returns false for
        // another type rather than throwing.
        assertNotEquals(topic, topic.hashCode());
        // "Aa" and "BB" have the same String.hashCode, so this checks that equals compares the
        // fields and not just the hashes.
        assertNotEquals(new LearnItem("Aa", "A", topic.getItems(), false), new LearnItem("BB", "A", topic.getItems(), false)); // same hash

        // Clicking the title of row 0 starts TrafficSignActivity rather than expanding the row.
        rowText(list, 0, R.id.text_title).performClick();
        assertEquals(TrafficSignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rowText(list, 1, R.id.text_title).performClick();
        // Laying out again after the click rebinds row 1, so its body shows the expanded state.
        layOut(activity.getWindow().getDecorView());
        TextView engine = rowText(list, 1, R.id.text_body);
        assertEquals(View.VISIBLE, engine.getVisibility());
        // The body lists the engine_info array items, each after "- " on its own line; the check
        // covers the first item and the start of the second.
        assertTrue(engine.getText().toString().startsWith("- " + app.getResources().getStringArray(R.array.engine_info)[0] + "\n- "));

        rowText(list, 2, R.id.text_title).performClick();
        layOut(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, rowText(list, 2, R.id.text_body).getVisibility());
        // Opening row 2 closed row 1, so only one topic is open at a time.
        assertEquals(View.GONE, rowText(list, 1, R.id.text_body).getVisibility());
    }

    @Test
    public void trafficSignsShowEachImageWithItsName() {
        TrafficSignActivity activity = Robolectric.buildActivity(TrafficSignActivity.class).setup().get();
        layOut(activity.getWindow().getDecorView());
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Give Way", rowText(list, 0, R.id.text_title).getText().toString());
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_sign);
        // The drawable bound to image_sign has a real size; a row with no image would fail with a
        // null drawable first.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        GeneralActivity activity = open(AboutFragment.class, "About");
        // The version text comes from the manifest's version name, shown after "Version: ".
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.text_version)).getText().toString());
    }
}
