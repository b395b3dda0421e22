/*
 * Lays out a room list entry's second line as one vertically centred row: the preview text, then
 * an optional dot. The file-level JvmName sets the class name under which Java callers find this
 * function.
 */
@file:JvmName("MessagePreviewAndIndicatorRowComposable")

package io.element.android.features.home.impl.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** A room list row's second line: the latest event's preview, and the unread dot when asked. */
@Composable
@JvmName("MessagePreviewAndIndicatorRow")
fun MessagePreviewAndIndicatorRow(latestEvent: String?, showPreview: Boolean, showIndicator: Boolean, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // An off preview or a null event gives empty text that still keeps its weighted slot, so
        // the dot stays at the row's right end.
        Text(if (showPreview) latestEvent.orEmpty() else "", Modifier.weight(1f))
        if (showIndicator) {
            Box(Modifier.size(12.dp).background(ElementTheme.colors.iconAccentTertiary, CircleShape))
        }
    }
}
