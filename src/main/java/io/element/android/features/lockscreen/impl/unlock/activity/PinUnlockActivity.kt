package io.element.android.features.lockscreen.impl.unlock.activity

import androidx.activity.ComponentActivity
import io.element.android.libraries.core.meta.BuildMeta

// The PIN unlock screen's activity; the app graph's inject(PinUnlockActivity) sets its
// dependencies.
class PinUnlockActivity : ComponentActivity() {
    lateinit var presenterFactory: Any
    lateinit var lockScreenService: Any
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var buildMeta: BuildMeta
}
