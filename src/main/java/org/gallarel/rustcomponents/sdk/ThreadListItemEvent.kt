package org.gallarel.rustcomponents.sdk

data class ThreadListItemEvent(
    var `eventId`: String,
    var `timestamp`: ULong,
    var `sender`: String,
    var `senderProfile`: ProfileDetails,
    var `isOwn`: Boolean,
    var `content`: TimelineItemContent?,
) {
    companion object
}
