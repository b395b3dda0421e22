/*
 * Each function hands its arguments to one Material3 or foundation composable under the JVM name
 * set by @JvmName. Java bridges such as ProgressIndicatorKt and TextKt therefore call
 * LibraryComposables.PlainX, passing the Composer and changed arguments that composable functions
 * take in compiled form. Only plainStyledText and plainImage change anything on the way, filling
 * in a colour or style or capping the height.
 */
@file:JvmName("LibraryComposables")

package io.element.android.libraries.designsystem.bridge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.AnnotatedString

/**
 * Library composables whose JVM names are mangled, under plain names that the Java bridges call.
 */
@Composable
@JvmName("PlainText")
fun plainText(text: String, modifier: Modifier) = Text(text, modifier)

// The colour is used when given, else the style's.
@Composable
@JvmName("PlainStyledText")
fun plainStyledText(text: String, modifier: Modifier, color: Color, colorGiven: Boolean, textAlign: TextAlign?, style: TextStyle?) =
    Text(text, modifier, if (colorGiven) color else Color.Unspecified, textAlign = textAlign, style = style ?: LocalTextStyle.current)

/**
 * An indeterminate spinner with the library's default colour and stroke; ProgressIndicatorKt masks
 * changed with 0xe before calling it.
 */
@Composable
@JvmName("PlainCircularProgressIndicator")
fun plainCircularProgressIndicator(modifier: Modifier) = CircularProgressIndicator(modifier)

/**
 * Takes an AnnotatedString, so that span styles such as the bold run from annotatedTextWithBold
 * are drawn.
 */
@Composable
@JvmName("PlainAnnotatedText")
fun plainAnnotatedText(text: AnnotatedString, modifier: Modifier) = Text(text, modifier)

/**
 * TopAppBar takes its title as a composable slot, so the string is wrapped in a Text; the actions
 * row is left empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("PlainTopAppBar")
fun plainTopAppBar(title: String, modifier: Modifier, navigationIcon: @Composable () -> Unit) =
    TopAppBar(title = { Text(title) }, modifier = modifier, navigationIcon = navigationIcon)

/**
 * The same bar with an actions row at its end; in Kotlin it overloads plainTopAppBar, but Java
 * reaches it as PlainTopAppBarWithActions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("PlainTopAppBarWithActions")
fun plainTopAppBar(title: String, modifier: Modifier, navigationIcon: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit) =
    TopAppBar(title = { Text(title) }, modifier = modifier, navigationIcon = navigationIcon, actions = actions)


// At most 240 dp high.
@Composable
@JvmName("PlainImage")
fun plainImage(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier) = Image(bitmap, contentDescription, modifier.heightIn(max = 240.dp))
