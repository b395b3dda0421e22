package io.element.android.call.api.rtc

/** A reaction floating over the call. */
public class MatrixRtcFloatingReaction
