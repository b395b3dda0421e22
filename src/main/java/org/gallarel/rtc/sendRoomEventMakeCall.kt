/*
 * Lifts the room, event type and JSON content strings from their buffers and forwards them to the
 * backend's sendRoomEvent, returning its string unchanged.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendRoomEventMakeCall`(`backend`: MatrixBackend,`roomId`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue): kotlin.String {
    return backend.`sendRoomEvent`(FfiConverterString.lift(`roomId`),FfiConverterString.lift(`eventType`),FfiConverterString.lift(`contentJson`))
}
