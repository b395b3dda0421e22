@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.TextKt

/** How a progress dialog shows its progress. */
sealed interface ProgressDialogType {
    /** Progress without a known end: a spinning indicator. */
    data object Indeterminate : ProgressDialogType
}

/** The indicator of a progress dialog of [type]. */
class ProgressDialogIndicator(private val classId: Int, private val type: ProgressDialogType.Indeterminate) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            ProgressIndicatorKt.CircularProgressIndicator(Modifier, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * The body of a progress dialog: [progressIndicator], the [text] if any, then [content]; while
 * [isCancellable] a click calls [onCancel]. Its content lambda is [JoinRoomViewLambda] (id 10).
 */
fun ProgressDialogContent(
    modifier: Modifier,
    text: String?,
    isCancellable: Boolean,
    onCancel: () -> Unit,
    progressIndicator: ComposableLambda,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(1010406185)
    emitNode(c, DefaultColumnMeasurePolicy, modifier.clickable(isCancellable, onClick = onCancel)) {
        progressIndicator.invoke(c, 0)
        c.startReplaceGroup(1010406186)
        if (text != null) TextKt.Text(text, Modifier, c, 0)
        c.endReplaceGroup()
        content(c, 0)
    }
    c.endRestartGroup()?.updateScope { c2, _ ->
        ProgressDialogContent(modifier, text, isCancellable, onCancel, progressIndicator, content, c2, updateChangedFlags(changed or 1), defaults)
    }
}
