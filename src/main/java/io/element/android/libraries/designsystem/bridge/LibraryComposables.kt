@file:JvmName("LibraryComposables")

package io.element.android.libraries.designsystem.bridge

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Library composables whose JVM names are mangled, under plain names that the Java bridges call.
 */
@Composable
@JvmName("PlainText")
fun plainText(text: String, modifier: Modifier) = Text(text, modifier)
