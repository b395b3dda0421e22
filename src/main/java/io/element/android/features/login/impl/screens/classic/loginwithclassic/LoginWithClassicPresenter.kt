package io.element.android.features.login.impl.screens.classic.loginwithclassic

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.changeserver.ChangeServerState
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.libraries.architecture.AsyncAction

/** What the login with the classic account asks of its presenter: the change to its server, or to forget that change. */
enum class LoginWithClassicEvents { ChangeServer, ClearChangeServer }

/**
 * The login with the classic account's screen: the account the classic app is signed in with (null
 * when it has none), and the change of the account provider to that account's server.
 */
data class LoginWithClassicState(
    val classicUserId: String?,
    val changeServerState: ChangeServerState,
    val eventSink: (LoginWithClassicEvents) -> Unit,
)

class LoginWithClassicPresenter(
    private val loginModePresenter: Any?,
    private val elementClassicConnection: DefaultElementClassicConnection,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val buildMeta: Any?,
) {
    private val changeServer = mutableStateOf<AsyncAction<String>>(AsyncAction.Uninitialized)

    fun present(composer: Composer): LoginWithClassicState =
        LoginWithClassicState(elementClassicConnection.session()?.userId, ChangeServerState(changeServer.value), ::onEvent)

    // The account provider becomes the classic account's server; the classic app without an
    // account has none to give.
    private fun onEvent(event: LoginWithClassicEvents) {
        changeServer.value = when (event) {
            LoginWithClassicEvents.ClearChangeServer -> AsyncAction.Uninitialized
            LoginWithClassicEvents.ChangeServer -> elementClassicConnection.session()?.let { session ->
                accountProviderDataSource.setUrl(session.homeserverUrl)
                AsyncAction.Success(session.homeserverUrl)
            } ?: AsyncAction.Failure(IllegalStateException("The classic app is signed in with no account"))
        }
    }

    /** Creates the classic-login presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): LoginWithClassicPresenter

        /**
         * Holds the factory of the presenter's dependencies: the login mode presenter, the classic
         * connection, the account provider data source and the build meta.
         */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): LoginWithClassicPresenter = (delegateFactory as NotLoggedInFlowNode.MetroFactory).run {
                LoginWithClassicPresenter(
                    loginEntryPoint.invoke(),
                    imageLoaderHolder.invoke() as DefaultElementClassicConnection,
                    analyticsColdStartWatcher.invoke() as AccountProviderDataSource,
                    featureFlagService.invoke(),
                )
            }
        }
    }
}
