package org.maplibre.compose.style

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.json.JsonObject
import org.maplibre.compose.expressions.ast.ExpressionNode
import org.maplibre.compose.expressions.ast.FloatLiteral

/** A layer's identity and structure ([value] is its style JSON without layout and paint). */
public class LayerDefinition(
    public val id: String,
    public val type: String,
    public val sourceId: String?,
    public val value: JsonObject,
) {
    override fun equals(other: Any?): Boolean = other is LayerDefinition && other.value == value

    override fun hashCode(): Int = value.hashCode()
}

/** How long a property change animates, and after which delay. */
public data class TransitionOptions(
    val duration: Duration = 300.milliseconds,
    val delay: Duration = Duration.ZERO,
)

/** A node of the map's style tree. */
public open class MapNode {
    public val children: MutableList<MapNode> = ArrayList()
}

/** Applies composed layer nodes to the style tree under [root]; [onChanged] runs after each batch of changes. */
public class MapNodeApplier(root: MapNode, private val onChanged: (MapNode) -> Unit = {}) : AbstractApplier<MapNode>(root) {
    override fun onEndChanges() {
        onChanged(root)
    }

    override fun insertTopDown(index: Int, instance: MapNode) {}

    override fun insertBottomUp(index: Int, instance: MapNode) {
        current.children.add(index, instance)
    }

    override fun remove(index: Int, count: Int) {
        current.children.remove(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.children.move(from, to, count)
    }

    override fun onClear() {
        root.children.clear()
    }
}

/** The font scale of the style, from the user's text size setting. */
@Composable
public fun styleFontScale(): ExpressionNode = FloatLiteral.of(LocalDensity.current.fontScale)
