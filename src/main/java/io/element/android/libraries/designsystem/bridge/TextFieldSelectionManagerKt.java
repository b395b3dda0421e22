/*
 * Lets Java draw a text field's selection handle through foundation's TextFieldSelectionHandle,
 * passing every argument through unchanged.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.style.ResolvedTextDirection;

/** Bridge to foundation's TextFieldSelectionManager.kt composables. */
public final class TextFieldSelectionManagerKt {
    /**
     * isStartHandle picks the selection's start or end handle, and direction is the text direction
     * resolved at that end.
     */
    public static void TextFieldSelectionHandle(boolean isStartHandle, ResolvedTextDirection direction, TextFieldSelectionManager manager, Composer composer, int changed) {
        androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt.TextFieldSelectionHandle(isStartHandle, direction, manager, composer, changed);
    }
}
