/*
 * Holds search results and carries them across the native boundary. A SearchServiceResult is
 * written as two strings, roomId then eventId. A SearchServiceResultsUpdate is an Int tag with the
 * results list for Append or nothing for Clear. SearchService objects cross as an 8-byte Long
 * handle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An event found by a message search, and the room it is in.
data class SearchServiceResult(
    var `roomId`: String,
    var `eventId`: String,
) {
    companion object
}

public object FfiConverterTypeSearchServiceResult : FfiConverterRustBuffer<SearchServiceResult> {
    /**
     * roomId is read before eventId, the order write puts them.
     */
    override fun read(buf: ByteBuffer) = SearchServiceResult(FfiConverterString.read(buf), FfiConverterString.read(buf))

    /**
     * No tag or count, just the two encoded strings' sizes added.
     */
    override fun allocationSize(value: SearchServiceResult) =
        FfiConverterString.allocationSize(value.roomId) + FfiConverterString.allocationSize(value.eventId)

    override fun write(value: SearchServiceResult, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterString.write(value.eventId, buf)
    }
}

// A change to the results of a search: results appended, or all results cleared.
sealed class SearchServiceResultsUpdate {
    data class Append(val `results`: List<SearchServiceResult>) : SearchServiceResultsUpdate()
    object Clear : SearchServiceResultsUpdate()

    companion object
}

public object FfiConverterTypeSearchServiceResultsUpdate : FfiConverterRustBuffer<SearchServiceResultsUpdate> {
    /**
     * Tag 1 is Append followed by the results sequence; tag 2 is Clear; any other tag throws.
     */
    override fun read(buf: ByteBuffer): SearchServiceResultsUpdate =
        when (buf.getInt()) {
            1 -> SearchServiceResultsUpdate.Append(FfiConverterSequenceTypeSearchServiceResult.read(buf))
            2 -> SearchServiceResultsUpdate.Clear
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Clear takes only the 4-byte tag. Append adds the sequence's encoded size.
     */
    override fun allocationSize(value: SearchServiceResultsUpdate) = 4UL + when (value) {
        is SearchServiceResultsUpdate.Append -> FfiConverterSequenceTypeSearchServiceResult.allocationSize(value.results)
        is SearchServiceResultsUpdate.Clear -> 0UL
    }

    override fun write(value: SearchServiceResultsUpdate, buf: ByteBuffer) {
        when (value) {
            is SearchServiceResultsUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeSearchServiceResult.write(value.results, buf)
            }
            is SearchServiceResultsUpdate.Clear -> buf.putInt(2)
        }
    }
}

/**
 * read takes 8 bytes as a Long and lifts it; write lowers and puts 8 bytes, matching
 * allocationSize.
 */
public object FfiConverterTypeSearchService : FfiConverter<SearchService, Long> {
    override fun lower(value: SearchService): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SearchService = SearchService(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): SearchService = lift(buf.getLong())
    override fun allocationSize(value: SearchService) = 8UL
    override fun write(value: SearchService, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
