package io.element.android.features.preferences

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.AncestryInfo
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.build
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.reflect.KClass

/** The settings' labs, developer settings and licences, built as the preferences flow builds them: by class through the logged-in flow's node factories. */
@RunWith(RobolectricTestRunner::class)
class SettingsSubFlowsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var loggedIn: LoggedInFlowNode
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
        SdkStandIn.addAccessToken(ALICE, "token")
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token", "DEVICE"),
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (i in 0 until 200) {
            Thread.sleep(20)
            idleUi()
            val scope = shown(shown(main.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().singleOrNull()
            loggedIn = scope?.let { shown(it).singleOrNull() as LoggedInFlowNode? } ?: continue
            break
        }
    }

    private fun shown(node: ParentNode<*>): List<Node> = node.children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }

    // Builds the node below the logged-in flow, as the preferences flow does, and shows it.
    private fun show(nodeClass: KClass<*>, vararg plugins: Plugin): Node {
        val factory = loggedIn.bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass] as AssistedNodeFactory
        val node = factory.create(BuildContext.root(null).copy(ancestryInfo = AncestryInfo.Child(loggedIn)), plugins.toList()).build()
        host.setContent { node.View(Modifier) }
        repeat(5) { idleUi() }
        return node
    }

    private fun nodes(): List<SemanticsNode> =
        (host.window.decorView as android.view.ViewGroup).let { roots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun roots(view: android.view.View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text }

    private fun texts() = nodes().map(::text)

    private fun click(text: String) {
        nodes().first { SemanticsProperties.Text in it.config && text(it) == text && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        repeat(5) { idleUi() }
    }

    @Test
    fun `labs lists the features and a click turns one on, stored and shown`() {
        show(LabsNode::class)
        val feature = nodes().single { text(it) == "Feature 6" }
        assertEquals(ToggleableState.Off, feature.config[SemanticsProperties.ToggleableState])
        click("Feature 6")
        assertTrue(app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).getBoolean("feature_6", false))
        assertEquals(ToggleableState.On, nodes().single { text(it) == "Feature 6" }.config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun `developer settings open the files folder, its folders and a file's text`() {
        File(app.filesDir, "logs").mkdirs()
        File(app.filesDir, "logs/app.log").writeText("first line\nsecond line")
        val opened = mutableListOf<String>()
        show(DeveloperSettingsNode::class, object : DeveloperSettingsNode.Callback {
            override fun onOpenViewFolder(rootPath: String) {
                opened += rootPath
            }
        })
        click("")
        assertEquals(listOf(app.filesDir.path), opened)

        show(ViewFolderFlowNode::class, ViewFolderFlowNode.Inputs(opened.single()))
        click("logs/")
        assertTrue(texts().contains(File(app.filesDir, "logs").path))
        click("app.log")
        assertTrue(texts().containsAll(listOf("app.log", "first line", "second line")))
    }

    @Test
    fun `licences list the build's dependencies, and a click shows one's version and licence`() {
        show(DependenciesFlowNode::class)
        click("androidx.activity:activity")
        assertTrue(texts().containsAll(listOf("androidx.activity:activity", "1.11.0", "The Apache Software License, Version 2.0")))
    }

    private companion object {
        const val ALICE = "@alice:example.org"
    }
}
