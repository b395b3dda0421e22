package io.element.android.libraries.matrix.impl.room.join

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.analytics.api.AnalyticsService

class DefaultJoinRoom(
    private val client: MatrixClient,
    private val analyticsService: AnalyticsService,
)
