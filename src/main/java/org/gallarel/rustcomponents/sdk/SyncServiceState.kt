/*
 * Defines the sync service state enum, its buffer converter, and the bridge by which native code
 * pushes each state to a Kotlin SyncServiceStateObserver. States cross the boundary as a 4-byte
 * int equal to ordinal plus one. The observer bridge keeps observers in the converter's handleMap
 * and exposes a free, clone and onUpdate function table, which register passes to native code.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer

/** The state of a session's sync: idle until started, running, or stopped by an error, a termination or the network. */
enum class SyncServiceState {
    /**
     * Order is the encoding: IDLE is 1 and OFFLINE is 5, so reordering or inserting a state
     * changes what every value means.
     */
    IDLE, RUNNING, TERMINATED, ERROR, OFFLINE;

    companion object
}

public object FfiConverterTypeSyncServiceState : FfiConverterRustBuffer<SyncServiceState> {
    // Wire values are ordinal + 1.
    override fun read(buf: ByteBuffer) =
        try {
            // Example: 3 gives index 2, TERMINATED; 0 or 6 fall outside the array and throw.
            SyncServiceState.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            // The array index error is rewrapped with the cause kept.
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    /**
     * Every state is just the 4-byte int.
     */
    override fun allocationSize(value: SyncServiceState) = 4UL

    override fun write(value: SyncServiceState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

internal interface UniffiCallbackInterfaceSyncServiceStateObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Field order fixes the native struct layout; changing it would swap which pointer native code
 * calls.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSyncServiceStateObserver(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSyncServiceStateObserverMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSyncServiceStateObserverMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSyncServiceStateObserver(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

/** Told each state of a sync service, the current one first. */
public interface SyncServiceStateObserver {
    fun onUpdate(`state`: SyncServiceState)

    companion object
}

public object FfiConverterTypeSyncServiceStateObserver : FfiConverterCallbackInterface<SyncServiceStateObserver>()

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceSyncServiceStateObserver {
    /**
     * Refers to the objects declared below; nested objects initialize on first access, so
     * declaration order here does not matter.
     */
    internal var vtable: UniffiVTableCallbackInterfaceSyncServiceStateObserver.UniffiByValue =
        UniffiVTableCallbackInterfaceSyncServiceStateObserver.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    /**
     * Must run before native code can call any observer.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncservicestateobserver(vtable)
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Drops the map's reference so the map stops holding the observer.
            FfiConverterTypeSyncServiceStateObserver.handleMap.remove(handle)
        }
    }

    object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeSyncServiceStateObserver.handleMap.clone(handle)
    }

    object onUpdate : UniffiCallbackInterfaceSyncServiceStateObserverMethod0 {
        override fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The lookup sits outside the try, so only errors while lifting the state, including
            // an invalid value, or inside onUpdate go to the status.
            val uniffiObj = FfiConverterTypeSyncServiceStateObserver.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterTypeSyncServiceState.lift(state))
            } catch (e: Exception) {
                // Reports the failure to native code with code 2 and the stack trace, instead of
                // letting the exception cross the JNA boundary.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }
}
