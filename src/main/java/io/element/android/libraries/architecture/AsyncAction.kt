package io.element.android.libraries.architecture

/** The state of an action that runs in the background. */
sealed interface AsyncAction<out T> {
    /** The action failed with [error]. */
    data class Failure(val error: Throwable) : AsyncAction<Nothing>
}
