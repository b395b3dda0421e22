package io.element.android.features.share.api

import android.os.Parcelable

// What another app shared with this one.
interface ShareIntentData : Parcelable
