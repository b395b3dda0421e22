/*
 * Declares a class that keeps an Android context and an SDK level provider, with no body.
 */
package io.element.android.libraries.androidutils.filesize

import android.content.Context
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

class AndroidFileSizeFormatter(
    private val context: Context,
    private val sdkIntProvider: BuildVersionSdkIntProvider,
)
