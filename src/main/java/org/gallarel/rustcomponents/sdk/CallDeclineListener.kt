/*
 * Declares the callback and the JNA vtable through which native code tells a Kotlin
 * CallDeclineListener, held by Long handle, the user id of whoever declined.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * declinerUserId arrives as an encoded string buffer.
 */
internal interface UniffiCallbackInterfaceCallDeclineListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, declinerUserId: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Here the third slot is named call, not onUpdate. The names listed here must match the fields
 * exactly, or JNA cannot lay out the struct.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceCallDeclineListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceCallDeclineListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

public interface CallDeclineListener {
    fun call(`declinerUserId`: String)

    companion object
}

public object FfiConverterTypeCallDeclineListener : FfiConverterCallbackInterface<CallDeclineListener>()
