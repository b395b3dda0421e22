@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdirectory.impl.root

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt

/** The room directory's end-of-list indicator while more rooms load: a progress circle centred in [modifier]. */
fun LoadMoreIndicator(modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1995843262)
    ProgressIndicatorKt.CircularProgressIndicator(modifier.wrapContentWidth().padding(24.dp), c, 0)
    c.endRestartGroup()?.updateScope { c1, _ -> LoadMoreIndicator(modifier, c1, updateChangedFlags(changed or 1)) }
}
