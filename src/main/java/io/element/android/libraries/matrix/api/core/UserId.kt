package io.element.android.libraries.matrix.api.core

import java.io.Serializable

// A Matrix user id (@user:server); it travels in parcels as a serialized value.
data class UserId(@JvmField val value: String) : Serializable {
    override fun toString() = value
}
