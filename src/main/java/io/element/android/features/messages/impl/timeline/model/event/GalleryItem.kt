package io.element.android.features.messages.impl.timeline.model.event

/** An item of a timeline gallery. */
class GalleryItem
