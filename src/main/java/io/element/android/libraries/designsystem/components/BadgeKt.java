package io.element.android.libraries.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;

/** TitleAndDescription in the form that compiled-form callers use. */
public final class BadgeKt {
    private BadgeKt() {
    }

    /**
     * Title, description, modifier (bit 4 of defaults), title colour, description colour (bit 16)
     * and description style (bit 32); a set bit leaves the argument at its default.
     */
    public static void TitleAndDescription(String title, String description, Modifier modifier, long titleColor, long descriptionColor,
            TextStyle descriptionStyle, Composer composer, int changed, int defaults) {
        ComponentsKt.TitleAndDescription(title, description, modifier, titleColor, descriptionColor, descriptionStyle, composer, 0, defaults & 52);
    }
}
