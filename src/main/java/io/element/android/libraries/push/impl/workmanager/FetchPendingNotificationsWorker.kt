package io.element.android.libraries.push.impl.workmanager

// The background work that fetches a session's pending notifications.
class FetchPendingNotificationsWorker
