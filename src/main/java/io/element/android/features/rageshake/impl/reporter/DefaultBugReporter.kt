/*
 * Declares the bug reporter's dependencies and the factory that builds it from providers.
 * MetroFactory has two forms. The one with thirteen providers calls each once per invoke, in
 * parameter order, and passes the values, several cast to their declared types, into a new
 * DefaultBugReporter. The one with a single provider sets handsOn and returns that provider's
 * value instead. Each invoke of the full form builds a new DefaultBugReporter.
 */
package io.element.android.features.rageshake.impl.reporter

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Sends bug reports, with the logs, the crash and the screenshot, to the bug report server.
 */
class DefaultBugReporter(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val screenshotHolder: Any?,
    private val crashDataStore: Any?,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val okHttpClient: OkHttpClient,
    private val userAgentProvider: Any?,
    private val sessionStore: Any?,
    private val buildMeta: BuildMeta,
    private val bugReporterUrlProvider: DefaultBugReporterUrlProvider,
    private val sdkMetadata: Any?,
    private val matrixClientProvider: Any?,
    private val tracingService: Any?,
) {
    /**
     * Every field is a Provider, so no dependency is read until invoke.
     */
    class MetroFactory(
        @JvmField val context: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val screenshotHolder: Provider<*>,
        @JvmField val crashDataStore: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
        @JvmField val okHttpClient: Provider<*>,
        @JvmField val userAgentProvider: Provider<*>,
        @JvmField val sessionStore: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val bugReporterUrlProvider: Provider<*>,
        @JvmField val sdkMetadata: Provider<*>,
        @JvmField val matrixClientProvider: Provider<*>,
        @JvmField val tracingService: Provider<*>,
        // The form built with one provider (the preferences root's presenter) hands its value on.
        private val handsOn: Boolean = false,
    ) : Factory<Any> {
        /**
         * The same provider fills all thirteen slots; when handsOn is true only context is read,
         * so the other twelve are never invoked.
         */
        constructor(presenter: Provider<*>) : this(
            presenter, presenter, presenter, presenter, presenter, presenter, presenter,
            presenter, presenter, presenter, presenter, presenter, presenter, true,
        )

        /**
         * With handsOn, the value must be non-null or !! throws a NullPointerException; otherwise
         * a provider whose value does not match its cast makes invoke throw a ClassCastException.
         */
        override fun invoke(): Any = if (handsOn) context.invoke()!! else DefaultBugReporter(
            context.invoke() as Context,
            appCoroutineScope.invoke() as CoroutineScope,
            screenshotHolder.invoke(),
            crashDataStore.invoke(),
            coroutineDispatchers.invoke() as CoroutineDispatchers,
            okHttpClient.invoke() as OkHttpClient,
            userAgentProvider.invoke(),
            sessionStore.invoke(),
            buildMeta.invoke() as BuildMeta,
            bugReporterUrlProvider.invoke() as DefaultBugReporterUrlProvider,
            sdkMetadata.invoke(),
            matrixClientProvider.invoke(),
            tracingService.invoke(),
        )
    }
}
