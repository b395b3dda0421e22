package io.element.android.libraries.architecture

/** The state of an action that runs in the background. */
sealed interface AsyncAction<out T> {
    /** The action has not run yet. */
    data object Uninitialized : AsyncAction<Nothing>

    /** The action is running. */
    data object Loading : AsyncAction<Nothing>

    /** The action succeeded with [data]. */
    data class Success<out T>(val data: T) : AsyncAction<T>

    /** The action failed with [error]. */
    data class Failure(val error: Throwable) : AsyncAction<Nothing>
}
