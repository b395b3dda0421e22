package io.element.android.x.di

import io.element.android.libraries.architecture.NodeFactoriesBindings

// The graph of one logged-in session, made from the app graph.
class SessionGraphImpl {
    class FactoryImpl(private val appGraph: NodeFactoriesBindings) : SessionGraph.Factory
}
