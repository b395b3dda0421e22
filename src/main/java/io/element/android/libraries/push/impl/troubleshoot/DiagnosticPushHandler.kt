package io.element.android.libraries.push.impl.troubleshoot

// Hands diagnostic pushes to the notification troubleshooting tests.
class DiagnosticPushHandler
