package io.element.android.libraries.architecture

/** Data that a screen loads; [Success] holds it once loaded. */
sealed interface AsyncData<out T> {
    data class Success<out T>(val data: T) : AsyncData<T>

    /** Still loading; [prevData] is what was loaded before, if anything. */
    data class Loading<out T>(val prevData: T?) : AsyncData<T>

    /** Loading failed with [error]. */
    data class Failure<out T>(val error: Throwable) : AsyncData<T>

    /** The data once loaded, else null. */
    fun dataOrNull(): T? = (this as? Success)?.data
}
