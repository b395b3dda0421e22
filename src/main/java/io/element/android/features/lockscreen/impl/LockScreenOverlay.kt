package io.element.android.features.lockscreen.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import io.element.android.compound.theme.ElementTheme

/** Where the lock screen is drawn over the app: the whole screen, on the theme's canvas, taking the touches from what it hides. */
fun lockScreenOverlay(modifier: Modifier, composer: Composer): Modifier =
    modifier.fillMaxSize().background(ElementTheme.getColors(composer).bgCanvasDefault).pointerInput(Unit) {}
