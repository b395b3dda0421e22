/*
 * Converts EventTimelineItem, a record of twenty fields, to and from a byte buffer by laying each
 * field out back to back with no tags or separators, each through the converter for its type. Only
 * position identifies a field, so read, allocationSize and write must walk the fields in the same
 * order. Because read passes the values positionally to the constructor, that order must also
 * match the constructor's parameters. allocationSize sums the per-field sizes so a caller can
 * reserve the whole buffer before write fills it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterTypeEventTimelineItem : FfiConverterRustBuffer<EventTimelineItem> {
    /**
     * Several neighbouring fields share a converter, such as the two Booleans after the optional
     * forwarder profile and the three optional send states, so a reordering among them would still
     * decode without error but put values into the wrong properties.
     */
    override fun read(buf: ByteBuffer) =
        EventTimelineItem(
            FfiConverterBoolean.read(buf),
            FfiConverterTypeEventOrTransactionId.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeProfileDetails.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeProfileDetails.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeTimelineItemContent.read(buf),
            FfiConverterSequenceTypeReaction.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeEventSendState.read(buf),
            FfiConverterOptionalTypeEventSendState.read(buf),
            FfiConverterOptionalTypeEventSendState.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterMapStringTypeReceipt.read(buf),
            FfiConverterOptionalTypeEventItemOrigin.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeLazyTimelineItemProvider.read(buf),
        )

    /**
     * Each term must use the converter that write uses for the same property, since a plain String
     * and an OptionalString are sized by different converters; the total matches the bytes written
     * only when every term pairs with its write call.
     */
    override fun allocationSize(value: EventTimelineItem) =
        (
            FfiConverterBoolean.allocationSize(value.isRemote) +
                FfiConverterTypeEventOrTransactionId.allocationSize(value.eventOrTransactionId) +
                FfiConverterString.allocationSize(value.sender) +
                FfiConverterTypeProfileDetails.allocationSize(value.senderProfile) +
                FfiConverterOptionalString.allocationSize(value.forwarder) +
                FfiConverterOptionalTypeProfileDetails.allocationSize(value.forwarderProfile) +
                FfiConverterBoolean.allocationSize(value.isOwn) +
                FfiConverterBoolean.allocationSize(value.isEditable) +
                FfiConverterTypeTimelineItemContent.allocationSize(value.content) +
                FfiConverterSequenceTypeReaction.allocationSize(value.reactions) +
                FfiConverterOptionalString.allocationSize(value.eventTypeRaw) +
                FfiConverterULong.allocationSize(value.timestamp) +
                FfiConverterOptionalTypeEventSendState.allocationSize(value.localSendState) +
                FfiConverterOptionalTypeEventSendState.allocationSize(value.editSendState) +
                FfiConverterOptionalTypeEventSendState.allocationSize(value.redactionSendState) +
                FfiConverterOptionalULong.allocationSize(value.localCreatedAt) +
                FfiConverterMapStringTypeReceipt.allocationSize(value.readReceipts) +
                FfiConverterOptionalTypeEventItemOrigin.allocationSize(value.origin) +
                FfiConverterBoolean.allocationSize(value.canBeRepliedTo) +
                FfiConverterTypeLazyTimelineItemProvider.allocationSize(value.lazyProvider)
        )

    override fun write(
        value: EventTimelineItem,
        buf: ByteBuffer,
    ) {
        FfiConverterBoolean.write(value.isRemote, buf)
        FfiConverterTypeEventOrTransactionId.write(value.eventOrTransactionId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterTypeProfileDetails.write(value.senderProfile, buf)
        FfiConverterOptionalString.write(value.forwarder, buf)
        FfiConverterOptionalTypeProfileDetails.write(value.forwarderProfile, buf)
        FfiConverterBoolean.write(value.isOwn, buf)
        FfiConverterBoolean.write(value.isEditable, buf)
        FfiConverterTypeTimelineItemContent.write(value.content, buf)
        FfiConverterSequenceTypeReaction.write(value.reactions, buf)
        FfiConverterOptionalString.write(value.eventTypeRaw, buf)
        FfiConverterULong.write(value.timestamp, buf)
        // The local, edit and redaction send states are written in that order and land in the same
        // constructor positions on read, relying on position rather than any label.
        FfiConverterOptionalTypeEventSendState.write(value.localSendState, buf)
        FfiConverterOptionalTypeEventSendState.write(value.editSendState, buf)
        FfiConverterOptionalTypeEventSendState.write(value.redactionSendState, buf)
        FfiConverterOptionalULong.write(value.localCreatedAt, buf)
        FfiConverterMapStringTypeReceipt.write(value.readReceipts, buf)
        FfiConverterOptionalTypeEventItemOrigin.write(value.origin, buf)
        FfiConverterBoolean.write(value.canBeRepliedTo, buf)
        // The lazy provider is the final field, so a new field appended after it has to be added
        // at the end of read, allocationSize and write alike.
        FfiConverterTypeLazyTimelineItemProvider.write(value.lazyProvider, buf)
    }
}
