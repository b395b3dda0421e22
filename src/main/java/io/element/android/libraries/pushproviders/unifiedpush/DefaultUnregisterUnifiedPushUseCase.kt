package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context

// Unregisters a session from its UnifiedPush distributor and its pusher.
class DefaultUnregisterUnifiedPushUseCase(private val context: Context, private val unifiedPushStore: SharedPreferencesUnifiedPushStore, private val pusherSubscriber: Any)
