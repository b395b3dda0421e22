/*
 * Same choices as SlidingSyncVersion, plus DISCOVER_NATIVE as a third.
 */
package org.gallarel.rustcomponents.sdk

enum class SlidingSyncVersionBuilder {
    NONE, NATIVE, DISCOVER_NATIVE;

    companion object
}
