/*
 * Lets Rust check signatures with a Kotlin RawX509Verifier. verify resolves the handle, lifts the
 * message bytes and the signature, and stores the boolean answer in a byte out parameter. Unlike
 * the signer, this callback treats no exception as expected, so every exception becomes status
 * code 2 with stack trace text. Free and clone work on FfiConverterTypeRawX509Verifier.handleMap,
 * and register passes the vtable to Rust.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.ptr.ByteByReference
import uniffi.matrix_sdk_crypto.FfiConverterTypeRawX509Signature

internal object uniffiCallbackInterfaceRawX509Verifier {
    internal object verify : UniffiCallbackInterfaceRawX509VerifierMethod0 {
        override fun callback(`uniffiHandle`: Long,`message`: RustBuffer.ByValue,`sig`: uniffi.matrix_sdk_crypto.RustBuffer.ByValue,uniffiOutReturn: ByteByReference,uniffiCallStatus: UniffiRustCallStatus,) {
                val uniffiObj = FfiConverterTypeRawX509Verifier.handleMap.get(uniffiHandle)
                   try {
                     
          val returnValue = uniffiObj.verify(
                FfiConverterByteArray.lift(`message`),
                    FfiConverterTypeRawX509Signature.lift(`sig`),
          )
            val uniffiType= FfiConverterBoolean
    // The Boolean is lowered to a byte because the out parameter is a ByteByReference.
    uniffiOutReturn.setValue(uniffiType.lower(returnValue))
              
            } catch (e: kotlin.Exception) {
                
                // Unexpected error: report the stack trace, or an empty string if that fails
                val err = try { e.stackTraceToString() } catch (_: kotlin.Throwable) { "" }
                // A false answer is a normal result and does not reach this branch, so Rust can
                // tell a rejected signature apart from a verifier that threw.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRawX509Verifier.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRawX509Verifier.handleMap.clone(handle)
        }
    }

    /**
     * The vtable holds free, clone and then verify, in the slot order Rust expects.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRawX509Verifier.UniffiByValue(
        uniffiFree,
        uniffiClone,
        verify,
        
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509verifier(vtable)
    }
}
