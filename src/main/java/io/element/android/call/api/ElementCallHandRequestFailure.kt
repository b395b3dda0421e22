package io.element.android.call.api

/** Which hand request failed. */
public enum class ElementCallHandRequestFailure {
    RAISE,
    LOWER,
}
