package io.element.android.x.di

// The graph of one logged-in session; the app graph hands out its factory.
interface SessionGraph {
    interface Factory
}
