/*
 * Declares the one-method callback that native code uses to report a change in notification
 * settings, along with the JNA types that carry it. The vtable structure holds free, clone and
 * settingsDidChange function pointers. UniffiByValue lets that table be passed by value. The
 * converter object moves NotificationSettingsDelegate instances through the shared
 * callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceNotificationSettingsDelegateMethod0 : Callback {
    /**
     * Receives the callback's handle, a Pointer for the return slot (settingsDidChange returns
     * nothing) and a call status to report failures.
     */
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * FieldOrder sets the struct layout that JNA builds. Renaming or reordering these entries shifts
 * every function pointer the native side reads.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "settingsDidChange")
internal open class UniffiVTableCallbackInterfaceNotificationSettingsDelegate(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `settingsDidChange`: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `settingsDidChange`: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
    ) : UniffiVTableCallbackInterfaceNotificationSettingsDelegate(`uniffiFree`, `uniffiClone`, `settingsDidChange`), Structure.ByValue
}

public interface NotificationSettingsDelegate {
    fun settingsDidChange()

    companion object
}

public object FfiConverterTypeNotificationSettingsDelegate : FfiConverterCallbackInterface<NotificationSettingsDelegate>()
