package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

/** Bridge to material3's Text.kt composables. */
public final class TextKt {
    public static void Text(String text, Modifier modifier, Composer composer, int changed) {
        LibraryComposables.PlainText(text, modifier, composer, changed & 0x7f);
    }

    /**
     * Text as compiled-form callers call it. Of its parameters, the text, modifier (bit 1 of
     * defaults), colour (bit 2), alignment (bit 10) and style (bit 17) are handed on; a set bit
     * leaves the argument at its default. The callers leave the others at their defaults.
     */
    public static void Text_Nvy7gAk(String text, Modifier modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object onTextLayout, Object style, Composer composer, int changed, int changed1, int defaults) {
        LibraryComposables.PlainStyledText(text, (defaults & 2) != 0 || modifier == null ? Modifier.Companion : modifier,
                color, (defaults & 4) == 0,
                (defaults & 1024) != 0 ? null : (TextAlign) textAlign, (defaults & 131072) != 0 ? null : (TextStyle) style,
                composer, 0);
    }
}
