/*
 * Picks between NONE and NATIVE sliding sync; no data attached.
 */
package org.gallarel.rustcomponents.sdk

enum class SlidingSyncVersion {
    NONE, NATIVE;

    companion object
}
