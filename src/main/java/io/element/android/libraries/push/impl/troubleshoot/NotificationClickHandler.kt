package io.element.android.libraries.push.impl.troubleshoot

// Tells the notification troubleshooting test that its notification was clicked.
class NotificationClickHandler
