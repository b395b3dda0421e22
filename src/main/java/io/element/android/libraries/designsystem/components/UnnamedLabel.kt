package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.BoxKt

/**
 * The place of a label that the code names by number only (its text is not known): a grey bar,
 * so that the control it labels shows, known by its test [tag] where it has one.
 */
fun UnnamedLabel(tag: String?, composer: Composer) =
    BoxKt.Box((if (tag == null) Modifier else Modifier.testTag(tag)).size(96.dp, 14.dp).background(Color(0xFFBDBDBD), RoundedCornerShape(4.dp)), composer, 0)
