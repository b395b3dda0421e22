package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.element.android.libraries.designsystem.components.list.ListItemContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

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

    /*
     * The button composables as compiled-form callers call them: text, onClick, modifier (bit 2 of
     * defaults), enabled (bit 3), size, showProgress, destructive, leadingIcon (bit 7). A set bit
     * means the argument is left at its default.
     */
    public static void Button(String text, Function0<Unit> onClick, Modifier modifier, boolean enabled, ButtonSize size, boolean showProgress,
            boolean destructive, IconSource leadingIcon, Composer composer, int changed, int defaults) {
        ComponentsKt.Button(text, onClick, modifierOf(modifier, defaults), (defaults & 8) != 0 || enabled,
                (defaults & 128) != 0 ? null : leadingIcon, composer, 0, 0);
    }

    public static void OutlinedButton(String text, Function0<Unit> onClick, Modifier modifier, boolean enabled, ButtonSize size, boolean showProgress,
            boolean destructive, IconSource leadingIcon, Composer composer, int changed, int defaults) {
        ComponentsKt.OutlinedButton(text, onClick, modifierOf(modifier, defaults), (defaults & 8) != 0 || enabled,
                (defaults & 128) != 0 ? null : leadingIcon, composer, 0, 0);
    }

    public static void TextButton(String text, Function0<Unit> onClick, Modifier modifier, boolean enabled, ButtonSize size, boolean showProgress,
            boolean destructive, IconSource leadingIcon, Composer composer, int changed, int defaults) {
        ComponentsKt.TextButton(text, onClick, modifierOf(modifier, defaults), (defaults & 8) != 0 || enabled,
                (defaults & 128) != 0 ? null : leadingIcon, composer, 0, 0);
    }

    /**
     * The list item as compiled-form callers call it: modifier, supporting content (bit 1 of defaults),
     * leading content (bit 2), trailing content, style and two flags, then onClick and the headline.
     * The supporting and leading content are handed on when given; the rest stay at their defaults.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ListItem(Object a, Object b, Object c, Object d, Object e, boolean f, boolean g, Function0<Unit> onClick,
            Function2<? super Composer, ? super Integer, ?> headlineContent, Composer composer, int changed, int defaults) {
        ComponentsKt.ListItem((Function2) headlineContent, Modifier.Companion, (defaults & 2) != 0 ? null : (Function2) b,
                (defaults & 4) != 0 ? null : (ListItemContent) c, null, onClick, composer, 0, 0);
    }

    /** The icon button: onClick, modifier (bit 1 of defaults), enabled (bit 2), colours, interaction source, content. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void IconButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Object colors, Object interactionSource,
            Function2 content, Composer composer, int changed, int defaults) {
        ComponentsKt.IconButton(onClick, (defaults & 2) != 0 || modifier == null ? Modifier.Companion : modifier,
                (defaults & 4) != 0 || enabled, content, composer, 0, 0);
    }

    /** The switch: whether it is on, what a click on it hands on (null where its row toggles it), modifier. */
    public static void Switch(boolean checked, Function1<Boolean, Unit> onCheckedChange, Modifier modifier, Composer composer, int changed) {
        ComponentsKt.Switch(checked, onCheckedChange, modifier, composer, 0);
    }

    public static void InvisibleButton(Modifier modifier, ButtonSize size, Composer composer, int changed) {
        ComponentsKt.InvisibleButton(modifier == null ? Modifier.Companion : modifier, composer, 0, 0);
    }

    public static void SaveChangesDialog(Function0<Unit> onSaveClick, Function0<Unit> onKeepPreviousVersionClick, Function0<Unit> onCancel,
            Modifier modifier, String content, String title, String keepPreviousVersion, String cancel, Composer composer, int changed) {
        ComponentsKt.SaveChangesDialog(onSaveClick, onKeepPreviousVersionClick, onCancel, modifier, content, title, keepPreviousVersion, cancel,
                composer, 0);
    }

    public static void ErrorDialog(String title, String content, String submitText, Function0<Unit> onDismiss, Composer composer, int changed) {
        ComponentsKt.ErrorDialog(title, content, submitText, onDismiss, composer, 0);
    }

    private static Modifier modifierOf(Modifier modifier, int defaults) {
        return (defaults & 4) != 0 || modifier == null ? Modifier.Companion : modifier;
    }

    public static void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        ComponentsKt.HorizontalDivider(modifier, thickness, color, composer, changed, defaults);
    }
}
