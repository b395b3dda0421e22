package io.element.android.call.matrix.temporary.widget

/**
 * Bridge between the Element Call widget and the Matrix client.
 */
class WidgetMatrixBridge {
    /** Internal lifecycle. */
    enum class Phase {
        IDLE,
        NEGOTIATING,
        READY,
        STOPPED,
    }

    /**
     * Empty companion lets extensions be declared on WidgetMatrixBridge.Companion.
     */
    companion object
}
