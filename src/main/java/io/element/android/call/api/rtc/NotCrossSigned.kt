package io.element.android.call.api.rtc

/**
 * A stateless rejection, so a data object serves as its single instance.
 */
public data object NotCrossSigned : MatrixRtcKeyRejection
