package io.element.android.libraries.matrix.api.permalink

import android.os.Parcelable

// What a matrix.to / permalink points at.
interface PermalinkData : Parcelable
