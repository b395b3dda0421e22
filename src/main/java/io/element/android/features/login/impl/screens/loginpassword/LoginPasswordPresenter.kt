package io.element.android.features.login.impl.screens.loginpassword

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.ClientException

/**
 * Signs the user in with a login and a password on the chosen account provider, through the
 * authentication service; an empty entry is not sent.
 */
class LoginPasswordPresenter(
    private val authenticationService: MatrixAuthenticationService,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val coroutineScope: CoroutineScope,
) : Presenter<LoginPasswordState> {
    private val login = mutableStateOf("")
    private val password = mutableStateOf("")
    private val isLoading = mutableStateOf(false)
    private val error = mutableStateOf<LoginPasswordError?>(null)

    override fun present(composer: Composer, changed: Int) =
        LoginPasswordState(login.value, password.value, isLoading.value, error.value, ::handleEvent)

    private fun handleEvent(event: LoginPasswordEvents) {
        when (event) {
            is LoginPasswordEvents.SetLogin -> login.value = event.login
            is LoginPasswordEvents.SetPassword -> password.value = event.password
            LoginPasswordEvents.Submit -> submit()
        }
    }

    private fun submit() {
        if (login.value.isBlank() || password.value.isEmpty()) {
            error.value = LoginPasswordError.EmptyEntry
            return
        }
        error.value = null
        isLoading.value = true
        coroutineScope.launch {
            try {
                authenticationService.login(accountProviderDataSource.flow.value.orEmpty(), login.value.trim(), password.value)
            } catch (e: ClientException) {
                error.value = LoginPasswordError.Refused(if (e is ClientException.MatrixApi) e.msg else e.message.orEmpty())
            } finally {
                isLoading.value = false
            }
        }
    }

    /** Creates the password login presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(coroutineScope: CoroutineScope): LoginPasswordPresenter

        /**
         * Holds the factory of the presenter's dependencies, whichever host the graph passes: the
         * authentication service, the account provider data source and the provider history.
         */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(coroutineScope: CoroutineScope): LoginPasswordPresenter {
                val providers = delegateFactory as FtueFlowNode.MetroFactory
                return LoginPasswordPresenter(
                    providers.defaultFtueService.invoke() as MatrixAuthenticationService,
                    providers.lockScreenEntryPoint.invoke() as AccountProviderDataSource,
                    coroutineScope,
                )
            }
        }
    }
}
