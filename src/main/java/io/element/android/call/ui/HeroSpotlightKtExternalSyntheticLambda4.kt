/*
 * A no-argument function object that runs one of five actions on a stored target and boolean,
 * picked by classId. The actions are: set a boolean state, emit on a shared flow, start stylus
 * handwriting, open a fixed page in a custom tab, or report whether a voice player is active. The
 * two secondary constructors fix classId at 3 and 4 and keep the activity or player state as the
 * target. Only the last branch returns something other than Unit.
 */
package io.element.android.call.ui

import android.app.Activity
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.runtime.MutableState
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.libraries.androidutils.browser.openUrlInChromeCustomTab
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer
import kotlinx.coroutines.flow.MutableSharedFlow

class HeroSpotlightKtExternalSyntheticLambda4(
    val flag: Boolean,
    val target: Any?,
    val classId: Int,
) : Function0<Any?> {

    constructor(node: AnalyticsOptInNode, activity: Activity, flag: Boolean) : this(flag, activity, 3)

    constructor(state: VoiceMessageComposerPlayer.State, flag: Boolean) : this(flag, state, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Selects which merged lambda body runs.
        when (classId) {
            0 -> {
                (target as MutableState<Boolean>).value = flag
                return Unit
            }
            1 -> {
                val flow = target as MutableSharedFlow<Unit>
                if (flag) {
                    // tryEmit never suspends, so this can run from a plain callback; its Boolean
                    // result is not checked, so an emission the flow cannot accept is lost.
                    flow.tryEmit(Unit)
                }
                return Unit
            }
            2 -> {
                val adapter = target as AndroidLegacyPlatformTextInputServiceAdapter
                if (flag) {
                    // Emits on the adapter's handwriting trigger; with no trigger nothing is emitted.
                    adapter.startStylusHandwriting()
                }
                return Unit
            }
            3 -> {
                openUrlInChromeCustomTab(target as Activity, flag, "https://app.example/privacy")
                return Unit
            }
            else -> {
                val voicePlayerState = target as VoiceMessageComposerPlayer.State
                // This is true only when the player is in some state other than Stopped and flag
                // is false. Any non-Stopped state with flag true gives false, and Stopped gives
                // false whatever the flag is.
                return voicePlayerState.playState != VoiceMessageComposerPlayer.PlayState.Stopped && !flag
            }
        }
    }
}
