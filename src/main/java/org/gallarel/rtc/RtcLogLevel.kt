package org.gallarel.rtc

/**
 * The level of a log record.
 */
enum class RtcLogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR;

    companion object
}
