package io.element.android.tests

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** MainActivity started (with [intent], if any) on a stored session of [userId] (first run done), and what a test reads and does on its screens. */
class SignedInApp(val userId: String = "@alice:example.org", private val intent: Intent? = null) {
    /**
     * The token and session row must exist before the activity is built so the app opens on this
     * session; all of it runs on first access only.
     */
    val controller by lazy {
        SdkStandIn.addAccessToken(userId, "token of $userId")
        // The stored access token matches the one given to SdkStandIn.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(userId, 1, "example.org", "token of $userId", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }
    /**
     * Reading activity builds the app if it is not yet built.
     */
    val activity: MainActivity get() = controller.get()

    fun loggedIn(): LoggedInFlowNode {
        // The path is main node, root flow, logged-in scope, logged-in flow; each single fails
        // until that level holds one built child.
        val root = shown(activity.mainNode).single() as RootFlowNode
        return shown(shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
    }

    /** The logged-in flow's back stack. */
    @Suppress("UNCHECKED_CAST")
    fun targets() = (loggedIn().navModel as CombinedNavModel<LoggedInFlowNode.NavTarget>).navModels
        .filterIsInstance<BackStack<LoggedInFlowNode.NavTarget>>().single().elements.value.map { it.key.navTarget }

    /** The nodes that the logged-in flow has built, at any depth. */
    fun shownNodes(node: Node? = null): List<Node> = runCatching {
        // Starts at the logged-in flow unless a node is given and adds each built child's subtree,
        // depth first; before the flow exists runCatching yields an empty list.
        val from = node ?: loggedIn()
        listOf(from) + ((from as? ParentNode<*>)?.let { shown(it).flatMap(::shownNodes) } ?: emptyList())
    }.getOrDefault(emptyList())

    /**
     * Merged semantics of every Compose root under the activity's window.
     */
    fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    fun texts(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    fun texts() = nodes().flatMap { texts(it) }

    /**
     * Takes the first match in tree order rather than a single one, so several matching nodes do
     * not fail.
     */
    fun click(match: (SemanticsNode) -> Boolean) =
        nodes().first { SemanticsActions.OnClick in it.config && match(it) }.config[SemanticsActions.OnClick].action!!()

    /**
     * null when the node has no test tag.
     */
    fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)

    /** The nodes as drawn, each on its own (a control's label apart from the control). */
    fun unmerged(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }

    /** The node tagged [tag], one inside it or the control around it, that can do [action], once it shows. */
    fun <T> tagged(tag: String, action: SemanticsPropertyKey<T>): T {
        // For each node with the tag, tries the node, its direct children, then its ancestors up
        // to the root, and takes the first with the action, so a tag on a label still reaches the
        // control around it.
        val find = { unmerged().filter { tag(it) == tag }.flatMap { listOf(it) + it.children + generateSequence(it.parent) { p -> p.parent } }.firstOrNull { action in it.config } }
        waitUntil("the node tagged $tag shows, with ${action.name}") { find() != null }
        // Looks the node up again after the wait rather than keeping the one the wait found.
        return find()!!.config[action]
    }

    fun clickTag(tag: String) = tagged(tag, SemanticsActions.OnClick).action!!()

    /**
     * Passes the text through the field's SetText action.
     */
    fun type(tag: String, text: String) = tagged(tag, SemanticsActions.SetText).action!!(AnnotatedString(text))
}
