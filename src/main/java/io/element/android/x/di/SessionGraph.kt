package io.element.android.x.di

import io.element.android.libraries.architecture.NodeFactoriesBindings

// The graph of one logged-in session; the app graph hands out its factory.
interface SessionGraph : NodeFactoriesBindings {
    interface Factory {
        fun create(sessionId: String): SessionGraph
    }
}
