package io.element.android.call.api.rtc;

/**
 * The media phase of a MatrixRTC call.
 */
public sealed interface MatrixRtcMediaPhase permits MatrixRtcMediaPhase.Connected {

    /**
     * The degraded flag alone decides equality and hash. Two connected phases with the same flag are
     * interchangeable.
     */
    final class Connected implements MatrixRtcMediaPhase {
        public final boolean degraded;

        public Connected(boolean degraded) {
            this.degraded = degraded;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Connected)) {
                return false;
            }
            return this.degraded == ((Connected) obj).degraded;
        }

        public final int hashCode() {
            return Boolean.hashCode(this.degraded);
        }

        public final String toString() {
            return "Connected(degraded=" + this.degraded + ")";
        }

    }
}
