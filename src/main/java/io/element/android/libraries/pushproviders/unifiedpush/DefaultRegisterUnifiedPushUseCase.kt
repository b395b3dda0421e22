package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context

// Registers the app with a UnifiedPush distributor and waits for the endpoint.
class DefaultRegisterUnifiedPushUseCase(val context: Context, val endpointRegistrationHandler: Any)
