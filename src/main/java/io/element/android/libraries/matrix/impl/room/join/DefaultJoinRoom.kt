package io.element.android.libraries.matrix.impl.room.join

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.services.analytics.api.AnalyticsService

class DefaultJoinRoom(
    private val client: MatrixClient,
    private val analyticsService: AnalyticsService,
) {
    /** Joins the room [roomId] through the SDK, whether the session knows it yet or not; a refusal comes back as the failure. */
    suspend operator fun invoke(roomId: String): Result<Unit> = runCatching {
        (client as RustMatrixClient).innerClient.joinRoomByIdOrAlias(roomId, emptyList())
        Unit
    }
}
