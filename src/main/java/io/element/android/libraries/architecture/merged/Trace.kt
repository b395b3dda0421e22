package io.element.android.libraries.architecture.merged

/** This app's members merged into the library class `androidx.tracing.Trace`. */
object Trace {
    /** A missing answer counts as false. */
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false
}
