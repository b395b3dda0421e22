/*
 * Lets native code report typing users to a Kotlin TypingNotificationsListener.
 * FfiConverterTypeTypingNotificationsListener lowers an implementation to a Long handle. Native
 * code then calls the vtable's call slot with that handle and a RustBuffer holding the user ids,
 * which call receives as a List<String>.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceTypingNotificationsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, typingUserIds: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * This field order fixes the JNA memory layout and must match the native vtable, with free and
 * clone ahead of call.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceTypingNotificationsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceTypingNotificationsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceTypingNotificationsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceTypingNotificationsListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

public interface TypingNotificationsListener {
    fun call(`typingUserIds`: List<String>)

    companion object
}

public object FfiConverterTypeTypingNotificationsListener : FfiConverterCallbackInterface<TypingNotificationsListener>()
