/*
 * Lets Rust call a Kotlin RawX509Signer through a table of callbacks. Rust holds only a Long
 * handle, and each method callback uses it to find the Kotlin object in
 * FfiConverterTypeRawX509Signer.handleMap. The callback then lifts the arguments out of Rust
 * buffers, calls the object, and writes the lowered result into the out parameter. A
 * ClientException comes back as status code 1 with a serialized ClientError, and any other
 * exception comes back as code 2 with its stack trace text. uniffiFree and uniffiClone manage
 * handles, and register must run before Rust can reach any of these callbacks.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.ptr.LongByReference
import uniffi.matrix_sdk_crypto.FfiConverterTypeRawX509Signature

internal object uniffiCallbackInterfaceRawX509Signer {
    internal object sign : UniffiCallbackInterfaceRawX509SignerMethod0 {
        override fun callback(`uniffiHandle`: Long,`message`: RustBuffer.ByValue,uniffiOutReturn: uniffi.matrix_sdk_crypto.RustBuffer,uniffiCallStatus: UniffiRustCallStatus,) {
                // Resolves the handle Rust passed in to the signer stored in the shared handle
                // map.
                val uniffiObj = FfiConverterTypeRawX509Signer.handleMap.get(uniffiHandle)
                   try {
                     
          val returnValue = uniffiObj.sign(
                FfiConverterByteArray.lift(`message`),
          )
            val uniffiType= FfiConverterTypeRawX509Signature
    // The callback returns nothing, so the signature is lowered into a Rust buffer and stored in
    // the out parameter for Rust to read.
    uniffiOutReturn.setValue(uniffiType.lower(returnValue))
              
            } catch (e: kotlin.Exception) {
                // ClientException is the declared error type: status code 1 tells Rust to decode
                // error_buf as a ClientError.
                if (e is ClientException) {
                    // Expected error, serialize it.
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeClientError.lower(e)
                } else {
                    // Unexpected error: report the stack trace, or an empty string if that fails
                    val err = try { e.stackTraceToString() } catch (_: kotlin.Throwable) { "" }
                    // Code 2 marks an unexpected failure, and its error buffer holds plain text
                    // rather than a structured error.
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(err)
                }
            }
        }
    }
    internal object validityNotAfter : UniffiCallbackInterfaceRawX509SignerMethod1 {
        override fun callback(`uniffiHandle`: Long,uniffiOutReturn: LongByReference,uniffiCallStatus: UniffiRustCallStatus,) {
                val uniffiObj = FfiConverterTypeRawX509Signer.handleMap.get(uniffiHandle)
                   try {
                     
          val returnValue = uniffiObj.validityNotAfter(
                
          )
            val uniffiType= FfiConverterULong
    // The unsigned expiry value is lowered to the Long that the LongByReference out parameter
    // carries.
    uniffiOutReturn.value = uniffiType.lower(returnValue)
              
            } catch (e: kotlin.Exception) {
                if (e is ClientException) {
                    // Expected error, serialize it.
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeClientError.lower(e)
                } else {
                    // Unexpected error: report the stack trace, or an empty string if that fails
                    val err = try { e.stackTraceToString() } catch (_: kotlin.Throwable) { "" }
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(err)
                }
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops a handle, and the map entry is removed so the signer
            // is no longer reachable through that handle.
            FfiConverterTypeRawX509Signer.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Gives Rust the handle that the map's clone returns for the same signer.
            return FfiConverterTypeRawX509Signer.handleMap.clone(handle)
        }
    }

    /**
     * The arguments fill the vtable structure in order: free and clone first, then sign and
     * validityNotAfter, each in the slot Rust calls.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRawX509Signer.UniffiByValue(
        uniffiFree,
        uniffiClone,
        sign,
        validityNotAfter,
        
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The vtable is kept in this object's field, so it and its callbacks stay referenced while
        // Rust holds them.
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509signer(vtable)
    }
}
