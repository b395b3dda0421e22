package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Bridge to material3's Icon.kt composables. */
public final class IconKt {
    public static void Icon_ww6aTOc(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed) {
        LibraryComposables.IconVector(imageVector, contentDescription, modifier, tint, composer, changed & 0x1fff);
    }
}
