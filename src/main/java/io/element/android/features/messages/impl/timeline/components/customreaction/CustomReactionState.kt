package io.element.android.features.messages.impl.timeline.components.customreaction

/** The state of the custom reaction sheet. */
class CustomReactionState
