/*
 * Sends a Google account's ID token to the app repository as an auth request, with this view model
 * as the callback listener. A LiveData flag goes true when a request starts and false when the
 * repository calls onResponse, so the screen can show progress. The other methods pass login
 * state, sign-out, the stored user id and the player list straight through to the repository.
 */
package com.selterix.nepallicencequiz.ui.auth;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.selterix.nepallicencequiz.interfaces.PlayerConnectionListener;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.network.schema.AuthResponse;
import com.selterix.nepallicencequiz.network.schema.PlayerAuthRequestSchema;
import com.selterix.nepallicencequiz.repository.AppRepository;

import java.util.List;

public class AuthViewModel extends AndroidViewModel implements PlayerConnectionListener{

    private AppRepository mRepository;
    private MutableLiveData<Boolean> isConnectingPlayer;

    public AuthViewModel(@NonNull Application application) {
        super(application);
        // The singleton repository gets the application context, not an activity.
        mRepository = AppRepository.getInstance(application.getApplicationContext());
        // It starts with no value, so observers receive nothing until the first sign-in attempt.
        isConnectingPlayer = new MutableLiveData<>();
    }


    /**
     * A null account does nothing: the flag is not raised and no request is sent.
     */
    void signIn(final GoogleSignInAccount account) {
        if (account != null) {
            isConnectingPlayer.setValue(true);
            PlayerAuthRequestSchema authRequestSchema = new PlayerAuthRequestSchema(account.getIdToken());
            mRepository.authPlayer(authRequestSchema, this);
        }
    }


    LiveData<Boolean> getIsConnectingPlayer() {
        return isConnectingPlayer;
    }

    LiveData<List<Player>> getAllPlayers() {
        return mRepository.getAllPlayers();
    }

    @Override
    public void onResponse(AuthResponse response) {
            // Clears the flag whatever the response holds; setValue needs the main thread, so the
            // repository must call back on it.
            isConnectingPlayer.setValue(false);
    }

    boolean isPlayerLoggedIn() {
        return mRepository.isPlayerLoggedIn();
    }

    void signOut() {
        mRepository.signOut();
    }

    String getUserIdFromSharedPref() {
        return mRepository.getCurrentUserId();
    }
}
