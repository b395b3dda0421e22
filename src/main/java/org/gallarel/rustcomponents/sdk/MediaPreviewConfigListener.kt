/*
 * Lets native code tell a Kotlin MediaPreviewConfigListener that the media preview config changed,
 * through a JNA structure of three function pointers: free, clone and onChange. The native
 * onChange callback gets the config as a RustBuffer passed by value, while the Kotlin listener
 * takes it as a MediaPreviewConfig that may be null.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, mediaPreviewConfig: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays out the fields in this order and matches them to properties by name, so this list and
 * the property names must change together.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onChange")
internal open class UniffiVTableCallbackInterfaceMediaPreviewConfigListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onChange`: UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onChange`: UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceMediaPreviewConfigListener(`uniffiFree`, `uniffiClone`, `onChange`), Structure.ByValue
}

public interface MediaPreviewConfigListener {
    fun onChange(`mediaPreviewConfig`: MediaPreviewConfig?)

    companion object
}

public object FfiConverterTypeMediaPreviewConfigListener : FfiConverterCallbackInterface<MediaPreviewConfigListener>()
