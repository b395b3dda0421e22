package io.element.android.libraries.architecture.merged

// Holds this app's merged classes under the library class name that their callers use: each
// constructor form is one merged class; the fields keep what it was built with, for the code
// that reads them.
class MapStyleState {
    @JvmField var intentResolver: Any? = null
    @JvmField var userAgentProvider: Any? = null
    @JvmField var systemClock: Any? = null
    @JvmField var dispatchers: Any? = null
    @JvmField var sessionCache: Any? = null
    @JvmField var screenTracker: Any? = null
    @JvmField var activeCallManager: Any? = null
    @JvmField var logoutEntryPoint: Any? = null
    @JvmField var appForegroundStateService: Any? = null
    @JvmField var appCoroutineScope: Any? = null
    @JvmField var locationService: Any? = null
    @JvmField var matrixClientProvider: Any? = null
    @JvmField var sessionPreferencesStoreFactory: Any? = null
    @JvmField var notificationDrawerManager: Any? = null
    @JvmField var notificationActionIds: Any? = null
    @JvmField var onNotifiableEventReceived: Any? = null
    @JvmField var stringProvider: Any? = null
    @JvmField var mover: Any? = null
    @JvmField var activeRoomsHolder: Any? = null

    // The call screen presenter factory's values.
    constructor(
        intentResolver: Any?,
        userAgentProvider: Any?,
        systemClock: Any?,
        dispatchers: Any?,
        sessionCache: Any?,
        screenTracker: Any?,
        activeCallManager: Any?,
        logoutEntryPoint: Any?,
        appForegroundStateService: Any?,
        appCoroutineScope: Any?,
        locationService: Any?,
    ) {
        this.intentResolver = intentResolver
        this.userAgentProvider = userAgentProvider
        this.systemClock = systemClock
        this.dispatchers = dispatchers
        this.sessionCache = sessionCache
        this.screenTracker = screenTracker
        this.activeCallManager = activeCallManager
        this.logoutEntryPoint = logoutEntryPoint
        this.appForegroundStateService = appForegroundStateService
        this.appCoroutineScope = appCoroutineScope
        this.locationService = locationService
    }

    // The notification broadcast receiver's handler.
    constructor(
        appCoroutineScope: Any?,
        matrixClientProvider: Any?,
        sessionPreferencesStoreFactory: Any?,
        notificationDrawerManager: Any?,
        notificationActionIds: Any?,
        systemClock: Any?,
        onNotifiableEventReceived: Any?,
        stringProvider: Any?,
        mover: Any?,
        activeRoomsHolder: Any?,
    ) {
        this.appCoroutineScope = appCoroutineScope
        this.matrixClientProvider = matrixClientProvider
        this.sessionPreferencesStoreFactory = sessionPreferencesStoreFactory
        this.notificationDrawerManager = notificationDrawerManager
        this.notificationActionIds = notificationActionIds
        this.systemClock = systemClock
        this.onNotifiableEventReceived = onNotifiableEventReceived
        this.stringProvider = stringProvider
        this.mover = mover
        this.activeRoomsHolder = activeRoomsHolder
    }
}
