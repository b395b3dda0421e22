/*
 * Maps each string key to its list of failure strings.
 */
package org.gallarel.rustcomponents.sdk

data class SendToDeviceOutcome(
    var `failures`: Map<String, List<String>>,
) {
    companion object
}
