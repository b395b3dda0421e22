package io.element.android.features.login.impl.accountprovider

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AccountProviderDataSource(
    private val enterpriseService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val appCoroutineScope: CoroutineScope,
) {
    private val url = MutableStateFlow<String?>(null)

    /** The account provider (the homeserver) the user chose; null until one is chosen. */
    val flow: StateFlow<String?> = url

    fun setUrl(url: String) {
        this.url.value = url
    }
}
