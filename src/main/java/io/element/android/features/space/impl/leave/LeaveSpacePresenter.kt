package io.element.android.features.space.impl.leave

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService

/**
 * One presenter class that several merged presenters share: the forms built with a leading id and
 * one value, and the form built with two values; it keeps what it was built with.
 */
class LeaveSpacePresenter private constructor(
    private val classId: Int?,
    private val first: Any?,
    private val second: Any?,
) {
    constructor(classId: Int, value: Any?) : this(classId, value, null)

    constructor(first: Any?, second: Any?) : this(null, first, second)

    /** Id 5, the licences list's: the dependencies that ship with the app, read once by the reader it holds. */
    val dependencyLicenses: List<DependencyLicenseItem> by lazy { (first as ImageCompressor).dependencyLicenses() }

    /** The link-new-device scan screen's (built over the desktop handler): a scanned code goes to the handler. */
    fun onQrCodeScanned(code: ByteArray) = (first as LinkNewDesktopHandler).onQrCodeScanned(code)

    /** The recovery key entry's (two values: the session's encryption service and scope): the key typed, and how recovering with it went. */
    val recoveryKey = mutableStateOf("")
    val recoverAction = mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized)

    /** Recovers the session's secrets with the key typed; the SDK refuses a wrong key. */
    fun recover() {
        recoverAction.value = AsyncAction.Loading
        (second as CoroutineScope).launch {
            recoverAction.value = runCatching { (first as RustEncryptionService).recover(recoveryKey.value.trim()) }.fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
        }
    }

    /** The space settings' and the leave-space screen's (built over the space's room): the space's room in the SDK. */
    val space: Room get() = (first as JoinedRustRoom).innerRoom

    /**
     * The leave-space screen's (built over the space's room and the session's client): the space's rooms that the user is
     * in, each left with the space once picked.
     */
    val spaceRooms: State<List<SelectableSpaceRoom>> by lazy {
        val client = second as RustMatrixClient
        mutableStateOf(
            space.spaceChildren()
                .filter { runCatching { client.roomListService.room(it.roomId).membership() == Membership.JOINED }.getOrDefault(false) }
                .map { SelectableSpaceRoom(it.roomId, it.displayName ?: it.roomId, false) },
        )
    }

    /** Picks or unpicks a room of the space to leave with it. */
    fun toggleRoom(roomId: String) {
        (spaceRooms as MutableState).value = spaceRooms.value.map { if (it.roomId == roomId) it.copy(isSelected = !it.isSelected) else it }
    }

    /** How leaving the picked rooms and the space went. */
    val leaveAction = mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized)

    /** Leaves the picked rooms, then the space, through the SDK; the space's room flow closes once the user has left it. */
    fun leaveSpace(scope: CoroutineScope) = scope.launch {
        val client = second as RustMatrixClient
        leaveAction.value = AsyncAction.Loading
        leaveAction.value = runCatching {
            for (room in spaceRooms.value.filter { it.isSelected }) client.roomListService.room(room.roomId).leave()
            space.leave()
        }.fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
    }

    /** Creates the leave-space presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(room: JoinedRustRoom, client: MatrixClient): LeaveSpacePresenter

        /** Builds the presenter over the space's room and the session's client. */
        class Impl : Factory {
            override fun create(room: JoinedRustRoom, client: MatrixClient) = LeaveSpacePresenter(room, client)
        }
    }
}
