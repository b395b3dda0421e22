/*
 * Lets native code push timeline updates to a Kotlin TimelineListener and converts lists of
 * EventTimelineItem. register gives the native library a JNA struct of free, clone and onUpdate
 * callbacks. Each callback finds the Kotlin listener through its Long handle in handleMap: free
 * drops it from the map, and clone returns what handleMap.clone gives.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer

internal interface UniffiCallbackInterfaceTimelineListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, items: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays out the struct in FieldOrder order, so the names must stay in this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceTimelineListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceTimelineListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceTimelineListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceTimelineListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

// Told the timeline's items each time they change.
public interface TimelineListener {
    fun onUpdate(`items`: List<EventTimelineItem>)

    companion object
}

public object FfiConverterTypeTimelineListener : FfiConverterCallbackInterface<TimelineListener>()

public object FfiConverterSequenceTypeEventTimelineItem : FfiConverterRustBuffer<List<EventTimelineItem>> {
    /**
     * Reads a 4-byte count, then that many items one after another.
     */
    override fun read(buf: ByteBuffer): List<EventTimelineItem> = List(buf.getInt()) { FfiConverterTypeEventTimelineItem.read(buf) }

    /**
     * Example: three items take 4 bytes plus the sum of their three sizes.
     */
    override fun allocationSize(value: List<EventTimelineItem>) = 4UL + value.sumOf { FfiConverterTypeEventTimelineItem.allocationSize(it) }

    override fun write(value: List<EventTimelineItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeEventTimelineItem.write(it, buf) }
    }
}

// The vtable through which the native side calls a Kotlin TimelineListener.
internal object uniffiCallbackInterfaceTimelineListener {
    internal object onUpdate : UniffiCallbackInterfaceTimelineListenerMethod0 {
        override fun callback(uniffiHandle: Long, items: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The lookup is outside the try, so a failure in it does not reach uniffiCallStatus.
            val uniffiObj = FfiConverterTypeTimelineListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterSequenceTypeEventTimelineItem.lift(items))
            } catch (e: Exception) {
                // An Exception, not an Error, becomes status code 2 with the stack trace lowered
                // into error_buf. onUpdate returns nothing, so uniffiOutReturn is never written.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeTimelineListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeTimelineListener.handleMap.clone(handle)
    }

    /**
     * Held in this object so the callback objects stay reachable while native code may call them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceTimelineListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_timelinelistener(vtable)
    }
}
