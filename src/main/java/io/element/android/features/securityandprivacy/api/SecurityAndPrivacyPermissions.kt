package io.element.android.features.securityandprivacy.api

import io.element.android.libraries.matrix.api.room.join.JoinRule

/** What the own user may change in a room's security and privacy settings. */
data class SecurityAndPrivacyPermissions(
    val canChangeRoomAccess: Boolean,
    val canChangeHistoryVisibility: Boolean,
    val canChangeEncryption: Boolean,
    val canChangeRoomVisibility: Boolean,
) {
    /**
     * Whether any setting shown for the room can be changed: history visibility and encryption are
     * not shown for a space, the directory visibility only for a public room.
     */
    fun hasAny(isSpace: Boolean, joinRule: JoinRule?): Boolean =
        canChangeRoomAccess ||
            !isSpace && (canChangeHistoryVisibility || canChangeEncryption) ||
            joinRule == JoinRule.Public && canChangeRoomVisibility
}
