/*
 * Three settings for media previews: on, private or off.
 */
package org.gallarel.rustcomponents.sdk

enum class MediaPreviews {
    ON, PRIVATE, OFF;

    companion object
}
