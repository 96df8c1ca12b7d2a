/*
 * Starts the game on Android: the activity gives a new SlotsGame to libGDX with a default
 * configuration, and libGDX then runs its lifecycle and rendering. The constants beside it name
 * preference and analytics keys, and none of them is read in this activity.
 */
package com.lorrelix.slotmachine

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

const val TARGET = "https://landing.example/start"
const val FIRST_OPEN_ANALYTIC_KEY = "first_open"
const val EVENT_NAME_ANALYTIC_KEY = "open_app"
const val APPSFLYER_SUBS_ANALYTIC_KEY = "appsflyer_subs"
const val FACEBOOK_SUBS_ANALYTIC_KEY = "facebook_subs"
const val FINAL_URL_ANALYTIC_KEY = "final_url"
const val FACEBOOK_DATA_KEY = "FACEBOOK_DATA_KEY"
const val APPSFLYER_DATA_KEY = "APPSFLYER_DATA_KEY"
const val PREF = "pref"
/**
 * The key ends in a space. Reads and writes must use this constant, not a retyped string.
 */
const val FIRST_OPEN_KEY ="FIRST_OPEN_KEY "

class StartActivity : AndroidApplication() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must follow super.onCreate, and it makes this activity Gdx.app, which AppTest
        // checks.
        initialize(SlotsGame(), AndroidApplicationConfiguration())
    }
}
