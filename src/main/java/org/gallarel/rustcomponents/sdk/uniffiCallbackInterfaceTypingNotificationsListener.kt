/*
 * Delivers typing-user updates from Rust to a Kotlin TypingNotificationsListener. Each Rust call
 * carries a handle, which is looked up in FfiConverterTypeTypingNotificationsListener.handleMap,
 * and a buffer that is lifted into a list of strings before the listener's call method runs.
 * uniffiFree and uniffiClone let Rust remove or copy map entries as its references come and go.
 * register hands the whole vtable to the native library, and that has to happen before any
 * callback arrives.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback vtable that lets Rust call into a TypingNotificationsListener implemented in Kotlin.
internal object uniffiCallbackInterfaceTypingNotificationsListener {
    internal object call : UniffiCallbackInterfaceTypingNotificationsListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            typingUserIds: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObject =
                FfiConverterTypeTypingNotificationsListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObject.call(
                    FfiConverterSequenceString.lift(typingUserIds),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                // The listener returns Unit, so writeReturn stores nothing. Only Exception
                // subclasses are caught, so an Error thrown by the listener is not handled here.
                writeReturn(makeCall())
            } catch (e: Exception) {
                val trace =
                    try {
                        e.stackTraceToString()
                    } catch (e1: Throwable) {
                        ""
                    }
                // 2 reports an unexpected error, with the stack trace, to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeTypingNotificationsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeTypingNotificationsListener.handleMap.clone(handle)
        }
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceTypingNotificationsListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            call,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_typingnotificationslistener(vtable)
    }
}
