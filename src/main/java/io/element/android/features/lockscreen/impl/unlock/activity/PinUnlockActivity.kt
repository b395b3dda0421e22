/*
 * Hosts the PIN unlock screen as its own activity. onCreate fills the injected fields from the app
 * graph, loads the app appearance, makes one presenter from the factory and sets the content to a
 * composable lambda built from this activity and that presenter.
 */
package io.element.android.features.lockscreen.impl.unlock.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.bridge.ComponentActivityKt
import io.element.android.libraries.designsystem.theme.AppAppearance
import io.element.android.x.ElementXApplication

// The PIN unlock screen's activity; the app graph's inject(PinUnlockActivity) sets its
// dependencies. Its content is the PIN unlock screen in the app theme.
class PinUnlockActivity : ComponentActivity() {
    lateinit var presenterFactory: Any
    lateinit var lockScreenService: DefaultLockScreenService
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var buildMeta: BuildMeta

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ElementXApplication).appGraph.inject(this)
        AppAppearance.ensureLoaded(this)
        // Made once per onCreate, so a recreated activity starts a new presenter that reads the
        // remaining attempts again.
        val presenter = (presenterFactory as PinUnlockPresenter.Factory).create()
        ComponentActivityKt.setContent(this, null, composableLambdaInstance(-1219414461, true, LoginFlowNodeExternalSyntheticLambda2(22, this, presenter)))
    }
}
