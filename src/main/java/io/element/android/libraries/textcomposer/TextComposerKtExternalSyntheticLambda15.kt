/*
 * Reports the start or stop of a voice-message recording to onEvent after a haptic pulse; classId
 * picks the event, so one class serves both the start and the stop buttons.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.hapticfeedback.PlatformHapticFeedback
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent

class `TextComposerKt$$ExternalSyntheticLambda15`(
    val onEvent: Function1<VoiceMessageRecorderEvent, Unit>,
    val hapticFeedback: HapticFeedback,
    // 0 starts the voice message recording, anything else stops it.
    val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = Unit
        val feedback = hapticFeedback
        val function = onEvent
        when (classId) {
            0 -> {
                (feedback as PlatformHapticFeedback).performHapticFeedback(HapticFeedbackType(0))
                function.invoke(VoiceMessageRecorderEvent.Start)
                return unit
            }
            else -> {
                (feedback as PlatformHapticFeedback).performHapticFeedback(HapticFeedbackType(0))
                function.invoke(VoiceMessageRecorderEvent.Stop)
                return unit
            }
        }
    }
}
