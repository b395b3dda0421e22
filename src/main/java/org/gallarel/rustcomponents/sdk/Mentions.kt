/*
 * The user ids mentioned, and whether the whole room is mentioned.
 */
package org.gallarel.rustcomponents.sdk

data class Mentions(
    var `userIds`: List<String>,
    var `room`: Boolean,
) {
    companion object
}
