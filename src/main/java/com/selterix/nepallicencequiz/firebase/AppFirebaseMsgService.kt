/*
 * Handles Firebase Cloud Messaging events. A new token is uploaded through the shared repository,
 * and the app then subscribes to the "all" topic. A data message may set a refresh-data preference
 * and, when its type is "notification", post a notification that opens the splash screen. The
 * repository is fetched lazily into a field, and the channel is created before anything is posted.
 */
package com.selterix.nepallicencequiz.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selterix.nepallicencequiz.Constants
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.network.schema.UpdateFirebaseTokenSchema
import com.selterix.nepallicencequiz.repository.AppRepository
import com.selterix.nepallicencequiz.ui.splash.SplashActivity

class AppFirebaseMsgService : FirebaseMessagingService() {

    private var dataMap: Map<String, String>? = null
    private var mRepository: AppRepository? = null

    companion object {
        private var TAG = "AppFirebaseMsgService"
    }

    /**
     * The token is uploaded first. The topic flag is then cleared, so it reads true only after
     * this subscription attempt succeeds.
     */
    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        if (mRepository == null) {
            mRepository = AppRepository.getInstance(applicationContext)

        }
        mRepository!!.updateFirebaseToken(UpdateFirebaseTokenSchema(s))
        mRepository!!.setSubscribeToTopicAll(false)
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener { task ->
            if (task.isSuccessful) {
                mRepository!!.setSubscribeToTopicAll(true)
            }

        }

    }

    /**
     * The data map is checked in two independent passes: the refresh-data key first, then the type
     * key, which decides whether a notification is shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "onMessageReceived: From " + remoteMessage!!.from!!)

        Log.d(TAG, "onMessageReceived: Message size " + remoteMessage.data.size)
        Log.d(TAG, "onMessageReceived: " + remoteMessage.data.toString())

        // This runs on every message so the channel exists before notify, since Android O and
        // later need a channel for a notification to appear.
        createNotificationChannel()

        dataMap = remoteMessage.data
        if (dataMap != null) {
            if (dataMap!!.containsKey(Constants.RefreshData)) {
                // toBoolean gives true only for the text "true" in any case. So "TRUE" sets the
                // preference, while "1", "yes" or a missing value leave it untouched.
                if (dataMap!![Constants.RefreshData].toBoolean()) {
                    mRepository = AppRepository.getInstance(this.applicationContext)
                    mRepository!!.preferencesEditor.putBoolean(Constants.PREF_KEY_REFRESH_DATA, true).apply()
                }
            }
        }

        if (dataMap != null && dataMap!!.containsKey("type") && dataMap!!["type"] == "notification") {
            val context = this

            val intent = Intent(context, SplashActivity::class.java)
            // With these flags, tapping the notification opens the splash screen as the only
            // activity in a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)

            val builder = NotificationCompat.Builder(context, getString(R.string.channel_id))
                    .setSmallIcon(R.drawable.logo_white)
                    .setContentTitle(dataMap!!["title"])
                    .setContentText(dataMap!!["body"])
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)

            val notificationManager = NotificationManagerCompat.from(context)
            // Because the id is always 1, a later notification replaces the earlier one instead of
            // stacking.
            notificationManager.notify(1, builder.build())
        }
    }

    /**
     * Creating a channel whose id already exists adds no second channel, so calling this on each
     * message leaves one channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance)
            channel.description = description

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

}
