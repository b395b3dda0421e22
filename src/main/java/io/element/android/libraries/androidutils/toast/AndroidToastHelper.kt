package io.element.android.libraries.androidutils.toast

import android.content.Context

// Shows toasts with the application context.
class AndroidToastHelper(val context: Context)
