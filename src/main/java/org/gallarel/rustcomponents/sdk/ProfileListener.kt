/*
 * Declares the callback through which native code hands profile updates to Kotlin. The vtable
 * holds free, clone and onUpdate pointers in FieldOrder sequence. UniffiByValue passes it by
 * value. The converter object moves ProfileListener instances through the shared
 * callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceProfileListenerMethod0 : Callback {
    /**
     * The profile comes in as a RustBuffer to be decoded into a UserProfile. The Pointer return
     * slot goes unused by a Unit-returning onUpdate.
     */
    fun callback(uniffiHandle: Long, profile: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The layout JNA builds follows this list. Keep it aligned with the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceProfileListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceProfileListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceProfileListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceProfileListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface ProfileListener {
    fun onUpdate(`profile`: UserProfile)

    companion object
}

public object FfiConverterTypeProfileListener : FfiConverterCallbackInterface<ProfileListener>()
