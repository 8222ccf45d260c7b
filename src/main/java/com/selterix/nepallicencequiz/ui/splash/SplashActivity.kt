/*
 * Decides at launch whether stored quiz data exists before moving on to the main screen. It
 * watches the repository's quiz count: a positive count schedules MainActivity after one second,
 * while zero or null starts a first fetch from the API or, when offline, shows a dialog that ends
 * the app. A second observer swaps the status text while the API load runs, and the refresh
 * preference can trigger a fetch at startup. A one-time subscription to the all messaging topic is
 * remembered in the repository so later launches skip it.
 */
package com.selterix.nepallicencequiz.ui.splash

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.selterix.nepallicencequiz.CommonMethods
import com.selterix.nepallicencequiz.Constants
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.repository.AppRepository
import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity

class SplashActivity : AppCompatActivity() {
    private var mRepository: AppRepository? = null
    private var mPreference: SharedPreferences? = null
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Initialised first, before any screen that shows banner ads can be reached.
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        mRepository = AppRepository.getInstance(this)
        mPreference = mRepository!!.preferences

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        val drawable = progressBar.indeterminateDrawable
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white))

        // Refreshes only when the user enabled it and the device is online, passing true where the
        // first-time fetch passes false.
        if(mPreference!!.getBoolean(Constants.PREF_KEY_REFRESH_DATA, false) && CommonMethods.hasActiveInternetConnection(this)) {
            mRepository!!.initiateDataFetching(true)
        }

        // getQuizCount() makes a new LiveData on each call, so the observed one is kept.
        val quizCount = mRepository!!.quizCount
        quizCount.observe(this, object : Observer<Int> {
            override fun onChanged(count: Int?) {
                // A null or zero count means no quiz is stored yet. The first positive count goes
                // home and stops observing, so a refetch that lands later does not go home again.
                if(count != null && count > 0) {
                    quizCount.removeObserver(this)
                    gotoHomeScreen()
                } else {
                    getDataFromApiFirstTime()
                }
            }
        })

        mRepository?.session?.loadingQuizFromApi?.observe(this, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean?) {
                // A null value leaves the current message untouched.
                if(isLoading != null) {
                    if(isLoading) {
                        findViewById<TextView>(R.id.text_message).text = getString(R.string.loading_quiz_api)
                    } else {
                        findViewById<TextView>(R.id.text_message).text = getString(R.string.loading)
                    }
                }
            }
        })

        // Subscribe only if not yet subscribed to the "all" topic
        if(mRepository?.subscribeToTopicAll == false) {
            // Kept so the earlier message can be put back once the subscription succeeds.
            var loadingMessage = findViewById<TextView>(R.id.text_message).text.toString()
            findViewById<TextView>(R.id.text_message).text = "Subscribing to topics..."
            FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        // On failure the flag stays false, so the next launch retries, and the
                        // subscribing message stays until another update replaces it.
                        mRepository?.subscribeToTopicAll = true
                        findViewById<TextView>(R.id.text_message).text =  loadingMessage
                    }
                }
            })
        }
    }

    /**
     * Shows a final message, then after 1000 ms opens MainActivity and finishes the splash so Back
     * does not return to it.
     */
    private fun gotoHomeScreen() {
        findViewById<TextView>(R.id.text_message).text = "Preparing..."
        // Launch the MainActivity after a 1 second delay.
        mHandler.postDelayed(object: Runnable {
            override fun run() {
                // Start the MainActivity
                val intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)

                // Close this activity
                finish()
            }
        }, 1000)
    }

    /** A launch still pending is dropped; a new splash, as after rotation, schedules its own. */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun getDataFromApiFirstTime() {
        if (CommonMethods.hasActiveInternetConnection(this)) {
            mRepository?.initiateDataFetching(false)
        } else {
            val dialogBuilder = AlertDialog.Builder(this)
            // set message of alert dialog
            dialogBuilder.setMessage("Active internet connection is required to get necessary data. Please connect to network and try again.")
                .setTitle("Internet Connection Required!")
                .setNeutralButton("OK", object: DialogInterface.OnClickListener {
                    // With no connection and no stored quiz, OK finishes this activity and ends
                    // the whole process with System.exit.
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        finish()
                        System.exit(0)
                    }
                })

            // create dialog box
            val alert = dialogBuilder.create()
            // show alert dialog
            alert.show()
        }
    }
}
