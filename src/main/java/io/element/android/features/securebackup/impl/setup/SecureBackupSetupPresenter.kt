package io.element.android.features.securebackup.impl.setup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the recovery setup shows: the new recovery key once the SDK has made it, or why it could not. */
class SecureBackupSetupState(val recoveryKey: AsyncAction<String>)

/** Sets recovery up through the session's encryption, in [scope], when first presented. */
class SecureBackupSetupPresenter(private val encryptionService: RustEncryptionService, private val scope: CoroutineScope) : Presenter<SecureBackupSetupState> {
    private val recoveryKey = mutableStateOf<AsyncAction<String>>(AsyncAction.Uninitialized)

    override fun present(composer: Composer, changed: Int): SecureBackupSetupState {
        if (recoveryKey.value == AsyncAction.Uninitialized) {
            recoveryKey.value = AsyncAction.Loading
            scope.launch { recoveryKey.value = runCatching { encryptionService.enableRecovery() }.fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) }) }
        }
        return SecureBackupSetupState(recoveryKey.value)
    }

    /** Creates the secure backup setup presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): SecureBackupSetupPresenter

        /** Over the session's encryption service and scope, which [encryptionService] and [scope] give. */
        class Impl(private val encryptionService: Provider<*>, private val scope: Provider<*>) : Factory {
            override fun create() = SecureBackupSetupPresenter(encryptionService() as RustEncryptionService, scope() as CoroutineScope)
        }
    }
}
