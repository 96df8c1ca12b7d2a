/*
 * Runs Robolectric tests of Android start-up. They check the application class and its Firebase
 * context, the install-referrer broadcast logging, and that the launcher activity hands SlotsGame
 * to libGDX. The graphics shadow lets libGDX start with no device.
 */
package com.lorrelix.slotmachine

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class])
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    // Each test method gets a new GameApp, whose onCreate initialises Firebase again.
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun appStartsTheSdks() {
        assertTrue(app is GameApp)
        assertSame(app, FirebaseApp.getInstance().applicationContext)
    }

    @Test
    fun installReferrerIsLoggedOnlyWhenGiven() {
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK
        )
        val referrers = mutableListOf<String?>()
        // This collects the referrer of each install_app event. It locks the list because the
        // listener may run off the test thread.
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ ->
            if (name == "install_app") synchronized(referrers) { referrers += params.getString("referrer") }
        }
        val install = "com.android.vending.INSTALL_REFERRER"
        // There are three broadcasts: one with no extra, one with an empty referrer and one with a
        // value. Only the last may produce an event.
        app.sendBroadcast(Intent(install))
        app.sendBroadcast(Intent(install).putExtra("referrer", ""))
        app.sendBroadcast(Intent(install).putExtra("referrer", "utm_source=test"))
        // The loop polls for up to 10 seconds and idles the main looper so that queued broadcast
        // work runs. It stops as soon as one event arrives.
        val until = System.currentTimeMillis() + 10_000
        while (synchronized(referrers) { referrers.isEmpty() } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf("utm_source=test"), referrers)
    }

    @Test
    fun startActivityHandsTheGameToLibGdx() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // initialize sets Gdx.app to the activity that called it.
        assertSame(activity, Gdx.app)
        assertTrue((Gdx.app as AndroidApplication).applicationListener is SlotsGame)
    }
}
