/*
 * A media player whose state flow starts, and stays, at null. It also has a nested factory that
 * builds one of five services from three providers, chosen by a class id fixed at construction.
 */
package io.element.android.libraries.mediaplayer.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.rageshake.impl.preferences.DefaultRageshakePreferencesPresenter
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.permissions.impl.localnetwork.DefaultLocalNetworkPermissionAdvisor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays audio media.
 */
class DefaultMediaPlayer : MediaPlayer {
    // The player's state; null while no media is loaded.
    val state: StateFlow<Any?> = MutableStateFlow(null)

    /**
     * One factory class for bindings made from three inputs; the id picks what is built.
     */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        private val classId: Int,
    ) : Factory<Any> {
        // Each call reads all three providers afresh and builds a new object. A provider of the
        // wrong type fails its cast with a ClassCastException. Any id other than 2, 8, 9 and 10
        // builds the local network permission advisor.
        override fun invoke(): Any = when (classId) {
            2 -> DefaultEnterpriseService(
                first.invoke(),
                second.invoke() as DefaultJsonProvider,
                third.invoke() as CoroutineDispatchers,
            )
            // Id 8, like the fallback, passes the provided values on without casts.
            8 -> DefaultRageshakePreferencesPresenter(first.invoke(), second.invoke(), third.invoke())
            // The bug reporter URL provider needs a DefaultEnterpriseService as its second input,
            // such as the one id 2 builds.
            9 -> DefaultBugReporterUrlProvider(first.invoke(), second.invoke() as DefaultEnterpriseService, third.invoke())
            // Id 10 reads its first and third providers as sets and its second as BuildMeta.
            10 -> DefaultFeatureFlagService(first.invoke() as Set<*>, second.invoke() as BuildMeta, third.invoke() as Set<*>)
            else -> DefaultLocalNetworkPermissionAdvisor(first.invoke(), second.invoke(), third.invoke())
        }
    }
}
