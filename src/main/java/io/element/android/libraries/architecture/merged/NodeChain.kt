package io.element.android.libraries.architecture.merged

// Holds this app's merged classes under the library class name that their callers use: each
// constructor form is one merged class; the fields keep what it was built with, for the code
// that reads them.
class NodeChain(
    @JvmField val layoutNode: Any?,
    @JvmField val sentinelHead: Any?,
    @JvmField val innerCoordinator: Any?,
    @JvmField val outerCoordinator: Any?,
    @JvmField val tail: Any?,
    @JvmField val head: Any?,
    @JvmField val current: Any?,
    @JvmField val buffers: Any?,
    @JvmField val stack: Any?,
    @JvmField val cachedDiffer: Any?,
    @JvmField val classId: Int,
)
