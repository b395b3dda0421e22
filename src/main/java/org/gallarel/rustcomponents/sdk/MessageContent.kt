package org.gallarel.rustcomponents.sdk

data class MessageContent(
    var `msgType`: MessageType,
    var `body`: String,
    var `isEdited`: Boolean,
    var `mentions`: Mentions?,
) {
    companion object
}
