/*
 * Draws a vertical list in which each row shows a number label and then the item's styled text,
 * calling Compose's column and row directly in compiled form.
 */
package io.element.android.libraries.designsystem.atomic.organisms;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import io.element.android.libraries.designsystem.bridge.LibraryComposables;

import kotlin.Unit;

import kotlinx.collections.immutable.ImmutableList;

/** A numbered list, in the compiled form that its callers use. */
public final class NumberedListOrganismKt {
    private NumberedListOrganismKt() {
    }

    /** One row per item, top to bottom: its number ("1.", "2.", ...) followed by the item's text. */
    public static void NumberedListOrganism(ImmutableList<AnnotatedString> items, Modifier modifier, Composer composer, int changed, int defaults) {
        // Bit 2 of defaults marks the modifier as left out, so the plain Modifier replaces the
        // value that was passed.
        Modifier listModifier = (defaults & 2) != 0 ? Modifier.Companion : modifier;
        ColumnKt.Column(listModifier, Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), (column, columnComposer, columnChanged) -> {
            // Counting starts at 1, so three items get "1.", "2." and "3."; an empty list leaves
            // the column empty.
            int number = 1;
            for (AnnotatedString item : items) {
                // Java lambdas capture only effectively final locals, so the changing counter is
                // copied into this label for the row to use.
                String label = number + ".";
                RowKt.Row(Modifier.Companion, Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), (row, rowComposer, rowChanged) -> {
                    LibraryComposables.PlainText(label, Modifier.Companion, rowComposer, 0);
                    LibraryComposables.PlainAnnotatedText(item, Modifier.Companion, rowComposer, 0);
                    return Unit.INSTANCE;
                }, columnComposer, 0, 0);
                number++;
            }
            return Unit.INSTANCE;
        }, composer, 0, 0);
    }
}
