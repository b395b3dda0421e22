package io.element.android.features.rageshake.impl.screenshot

import android.content.Context

// Holds the screenshot taken for a bug report, in the application context's storage.
class DefaultScreenshotHolder(val context: Context)
