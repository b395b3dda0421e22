/*
 * Lifts the room, event type and JSON content strings plus the duration, read as an unsigned
 * 64-bit value, then returns the string from the backend's sendStickyEvent.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendStickyEventMakeCall`(`backend`: MatrixBackend,`roomId`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue,`durationMs`: Long): kotlin.String {
    return backend.`sendStickyEvent`(FfiConverterString.lift(`roomId`),FfiConverterString.lift(`eventType`),FfiConverterString.lift(`contentJson`),FfiConverterULong.lift(`durationMs`))
}
