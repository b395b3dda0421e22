package io.element.android.libraries.workmanager.impl

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

class DefaultWorkManagerScheduler(
    private val workManager: Any,
    private val sessionObserver: DefaultSessionObserver,
)
