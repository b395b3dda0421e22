package io.element.android.features.call.impl.ui

import androidx.activity.ComponentActivity
import io.element.android.libraries.core.meta.BuildMeta
import kotlinx.coroutines.CoroutineScope

// The incoming call screen's activity; the app graph's inject(IncomingCallActivity) sets its
// dependencies.
class IncomingCallActivity : ComponentActivity() {
    lateinit var elementCallEntryPoint: Any
    lateinit var activeCallManager: Any
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var buildMeta: BuildMeta
    lateinit var appCoroutineScope: CoroutineScope
}
