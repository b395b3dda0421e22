@file:JvmName("SemanticsProperties")

package io.element.android.libraries.designsystem.bridge

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role

// Semantics setters whose JVM names Java can't write, under plain names. Their values are value
// classes over an Int that only the library can make, so each known value is taken by its Int.

fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
    receiver.role = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image)[role]
}

fun setLiveRegion(receiver: SemanticsPropertyReceiver, mode: Int) {
    receiver.liveRegion = listOf(LiveRegionMode.Polite, LiveRegionMode.Assertive)[mode]
}
