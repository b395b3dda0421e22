package io.element.android.features.roomdetails.impl

import io.element.android.features.securityandprivacy.api.SecurityAndPrivacyPermissions

/** The presenter of the room details screen. */
class RoomDetailsPresenter {
    interface Factory {
        class Impl : Factory
    }

    /** What the own user may change from the room details. */
    data class Permissions(val securityAndPrivacyPermissions: SecurityAndPrivacyPermissions)
}
