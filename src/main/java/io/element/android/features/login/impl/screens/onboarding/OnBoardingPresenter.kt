package io.element.android.features.login.impl.screens.onboarding

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.core.meta.BuildMeta

/** The onboarding screen's state: the app's name, and whether the developer settings are offered. */
data class OnBoardingState(val applicationName: String, val canOpenDeveloperSettings: Boolean)

class OnBoardingPresenter(private val buildMeta: BuildMeta) : Presenter<OnBoardingState> {
    // A debuggable build offers its developer settings.
    override fun present(composer: Composer, changed: Int) = OnBoardingState(buildMeta.applicationName, buildMeta.isDebuggable)

    /** Creates the onboarding presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): OnBoardingPresenter

        /** Holds the factory of the presenter's dependencies (build meta first), whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create() = OnBoardingPresenter((delegateFactory as TransformScopeImpl).isAlphaMutated.let { (it as Provider<*>).invoke() as BuildMeta })
        }
    }
}
