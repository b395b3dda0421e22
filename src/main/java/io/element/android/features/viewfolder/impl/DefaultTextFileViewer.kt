/*
 * Renders a list of text lines in a lazy column, one Text per line, and holds the clipboard helper
 * and toast helper it is given.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.viewfolder.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.TextKt

/**
 * Shows a text file, with copying to the clipboard.
 */
class DefaultTextFileViewer(
    private val clipboardHelper: Any?,
    private val toastHelper: Any?,
) {
    /** The file's [lines], one text each, in a lazy column. */
    fun Render(lines: List<String>, modifier: Modifier, composer: Composer) {
        // The item count is lines.size and each item reads its line by index, so only items the
        // column composes touch the list; an empty list gives an empty column, and no key or
        // content type is set.
        LazyDslKt.LazyColumn(modifier, null, null, false, null, null, null, true, null, { scope: LazyListScope ->
            LazyDslKt.items(scope, lines.size, null, { _: Int -> null }, composableLambdaInstance(-1059178052, true, { _: LazyItemScope, index: Int, c: Composer, _: Int ->
                TextKt.Text(lines[index], Modifier, c, 0)
            }))
        }, composer, 0, 0b111111110)
    }
}
