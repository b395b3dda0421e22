/*
 * Builds the root screen from a RootState. RootView stacks four layers in one Box: the flow
 * content (inside the call overlay while a call exists), then the crash prompt, the rageshake
 * prompt and the error dialog, so the later layers draw over the content. Each composable opens a
 * restart group, skips its body when Compose allows it, and registers an update scope so it can
 * recompose on its own with the same arguments. The crash and rageshake views both build their
 * prompt with Prompt, and each report action clears its own state before it calls onOpenBugReport.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.root

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import io.element.android.call.ui.ElementCallOverlayKt
import io.element.android.call.ui.ElementCallScreenKtExternalSyntheticLambda15
import io.element.android.compound.theme.LocalCompoundColors
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import io.element.android.features.rageshake.api.screenshot.TakeScreenshot
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.services.apperror.impl.AppErrorState
import io.element.android.x.R

/**
 * The root screen: the current flow's content, filling modifier, with the app's call over it
 * (ElementCallOverlay), and over them the prompt to report
 * the last crash, the rageshake prompt, and the app error's dialog. Reporting opens the bug report
 * through [onOpenBugReport].
 */
@Suppress("UNCHECKED_CAST")
fun RootView(
    state: RootState,
    onOpenBugReport: Function0<*>,
    modifier: Modifier,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1594203127)
    // changed is Compose's flag word. With changed = 2, (2 and 3) != 2 is false and (2 and 1) is
    // 0, so the body runs only if the composer does not allow skipping. An odd value such as 3
    // sets bit 1 and forces the body to run.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // Order inside this lambda sets the drawing order: the content or call comes first, and
        // the prompts and dialog follow so they sit on top.
        val layers = ComposableLambdaImpl(-1594203128, true, { c2: Composer, _: Int ->
            val call = state.call
            if (call != null) {
                // Each branch has its own replace-group key. When a call appears or goes away, the
                // content's group is replaced instead of reused under the other branch's state.
                c2.startReplaceGroup(-1594203129)
                // The content goes into the overlay instead of being invoked here, so it is
                // composed once either way.
                ElementCallOverlayKt.ElementCallOverlay(call, Modifier, null, content as ComposableLambdaImpl, c2, 0)
                c2.endReplaceGroup()
            } else {
                c2.startReplaceGroup(-1594203130)
                content.invoke(c2, 0)
                c2.endReplaceGroup()
            }
            // Each view gets changed = 0, so it decides for itself whether to skip.
            CrashDetectionView(state.crashDetectionState, onOpenBugReport, c2, 0)
            RageshakeDetectionView(state.rageshakeDetectionState, onOpenBugReport, c2, 0)
            ErrorDialog(state.errorState, c2, 0)
        })
        BoxKt.Box(modifier, layers, c, 0)
    } else {
        c.skipToGroupEnd()
    }
    // endRestartGroup gives null when nothing here needs restarting. Otherwise the lambda reruns
    // RootView with the same five arguments.
    c.endRestartGroup()?.updateScope(
        `RootViewKt$$ExternalSyntheticLambda0`(state, onOpenBugReport, modifier, content as Any?, changed, 0) as (Composer, Int) -> Unit,
    )
}

/** While the app crashed last time: report (the store forgets the crash, the bug report opens) or dismiss. */
fun CrashDetectionView(state: CrashDetectionState, onOpenBugReport: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1466187190)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The empty else group keeps the group structure the same whether or not the prompt shows.
        if (state.crashDetected) {
            c.startReplaceGroup(1466187191)
            Prompt(StringResources_androidKt.stringResource(R.string.crash_detection_prompt, arrayOf<Any>(state.appName), c), {
                // The crash is forgotten before the bug report opens, so the prompt does not
                // return afterwards. Dismiss (the third argument) only forgets it.
                state.resetAppHasCrashed()
                onOpenBugReport.invoke()
            }, state.resetAppHasCrashed, c)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(1466187192)
            c.endReplaceGroup()
        }
    } else {
        c.skipToGroupEnd()
    }
    // OR-ing in 1 sets the force bit, so a restart always runs the body instead of skipping it.
    c.endRestartGroup()?.updateScope { c2, _ -> CrashDetectionView(state, onOpenBugReport, c2, updateChangedFlags(changed or 1)) }
}

