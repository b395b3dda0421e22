package org.gallarel.rustcomponents.sdk

data class EventTimelineItem(
    var `isRemote`: Boolean,
    var `eventOrTransactionId`: EventOrTransactionId,
    var `sender`: String,
    var `senderProfile`: ProfileDetails,
    var `forwarder`: String?,
    var `forwarderProfile`: ProfileDetails?,
    var `isOwn`: Boolean,
    var `isEditable`: Boolean,
    var `content`: TimelineItemContent,
    var `reactions`: List<Reaction>,
    var `eventTypeRaw`: String?,
    var `timestamp`: ULong,
    var `localSendState`: EventSendState?,
    var `editSendState`: EventSendState?,
    var `redactionSendState`: EventSendState?,
    var `localCreatedAt`: ULong?,
    var `readReceipts`: Map<String, Receipt>,
    var `origin`: EventItemOrigin?,
    var `canBeRepliedTo`: Boolean,
    var `lazyProvider`: LazyTimelineItemProvider,
) {
    companion object
}
