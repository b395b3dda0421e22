package io.element.android.features.rageshake.impl.rageshake

import android.content.Context

// Detects the shake gesture with the application context's sensors.
class DefaultRageShake(val context: Context)
