package io.element.android.features.createroom.impl

/** Opens room creation; the start chat and space flows are given one. */
class DefaultCreateRoomEntryPoint
