package io.element.android.features.login.impl.classic

import android.content.Context
import io.element.android.stubs.classic.ElementClassicApp
import io.element.android.stubs.classic.ElementClassicSession
import kotlinx.coroutines.CoroutineScope

/**
 * The connection to the classic app's session data (the app graph builds it from five inputs): the
 * account the classic app is signed in with, and whether its keys are backed up.
 */
class DefaultElementClassicConnection(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val authenticationService: Any,
    private val oAuthUrlParser: Any,
    private val coroutineDispatchers: Any,
) {
    /** The classic app's signed-in account; null when it has none. */
    fun session(): ElementClassicSession? = ElementClassicApp.session
}
