@file:OptIn(InternalComposeApi::class)

package io.element.android.features.securebackup.impl

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** An action of a secure backup screen: a button with the text [label], known by its test [tag]. */
class BackupAction(val label: Int, val tag: String, val enabled: Boolean, val onClick: () -> Unit)

/** A secure backup screen: its [texts], then what [content] draws, then its [actions]. */
fun BackupScreen(texts: List<String>, actions: List<BackupAction>, modifier: Modifier, c: Composer, content: () -> Unit = {}) {
    emitNode(c, DefaultColumnMeasurePolicy, modifier.padding(16.dp)) {
        texts.forEachIndexed { i, text ->
            c.startMovableGroup(-1292771910, i)
            TextKt.Text(text, Modifier, c, 0)
            c.endMovableGroup()
        }
        content()
        for (a in actions) {
            c.startMovableGroup(-1292771911, a.tag)
            IconKt.Button(StringResources_androidKt.stringResource(a.label, c), a.onClick, Modifier.testTag(a.tag), a.enabled, null, false, false, null, c, 0, 0)
            c.endMovableGroup()
        }
    }
}

/** Runs [action] once [key] is given (not null), after the composition that gives it. */
fun runWhenGiven(key: Any?, c: Composer, action: () -> Unit) {
    c.startReplaceGroup(-1292771913)
    if (key != null) {
        val effect: suspend CoroutineScope.() -> Unit = { action() }
        @Suppress("UNCHECKED_CAST")
        EffectsKt.LaunchedEffect(key, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, c, 0)
    }
    c.endReplaceGroup()
}

/** A screen of the secure backup flow, written in Kotlin: [body] draws it in a restart group of its own. */
abstract class BackupNode(buildContext: BuildContext, plugins: List<Plugin>, view: ComposedNodeView<Any>) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    init {
        view.content = this
    }

    protected abstract fun body(modifier: Modifier, c: Composer)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(javaClass.name.hashCode())
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) body(modifier, c) else c.skipToGroupEnd()
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
