package io.element.android.features.poll.api.pollcontent

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.qrcode.QrCodeImageKtRecomposeLambda
import kotlinx.collections.immutable.ImmutableList

/**
 * A poll's answers, one button each, labelled by the answer, that hands its answer to
 * [onSelectAnswer] until the poll [isEnded]. Restarts through [QrCodeImageKtRecomposeLambda].
 */
@Suppress("UNCHECKED_CAST")
fun PollAnswers(answers: ImmutableList<*>, isEnded: Boolean, onSelectAnswer: Function1<*, *>, composer: Composer, changed: Int) {
    // The restart group's key has to match the one closed at the end of the function.
    val c = composer.startRestartGroup(-1985226711)
    // Renders one button per answer in a column, in list order. An empty list gives an empty
    // column.
    emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
        for (answer in answers) {
            // Keying each group by its answer lets Compose move a button's slots along with its
            // answer when the list reorders, rather than matching buttons by position.
            c.startMovableGroup(-1985226712, answer)
            // Each label is the answer's string form. The click lambda captures this iteration's
            // answer and casts the handler to take any value.
            IconKt.Button("$answer", { (onSelectAnswer as (Any?) -> Unit)(answer) }, Modifier, !isEnded, null, false, false, null, c, 0, 0)
            c.endMovableGroup()
        }
    }
    // The unchanged arguments go to the restart lambda, so a rerun sees the same answers, flag and
    // handler.
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(answers, isEnded, onSelectAnswer, changed, 6) as (Composer, Int) -> Unit)
}
