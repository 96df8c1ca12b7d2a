/*
 * Receives a broadcast, reads the "referrer" string extra from its intent and, when that extra is
 * non-empty and a context is available, logs it to Firebase Analytics as an "install_app" event. A
 * null intent does nothing. The analytics instance and bundle are rebuilt on each broadcast that
 * qualifies, so the lateinit fields hold only the latest values.
 */
package com.lorrelix.slotmachine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
const val REFERRER_ANALYTIC_KEY="referrer"

class AppInstallReceiver : BroadcastReceiver() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analyticsBundle: Bundle
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { safeIntent ->
            val referrer = try {
                safeIntent.getStringExtra(REFERRER_ANALYTIC_KEY) ?: ""
            } catch (e: Throwable) {
                println(e)
                ""
            }
            if (referrer.isNotEmpty()&&context!=null){
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                analyticsBundle = Bundle()
                analyticsBundle.putString(REFERRER_ANALYTIC_KEY, referrer)
                firebaseAnalytics.logEvent(APP_ONINSTALL_EVENT_ANALYTIC_KEY, analyticsBundle)
            }
        }

    }
}
