package io.element.android.libraries.dateformatter.impl

import android.content.Context

// Observes locale changes of the application context.
class DefaultLocaleChangeObserver(val context: Context)
