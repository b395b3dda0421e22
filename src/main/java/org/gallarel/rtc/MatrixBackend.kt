/*
 * The interfaces of the objects the bindings hand out or take in. MatrixBackend is what the app
 * implements: the native side asks it for the Matrix operations a call needs (sending membership,
 * sticky, delayed and to-device events, reading relations, OpenID tokens and transports) and
 * subscribes through it to room and to-device traffic, which the app pushes into the sinks it is
 * given. BackendSubscription is the handle that such a subscription returns.
 */
package org.gallarel.rtc

interface MatrixBackend {
    fun ownUserId(): String

    fun ownDeviceId(): String

    suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong): String

    suspend fun sendDelayedEvent(roomId: String, eventType: String, stateKey: String?, contentJson: String, delayMs: ULong): String

    suspend fun restartDelayedEvent(roomId: String, delayId: String)

    suspend fun cancelDelayedEvent(roomId: String, delayId: String)

    suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String): List<FfiToDeviceDelivery>

    suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String

    suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String): String

    suspend fun redactEvent(roomId: String, eventId: String, reason: String?)

    fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: RoomSink): BackendSubscription

    fun subscribeToDevice(eventTypes: List<String>, sink: ToDeviceSink): BackendSubscription

    suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String): List<FfiEventIn>

    suspend fun openidToken(): FfiOpenIdToken

    suspend fun rtcTransports(): String

    companion object
}

interface BackendSubscription {
    fun cancel()

    companion object
}

interface RoomSinkInterface {
    fun onEncryption(encrypted: Boolean)

    fun onJoinedMembers(userIds: List<String>)

    fun onRedaction(eventId: String)

    fun onStateEvents(eventType: String, events: List<FfiEventIn>)

    fun onStickyEvents(events: List<FfiEventIn>)

    fun onTimelineEvents(events: List<FfiEventIn>)

    companion object
}

interface ToDeviceSinkInterface {
    fun onToDeviceMessage(message: FfiToDeviceMessageIn)

    companion object
}

interface RtcLogSink {
    fun log(record: RtcLogRecord)

    companion object
}

interface MembershipSnapshotSubscriptionInterface {
    suspend fun next(): List<JoinedMembership>?

    companion object
}

interface CallStatusSubscriptionInterface {
    suspend fun next(): FfiCallStatus?

    companion object
}

interface AudioFrameStreamInterface {
    suspend fun next(): FfiAudioFrame?

    companion object
}

interface FfiLocalTrackInterface {
    suspend fun captureAudio(frame: FfiAudioFrame)

    fun captureVideo(frame: FfiVideoFrameData)

    fun kind(): FfiStreamKind?

    suspend fun sendStats(): FfiSendStats?

    companion object
}
