package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Bridge to material3's Text.kt composables. */
public final class TextKt {
    public static void Text(String text, Modifier modifier, Composer composer, int changed) {
        LibraryComposables.PlainText(text, modifier, composer, changed & 0x7f);
    }
}
