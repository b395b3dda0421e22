/*
 * Gives compiled-form callers Column's measure policy, and a two-part column in which the top slot
 * fills whatever height the bottom slot leaves.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** Bridge to foundation-layout's Column.kt composables. */
public final class ColumnKt {
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    /** Column(modifier) with [top] over the height that [bottom] leaves. */
    public static void Column(Modifier modifier, kotlin.jvm.functions.Function2 top, kotlin.jvm.functions.Function2 bottom, Composer composer, int changed) {
        // Top and bottom must each take a composer and changed flags; top is placed with weight 1,
        // so it takes all the height that bottom doesn't need.
        BridgeWrappersKt.ColumnWithContent(modifier, top, bottom, composer, changed);
    }
}
