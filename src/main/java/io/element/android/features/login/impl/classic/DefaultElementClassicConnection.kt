package io.element.android.features.login.impl.classic

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The connection to the classic app's session data; the app graph builds it from five inputs. */
class DefaultElementClassicConnection(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val authenticationService: Any,
    private val oAuthUrlParser: Any,
    private val coroutineDispatchers: Any,
)
