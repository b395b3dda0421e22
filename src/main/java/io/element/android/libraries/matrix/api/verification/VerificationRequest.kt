package io.element.android.libraries.matrix.api.verification

import android.os.Parcelable

interface VerificationRequest {
    // A verification request sent to this session by another one.
    interface Incoming : VerificationRequest, Parcelable
}
