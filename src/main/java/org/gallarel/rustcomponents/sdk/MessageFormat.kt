/*
 * HTML, or any other format, kept as its format string.
 */
package org.gallarel.rustcomponents.sdk

sealed class MessageFormat {
    object Html : MessageFormat()
    data class Unknown(val `format`: String) : MessageFormat()

    companion object
}
