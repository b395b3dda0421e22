/*
 * Keeps a Matrix client and an Android string provider, both fixed when it is constructed.
 */
package io.element.android.libraries.eventformatter.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class RoomMembershipContentFormatter(
    private val matrixClient: MatrixClient,
    private val stringProvider: AndroidStringProvider,
)
