package io.element.android.features.signedout.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.element.android.call.ui.resendFailedMessage
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.DefaultVerifiedUserSendFailureResolver
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.VerifiedUserSendFailureResolver
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableState
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricState
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryState
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt
import io.element.android.libraries.matrix.api.roomdirectory.RoomDirectoryList
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.roomdirectory.RustRoomDirectoryList
import org.gallarel.rustcomponents.sdk.RoomDescription

/**
 * One presenter class that several merged presenters share: each constructor form is one of them
 * (the leading int, where given, tells them apart), and it keeps what it was built with. The
 * signed-out screen's is the form its factory builds: the session id and the session store; id 2 is the room directory's.
 */
class SignedOutPresenter(
    private val classId: Int?,
    private val first: Any?,
    private val second: Any?,
) : Presenter<Any> {
    // The one form built without a leading int.
    constructor(first: Any?, second: Any?) : this(null, first, second)

    /** Id 11's (the room's failed sends, built with the room): how the last retry went. */
    val resendAction: MutableState<AsyncAction<Unit>> = mutableStateOf(AsyncAction.Uninitialized)

    /** Id 11's: retries the room's failed sends in [scope], through the room's resolver. */
    fun retryFailedSends(scope: CoroutineScope) {
        val resolver = mutableStateOf<VerifiedUserSendFailureResolver?>(DefaultVerifiedUserSendFailureResolver(first as JoinedRustRoom))
        scope.launch { resendFailedMessage(resendAction, resolver) }
    }

    // The room directory's (id 2): the directory search of the client (first), run in the session's scope (second)
    // with the query typed; its first page loads when first presented or the query changes, the next ones after it.
    private val directory by lazy { RustRoomDirectoryList((first as RustMatrixClient).innerClient.roomDirectorySearch()) }
    private val query = mutableStateOf("")
    private var firstPage: Job? = null
    private val search: (String) -> Unit = { typed ->
        query.value = typed
        val previous = firstPage
        firstPage = (second as CoroutineScope).launch { previous?.join(); directory.filter(typed.trim().ifEmpty { null }, 20) }
    }
    private val loadMore: () -> Unit = { (second as CoroutineScope).launch { firstPage?.join(); directory.loadMore() } }

    // Id 20's: how turning the backup off went.
    private val disableAction = mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized)

    override fun present(composer: Composer, changed: Int): Any {
        if (classId == 2) {
            if (firstPage == null) search("")
            val result = SnapshotStateKt.collectAsState(directory.state, directory.state.value, composer, 0, 2).value as RoomDirectoryList.SearchResult
            @Suppress("UNCHECKED_CAST")
            return RoomDirectoryState(result.rooms as List<RoomDescription>, result.hasMore, loadMore, query.value, search)
        }
        // The secure backup's turning off (id 20): over the session's encryption (first).
        if (classId == 20) {
            return SecureBackupDisableState(disableAction.value) { scope ->
                disableAction.value = AsyncAction.Loading
                scope.launch { disableAction.value = runCatching { (first as RustEncryptionService).disableRecovery() }.fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) }) }
            }
        }
        // The biometric unlock's setup (id 8, over the lock screen store): whether the user allows it.
        if (classId == 8) return SetupBiometricState { allow -> (first as PreferencesLockScreenStore).isBiometricUnlockAllowed = allow }
        check(classId == null && first is String) { "SignedOutPresenter id $classId has no state in this build" }
        return SignedOutState(first) { (second as DatabaseSessionStore).removeSession(first) }
    }

    /** Creates the signed-out screen presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(sessionId: String): SignedOutPresenter

        /** Holds the factory of the presenter's dependencies (the session store), whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(sessionId: String) =
                SignedOutPresenter(sessionId, (delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint.invoke())
        }
    }
}

/** The session that was signed out; [signInAgain] forgets it, so that the app shows the login flow. */
class SignedOutState(val sessionId: String, val signInAgain: () -> Unit)
