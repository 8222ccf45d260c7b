/*
 * Fills the feedback form inside GeneralActivity and checks what reaches ApiStubServer. Two full
 * submissions arrive in order under the Name, Email, Phone and Message keys. Empty required fields
 * are marked and nothing is sent, and a stopped server leads to the failure toast.
 */
package com.selterix.nepallicencequiz;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selterix.nepallicencequiz.ui.fragments.FeedbackFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.stubserver.ApiStubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTestBase {

    private GeneralActivity open() {
        // The fragment is opened as the drawer opens it, with the offer already marked as shown.
        return openInGeneralActivity(FeedbackFragment.class, "Feedback");
    }

    private static EditText field(GeneralActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * All four fields are set before the click, so each call replaces whatever the previous
     * submission left behind.
     */
    private static void submit(GeneralActivity activity, String name, String email, String phone, String message) {
        field(activity, R.id.edit_name).setText(name);
        field(activity, R.id.edit_email).setText(email);
        field(activity, R.id.edit_phone).setText(phone);
        field(activity, R.id.edit_message).setText(message);
        activity.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void feedbacksReachTheServerAndShowItsAnswer() {
        GeneralActivity activity = open();
        submit(activity, "Ram", "ram@example.com", "9800000000", "More questions, please");
        // A success is known by the thank-you toast, after which the message field is cleared.
        waitFor(() -> "Thank you for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", field(activity, R.id.edit_message).getText().toString());

        // An empty phone does not block sending, so the phone field is optional.
        submit(activity, "Sita", "sita@example.com", "", "Great app");
        // The feedbacks are stored in arrival order, so index 0 is the first submission.
        waitFor(() -> server.feedbacks.size() == 2);
        JsonObject first = server.feedbacks.get(0);
        assertEquals("Ram", first.get("Name").getAsString());
        assertEquals("ram@example.com", first.get("Email").getAsString());
        assertEquals("9800000000", first.get("Phone").getAsString());
        assertEquals("More questions, please", first.get("Message").getAsString());
        assertEquals("Great app", server.feedbacks.get(1).get("Message").getAsString());
    }

    @Test
    public void emptyRequiredFieldsAreMarkedAndNothingIsSent() {
        GeneralActivity activity = open();
        // The email is empty and the message is a single space, and both get "Required", so
        // whitespace alone counts as empty. The name is filled in and has no error.
        submit(activity, "Ram", "", "9800000000", " ");
        idle();

        assertNull(field(activity, R.id.edit_name).getError());
        assertEquals("Required", field(activity, R.id.edit_email).getError().toString());
        assertEquals("Required", field(activity, R.id.edit_message).getError().toString());
        // The button stays enabled, so the user can fix the fields and submit again.
        assertTrue(activity.findViewById(R.id.button_submit).isEnabled());
        assertTrue(server.feedbacks.isEmpty());
    }

    @Test
    public void serverDownShowsTheFailure() throws Exception {
        // server is a shared static field, and setUpApp starts a server only when it is null. The
        // finally block therefore has to start a new one, or later tests would find it stopped.
        server.stop();
        try {
            submit(open(), "Ram", "ram@example.com", "", "Hello");
            // The expected text is read from the feedback_failed string resource rather than
            // written out here.
            waitFor(() -> app.getString(R.string.feedback_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = ApiStubServer.start(ApiStubServer.DEFAULT_PORT);
        }
    }
}
