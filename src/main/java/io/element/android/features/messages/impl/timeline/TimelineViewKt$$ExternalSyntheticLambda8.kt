package io.element.android.features.messages.impl.timeline

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Merged semantics lambdas; the class id picks the body. No file shows what id 27 sets, so it sets nothing. */
class `TimelineViewKt$$ExternalSyntheticLambda8`(val classId: Int) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
