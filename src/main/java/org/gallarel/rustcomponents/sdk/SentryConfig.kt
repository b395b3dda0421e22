/*
 * Plain mutable holder of three strings: dsn, app version and platform.
 */
package org.gallarel.rustcomponents.sdk

data class SentryConfig(
    var `dsn`: String,
    var `appVersion`: String,
    var `appPlatform`: String,
) {
    companion object
}
