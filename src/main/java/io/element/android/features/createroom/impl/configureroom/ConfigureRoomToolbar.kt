/*
 * Defines the two plain composables behind room creation, a full-width top bar and a collapsible
 * options section; RoomAddress calls both through their JVM names.
 */
@file:JvmName("ConfigureRoomToolbarComposable")

package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.theme.components.Icon

/** The room-creation top bar: back on the left, and the next step on the right while it is enabled. */
@Composable
@JvmName("ConfigureRoomToolbar")
fun ConfigureRoomToolbar(isNextActionEnabled: Boolean, isBackEnabled: Boolean, onBackClick: () -> Unit, onNextClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        BackButton(onClick = onBackClick, enabled = isBackEnabled)
        // The weighted spacer takes all width left between the buttons, so next sits at the far
        // right.
        Spacer(Modifier.weight(1f))
        // The button is composed whatever isNextActionEnabled is; the flag only decides whether it
        // can be pressed, and the test tag lets UI tests find it.
        IconButton(onClick = onNextClick, modifier = Modifier.testTag("configure_room_next"), enabled = isNextActionEnabled) {
            // The left arrow turned 180 degrees points forward, and it has no content description.
            Icon(CompoundIcons.ArrowLeft(), contentDescription = null, modifier = Modifier.rotate(180f))
        }
    }
}

/** A section of the room options: its title, then its content while [isExpanded]. */
@Composable
@JvmName("ConfigureRoomOptions")
fun ConfigureRoomOptions(title: String, isExpanded: Boolean, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(title)
        // When collapsed, only the title is composed and content is never called.
        if (isExpanded) content()
    }
}
