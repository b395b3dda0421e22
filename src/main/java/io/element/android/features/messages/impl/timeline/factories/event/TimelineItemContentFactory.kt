package io.element.android.features.messages.impl.timeline.factories.event

// Makes the content of a timeline item from its event.
class TimelineItemContentFactory
