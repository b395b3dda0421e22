package io.element.android.call.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.core.`DataStoreImpl$$ExternalSyntheticLambda3`
import androidx.room.concurrent.FileLock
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
        @JvmField
        val Saver: FileLock = FileLock(
            2,
            `DataStoreImpl$$ExternalSyntheticLambda3`(3),
            `CallStageKt$$ExternalSyntheticLambda3`(1),
        )
    }
}
