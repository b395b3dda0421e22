/*
 * Lays out the notification troubleshooting screen from two test states and three click callbacks.
 * Each state is first turned into a status line, empty while Idle and a string resource otherwise.
 * The bridge Column then gets two content lambdas: the tests' clickable labels with their status
 * lines, and below them the clickable push history label. Every text carries a test tag, so UI
 * tests can find it and click it.
 */
package io.element.android.libraries.troubleshoot.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter.TestPushState
import io.element.android.x.R

/**
 * The notification checks: the test push and the test notification (each run on a click, with its
 * state) over the push history row. It restarts with its node (MainNodeLambda 14).
 */
fun TroubleshootNotificationsView(
    state: TestPushState,
    notificationState: TestPushState,
    onTestPush: () -> Unit,
    onTestNotification: () -> Unit,
    onOpenPushHistory: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    // This is a replace group, not a restart group, so the view has no restart scope of its own
    // and reruns with whatever calls it.
    composer.startReplaceGroup(-1210712484)
    // Idle maps to an empty line, so the status row stays blank until the first run; the presenter
    // then sets it to Running and later to Success or Failure.
    val status = when (state) {
        TestPushState.Idle -> ""
        TestPushState.Running -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_push_running, composer)
        TestPushState.Success -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_push_success, composer)
        TestPushState.Failure -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_push_failure, composer)
    }
    // Uses the same mapping with the notification test's own strings, so the two status lines
    // change independently.
    val notificationStatus = when (notificationState) {
        TestPushState.Idle -> ""
        TestPushState.Running -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_notification_running, composer)
        TestPushState.Success -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_notification_success, composer)
        TestPushState.Failure -> StringResources_androidKt.stringResource(R.string.troubleshoot_test_notification_failure, composer)
    }
    ColumnKt.Column(
        modifier,
        composableLambda(composer, 1567460120, true) { c: Composer, _: Int ->
            // Each test's label over its state.
            emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
                // The presenter ignores a click while this test is already Running, so repeated
                // taps start only one test.
                TextKt.Text(StringResources_androidKt.stringResource(R.string.troubleshoot_test_push, c), Modifier.testTag("test_push").clickable(onClick = onTestPush), c, 0)
                TextKt.Text(status, Modifier.testTag("test_push_state"), c, 0)
                TextKt.Text(StringResources_androidKt.stringResource(R.string.troubleshoot_test_notification, c), Modifier.testTag("test_notification").clickable(onClick = onTestNotification), c, 0)
                TextKt.Text(notificationStatus, Modifier.testTag("test_notification_state"), c, 0)
            }
        },
        composableLambda(composer, -403122547, true) { c: Composer, _: Int ->
            TextKt.Text(StringResources_androidKt.stringResource(R.string.troubleshoot_push_history, c), Modifier.testTag("push_history").clickable(onClick = onOpenPushHistory), c, 0)
        },
        composer,
        0,
    )
    // Closes the group opened on entry, which must be paired on every path.
    composer.endReplaceGroup()
}
