package io.element.android.features.preferences.impl.developer

import android.content.Context
import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter

/** The folders that the developer settings open: the app's files and its cache. */
class DeveloperSettingsState(val filesFolder: String, val cacheFolder: String)

/** The presenter of the developer settings screen, over the app's [context]. */
class DeveloperSettingsPresenter(private val context: Context) : Presenter<DeveloperSettingsState> {
    override fun present(composer: Composer, changed: Int) = DeveloperSettingsState(context.filesDir.path, context.cacheDir.path)

    interface Factory {
        fun create(): DeveloperSettingsPresenter

        class Impl(private val context: Provider<*>) : Factory {
            override fun create() = DeveloperSettingsPresenter(context() as Context)
        }
    }
}
