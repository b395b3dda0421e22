package org.maplibre.compose.style

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.maplibre.compose.map.MlnFfiStyle

/** A source of a style: its id and its data. */
public class SourceDefinition<T>(public val id: String, public val data: T)

/** The sources of a style at one moment. */
public class StyleSnapshot(public val sources: Map<String, SourceDefinition<*>>) {
    public companion object {
        public val Empty: StyleSnapshot = StyleSnapshot(emptyMap())
    }
}

/** Ties one loaded style generation to its native style, reached on the owner's [dispatcher]. */
public class MlnFfiStyleBinding internal constructor(
    private val style: MlnFfiStyle,
    private val dispatcher: CoroutineDispatcher,
) {
    @Volatile public var isLoaded: Boolean = false

    internal suspend fun <T> awaitOwner(block: suspend MlnFfiStyle.() -> T): T =
        withContext(dispatcher) { style.block() }
}
