package io.element.android.libraries.androidutils.clipboard

import android.content.Context

// Copies to the clipboard of the application context.
class AndroidClipboardHelper(val context: Context)
