/*
 * Closed set of three variants: a sound, a highlight flag, or a named custom value.
 */
package org.gallarel.rustcomponents.sdk

sealed class Tweak {
    data class Sound(val `value`: String) : Tweak()
    data class Highlight(val `value`: Boolean) : Tweak()
    data class Custom(val `name`: String, val `value`: String) : Tweak()

    companion object
}
