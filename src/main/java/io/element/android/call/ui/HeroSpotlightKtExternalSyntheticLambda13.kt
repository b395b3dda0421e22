/*
 * A two-argument function object that draws one of four composables with the stored pair of ints
 * and modifier, chosen by classId. It casts its first argument to GapComposer, ignores the second
 * and always returns Unit.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.attachments.preview.GalleryCarouselPill
import io.element.android.features.messages.impl.pinned.PinIndicators

class HeroSpotlightKtExternalSyntheticLambda13(
    val first: Int,
    val second: Int,
    val modifier: Modifier,
    changedFlags: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast throws ClassCastException if the caller passes anything other than a
        // GapComposer.
        val composer = p1 as GapComposer
        // Selects which merged lambda body runs.
        when (classId) {
            0 -> HeroDots(first, second, updateChangedFlags(1), composer, modifier)
            1 -> HeroPositionPill(first, second, updateChangedFlags(1), composer, modifier)
            // Any classId other than 0, 1 or 2, including negative values, falls through to
            // PinIndicators.
            2 -> GalleryCarouselPill(first, second, updateChangedFlags(1), composer, modifier)
            else -> PinIndicators(first, second, updateChangedFlags(1), composer, modifier)
        }
        return Unit
    }
}
