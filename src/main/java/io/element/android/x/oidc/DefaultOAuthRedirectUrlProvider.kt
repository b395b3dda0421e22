package io.element.android.x.oidc

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

// Gives the URL that the OAuth server redirects back to, built from the app's strings.
class DefaultOAuthRedirectUrlProvider(private val stringProvider: AndroidStringProvider) {
    // Shared factory of the bindings built from the string provider; classId 0 builds this
    // provider, any other (3) the app error state service.
    class MetroFactory(private val stringProvider: Provider<*>, private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> DefaultOAuthRedirectUrlProvider(stringProvider() as AndroidStringProvider)
            else -> DefaultAppErrorStateService(stringProvider() as AndroidStringProvider)
        }
    }
}
