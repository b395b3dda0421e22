@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.labs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.featureflag.ui.FeaturePreferenceView
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel

/** The labs' features, each on or off, and what turns one on or off. */
class LabsState(val features: List<FeatureUiModel>, val eventSink: (LabsEvents) -> Unit)

sealed interface LabsEvents {
    data class ToggleFeature(val key: String, val isEnabled: Boolean) : LabsEvents
}

/**
 * The labs screen's body, drawn in its node's restart group: back, then the features in a lazy
 * list (its content types through the merged items lambda); a click turns a feature on or off.
 */
fun LabsView(state: LabsState, onBack: () -> Unit, modifier: Modifier, composer: Composer) {
    ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: ColumnScope, c: Composer, _: Int ->
        BackButtonKt.BackButton(onBack, Modifier, null, null, true, c, 0, 30)
        LazyDslKt.LazyColumn(Modifier, null, null, false, null, null, null, true, null, { scope: LazyListScope ->
            val contentType = `LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3`(0, state.features)
            LazyDslKt.items(scope, state.features.size, null, contentType, composableLambdaInstance(-1594623331, true, { _: LazyItemScope, index: Int, c2: Composer, _: Int ->
                val feature = state.features[index]
                FeaturePreferenceView(feature, { enabled -> state.eventSink(LabsEvents.ToggleFeature(feature.key, enabled)) }, c2, 0)
            }))
        }, c, 0, 0b111111110)
    }, composer, 0, 0)
}
