package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import io.element.android.libraries.designsystem.bridge.LibraryComposables;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The text composable of Components.kt in the form that compiled-form callers use. */
public final class TextKt {
    private TextKt() {
    }

    /**
     * Text, modifier, colour and style are handed on; the callers leave the other parameters at
     * their defaults (bits 4 and up of defaults).
     */
    public static void Text_7emL0lc(String text, Modifier modifier, long color, Object style, Object fontWeight, int textAlign,
            boolean softWrap, int overflow, int maxLines, Object onTextLayout, Object textDecoration, Composer composer,
            int changed, int changed1, int defaults) {
        ComponentsKt.Text(text, modifier, color, (TextStyle) style, composer, 0, defaults & 14);
    }

    /**
     * The top app bar with its title, navigation icon and actions (a RowScope composable, or null
     * for none); the callers leave the window insets and the colours at their defaults.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void TopAppBar(String title, Modifier modifier, Function2 navigationIcon,
            Object actions, Object windowInsets, Object colors, Composer composer, int changed, int defaults) {
        Modifier m = modifier == null ? Modifier.Companion : modifier;
        if (actions == null) {
            LibraryComposables.PlainTopAppBar(title, m, navigationIcon, composer, 0);
        } else {
            LibraryComposables.PlainTopAppBarWithActions(title, m, navigationIcon, (Function3) actions, composer, 0);
        }
    }

    public static void OutlinedTextField(String value, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onValueChange, Modifier modifier,
            Composer composer, int changed) {
        ComponentsKt.OutlinedTextField(value, onValueChange, modifier, composer, changed, 0);
    }

    /** The one-line field in its error state while isError, whose keyboard action calls onDone. */
    public static void OutlinedTextField(String value, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onValueChange, Modifier modifier,
            boolean isError, kotlin.jvm.functions.Function0<kotlin.Unit> onDone, Composer composer, int changed) {
        ComponentsKt.OutlinedTextField(value, onValueChange, modifier, isError, onDone, composer, changed);
    }

    public static void OutlinedSecretTextField(String value, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onValueChange, Modifier modifier,
            Composer composer, int changed) {
        ComponentsKt.OutlinedSecretTextField(value, onValueChange, modifier, composer, changed, 0);
    }
}
