/*
 * Holds the opt-in footer as a static composable: a button column with a filled accept button over
 * a text decline button. Both labels come from string resources. Callers pass the two click
 * handlers and the composer directly.
 */
package io.element.android.features.analytics.impl;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeComposable;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The analytics opt-in screen's composables in the form that compiled-form callers use. */
public final class AnalyticsOptInViewKt {
    /**
     * There are no instances; only the static member is used.
     */
    private AnalyticsOptInViewKt() {
    }

    /** The footer of the opt-in screen: the accept button above the decline one. */
    public static void AnalyticsOptInFooter(Function0<Unit> onAccept, Function0<Unit> onDecline, Composer composer, int changed) {
        ButtonColumnMoleculeComposable.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, c, ch) -> {
            // The label is resolved in the current composition, so it follows the current
            // configuration's locale.
            IconKt.Button(StringResources_androidKt.stringResource(R.string.analytics_opt_in_accept, c), onAccept, null, true, null, false, false, null, c, 0, 4);
            IconKt.TextButton(StringResources_androidKt.stringResource(R.string.analytics_opt_in_decline, c), onDecline, null, true, null, false, false, null, c, 0, 4);
            return Unit.INSTANCE;
        }, composer, 0, 0);
    }
}
