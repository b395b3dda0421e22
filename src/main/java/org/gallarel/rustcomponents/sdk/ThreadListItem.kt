package org.gallarel.rustcomponents.sdk

data class ThreadListItem(
    var `rootEvent`: ThreadListItemEvent,
    var `latestEvent`: ThreadListItemEvent?,
    var `numReplies`: UInt,
) {
    companion object
}
