package io.element.android.features.location.impl.live.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.element.android.libraries.architecture.merged.PlatformAutofillManagerImpl
import kotlinx.coroutines.CoroutineScope

// The foreground service of live location sharing; the app graph's
// inject(LiveLocationSharingService) sets its dependencies. Nothing binds to it.
class LiveLocationSharingService : Service() {
    lateinit var coordinator: Any
    lateinit var notificationCreator: PlatformAutofillManagerImpl
    lateinit var appPreferencesStore: Any
    lateinit var appForegroundStateService: Any
    lateinit var appCoroutineScope: CoroutineScope

    override fun onBind(intent: Intent): IBinder? = null
}
