/*
 * Holds a Matrix client and coroutine dispatchers as private properties, and declares no members.
 */
package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient

class DefaultMarkAsFullyRead(
    private val matrixClient: MatrixClient,
    private val dispatchers: CoroutineDispatchers,
)
