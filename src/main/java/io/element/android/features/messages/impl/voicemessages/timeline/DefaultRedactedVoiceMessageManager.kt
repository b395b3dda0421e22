package io.element.android.features.messages.impl.voicemessages.timeline

import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/**
 * Stops the voice message player when the message it plays is redacted.
 */
class DefaultRedactedVoiceMessageManager(
    private val dispatchers: CoroutineDispatchers,
    private val mediaPlayer: Any?,
)
