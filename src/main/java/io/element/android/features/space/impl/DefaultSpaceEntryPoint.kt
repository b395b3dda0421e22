package io.element.android.features.space.impl

// Opens the space flow; the joined-room flow node is built with it.
class DefaultSpaceEntryPoint
