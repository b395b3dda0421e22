/*
 * Declares an empty class with no members in the device unlock package.
 */
package io.element.android.features.lockscreen.impl.device

class DeviceUnlockCallbackHolder
