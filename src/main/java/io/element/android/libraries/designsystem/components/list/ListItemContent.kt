/*
 * Models what a list item shows at either end: an icon or any composable content. View draws
 * whichever case it holds, and ListItem in Components.kt calls it for its leading and trailing
 * slots.
 */
package io.element.android.libraries.designsystem.components.list

import androidx.compose.runtime.Composable
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconSource

/** What a list item shows at its start or end. */
sealed interface ListItemContent {
    data class Icon(val iconSource: IconSource, val contentDescription: String? = null) : ListItemContent

    data class Custom(val content: @Composable () -> Unit) : ListItemContent

    @Composable
    fun View() {
        // The Icon branch casts iconSource to IconSource.Vector, the only IconSource case here,
        // and draws it with the theme's Icon.
        when (this) {
            is Icon -> Icon(imageVector = (iconSource as IconSource.Vector).vector, contentDescription = contentDescription)
            is Custom -> content()
        }
    }
}
