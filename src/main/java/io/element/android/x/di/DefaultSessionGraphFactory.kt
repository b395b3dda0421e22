package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.NodeFactoriesBindings

// Makes the graphs of logged-in sessions; it keeps the app graph that they extend.
class DefaultSessionGraphFactory(private val appGraph: NodeFactoriesBindings) {
    /** The graph of the signed-in session [sessionId]. */
    fun create(sessionId: String): SessionGraph = (appGraph as AppGraph.Impl).getSessionGraphFactory().create(sessionId)

    class MetroFactory(private val appGraph: Provider<*>) : Factory<DefaultSessionGraphFactory> {
        override fun invoke() = DefaultSessionGraphFactory(appGraph() as NodeFactoriesBindings)
    }
}
