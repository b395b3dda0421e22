/*
 * Mirrors, as a JNA structure, a native table of sixteen function-pointer slots: fifteen backend
 * method callbacks, typed Method0 to Method14 in declaration order, followed by a free callback.
 * Each slot holds a JNA Callback object that native code can invoke. uniffiSetValue fills one
 * table from another, and the UniffiByValue subclass lets the same layout travel by value across
 * the native boundary.
 */
package org.gallarel.rtc

import com.sun.jna.Structure

/**
 * JNA places the fields in native memory in exactly this order, so the list must name every public
 * field and match the slot order the native side reads. Moving or dropping one entry shifts every
 * later slot; for example, rtcTransports would land where uniffiFree is expected.
 */
@Structure.FieldOrder("ownUserId", "ownDeviceId", "sendStickyEvent", "sendDelayedEvent", "restartDelayedEvent", "cancelDelayedEvent", "sendToDeviceMessage", "sendStateEvent", "sendRoomEvent", "redactEvent", "subscribeRoom", "subscribeToDevice", "relations", "openidToken", "rtcTransports", "uniffiFree")
@Suppress("UNUSED_PARAMETER")
/**
 * @suppress
 */
public open class UniffiVTableCallbackInterfaceMatrixBackend(
    @JvmField public var ownUserId: UniffiCallbackInterfaceMatrixBackendMethod0? = null,
    @JvmField public var ownDeviceId: UniffiCallbackInterfaceMatrixBackendMethod1? = null,
    @JvmField public var sendStickyEvent: UniffiCallbackInterfaceMatrixBackendMethod2? = null,
    @JvmField public var sendDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod3? = null,
    @JvmField public var restartDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod4? = null,
    @JvmField public var cancelDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod5? = null,
    @JvmField public var sendToDeviceMessage: UniffiCallbackInterfaceMatrixBackendMethod6? = null,
    @JvmField public var sendStateEvent: UniffiCallbackInterfaceMatrixBackendMethod7? = null,
    @JvmField public var sendRoomEvent: UniffiCallbackInterfaceMatrixBackendMethod8? = null,
    @JvmField public var redactEvent: UniffiCallbackInterfaceMatrixBackendMethod9? = null,
    @JvmField public var subscribeRoom: UniffiCallbackInterfaceMatrixBackendMethod10? = null,
    @JvmField public var subscribeToDevice: UniffiCallbackInterfaceMatrixBackendMethod11? = null,
    @JvmField public var relations: UniffiCallbackInterfaceMatrixBackendMethod12? = null,
    @JvmField public var openidToken: UniffiCallbackInterfaceMatrixBackendMethod13? = null,
    @JvmField public var rtcTransports: UniffiCallbackInterfaceMatrixBackendMethod14? = null,
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    // Copies all sixteen callback references from other onto this instance, slot by slot, so the
    // callback objects are shared rather than duplicated. Only the Java fields change here; JNA
    // copies them into native memory when the structure is next written.
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceMatrixBackend) {
        // Every slot is assigned unconditionally, so a null slot in other clears the matching slot
        // here rather than keeping the old callback.
        ownUserId = other.ownUserId
        ownDeviceId = other.ownDeviceId
        sendStickyEvent = other.sendStickyEvent
        sendDelayedEvent = other.sendDelayedEvent
        restartDelayedEvent = other.restartDelayedEvent
        cancelDelayedEvent = other.cancelDelayedEvent
        sendToDeviceMessage = other.sendToDeviceMessage
        sendStateEvent = other.sendStateEvent
        sendRoomEvent = other.sendRoomEvent
        redactEvent = other.redactEvent
        subscribeRoom = other.subscribeRoom
        subscribeToDevice = other.subscribeToDevice
        relations = other.relations
        openidToken = other.openidToken
        rtcTransports = other.rtcTransports
        // uniffiFree is copied along with the method slots, and it stays last to match its
        // position in FieldOrder.
        uniffiFree = other.uniffiFree
    }

    // Structure.ByValue makes JNA pass and return this layout as the whole struct instead of a
    // pointer to it. The constructor forwards its sixteen arguments positionally to the parent, so
    // their order must match the parent's parameters, and any omitted slot defaults to null.
    public class UniffiByValue(
        ownUserId: UniffiCallbackInterfaceMatrixBackendMethod0? = null,
        ownDeviceId: UniffiCallbackInterfaceMatrixBackendMethod1? = null,
        sendStickyEvent: UniffiCallbackInterfaceMatrixBackendMethod2? = null,
        sendDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod3? = null,
        restartDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod4? = null,
        cancelDelayedEvent: UniffiCallbackInterfaceMatrixBackendMethod5? = null,
        sendToDeviceMessage: UniffiCallbackInterfaceMatrixBackendMethod6? = null,
        sendStateEvent: UniffiCallbackInterfaceMatrixBackendMethod7? = null,
        sendRoomEvent: UniffiCallbackInterfaceMatrixBackendMethod8? = null,
        redactEvent: UniffiCallbackInterfaceMatrixBackendMethod9? = null,
        subscribeRoom: UniffiCallbackInterfaceMatrixBackendMethod10? = null,
        subscribeToDevice: UniffiCallbackInterfaceMatrixBackendMethod11? = null,
        relations: UniffiCallbackInterfaceMatrixBackendMethod12? = null,
        openidToken: UniffiCallbackInterfaceMatrixBackendMethod13? = null,
        rtcTransports: UniffiCallbackInterfaceMatrixBackendMethod14? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceMatrixBackend(ownUserId, ownDeviceId, sendStickyEvent, sendDelayedEvent, restartDelayedEvent, cancelDelayedEvent, sendToDeviceMessage, sendStateEvent, sendRoomEvent, redactEvent, subscribeRoom, subscribeToDevice, relations, openidToken, rtcTransports, uniffiFree), Structure.ByValue
}
