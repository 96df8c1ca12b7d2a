/*
 * On process start, an Application subclass initializes three analytics libraries in turn.
 * AppsFlyer gets a key read from string resources, then Firebase is initialized. Last, Yandex
 * Metrica is activated with its own resource key and set to track activities automatically.
 */
package com.lorrelix.slotmachine

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class GameApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppsFlyerLib.getInstance().init(
            getString(R.string.AF_DEV_KEY), object : AppsFlyerConversionListener {
                override fun onInstallConversionDataLoaded(p0: MutableMap<String, String>?) {

                }

                override fun onInstallConversionFailure(p0: String?) {

                }

                override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {

                }

                override fun onAttributionFailure(p0: String?) {

                }
            }, applicationContext
        )
        FirebaseApp.initializeApp(this)

        val configuration = YandexMetricaConfig
            .newConfigBuilder(getString(R.string.yandex_app_metrica_DEV_KEY)).build()
        YandexMetrica.activate(applicationContext, configuration)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
