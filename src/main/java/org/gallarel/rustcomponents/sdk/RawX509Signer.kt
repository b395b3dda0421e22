/*
 * Declares a two-method callback through which native code asks Kotlin to sign a message and to
 * report how long the signing identity stays valid. Each method has its own JNA callback type. The
 * sign callback returns its result through a RustBuffer from uniffi.matrix_sdk_crypto. The
 * validity callback returns its result through a LongByReference. The vtable orders free, clone,
 * sign and validityNotAfter as FieldOrder states. UniffiByValue passes that table by value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.LongByReference
import uniffi.matrix_sdk_crypto.FfiConverterTypeRawX509Signature

internal interface UniffiCallbackInterfaceRawX509SignerMethod0 : Callback {
    /**
     * message arrives as a RustBuffer holding the bytes to sign. The signature is written back
     * into a RustBuffer from the uniffi.matrix_sdk_crypto package.
     */
    fun callback(uniffiHandle: Long,message: RustBuffer.ByValue,uniffiOutReturn: uniffi.matrix_sdk_crypto.RustBuffer,uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceRawX509SignerMethod1 : Callback {
    /**
     * Takes no argument besides the handle. The ULong result of validityNotAfter goes out through
     * a LongByReference, a signed 64-bit slot.
     */
    fun callback(uniffiHandle: Long,uniffiOutReturn: LongByReference,uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Four entries in this order are the struct layout JNA builds. Adding a method means adding its
 * pointer at the matching position.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "sign", "validityNotAfter")
internal open class UniffiVTableCallbackInterfaceRawX509Signer(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `sign`: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
    @JvmField internal var `validityNotAfter`: UniffiCallbackInterfaceRawX509SignerMethod1? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `sign`: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
        `validityNotAfter`: UniffiCallbackInterfaceRawX509SignerMethod1? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Signer(`uniffiFree`, `uniffiClone`, `sign`, `validityNotAfter`), Structure.ByValue
}

public interface RawX509Signer {
    fun sign(`message`: ByteArray): uniffi.matrix_sdk_crypto.RawX509Signature
    /**
     * Unsigned in Kotlin but carried as a Long across the boundary.
     */
    fun validityNotAfter(): ULong

    companion object
}

public object FfiConverterTypeRawX509Signer : FfiConverterCallbackInterface<RawX509Signer>()
