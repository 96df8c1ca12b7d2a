@file:JvmName("DesktopLauncher")

package com.lorrelix.slotmachine

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/** Runs SlotsGame in a 1280x720 desktop window, to see and play it on this machine. */
fun main() {
    Lwjgl3Application(SlotsGame(), Lwjgl3ApplicationConfiguration().apply {
        setTitle("Slot Machine")
        setWindowedMode(1280, 720)
    })
}
