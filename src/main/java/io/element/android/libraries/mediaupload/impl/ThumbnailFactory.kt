/*
 * Holds a context plus either coroutine dispatchers or an SDK version provider.
 */
package io.element.android.libraries.mediaupload.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

/**
 * Only the two secondary constructors reach this one, so exactly one of dispatchers and
 * sdkIntProvider is non-null.
 */
class ThumbnailFactory private constructor(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers?,
    private val sdkIntProvider: BuildVersionSdkIntProvider?,
) {
    constructor(context: Context, dispatchers: CoroutineDispatchers) : this(context, dispatchers, null)
    constructor(context: Context, sdkIntProvider: BuildVersionSdkIntProvider) : this(context, null, sdkIntProvider)
}
