/*
 * Draws the bug report screen from a BugReportState: a ButtonColumnMolecule whose content holds,
 * in order, a back button, the bug_report_title text, an outlined field bound to the state's
 * description, and the screenshot image when the state has one. Edits go out through the state's
 * onDescriptionChange, and the view keeps no copy of the text. Like the other screens, it runs or
 * skips from the changed flags and registers itself to be drawn again with the same arguments.
 */
package io.element.android.features.rageshake.impl.bugreport;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.LibraryComposables;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The bug report screen's composables in the form that compiled-form callers use. */
public final class BugReportViewKt {
    /**
     * Only static functions live here, so the class is not meant to be instantiated.
     */
    private BugReportViewKt() {
    }

    /** Back, the title, the description field, and the screenshot where one was taken. */
    public static void BugReportView(BugReportState state, Function0<Unit> onBackClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1263529181);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // The back button calls onBackClick, which BugReportNode wires to navigateUp.
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                TextKt.Text(StringResources_androidKt.stringResource(R.string.bug_report_title, inner), Modifier.Companion, inner, 0);
                // The field shows state.getDescription() each time it is drawn, so typed text
                // appears only once the callback leads to a state holding it.
                ComponentsKt.OutlinedTextField(state.getDescription(), value -> {
                    state.getOnDescriptionChange().invoke(value);
                    return Unit.INSTANCE;
                }, Modifier.Companion, inner, 0, 0);
                // The replace group brackets the optional image so the composition's groups line
                // up whether or not it is drawn; start and end must stay paired.
                inner.startReplaceGroup(1263529182);
                if (state.getScreenshot() != null) {
                    // asImageBitmap wraps the state's Android bitmap for Compose, and the
                    // bug_report_screenshot string is given alongside it.
                    LibraryComposables.PlainImage(AndroidImageBitmap_androidKt.asImageBitmap(state.getScreenshot()),
                            StringResources_androidKt.stringResource(R.string.bug_report_screenshot, inner), Modifier.Companion, inner, 0);
                }
                inner.endReplaceGroup();
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                BugReportView(state, onBackClick, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
