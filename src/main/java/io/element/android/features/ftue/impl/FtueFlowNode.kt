package io.element.android.features.ftue.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/** The first-run flow of a session: verification, lock screen, backup, opt-ins. */
class FtueFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val ftueService: Any,
    @JvmField val entryPoint: Any,
    @JvmField val lockScreenEntryPoint: Any,
    @JvmField val secureBackupSetupEntryPoint: Any,
) : Node(buildContext, plugins = plugins) {
    /** Holds three providers that assisted factories read by field. */
    class MetroFactory(
        @JvmField val defaultFtueService: Provider<*>,
        @JvmField val lockScreenEntryPoint: Provider<*>,
        @JvmField val secureBackupSetupEntryPoint: Provider<*>,
    )
}
