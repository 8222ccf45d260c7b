/*
 * Serves as the base for activities. On creation it fetches the shared repository, shows a
 * one-time offer dialog, and listens to the repository's preferences so that a change to the
 * stored player credits triggers an upload. The listener registered in onCreate is removed in
 * onDestroy. Uploads run only when the device is online and the repository reports that a push is
 * needed.
 */
package com.selterix.nepallicencequiz.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import com.selterix.nepallicencequiz.CommonMethods
import com.selterix.nepallicencequiz.Constants
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.repository.AppRepository

abstract class BaseActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    private var mRepository: AppRepository? = null

    companion object {
        var TAG = "BaseActivity"
            private set

        /**
         * Packs an intent into fragment arguments: the data URI goes under "_uri" and all extras
         * are copied. A null intent yields an empty bundle.
         */
        fun intentToFragmentArguments(intent: Intent?): Bundle {
            val arguments = Bundle()
            if (intent == null) return arguments

            val data = intent.data
            if (data != null) arguments.putParcelable("_uri", data)

            val extras = intent.extras
            if (extras != null) arguments.putAll(intent.extras)

            return arguments
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRepository = AppRepository.getInstance(this)
        displayOfferIfNotDisplayedBefore()
        doNecessaryUpdates()
    }

    /**
     * The shown flag is written only when OK is pressed, so closing the dialog any other way lets
     * it appear again on the next activity creation.
     */
    private fun displayOfferIfNotDisplayedBefore() {
        var isOfferDisplayed = false
        if (mRepository != null && mRepository!!.preferences != null) {
            isOfferDisplayed = mRepository!!.preferences!!.getBoolean(Constants.PREF_KEY_OFFER_SHOWN, false)
        }
        if (!isOfferDisplayed) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.offer_desc))
                    .setTitle(getString(R.string.offer_title))
                    .setNeutralButton("OK") { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        if (mRepository != null && mRepository!!.preferencesEditor != null) {
                            mRepository!!.preferencesEditor.putBoolean(Constants.PREF_KEY_OFFER_SHOWN, true)?.apply()
                        }
                    }
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * The listener is registered before the first push, so later credit changes are caught. The
     * initial push handles credits already waiting to be sent.
     */
    private fun doNecessaryUpdates() {
        mRepository?.preferences?.registerOnSharedPreferenceChangeListener(this)
        pushCreditsToServer()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        if (Constants.PREF_KEY_PLAYER_CREDITS == key) {
            pushCreditsToServer()
        }
    }

    /**
     * Returns early when offline; otherwise the repository decides whether a push is due and
     * performs it.
     */
    private fun pushCreditsToServer() {
        if (!CommonMethods.hasActiveInternetConnection(this)) {
            return
        }
        val doPush = mRepository?.needToPushCredits()!!
        if (doPush) {
            mRepository?.pushCreditsToApi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mRepository?.preferences?.unregisterOnSharedPreferenceChangeListener(this)
    }
}
