/*
 * Lifts room, event type, state key and JSON content from string buffers and returns the result of
 * the backend's sendStateEvent unchanged.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendStateEventMakeCall`(`backend`: MatrixBackend,`roomId`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,`stateKey`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue): kotlin.String {
    return backend.`sendStateEvent`(FfiConverterString.lift(`roomId`),FfiConverterString.lift(`eventType`),FfiConverterString.lift(`stateKey`),FfiConverterString.lift(`contentJson`))
}
