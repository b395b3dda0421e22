/*
 * Holds a tag's order as a nullable Double.
 */
package org.gallarel.rustcomponents.sdk

data class TagInfo(
    var `order`: Double?,
) {
    companion object
}
