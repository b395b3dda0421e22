/*
 * Offers compiled-form callers an empty Box from the layout library, and a Box with content that
 * is drawn through a Kotlin wrapper.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/** Bridge to foundation-layout's Box.kt composables. */
public final class BoxKt {
    public static void Box(Modifier modifier, Composer composer, int changed) {
        androidx.compose.foundation.layout.BoxKt.Box(modifier, composer, changed);
    }

    /** Box(modifier) { content() }. */
    public static void Box(Modifier modifier, Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        // The content is cast to a raw Function2 so it fits the wrapper's content parameter.
        BridgeWrappersKt.BoxWithContent(modifier, (Function2) content, composer, changed);
    }
}
