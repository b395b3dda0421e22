@file:JvmName("LibraryComposables")

package io.element.android.libraries.designsystem.bridge

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Library composables whose JVM names are mangled, under plain names that the Java bridges call.
 */
@Composable
@JvmName("IconVector")
fun iconVector(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color) =
    Icon(imageVector, contentDescription, modifier, tint)

@Composable
@JvmName("PlainText")
fun plainText(text: String, modifier: Modifier) = Text(text, modifier)
