/*
 * Distinguishes send kinds; only Reaction carries data, its key string.
 */
package org.gallarel.rustcomponents.sdk

sealed class SendTarget {
    object Event : SendTarget()
    object Edit : SendTarget()
    object Redaction : SendTarget()
    data class Reaction(val `key`: String) : SendTarget()

    companion object
}
