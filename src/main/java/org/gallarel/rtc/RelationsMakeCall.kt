/*
 * Lifts four buffered arguments to strings and asks the backend for events related to one event,
 * returning the backend's list as is.
 */
package org.gallarel.rtc

internal class RelationsMakeCall(
    private val backend: MatrixBackend,
    private val roomId: RustBuffer.ByValue,
    private val eventId: RustBuffer.ByValue,
    private val relType: RustBuffer.ByValue,
    private val eventType: RustBuffer.ByValue,
) {
    /**
     * Lifting runs on each call, not at construction.
     */
    suspend operator fun invoke(): List<FfiEventIn> =
        backend.relations(
            FfiConverterString.lift(roomId),
            FfiConverterString.lift(eventId),
            FfiConverterString.lift(relType),
            FfiConverterString.lift(eventType),
        )
}
