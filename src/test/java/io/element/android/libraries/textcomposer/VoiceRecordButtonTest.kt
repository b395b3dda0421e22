/*
 * Calls the record button's click handler TextComposerKt$$ExternalSyntheticLambda15 directly, with
 * no composition, once with 0 and once with 1. A View subclass records every haptic constant it is
 * asked to perform. PlatformHapticFeedback hands its pulses to that view, so the test sees both
 * the recorder events and the pulses.
 */
package io.element.android.libraries.textcomposer

import android.content.Context
import android.view.View
import androidx.compose.ui.hapticfeedback.PlatformHapticFeedback
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VoiceRecordButtonTest {
    @Test
    fun `the record button starts and stops the recording, each with a haptic pulse`() {
        val pulses = mutableListOf<Int>()
        val view = object : View(RuntimeEnvironment.getApplication() as Context) {
            // Returns true from add, as if the pulse was performed.
            override fun performHapticFeedback(feedbackConstant: Int): Boolean = pulses.add(feedbackConstant)
        }
        val events = mutableListOf<VoiceMessageRecorderEvent>()
        val feedback = PlatformHapticFeedback(view)
        `TextComposerKt$$ExternalSyntheticLambda15`({ events += it }, feedback, 0).invoke()
        `TextComposerKt$$ExternalSyntheticLambda15`({ events += it }, feedback, 1).invoke()
        assertEquals(listOf(VoiceMessageRecorderEvent.Start, VoiceMessageRecorderEvent.Stop), events)
        // Counts the pulses only; their constants are not checked.
        assertEquals(2, pulses.size)
    }
}
