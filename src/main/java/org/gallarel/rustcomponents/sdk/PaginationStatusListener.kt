/*
 * Declares the callback through which native code pushes pagination status updates into Kotlin.
 * The vtable lists free, clone and onUpdate pointers in FieldOrder sequence. UniffiByValue passes
 * that table by value. The converter object moves PaginationStatusListener instances through the
 * shared callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import uniffi.matrix_sdk.FfiConverterTypePaginationStatus

internal interface UniffiCallbackInterfacePaginationStatusListenerMethod0 : Callback {
    /**
     * status arrives as the RustBuffer type of the uniffi.matrix_sdk package rather than this
     * package's. The return slot is a bare Pointer because onUpdate returns Unit.
     */
    fun callback(uniffiHandle: Long, status: uniffi.matrix_sdk.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * This order is the memory layout JNA builds. It must line up with the native table entry by
 * entry.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfacePaginationStatusListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfacePaginationStatusListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfacePaginationStatusListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfacePaginationStatusListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface PaginationStatusListener {
    /**
     * The status type comes from the uniffi.matrix_sdk package, not from this one.
     */
    fun onUpdate(`status`: uniffi.matrix_sdk.PaginationStatus)

    companion object
}

public object FfiConverterTypePaginationStatusListener : FfiConverterCallbackInterface<PaginationStatusListener>()
