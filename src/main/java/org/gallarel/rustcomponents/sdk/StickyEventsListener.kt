/*
 * Lets native code call a Kotlin StickyEventsListener through its call method. Listeners are kept
 * in the converter's handleMap under Long handles. Native code calls through a table of three
 * function pointers, which register passes over and which must be in place before any callback can
 * arrive. The call entry looks up the listener and lifts the events list, while free and clone
 * remove or duplicate handles in the map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceStickyEventsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, events: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Field order fixes the native struct layout; call is the third pointer, matching the method's
 * name rather than onUpdate.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceStickyEventsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceStickyEventsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceStickyEventsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceStickyEventsListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

// Told the active sticky events of a room each time they change.
public interface StickyEventsListener {
    fun call(`events`: List<StickyEvent>)

    companion object
}

public object FfiConverterTypeStickyEventsListener : FfiConverterCallbackInterface<StickyEventsListener>()



// The vtable through which the native side calls a Kotlin StickyEventsListener.
internal object uniffiCallbackInterfaceStickyEventsListener {
    internal object call : UniffiCallbackInterfaceStickyEventsListenerMethod0 {
        override fun callback(uniffiHandle: Long, events: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The lookup sits outside the try, so only errors from lifting the events or from the
            // listener are turned into a status.
            val uniffiObj = FfiConverterTypeStickyEventsListener.handleMap.get(uniffiHandle)
            try {
                // Only Exception is caught; Errors propagate past this handler.
                uniffiObj.call(FfiConverterSequenceTypeStickyEvent.lift(events))
            } catch (e: Exception) {
                // Catching here keeps the exception from crossing into native code; it gets code 2
                // and the Kotlin stack trace as a string.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removes the handle so the map stops holding the listener.
            FfiConverterTypeStickyEventsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Delegates to handleMap.clone and returns its new handle to native code.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeStickyEventsListener.handleMap.clone(handle)
    }

    /**
     * Built once from the three singleton callbacks, which stay reachable as objects while JNA
     * needs them; as a by-value structure, its field order decides which pointer is which.
     */
    internal var vtable = UniffiVTableCallbackInterfaceStickyEventsListener.UniffiByValue(uniffiFree, uniffiClone, call)

    /**
     * Must run before native code can call any listener method.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_stickyeventslistener(vtable)
    }
}
