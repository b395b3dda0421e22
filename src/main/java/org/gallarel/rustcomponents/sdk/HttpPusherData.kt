package org.gallarel.rustcomponents.sdk

data class HttpPusherData(
    var `url`: String,
    var `format`: PushFormat?,
    var `defaultPayload`: String?,
) {
    companion object
}
