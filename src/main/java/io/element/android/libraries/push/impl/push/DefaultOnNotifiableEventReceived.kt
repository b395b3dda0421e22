package io.element.android.libraries.push.impl.push

import kotlinx.coroutines.CoroutineScope

class DefaultOnNotifiableEventReceived(
    private val notificationDrawerManager: Any,
    private val coroutineScope: CoroutineScope,
)
