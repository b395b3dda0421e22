/*
 * Forwards Popup calls from compiled-form callers to Compose's Android popup, passing every
 * argument and flag unchanged.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Bridge to ui's AndroidPopup.android.kt composables. */
public final class AndroidPopup_androidKt {
    /**
     * The changed and defaults flags pass through as they are, so callers must encode them the way
     * the library Popup expects.
     */
    public static void Popup(PopupPositionProvider positionProvider, Function0<Unit> onDismissRequest, PopupProperties properties, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        androidx.compose.ui.window.AndroidPopup_androidKt.Popup(positionProvider, onDismissRequest, properties, content, composer, changed, defaults);
    }
}
