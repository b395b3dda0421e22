package io.element.android.libraries.troubleshoot.impl

import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The notification checks of a session: the test push goes to the push gateway and must come back
 * through the distributor to the diagnostic push handler; the test notification must be tapped.
 */
class TroubleshootNotificationsPresenter(
    private val pushService: DefaultPushService,
    private val sessionId: String,
    private val diagnosticPushHandler: DiagnosticPushHandler,
    private val notificationTest: NotificationTest,
) {
    enum class TestPushState { Idle, Running, Success, Failure }

    val testPushState = mutableStateOf(TestPushState.Idle)
    val notificationTestState = mutableStateOf(TestPushState.Idle)

    fun runTestPush(scope: CoroutineScope) {
        if (testPushState.value == TestPushState.Running) return
        testPushState.value = TestPushState.Running
        scope.launch {
            val arrived = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(TIMEOUT_MS) { diagnosticPushHandler.state.first() } }
            val sent = runCatching { pushService.testPush(sessionId) }.getOrDefault(false)
            testPushState.value = if (sent && arrived.await() != null) TestPushState.Success else TestPushState.Failure.also { arrived.cancel() }
        }
    }

    fun runNotificationTest(scope: CoroutineScope) {
        if (notificationTestState.value == TestPushState.Running) return
        notificationTestState.value = TestPushState.Running
        scope.launch { notificationTestState.value = if (notificationTest.run()) TestPushState.Success else TestPushState.Failure }
    }

    /** Creates the notification troubleshooting presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): TroubleshootNotificationsPresenter

        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create() = (delegateFactory as Provider<*>).invoke() as TroubleshootNotificationsPresenter
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000L
    }
}
