package io.element.android.call.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind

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
    /**
     * Each field is Compose state, so writing one recomposes whatever read it. The constructor
     * arguments serve only as initial values.
     */
    var shownHeroId by mutableStateOf(shownHeroId)
    var lastSpeakerId by mutableStateOf(lastSpeakerId)
    var lastHeroes by mutableStateOf(lastHeroes)
    var spotlightId by mutableStateOf(spotlightId)
    var ownTileCorner by mutableStateOf(ownTileCorner)
    var smallCallSpeakerId by mutableStateOf(smallCallSpeakerId)

    companion object {
        /**
         * Saved as [shownHeroId, lastSpeakerId, spotlight member, spotlight kind, corner,
         * smallCallSpeakerId, then each last hero as member and kind].
         */
        @JvmField
        val Saver: Saver<CallSpotlightMemory, Any> = listSaver(
            save = { m ->
                listOf(m.shownHeroId, m.lastSpeakerId, m.spotlightId?.memberId, m.spotlightId?.kind?.name, m.ownTileCorner.name, m.smallCallSpeakerId) +
                    m.lastHeroes.orEmpty().flatMap { listOf(it.memberId, it.kind.name) }
            },
            restore = { list ->
                val tileId = (list[2] as String?)?.let { MatrixRtcTileId(it, MatrixRtcTileKind.valueOf(checkNotNull(list[3]) as String)) }
                val heroes = list.drop(6).chunked(2) { MatrixRtcTileId(it[0] as String, MatrixRtcTileKind.valueOf(it[1] as String)) }
                CallSpotlightMemory(list[0] as String?, list[1] as String?, heroes, tileId, ElementCallOwnTileCorner.valueOf(checkNotNull(list[4]) as String), list[5] as String?)
            },
        )
    }
}
