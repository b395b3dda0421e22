package io.element.android.features.login.impl.accountprovider

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope

class AccountProviderDataSource(
    private val enterpriseService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val appCoroutineScope: CoroutineScope,
)
