@file:JvmName("AppInstallReceiverKt")

package com.lorrelix.slotmachine

const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
/**
 * This one name is both the intent extra read and the event parameter written.
 */
const val REFERRER_ANALYTIC_KEY="referrer"
