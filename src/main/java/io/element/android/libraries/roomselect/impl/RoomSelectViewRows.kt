@file:JvmName("RoomSelectViewRows")

package io.element.android.libraries.roomselect.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text

/** A room of the picker's list: its name and a radio button showing whether it is selected. */
@Composable
@JvmName("RoomSummaryRow")
fun RoomSummaryRow(name: String, isSelected: Boolean, isEnabled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected = isSelected, enabled = isEnabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(name, Modifier.weight(1f))
        RadioButton(selected = isSelected, onClick = null, enabled = isEnabled)
    }
}

/** A selected room above the list; a click on it reports the room again. */
@Composable
@JvmName("SelectedRoom")
fun SelectedRoom(name: String, onClick: () -> Unit) {
    Text(name, Modifier.clickable(onClick = onClick).padding(8.dp))
}
