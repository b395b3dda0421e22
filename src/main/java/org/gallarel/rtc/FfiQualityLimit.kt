package org.gallarel.rtc

/**
 * A video quality limit.
 */
enum class FfiQualityLimit {
    LOW, MEDIUM, HIGH;

    companion object
}
