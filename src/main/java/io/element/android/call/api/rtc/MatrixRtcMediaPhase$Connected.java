package io.element.android.call.api.rtc;

import coil3.request.SuccessResult$$ExternalSyntheticOutline0;

/**
 * The degraded flag alone decides equality and hash. Two connected phases with the same flag are
 * interchangeable.
 */
public final class MatrixRtcMediaPhase$Connected implements MatrixRtcMediaPhase {
    public final boolean degraded;

    public MatrixRtcMediaPhase$Connected(boolean degraded) {
        this.degraded = degraded;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatrixRtcMediaPhase$Connected)) {
            return false;
        }
        return this.degraded == ((MatrixRtcMediaPhase$Connected) obj).degraded;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.degraded);
    }

    public final String toString() {
        return SuccessResult$$ExternalSyntheticOutline0.m("Connected(degraded=", ")", this.degraded);
    }

}
