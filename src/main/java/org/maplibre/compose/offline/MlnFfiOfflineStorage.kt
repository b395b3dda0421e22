package org.maplibre.compose.offline

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public sealed class OfflineStorageState {
    public object Loading : OfflineStorageState()

    public class Ready(public val packs: List<Any>) : OfflineStorageState()

    public class Failed(public val cause: Throwable) : OfflineStorageState()
}

/** The state of a storage that reported none. */
public object UnspecifiedOfflineStorageState : OfflineStorageState()

/** The offline packs database of a map runtime; [runtimeGuard] fails once the runtime is closed. */
public class MlnFfiOfflineStorage : AutoCloseable {
    internal val runtimeGuard = AtomicReference<() -> Unit>({})
    private val mutableState = MutableStateFlow<OfflineStorageState>(OfflineStorageState.Loading)
    public val state: StateFlow<OfflineStorageState> = mutableState

    /** Receives the storage's log messages; none are logged while it is null. */
    public var logger: ((String) -> Unit)? = null

    override fun close() {
        mutableState.value = OfflineStorageState.Failed(IllegalStateException("Offline storage is closed"))
    }
}
