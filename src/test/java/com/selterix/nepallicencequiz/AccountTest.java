/*
 * Drives the sign-in screen and the main screen under Robolectric against ApiStubServer. The
 * helpers open SignInActivity once its sign-in button shows, then play the account chooser by
 * answering the started sign-in intent with a built account. The tests cover the signed-in profile
 * and sign-out, a token the server turns down, a cancelled chooser, the credit push that waits for
 * a network connection, and the drawer header's credits and rank.
 */
package com.selterix.nepallicencequiz;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.ui.auth.SignInActivity;
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private SignInActivity startSignIn() {
        // The flag is stored before the activity is built, so it is already set when the screen
        // starts.
        markOfferShown();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The screen may first show other views, so the helper returns only once the sign-in
        // button is visible.
        waitFor(() -> visible(activity, R.id.button_sign_in));
        return activity;
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void chooseAccount(SignInActivity activity, String sub, String name, String email) throws Exception {
        // By default the token is a well-formed ID token from idToken, carrying the same sub, name
        // and email as the account.
        chooseAccount(activity, sub, name, email, idToken(sub, name, email));
    }

    /** Plays the host's account chooser: it answers the sign-in intent with this account and ID token. */
    private static void chooseAccount(SignInActivity activity, String sub, String name, String email, String token) throws Exception {
        activity.findViewById(R.id.button_sign_in).performClick();
        // This is the intent the click started for a result. Answering this same intent routes the
        // result back to the activity.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The expiry is in seconds, one hour ahead; for example, 5,000,000 ms gives 5000 + 3600 =
        // 8600. The sub fills both identifier fields and the token field.
        String json = "{\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"grantedScopes\":[\"email\",\"profile\"],"
                + "\"obfuscatedIdentifier\":\"" + sub + "\",\"id\":\"" + sub + "\",\"email\":\"" + email + "\",\"displayName\":\"" + name
                + "\",\"tokenId\":\"" + token + "\"}";
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json));
        // The result is delivered as RESULT_OK, as the chooser does when an account is picked.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, data);
    }

    @Test
    public void signInShowsThePlayerAndSignOutReturnsToTheButton() throws Exception {
        SignInActivity activity = startSignIn();
        chooseAccount(activity, "g1", "Asha Gurung", "asha@example.com");
        waitFor(() -> visible(activity, R.id.text_name));
        assertEquals("Asha Gurung", text(activity, R.id.text_name));
        assertEquals("asha@example.com", text(activity, R.id.text_email));
        // A player new to the server shows zero points.
        assertEquals("Total points: 0", text(activity, R.id.text_points));
        assertTrue(visible(activity, R.id.button_sign_out) && !visible(activity, R.id.button_sign_in));
        assertEquals("g1", repository().getCurrentUserId());
        // The push token reaches the server after sign-in finishes, so this waits rather than
        // asserting at once.
        waitFor(() -> server.pushTokens.containsKey("g1"));

        activity.findViewById(R.id.button_sign_out).performClick();
        waitFor(() -> visible(activity, R.id.button_sign_in) && !visible(activity, R.id.text_name));
        // Signing out clears the stored auth token.
        assertNull(repository().getAuthTokenFromSharedPref());

        // A second account on the same activity checks that sign-in works again after sign-out.
        chooseAccount(activity, "g2", "Bikash Rai", "bikash@example.com");
        waitFor(() -> visible(activity, R.id.text_name) && text(activity, R.id.text_name).equals("Bikash Rai"));
    }

    @Test
    public void rejectedSignInEndsTheProgress() throws Exception {
        SignInActivity activity = startSignIn();
        // A token that is not a JWT is passed in so that sign-in fails.
        chooseAccount(activity, "g1", "Asha Gurung", "asha@example.com", "not-a-jwt");
        // The progress bar shows straight after the result, before the server's answer arrives.
        assertTrue(visible(activity, R.id.progress_bar));
        waitFor(() -> !visible(activity, R.id.progress_bar));
        // No session was stored on the server for the failed sign-in.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void cancelledChooserShowsTheButtonAgain() {
        SignInActivity activity = startSignIn();
        activity.findViewById(R.id.button_sign_in).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel comes back as RESULT_CANCELED, with a CANCELED status under the
        // googleSignInStatus extra. idle then runs the work this posts.
        Intent data = new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED));
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, data);
        idle();

        assertTrue(visible(activity, R.id.button_sign_in));
        assertTrue(!visible(activity, R.id.progress_bar) && !visible(activity, R.id.button_sign_out));
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void creditsArePushedOnlyWhileOnlineAndTheFlagClearsOnTheServersEcho() {
        // Player p starts at zero credits on the server.
        serverPlayer("p", "Asha", 0);
        signInAs("p");
        markOfferShown();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the device look offline; the old network info is kept
        // so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // While offline, the 4 credits are kept locally, the push flag is set, and the server
        // still shows zero.
        repository().updateCredits(4);
        idle();
        assertTrue(repository().needToPushCredits());
        assertEquals(0, server.players.get("p").get("credits").getAsInt());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, adding 3 more leads to a push. The server ends at 7 = 4 + 3, so the offline
        // credits were kept and sent along with the new ones.
        repository().updateCredits(3);
        waitFor(() -> !repository().needToPushCredits());
        assertEquals(7, server.players.get("p").get("credits").getAsInt());
        // MainActivity stays alive through both updates and is destroyed only after the server
        // total is checked.
        main.destroy();
    }

    @Test
    public void drawerHeaderShowsTheSignedInPlayer() {
        serverPlayer("p", "Asha", 7);
        // A second player with 9 credits ranks above p's 7, which puts p at rank 2.
        serverPlayer("q", "Bikash", 9);
        signInAs("p");
        // The local credit count matches p's server credits, so the header reads 7.
        prefs().edit().putInt("pref_key_player_credits", 7).apply();
        Player me = new Player();
        me.setId("p");
        me.setDisplayName("Asha");
        // The Room insert runs on its own thread, because database work must not run on the main
        // thread.
        offMainThread(() -> db().playerDao().insert(me));
        markOfferShown();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header text joins the local credits and the leaderboard rank, for example 7 credits
        // at rank 2 gives "7 credits / #2".
        waitFor(() -> ((TextView) header.findViewById(R.id.text_desc)).getText().toString().equals("7 credits / #2"));
        assertEquals("Asha", ((TextView) header.findViewById(R.id.text_name)).getText().toString());
    }
}
