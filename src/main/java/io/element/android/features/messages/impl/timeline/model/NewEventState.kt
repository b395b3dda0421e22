package io.element.android.features.messages.impl.timeline.model

/** Whether the newest item of the timeline arrived just now, and from whom. */
enum class NewEventState { None, FromMe, FromOther }
