package io.element.android.libraries.push.impl.impl

import android.content.Context

/**
 * The push database; the app graph makes one from the application context.
 */
class PushDatabaseImpl(private val context: Context)
