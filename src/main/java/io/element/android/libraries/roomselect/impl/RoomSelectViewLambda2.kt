/*
 * Supplies one of two composable slots tied to an onBack callback and a Boolean MutableState. A
 * classId of 0 draws a BackButton; any other value draws a ButtonColumnMolecule whose content is
 * built from the same onBack and state.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import io.element.android.features.messages.impl.timeline.`TimelineViewKt$$ExternalSyntheticLambda21`
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt

public class RoomSelectViewLambda2(
    private val onBack: () -> Unit,
    private val state: MutableState<Boolean>,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            0 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Reading state.value during composition subscribes this slot to the state, so
                    // a change recomposes the button. The value goes to BackButton as its fifth
                    // argument.
                    val value: Boolean = this.state.value
                    // Only a change in onBack rebuilds the click handler; otherwise the instance
                    // remembered on first composition is reused.
                    val onBackChanged = composer.changed(this.onBack)
                    var onClick = composer.rememberedValue()
                    if (onBackChanged || onClick === Composer.Empty) {
                        onClick = `RoomSelectViewKt$RoomSelectView$1$1`(this.onBack, this.state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    BackButtonKt.BackButton(onClick as Function0<*>, null, null, null, value, composer, 0, 14)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The inner content is wrapped by composableLambda under a fixed key with this
                    // composer. The wrapped object receives onBack and state with variant number
                    // 1.
                    ButtonColumnMoleculeKt.ButtonColumnMolecule(
                        null,
                        composableLambda(
                            composer,
                            -1645404890,
                            true,
                            `TimelineViewKt$$ExternalSyntheticLambda21`(this.onBack, this.state, 1)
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
