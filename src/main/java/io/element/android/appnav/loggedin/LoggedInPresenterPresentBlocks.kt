package io.element.android.appnav.loggedin

import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer.InternalState
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Two-argument suspend lambdas merged into one class, taking (owner, completion, id).
 */
class `LoggedInPresenter$present$3$1$1`(
    @JvmField val owner: Any,
    completion: Continuation<Any?>?,
    @JvmField val classId: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (classId) {
        // The presenter watches the verification status with the recovery state; on each change
        // it makes sure the session's pushes are registered, and passes the pair on.
        0 -> {
            val presenter = owner as LoggedInPresenter
            presenter.pushService.ensurePusherIsRegistered(presenter.matrixClient as RustMatrixClient)
            first to second
        }
        // The voice message composer's player: (previous state, (player state, composed media id)).
        // With no composed media nothing is loaded; else the player's state is that media's.
        else -> {
            val (playerState, mediaId) = second as Pair<*, *>
            if (mediaId == null) InternalState.NotLoaded else InternalState.Loaded(mediaId, playerState)
        }
    }
}

/**
 * The block [LoggedInPresenter] launches when it starts, taking (presenter, completion, id).
 */
class `LoggedInPresenter$present$4$1`(
    @JvmField val presenter: Any,
    completion: Continuation<Any?>?,
    @JvmField val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    // The sync spinner shows while the sync has failed (its orchestrator restarts it) or is offline.
    override suspend fun invoke(scope: CoroutineScope) {
        val loggedInPresenter = presenter as LoggedInPresenter
        loggedInPresenter.syncService.syncState.collect {
            loggedInPresenter.showSyncSpinner.value = it == SyncState.Error || it == SyncState.Offline
        }
    }
}
