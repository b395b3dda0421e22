package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** The icon composables of Components.kt in the form that compiled-form callers use. */
public final class IconKt {
    private IconKt() {
    }

    public static void Icon_ww6aTOc_2(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        ComponentsKt.Icon(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    public static void ListSupportingText(String text, Modifier modifier, ListSupportingTextDefaults.Padding contentPadding, Composer composer, int changed, int defaults) {
        ComponentsKt.ListSupportingText(text, modifier, contentPadding, composer, changed, defaults);
    }

    public static void HorizontalDivider_9IZ8Weo(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        ComponentsKt.HorizontalDivider(modifier, thickness, color, composer, changed, defaults);
    }
}
