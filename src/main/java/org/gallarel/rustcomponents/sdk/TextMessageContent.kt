/*
 * Holds a text message's plain body and an optional formatted version.
 */
package org.gallarel.rustcomponents.sdk

data class TextMessageContent(
    var `body`: String,
    var `formatted`: FormattedBody?,
) {
    companion object
}
