/*
 * Builds the incoming-call screen from its intent extras. Without a session or room id the
 * activity finishes at once; the notification event id may be missing. The room name and caller
 * are fetched in a coroutine into a state value that the compose content reads, so the texts show
 * empty until the fetch returns. Accept joins the call through the entry point, opens
 * ElementCallActivity and finishes. Decline declines only when an event id is known, then
 * finishes.
 */
package io.element.android.features.call.impl.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.lifecycleScope
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.ComponentActivityKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.x.ElementXApplication
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The incoming call screen's activity; the app graph's inject(IncomingCallActivity) sets its
// dependencies. Its intent names the call (session, room and the ringing notification's event):
// the screen shows who calls and from which room; accepting joins the call and opens the call
// screen, declining declines the notification.
class IncomingCallActivity : ComponentActivity() {
    /**
     * Held as Any and cast to DefaultElementCallEntryPoint when accept runs.
     */
    lateinit var elementCallEntryPoint: Any
    /**
     * Cast to DefaultActiveCallManager once in onCreate.
     */
    lateinit var activeCallManager: Any
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var buildMeta: BuildMeta
    lateinit var appCoroutineScope: CoroutineScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ElementXApplication).appGraph.inject(this)
        // A missing session id finishes the activity and returns before any content is set; the
        // room id below works the same way.
        val sessionId = intent.getStringExtra(EXTRA_SESSION_ID) ?: return finish()
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: return finish()
        // This may be null. The screen still shows and accept still works, but the caller stays
        // unknown and decline only closes the screen.
        val eventId = intent.getStringExtra(EXTRA_NOTIFICATION_EVENT_ID)
        val callManager = activeCallManager as DefaultActiveCallManager
        // The room's name and the caller, once read; they stay unknown for a room the session doesn't know.
        val call = mutableStateOf<Pair<String, String?>?>(null)
        // The result lands in snapshot state, so the texts recompose when it arrives. A null
        // result leaves both texts empty.
        lifecycleScope.launch { call.value = callManager.incomingCall(sessionId, roomId, eventId) }
        // The join is launched in the controllers' own scope, so the call screen opens while the
        // join may still be running.
        val accept = {
            (elementCallEntryPoint as DefaultElementCallEntryPoint).acceptCall(sessionId, roomId)
            startActivity(Intent(this, ElementCallActivity::class.java))
            finish()
        }
        // The decline is launched in the call manager's scope, so finish does not wait for it.
        val decline = {
            if (eventId != null) callManager.decline(sessionId, roomId, eventId)
            finish()
        }
        // Two stacked columns: the caller over the room name, then accept over decline. The test
        // tags let UI tests find each part.
        ComponentActivityKt.setContent(this, null, composableLambdaInstance(-436221070, true, { c: Composer, _: Int ->
            ColumnKt.Column(
                Modifier,
                composableLambdaInstance(-436221073, true, { c2: Composer, _: Int ->
                    ColumnKt.Column(
                        Modifier,
                        composableLambdaInstance(-436221074, true, { c3: Composer, _: Int ->
                            TextKt.Text(call.value?.second.orEmpty(), Modifier.testTag("incoming_call_caller"), c3, 0)
                        }),
                        composableLambdaInstance(-436221075, true, { c3: Composer, _: Int ->
                            TextKt.Text(call.value?.first.orEmpty(), Modifier.testTag("incoming_call_room"), c3, 0)
                        }),
                        c2, 0,
                    )
                }),
                composableLambdaInstance(-436221076, true, { c2: Composer, _: Int ->
                    ColumnKt.Column(
                        Modifier.height(IntrinsicSize.Min),
                        composableLambdaInstance(-436221071, true, { c3: Composer, _: Int ->
                            IconKt.Button(StringResources_androidKt.stringResource(R.string.action_accept, c3), accept, Modifier.testTag("incoming_call_accept"), true, null, false, false, null, c3, 0, 0)
                        }),
                        composableLambdaInstance(-436221072, true, { c3: Composer, _: Int ->
                            IconKt.OutlinedButton(StringResources_androidKt.stringResource(R.string.action_decline, c3), decline, Modifier.testTag("incoming_call_decline"), true, null, false, false, null, c3, 0, 0)
                        }),
                        c2, 0,
                    )
                }),
                c, 0,
            )
        }))
    }

    companion object {
        /**
         * These are the extra keys read by this activity and by the decline receiver; a sender
         * must set them under these keys.
         */
        const val EXTRA_SESSION_ID = "session_id"
        const val EXTRA_ROOM_ID = "room_id"
        const val EXTRA_NOTIFICATION_EVENT_ID = "notification_event_id"
    }
}
