package io.element.android.libraries.androidutils.system

import android.content.Context

// Observes date and time changes of the application context.
class DefaultDateTimeObserver(val context: Context)
