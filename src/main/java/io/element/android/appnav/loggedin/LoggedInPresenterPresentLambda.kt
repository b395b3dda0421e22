package io.element.android.appnav.loggedin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Coroutine bodies started by [LoggedInPresenter]; [classId] selects which one runs.
 */
class `LoggedInPresenter$present$1$1`(
    @JvmField val presenter: LoggedInPresenter,
    @JvmField val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both branches return once work is started; launch and launchIn make it a child of scope,
     * cancelled with scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // combine waits until each flow has emitted once, then runs on every later change of
        // either.
        when (classId) {
            0 -> {
                scope.launch(block = `LoggedInPresenter$present$4$1`(presenter, null, 1))
            }
            else -> {
                // Reacts to every change of the verification status or the recovery state.
                presenter.sessionVerificationService
                    .sessionVerifiedStatus
                    .combine(
                        presenter.encryptionService.recoveryStateStateFlow,
                        `LoggedInPresenter$present$3$1$1`(presenter, null, 0),
                    )
                    .launchIn(scope)
            }
        }
    }
}
