package io.element.android.libraries.matrix.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Radius of the round container of the edit icon over the bottom corner of an editable avatar. */
val editIconContainerRadius: Dp = 16.dp
