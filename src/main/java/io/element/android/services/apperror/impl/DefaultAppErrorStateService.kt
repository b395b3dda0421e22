package io.element.android.services.apperror.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** An error the app shows over any screen until the user dismisses it. */
class AppErrorState(val title: String, val body: String, val dismiss: () -> Unit)

// Holds the error the app shows over any screen (the string provider it is built with is unused).
class DefaultAppErrorStateService(private val stringProvider: AndroidStringProvider) {
    private val state = MutableStateFlow<AppErrorState?>(null)

    /** The error shown now; null when there is none. */
    val appErrorStateFlow: StateFlow<AppErrorState?> = state.asStateFlow()
}
