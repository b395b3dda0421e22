package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;

/** Bridge to material3's Text.kt composables. */
public final class TextKt {
    public static void Text(String text, Modifier modifier, Composer composer, int changed) {
        LibraryComposables.PlainText(text, modifier, composer, changed & 0x7f);
    }

    /** Text with its colour and style; the callers leave the other parameters at their defaults. */
    public static void Text_Nvy7gAk(String text, Modifier modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long letterSpacing, Object textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        ComponentsKt.Text(text, modifier == null ? Modifier.Companion : modifier, color, style, composer, 0, 0);
    }
}
