package org.gallarel.rustcomponents.sdk

data class EventWithRelations(
    var `event`: TimelineEvent,
    var `relatedEvents`: List<TimelineEvent>,
) {
    companion object
}
