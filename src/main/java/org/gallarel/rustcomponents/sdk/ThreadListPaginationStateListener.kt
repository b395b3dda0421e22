/*
 * Lets native code deliver pagination state changes to a Kotlin ThreadListPaginationStateListener.
 * register passes a JNA struct of free, clone and onUpdate callbacks to the native library. Each
 * callback reaches the Kotlin listener through its Long handle in handleMap: free drops the entry,
 * clone returns handleMap's clone of the handle, and onUpdate lifts the state and calls the
 * listener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0 : Callback {
    /**
     * The state arrives in the RustBuffer type of the uniffi.matrix_sdk_ui package, not this
     * package's own, and is lifted by that package's converter.
     */
    fun callback(uniffiHandle: Long, state: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct out in FieldOrder order, so the three names must keep this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceThreadListPaginationStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceThreadListPaginationStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface ThreadListPaginationStateListener {
    fun onUpdate(`state`: uniffi.matrix_sdk_ui.ThreadListPaginationState)

    companion object
}

public object FfiConverterTypeThreadListPaginationStateListener : FfiConverterCallbackInterface<ThreadListPaginationStateListener>()



// The vtable through which the native side calls a Kotlin ThreadListPaginationStateListener.
internal object uniffiCallbackInterfaceThreadListPaginationStateListener {
    internal object onUpdate : UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0 {
        override fun callback(uniffiHandle: Long, state: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // This lookup is outside the try, so a failure in it does not reach uniffiCallStatus.
            val uniffiObj = FfiConverterTypeThreadListPaginationStateListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState.lift(state))
            } catch (e: Exception) {
                // An Exception, though not an Error, sets status code 2 and puts the lowered stack
                // trace in error_buf. onUpdate has no result, so uniffiOutReturn stays untouched.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeThreadListPaginationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeThreadListPaginationStateListener.handleMap.clone(handle)
    }

    /**
     * Held in this object so the callback objects stay reachable while native code may call them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceThreadListPaginationStateListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistpaginationstatelistener(vtable)
    }
}
