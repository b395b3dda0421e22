package io.element.android.services.appnavstate.impl

import kotlinx.coroutines.CoroutineScope

class DefaultAppNavigationStateService(
    private val appForegroundStateService: Any,
    private val coroutineScope: CoroutineScope,
)
