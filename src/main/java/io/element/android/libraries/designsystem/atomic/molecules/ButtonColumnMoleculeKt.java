/*
 * Gives compiled-form callers the ButtonColumnMolecule entry point under this class name, and
 * passes every argument unchanged to the composable, whose file takes another JVM name.
 */
package io.element.android.libraries.designsystem.atomic.molecules;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

/** ButtonColumnMolecule in the form that compiled-form callers use. */
public final class ButtonColumnMoleculeKt {
    private ButtonColumnMoleculeKt() {
    }

    public static void ButtonColumnMolecule(Modifier modifier, Function3 content, Composer composer, int changed, int defaults) {
        ButtonColumnMoleculeComposable.ButtonColumnMolecule(modifier, content, composer, changed, defaults);
    }
}
