/*
 * Declares the per-event outcomes of a notification batch and converts NotificationStatus,
 * NotificationItem and NotificationEvent to and from buffers. The converters nest: status tag 1
 * carries an item, the item's first field is a tagged event, and the timeline variant of that
 * event carries a timeline event, each written by the next converter down. Tags take 4 bytes and
 * records write their fields back to back, so the bytes carry no field names and read relies on
 * order alone.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The result for one event of a batch of notifications: its status, or why it could not be had.
sealed class BatchNotificationResult {
    data class Ok(val `status`: NotificationStatus) : BatchNotificationResult()

    data class Error(val `message`: String) : BatchNotificationResult()

    companion object
}

// What came of fetching a notification's event: the notification, or that the event was not
// found or was filtered out by the push rules.
sealed class NotificationStatus {
    data class Event(val `item`: NotificationItem) : NotificationStatus()

    object EventNotFound : NotificationStatus()

    object EventFilteredOut : NotificationStatus()

    companion object
}

public object FfiConverterTypeNotificationStatus : FfiConverterRustBuffer<NotificationStatus> {
    /**
     * Tag 1 reads an item after it, tags 2 and 3 carry nothing, and any other tag throws
     * IllegalStateException.
     */
    override fun read(buf: ByteBuffer): NotificationStatus = when (buf.getInt()) {
        1 -> NotificationStatus.Event(FfiConverterTypeNotificationItem.read(buf))
        2 -> NotificationStatus.EventNotFound
        3 -> NotificationStatus.EventFilteredOut
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * EventNotFound and EventFilteredOut need only the 4-byte tag.
     */
    override fun allocationSize(value: NotificationStatus) = 4UL + when (value) {
        is NotificationStatus.Event -> FfiConverterTypeNotificationItem.allocationSize(value.item)
        else -> 0UL
    }

    override fun write(value: NotificationStatus, buf: ByteBuffer) {
        when (value) {
            is NotificationStatus.Event -> {
                buf.putInt(1)
                FfiConverterTypeNotificationItem.write(value.item, buf)
            }
            is NotificationStatus.EventNotFound -> buf.putInt(2)
            is NotificationStatus.EventFilteredOut -> buf.putInt(3)
        }
    }
}

public object FfiConverterTypeNotificationItem : FfiConverterRustBuffer<NotificationItem> {
    /**
     * The eight values are passed by position, so their order must follow NotificationItem's
     * constructor and match write. isNoisy and hasMention sit next to each other with the same
     * type, so swapping them would raise no error.
     */
    override fun read(buf: ByteBuffer) = NotificationItem(
        FfiConverterTypeNotificationEvent.read(buf),
        FfiConverterString.read(buf),
        FfiConverterTypeNotificationSenderInfo.read(buf),
        FfiConverterTypeNotificationRoomInfo.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalSequenceTypeAction.read(buf),
    )

    /**
     * The size adds up all eight fields. If it differed from what write puts, the buffer would be
     * sized wrong.
     */
    override fun allocationSize(value: NotificationItem) = (
        FfiConverterTypeNotificationEvent.allocationSize(value.event) +
        FfiConverterString.allocationSize(value.rawEvent) +
        FfiConverterTypeNotificationSenderInfo.allocationSize(value.senderInfo) +
        FfiConverterTypeNotificationRoomInfo.allocationSize(value.roomInfo) +
        FfiConverterOptionalBoolean.allocationSize(value.isNoisy) +
        FfiConverterOptionalBoolean.allocationSize(value.hasMention) +
        FfiConverterOptionalString.allocationSize(value.threadId) +
        FfiConverterOptionalSequenceTypeAction.allocationSize(value.actions)
    )

    override fun write(value: NotificationItem, buf: ByteBuffer) {
        // This field order is the wire order that read and allocationSize follow.
        FfiConverterTypeNotificationEvent.write(value.event, buf)
        FfiConverterString.write(value.rawEvent, buf)
        FfiConverterTypeNotificationSenderInfo.write(value.senderInfo, buf)
        FfiConverterTypeNotificationRoomInfo.write(value.roomInfo, buf)
        FfiConverterOptionalBoolean.write(value.isNoisy, buf)
        FfiConverterOptionalBoolean.write(value.hasMention, buf)
        FfiConverterOptionalString.write(value.threadId, buf)
        FfiConverterOptionalSequenceTypeAction.write(value.actions, buf)
    }
}

public object FfiConverterTypeNotificationEvent : FfiConverterRustBuffer<NotificationEvent> {
    /**
     * Tag 1 carries a timeline event and tag 2 carries the sender string; other tags throw
     * IllegalStateException.
     */
    override fun read(buf: ByteBuffer): NotificationEvent = when (buf.getInt()) {
        1 -> NotificationEvent.Timeline(FfiConverterTypeTimelineEvent.read(buf))
        2 -> NotificationEvent.Invite(FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * For example, an Invite costs 4 plus the size of the sender string.
     */
    override fun allocationSize(value: NotificationEvent) = 4UL + when (value) {
        is NotificationEvent.Timeline -> FfiConverterTypeTimelineEvent.allocationSize(value.event)
        is NotificationEvent.Invite -> FfiConverterString.allocationSize(value.sender)
    }

    override fun write(value: NotificationEvent, buf: ByteBuffer) {
        when (value) {
            is NotificationEvent.Timeline -> {
                buf.putInt(1)
                FfiConverterTypeTimelineEvent.write(value.event, buf)
            }
            is NotificationEvent.Invite -> {
                buf.putInt(2)
                FfiConverterString.write(value.sender, buf)
            }
        }
    }
}
