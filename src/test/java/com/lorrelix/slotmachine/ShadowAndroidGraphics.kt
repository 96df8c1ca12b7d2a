package com.lorrelix.slotmachine

import com.badlogic.gdx.backends.android.AndroidGraphics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test stand-in for the device's GL: libGDX asks EGL whether GL ES 2.0 is there, and under
 * Robolectric no device answers, so this shadow says it is.
 */
@Implements(AndroidGraphics::class)
class ShadowAndroidGraphics {
    @Implementation
    fun checkGL20(): Boolean = true
}
