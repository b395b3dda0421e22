/*
 * Immutable value describing one floating call tile: its stream kind, mirroring, user ID and
 * optional room member and member ID.
 */
package io.element.android.call.ui

import io.element.android.call.api.ElementCallRoomMember
import io.element.android.call.api.rtc.MatrixRtcStreamKind

data class FloatingTile(
    val memberId: String?,
    val kind: MatrixRtcStreamKind,
    val isMirrored: Boolean,
    val userId: String,
    val roomMember: ElementCallRoomMember?,
)
