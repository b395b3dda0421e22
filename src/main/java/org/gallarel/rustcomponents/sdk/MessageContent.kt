package org.gallarel.rustcomponents.sdk

// A room message's type and content, its plain body, whether it was edited and whom it mentions.
data class MessageContent(
    var `msgType`: MessageType,
    var `body`: String,
    var `isEdited`: Boolean,
    var `mentions`: Mentions?,
) {
    companion object
}
