/*
 * Holds an enabled flag with lists of allowed and disallowed strings.
 */
package org.gallarel.rustcomponents.sdk

data class ExtendedProfileFields(
    var `enabled`: Boolean,
    var `allowed`: List<String>,
    var `disallowed`: List<String>,
) {
    companion object
}
