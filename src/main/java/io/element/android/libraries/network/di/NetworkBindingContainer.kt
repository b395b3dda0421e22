package io.element.android.libraries.network.di

import dev.zacsweers.metro.internal.Factory
import okhttp3.logging.HttpLoggingInterceptor

// The network bindings the app graph takes from here.
object NetworkBindingContainer {
    object ProvidesHttpLoggingInterceptorMetroFactory : Factory<HttpLoggingInterceptor> {
        override fun invoke() = HttpLoggingInterceptor()
    }
}
