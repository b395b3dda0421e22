/*
 * Draws one full-width light grey box, 48 dp tall with 16 dp side and 8 dp vertical padding, as a
 * loading row. It runs inside a restart group, so Compose can rerun it on its own.
 */
package io.element.android.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.BoxKt

/** A grey row standing for a list item still loading; [index] tells the rows apart. */
fun PlaceholderRow(index: Int, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1510823473)
    // The test tag carries the index, so a test finds the fourth row of a list indexed from 0 as
    // placeholder_row_3.
    BoxKt.Box(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(48.dp)
            .background(Color.LightGray).testTag("placeholder_row_$index"),
        c,
        0,
    )
    // On recomposition the scope reruns the call with the same index. Or-ing 1 sets the lowest
    // changed bit, which the Compose runtime reads as a forced recomposition.
    c.endRestartGroup()?.updateScope { c2, _ -> PlaceholderRow(index, c2, updateChangedFlags(changed or 1)) }
}
