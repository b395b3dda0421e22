package io.element.android.features.messages.impl.voicemessages.composer

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import com.fendetor.appyx.core.`FlowExtKt$withPrevious$1`
import io.element.android.appnav.loggedin.`LoggedInPresenter$present$3$1$1`
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer.InternalState
import io.element.android.libraries.architecture.merged.Retrofit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

// The composer player's state chain as the logout use case's host builds it (id 17).
class ComposerPlayerStateFlowTest {
    @Test
    fun stateIsNotLoadedUntilComposedMediaIsSetThenHoldsThePlayersState() = runBlocking<Unit> {
        val playerState = MutableStateFlow<Any?>("idle")
        val mediaId = MutableStateFlow<Any?>(null)
        val combined = `FlowUtil$createFlow$$inlined$map$1`(playerState, mediaId, `FlowExtKt$withPrevious$1`(3, null, 6), 6)
        val states = `FlowUtil$createFlow$$inlined$map$1`(InternalState.NotLoaded, combined, `LoggedInPresenter$present$3$1$1`(Retrofit(), null, 2))

        withTimeout(10_000) {
            assertEquals(listOf(InternalState.NotLoaded, InternalState.NotLoaded), states.take(2).toList())
            mediaId.value = "voice.ogg"
            assertEquals(listOf(InternalState.NotLoaded, InternalState.Loaded("voice.ogg", "idle")), states.take(2).toList())
        }
    }
}
