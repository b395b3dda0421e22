package io.element.android.features.messages.impl.timeline.di

/** The presenter factories of the timeline item kinds that have their own presenter. */
class TimelineItemPresenterFactories
