package io.element.android.features.space.impl.leave

import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import androidx.compose.runtime.mutableStateOf
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

    /** Creates the leave-space presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
