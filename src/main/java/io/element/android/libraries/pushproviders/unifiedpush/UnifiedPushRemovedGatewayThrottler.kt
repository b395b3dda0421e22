package io.element.android.libraries.pushproviders.unifiedpush

import kotlinx.coroutines.CoroutineScope

// Spaces out the handling of removed UnifiedPush gateways.
class UnifiedPushRemovedGatewayThrottler(private val appCoroutineScope: CoroutineScope)
