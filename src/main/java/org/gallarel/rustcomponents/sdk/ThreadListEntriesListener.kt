/*
 * Lets native code hand thread list updates to a Kotlin ThreadListEntriesListener. register gives
 * the native library a JNA struct of three callbacks: free, clone and onUpdate. Each callback
 * finds the Kotlin listener by its Long handle in handleMap. free removes that handle from the
 * map, and clone returns what handleMap.clone gives for it.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceThreadListEntriesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, items: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct out in FieldOrder order, so these names must stay in this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceThreadListEntriesListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceThreadListEntriesListenerMethod0? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass the vtable as a whole struct rather than through a pointer.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceThreadListEntriesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceThreadListEntriesListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface ThreadListEntriesListener {
    fun onUpdate(`items`: List<ThreadListItem>)

    companion object
}

public object FfiConverterTypeThreadListEntriesListener : FfiConverterCallbackInterface<ThreadListEntriesListener>()



// The vtable through which the native side calls a Kotlin ThreadListEntriesListener.
internal object uniffiCallbackInterfaceThreadListEntriesListener {
    internal object onUpdate : UniffiCallbackInterfaceThreadListEntriesListenerMethod0 {
        override fun callback(uniffiHandle: Long, items: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The lookup sits outside the try, so a failure here is not written into
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeThreadListEntriesListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterSequenceTypeThreadListItem.lift(items))
            } catch (e: Exception) {
                // Any Exception, but not an Error, becomes status code 2, with the stack trace
                // lowered into error_buf. onUpdate returns nothing, so uniffiOutReturn is never
                // written.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeThreadListEntriesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeThreadListEntriesListener.handleMap.clone(handle)
    }

    /**
     * Kept in this object's field, so the callback objects it holds stay reachable while native
     * code may call them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistentrieslistener(vtable)
    }
}
