package io.element.android.features.login.impl.screens.confirmaccountprovider

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.architecture.merged.Request

/** The account provider the user is asked to confirm. */
data class ConfirmAccountProviderState(val accountProvider: String)

class ConfirmAccountProviderPresenter(private val accountProviderDataSource: AccountProviderDataSource) : Presenter<ConfirmAccountProviderState> {
    override fun present(composer: Composer, changed: Int) = ConfirmAccountProviderState(accountProviderDataSource.flow.value.orEmpty())

    /** Creates the account provider confirmation presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): ConfirmAccountProviderPresenter

        /** Holds the factory of the presenter's dependencies (the account provider data source first), whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create() = ConfirmAccountProviderPresenter(((delegateFactory as Request.Builder).url as Provider<*>).invoke() as AccountProviderDataSource)
        }
    }
}
