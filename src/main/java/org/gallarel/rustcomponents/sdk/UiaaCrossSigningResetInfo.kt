/*
 * Wraps one value, the session string, with no other state.
 */
package org.gallarel.rustcomponents.sdk

data class UiaaCrossSigningResetInfo(
    var `session`: String,
) {
    companion object
}
