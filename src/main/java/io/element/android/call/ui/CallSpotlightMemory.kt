/*
 * Holds six values of call spotlight state, each in Compose snapshot state, so composables reading
 * them recompose when they change. Constructor arguments only seed each state. Saver flattens the
 * state into one list and hands restoring to a separate function, so the list layout and that
 * function must change together.
 */
package io.element.android.call.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import io.element.android.call.api.rtc.MatrixRtcTileId

/**
 * State of the call spotlight; [Saver] saves and restores it.
 */
class CallSpotlightMemory(
    shownHeroId: String?,
    lastSpeakerId: String?,
    lastHeroes: List<MatrixRtcTileId>?,
    spotlightId: MatrixRtcTileId?,
    ownTileCorner: ElementCallOwnTileCorner,
    smallCallSpeakerId: String?,
) {
    var shownHeroId by mutableStateOf(shownHeroId)
    var lastSpeakerId by mutableStateOf(lastSpeakerId)
    /**
     * A null list and an empty list save identically, because the saver appends
     * lastHeroes.orEmpty().
     */
    var lastHeroes by mutableStateOf(lastHeroes)
    var spotlightId by mutableStateOf(spotlightId)
    /**
     * Saved by enum name, so renaming a corner constant breaks restoring previously saved state.
     */
    var ownTileCorner by mutableStateOf(ownTileCorner)
    var smallCallSpeakerId by mutableStateOf(smallCallSpeakerId)

    companion object {
        /**
         * Saved as [shownHeroId, lastSpeakerId, spotlight member, spotlight kind, corner,
         * smallCallSpeakerId, then the last heroes]; CallStageDispatch's RestoreSpotlightMemory
         * restores it.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val Saver: Saver<CallSpotlightMemory, Any> = listSaver(
            save = { m ->
                listOf(m.shownHeroId, m.lastSpeakerId, m.spotlightId?.memberId, m.spotlightId?.kind?.name, m.ownTileCorner.name, m.smallCallSpeakerId) +
                    m.lastHeroes.orEmpty()
            },
            restore = CallStageDispatch(CallStageDispatch.Tag.RestoreSpotlightMemory) as (List<Any?>) -> CallSpotlightMemory?,
        )
    }
}
