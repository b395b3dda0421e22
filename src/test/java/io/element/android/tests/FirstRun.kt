package io.element.android.tests

import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** Marks the first-run steps done, so that a stored session opens on home: analytics answered, notifications allowed. */
fun finishFirstRun() {
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences("ftue", 0).edit().putBoolean("analytics_consent", false).commit()
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
}
