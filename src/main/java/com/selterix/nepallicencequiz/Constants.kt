/*
 * Compile-time constants for quiz sizing, credit counting and the keys under which preferences are
 * stored.
 */
package com.selterix.nepallicencequiz

object Constants {


    const val MAX_QUIZ_PER_ATTEMPT = 20

    //max number of most recent quiz's result shown on home screen
    const val MAX_RECENT_QUIZ_HOME_SCREEN = 5

    /**
     * Each key string is distinct, so a value stored under one key never overwrites another.
     */
    const val PREF_KEY_PLAYER_INFO = "pref_key_player_info"
    const val PREF_KEY_LEADERBOARD = "pref_key_leaderboard"
    const val PREF_KEY_ONBOARDING = "pref_key_onboarding"
    const val PREF_KEY_PUSH_CREDITS = "pref_key_push_credits"
    const val PREF_KEY_PLAYER_CREDITS = "pref_key_player_credits"
    const val PREF_KEY_OFFER_SHOWN = "pref_key_offer_shown"
    const val PREF_KEY_USER_TOKEN = "pref_key_user_token"
    const val PREF_KEY_USER_ID = "pref_key_user_id"
    const val PREF_KEY_SUBSCRIBE_TOPIC_ALL = "pref_key_subscribe_topic_all"
    const val PREF_KEY_REFRESH_DATA = "pref_key_refresh_data"

    /**
     * Its value differs from that of PREF_KEY_REFRESH_DATA, so the two cannot be swapped for each
     * other.
     */
    const val RefreshData = "refresh_data"

    const val CREDITS_PER_RIGHT_ANSWER = 1

    const val MAX_FREQUENTLY_WRONG_QUIZ = 5

}
