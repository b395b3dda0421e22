package io.element.android.call.api.rtc

/**
 * Why a received media key is rejected.
 */
public sealed interface MatrixRtcKeyRejection {
    /**
     * A stateless rejection, so a data object serves as its single instance.
     */
    public data object NotCrossSigned : MatrixRtcKeyRejection
}
