/*
 * Stacks buttons one under another across the full width, with 16 dp between them; the file's JVM
 * name keeps its class apart from the Java class that forwards to it.
 */
@file:JvmName("ButtonColumnMoleculeComposable")

package io.element.android.libraries.designsystem.atomic.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Buttons stacked in a full-width column. */
@Composable
@JvmName("ButtonColumnMolecule")
fun ButtonColumnMolecule(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) { content() }
}
