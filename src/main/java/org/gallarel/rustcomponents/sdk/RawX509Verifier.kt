/*
 * Declares the callback through which native code asks Kotlin to check a signature over a message.
 * The vtable holds free, clone and verify pointers in FieldOrder sequence. UniffiByValue passes
 * that table by value. The converter object moves RawX509Verifier instances through the shared
 * callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.ByteByReference
import uniffi.matrix_sdk_crypto.FfiConverterTypeRawX509Signature

internal interface UniffiCallbackInterfaceRawX509VerifierMethod0 : Callback {
    /**
     * The message and signature come in as two RustBuffers from different packages. The Boolean
     * result is returned through a ByteByReference, one byte wide.
     */
    fun callback(uniffiHandle: Long,message: RustBuffer.ByValue,sig: uniffi.matrix_sdk_crypto.RustBuffer.ByValue,uniffiOutReturn: ByteByReference,uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * This order is the struct layout, and the native side reads pointers by position.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "verify")
internal open class UniffiVTableCallbackInterfaceRawX509Verifier(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `verify`: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `verify`: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Verifier(`uniffiFree`, `uniffiClone`, `verify`), Structure.ByValue
}

public interface RawX509Verifier {
    /**
     * A true or false result travels back as a single byte through the callback's out-parameter.
     */
    fun verify(`message`: ByteArray, `sig`: uniffi.matrix_sdk_crypto.RawX509Signature): Boolean

    companion object
}

public object FfiConverterTypeRawX509Verifier : FfiConverterCallbackInterface<RawX509Verifier>()
