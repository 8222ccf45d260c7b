/*
 * Checks the settings preferences, the share intent and the Firebase messaging service.
 * clickPreference finds the PreferenceFragmentCompat hosted in android.R.id.content, lays out its
 * list, and clicks rows by their visible title. message builds a RemoteMessage from a Bundle sent
 * from "/topics/all" plus the given key-value pairs. The messaging test goes from data messages to
 * a posted notification and then to a token refresh for a signed-in player.
 */
package com.selterix.nepallicencequiz;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.selterix.nepallicencequiz.firebase.AppFirebaseMsgService;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.settings.SettingsActivity;
import com.selterix.nepallicencequiz.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsShareMessagingTest extends AppTestBase {

    private static void clickPreference(SettingsActivity activity, String title) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.getListView();
        layOut(activity.getWindow().getDecorView());
        // Only rows that are laid out are children, and every row whose title matches is clicked,
        // not just the first one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (title.equals(text.getText().toString())) list.getChildAt(i).performClick();
        }
    }

    @Test
    public void settingsSwitchRefreshAndResetPerformance() {
        storeQuizzes(1);
        storeAnswers(new Answers("q1", "s", true, false), new Answers("q1", "s", false, false));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        clickPreference(activity, app.getString(R.string.pref_refresh_title));
        // Clicking the refresh preference sets pref_key_refresh_data to true.
        assertTrue(prefs().getBoolean("pref_key_refresh_data", false));
        clickPreference(activity, app.getString(R.string.pref_reset_title));
        // Resetting performance deletes the stored answers in the background, so the test polls
        // until the table is empty.
        waitFor(() -> rows("answers") == 0);
    }

    @Test
    public void shareSendsTheTextWithTheStoreLink() {
        markOfferShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_share));

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The expected text is the share_app_text string filled with the Play Store link for the
        // app's package.
        assertEquals(app.getString(R.string.share_app_text, "http://play.google.com/store/apps/details?id=com.selterix.nepallicencequiz"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/all");
        // Keys and values are read in pairs, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessagesSetRefreshPostNotificationsAndSendNewTokens() {
        // setupService creates the service and calls its onCreate, as the system would before
        // delivering messages.
        AppFirebaseMsgService service = Robolectric.setupService(AppFirebaseMsgService.class);
        service.onMessageReceived(message("refresh_data", "false"));
        // A refresh_data value of "false" leaves the flag unset, and "true" sets it.
        assertFalse(prefs().getBoolean("pref_key_refresh_data", false));
        service.onMessageReceived(message("refresh_data", "true"));
        assertTrue(prefs().getBoolean("pref_key_refresh_data", false));

        // A message of type "notification" posts one notification with the given title and body.
        service.onMessageReceived(message("type", "notification", "title", "New questions", "body", "20 questions added"));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New questions", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20 questions added", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.channel_id), posted.get(0).getChannelId());
        // Tapping the notification opens SplashActivity.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        serverPlayer("p", "Asha", 0);
        signInAs("p");
        service.onNewToken("token-2");
        // A new token is sent to the server under the signed-in player's id, and the subscription
        // to the "all" topic is recorded as well.
        waitFor(() -> "token-2".equals(server.pushTokens.get("p")) && repository().getSubscribeToTopicAll());
    }
}
