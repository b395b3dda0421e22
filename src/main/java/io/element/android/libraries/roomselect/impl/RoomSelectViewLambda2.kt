package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import io.element.android.features.messages.impl.timeline.`TimelineViewKt$$ExternalSyntheticLambda21`
import kotlin.text.StringsKt__AppendableKt

public class RoomSelectViewLambda2(
    private val onBack: () -> Unit,
    private val state: MutableState<Boolean>,
    private val classId: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.classId) {
            0 -> {
                // Only the lowest two bits of changed are tested. When skipping is allowed, the
                // group is skipped and the earlier output stays.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Reading state during composition makes later changes to it recompose this
                    // lambda.
                    val value: Boolean = this.state.value
                    val onBackChanged = composer.changed(this.onBack)
                    var onClick = composer.rememberedValue()
                    // Only onBack is checked for changes; the same state object is captured each
                    // time, so a new value in it does not rebuild the handler.
                    if (onBackChanged || onClick === `Composer$Companion`.Empty) {
                        onClick = `RoomSelectViewKt$RoomSelectView$1$1`(this.onBack, this.state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    StringsKt__AppendableKt.BackButton(onClick as Function0<*>, null, null, null, value, composer, 0, 14)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    StringsKt__AppendableKt.ButtonColumnMolecule(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1645404890,
                            true,
                            `TimelineViewKt$$ExternalSyntheticLambda21`(this.onBack, this.state, 1),
                            composer
                        ),
                        composer,
                        48,
                        1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
