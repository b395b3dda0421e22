/*
 * Lists avatar actions as tappable text lines in a column and passes the tapped action back to the
 * caller.
 */
@file:JvmName("AvatarActionBottomSheet")

package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text

/** The avatar actions, one line each under its name; a click on one reports it. */
@Composable
@JvmName("AvatarActionBottomSheetContent")
fun AvatarActionBottomSheetContent(actions: List<Any?>, onSelectAction: (Any?) -> Unit, modifier: Modifier) {
    // Lines follow the order of the actions list.
    Column(modifier) {
        // Each line shows the action's toString. clickable comes before padding, so the padded
        // area can be tapped too.
        actions.forEach { action ->
            Text(action.toString(), Modifier.fillMaxWidth().clickable { onSelectAction(action) }.padding(16.dp))
        }
    }
}
