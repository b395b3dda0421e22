package io.element.android.libraries.matrix.api.core

// A Matrix room id (!room:server).
data class RoomId(@JvmField val value: String) {
    override fun toString() = value
}
