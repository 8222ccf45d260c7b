/*
 * Runs the account screen, where the user signs in or out with Google and sees the stored player's
 * name, email, points and profile picture. onCreate builds the Google sign-in client from options
 * that also request email and an ID token. It then wires the two buttons and observes the
 * AuthViewModel's player list and connecting flag. Clicking sign-in launches the client's intent,
 * and the returned account reaches the view model through onActivityResult and handleSignInResult.
 * Every display change first hides all content views, then shows the views for one state.
 */
package com.selterix.nepallicencequiz.ui.auth

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.databinding.ActivitySignInBinding
import com.selterix.nepallicencequiz.models.Player
import com.selterix.nepallicencequiz.ui.BaseActivity
import com.selterix.nepallicencequiz.utils.ViewUtils

class SignInActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Tags the sign-in intent so that onActivityResult handles only that result and passes
         * every other request code straight to super.
         */
        private const val RC_SIGN_IN = 14
        private const val TAG = "SignInActivity"
    }

    private var mGoogleSignInOptions: GoogleSignInOptions? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var mViewModel: AuthViewModel? = null
    private var mBinding: ActivitySignInBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_in)

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.web_client_id))
            .build()

        // Build a GoogleSignInClient with the options specified by mGoogleSignInOptions.
        mGoogleSignInClient =
            GoogleSignIn.getClient(this, mGoogleSignInOptions ?: return)

        mBinding?.buttonSignIn?.setOnClickListener(this)
        mBinding?.buttonSignOut?.setOnClickListener(this)

        setupActionBar()

        mViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        // Shows the player whose id equals the id the view model reads from shared preferences. A
        // null list, an empty list or a list with no match shows the sign-in button. If several
        // players match, updateUI runs for each and the last one wins.
        mViewModel?.allPlayers?.observe(this, android.arch.lifecycle.Observer { playerList: List<Player>? ->
            var foundPlayer = false
            playerList?.forEach { player: Player ->
                if (player.id == mViewModel?.userIdFromSharedPref) {
                    updateUI(player)
                    foundPlayer = true
                }
            }
            if (!foundPlayer) updateUI(null)
        })

        // A null flag counts as not connecting. While connecting, all content views are hidden
        // behind the progress views. The else branch only hides the progress views and re-shows no
        // content.
        mViewModel?.isConnectingPlayer?.observe(this, android.arch.lifecycle.Observer { isConnecting ->
            if (isConnecting != null && isConnecting) {
                hideAllViews()
                mBinding?.progressBar?.visibility = View.VISIBLE
                mBinding?.textLoading?.visibility = View.VISIBLE
            } else {
                mBinding?.progressBar?.visibility = View.GONE
                mBinding?.textLoading?.visibility = View.GONE
            }
        })


    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Account"
    }


    private fun updateUI(player: Player?) {
        // Starting from everything hidden keeps the signed-in and signed-out views from appearing
        // together.
        hideAllViews()

        if (player == null) {
            //show button
            mBinding?.buttonSignIn?.visibility = View.VISIBLE

        } else {
            // show stat
            ViewUtils.displayViews(
                mBinding?.buttonSignOut, mBinding?.textName, mBinding?.textEmail,
                mBinding?.textPoints, mBinding?.imageProfile
            )

            // Signed in successfully, show authenticated UI.
            mBinding?.textEmail?.text = player.getEmail()
            mBinding?.textName?.text = player.getDisplayName()

            mBinding?.textPoints?.text = "Total points: ${player.getCredits()}"

            // The !! needs the binding, which onCreate sets before any observer can call this
            // method.
            Glide.with(this).load(getLargerImage(player.profileImageUrl)).into(mBinding?.imageProfile!!)
        }

    }

    private fun getLargerImage(imageUrl: String): String {
        // Replaces the size marker "s96-c", matching case exactly, so "a/s96-c/p.jpg" becomes
        // "a/s512-c/p.jpg"; other digits are left alone.
        return imageUrl.replace("s96-c", "s512-c", false)
    }

    private fun hideAllViews() {
        ViewUtils.hideViews(
            mBinding?.buttonSignOut, mBinding?.buttonSignIn, mBinding?.imageProfile,
            mBinding?.textEmail, mBinding?.textName, mBinding?.textPoints
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons are registered with this listener in onCreate, and their ids choose the
            // action.
            R.id.button_sign_in -> {
                signIn()
            }
            R.id.button_sign_out -> {
                signOut()
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The Up arrow enabled in setupActionBar closes this screen.
                finish() // go back to previous activity
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun signOut() {
        // The view model signs out only in the completion listener, after the Google client
        // finishes, and the listener runs on both success and failure.
        mGoogleSignInClient?.signOut()
            ?.addOnCompleteListener {
                mViewModel?.signOut()
            }
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient?.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // The result code is not checked, so success or cancellation is decided only by the
            // returned task.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, which the catch
            // below handles. A null task passes a null account to the view model.
            val account = completedTask?.getResult(ApiException::class.java)
            mViewModel?.signIn(account)
        } catch (e: ApiException) {
            Log.d(TAG, "SigninResult fail${e.statusCode}")

            // On failure the sign-in button is shown again so the user can retry.
            updateUI(null)
        }

    }
}
