package io.element.android.libraries.network.interceptors

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import okhttp3.Interceptor
import okhttp3.Response

// Logs the shared client's traffic through the logging interceptor it is built with; the store
// shows no log level to set on it, so the interceptor keeps its own.
class DynamicHttpLoggingInterceptor(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val loggingInterceptor: Any,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = (loggingInterceptor as Interceptor).intercept(chain)
}