/**
 * Detects shakes while the screen is resumed (ElementCallScreenKt$$ExternalSyntheticLambda15 id 4
 * observes the lifecycle); after a shake it takes a screenshot into the screenshot holder (id 5
 * restarts TakeScreenshot), then asks whether to report a bug.
 */
fun RageshakeDetectionView(state: RageshakeDetectionState, onOpenBugReport: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1830426420)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        val eventSink = state.eventSink
        val lifecycleOwner = c.consume(LocalLifecycleOwner)
        // The effect is keyed on lifecycleOwner. When the owner changes, the old observer is
        // disposed and a new one is added to the new lifecycle.
        EffectsKt.DisposableEffect(lifecycleOwner, { _: DisposableEffectScope ->
            val onEvent = ElementCallScreenKtExternalSyntheticLambda15(4, eventSink)
            val observer = LifecycleEventObserver { owner: LifecycleOwner, event -> onEvent.invoke(owner, event) }
            lifecycleOwner.lifecycle.addObserver(observer)
            object : DisposableEffectResult {
                override fun dispose() {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    // Removing the observer before sending StopDetection ensures that no lifecycle
                    // event is forwarded after detection stops, whether the view leaves
                    // composition or the owner changes.
                    eventSink(RageshakeDetectionEvent.StopDetection)
                }
            }
        }, c, 0)
        if (state.takeScreenshot) {
            c.startReplaceGroup(-1830426421)
            // The screenshot is composed only while takeScreenshot is true, and its result goes
            // through eventSink.
            TakeScreenshot(eventSink, c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1830426422)
            c.endReplaceGroup()
        }
        if (state.showDialog) {
            c.startReplaceGroup(-1830426423)
            // Both actions send Dismiss to hide the prompt. Report additionally opens the bug
            // report after that.
            Prompt(StringResources_androidKt.stringResource(R.string.rageshake_detection_prompt, c), {
                eventSink(RageshakeDetectionEvent.Dismiss)
                onOpenBugReport.invoke()
            }, { eventSink(RageshakeDetectionEvent.Dismiss) }, c)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1830426424)
            c.endReplaceGroup()
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> RageshakeDetectionView(state, onOpenBugReport, c2, updateChangedFlags(changed or 1)) }
}

/** The app error, as a dialog that the user dismisses; nothing while there is none. */
fun ErrorDialog(state: AppErrorState?, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(853119427)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (state != null) {
            c.startReplaceGroup(853119428)
            // The button label is the OK string, and state.dismiss is what pressing it runs.
            IconKt.ErrorDialog(state.title, state.body, StringResources_androidKt.stringResource(R.string.action_ok, c), state.dismiss, c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(853119429)
            c.endReplaceGroup()
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> ErrorDialog(state, c2, updateChangedFlags(changed or 1)) }
}

// The text of a prompt over the screen, with its report and dismiss actions.
private fun Prompt(text: String, onReport: () -> Unit, onDismiss: () -> Unit, c: Composer) {
    // The canvas color behind the prompt hides the content it covers.
    val background = c.consume(LocalCompoundColors).bgCanvasDefault
    ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.background(background).padding(16.dp), { _: ColumnScope, inner: Composer, _: Int ->
        TextKt.Text(text, Modifier, inner, 0)
        // Report is the filled button and dismiss is the outlined one, so report reads as the main
        // action.
        IconKt.Button(StringResources_androidKt.stringResource(R.string.action_report, inner), onReport, null, true, null, false, false, null, inner, 0, 4)
        IconKt.OutlinedButton(StringResources_androidKt.stringResource(R.string.action_dismiss, inner), onDismiss, null, true, null, false, false, null, inner, 0, 4)
    }, c, 0, 0)
}
