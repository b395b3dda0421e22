/*
 * Calls MainNodeLambda directly with a numeric id and arguments, then checks what the returned
 * function does. For id 7 the result is invoked as a composable inside a fresh ComponentActivity,
 * and the click actions found in its semantics are fired. For ids 22, 23 and 99 the result is a
 * function of a GeoJSON value and a key. That function reports whether it took the key and, when
 * it did, stores the decoded value in an ObjectRef holder.
 */
package io.element.android.x

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.merged.TripleSerializer
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerEvents
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerState
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.spatialk.geojson.serialization.BaseGeometrySerializer
import org.maplibre.spatialk.geojson.serialization.StreamingGeoJsonValue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref.ObjectRef

@RunWith(RobolectricTestRunner::class)
class MainNodeLambdaTest {
    /** Shows the file viewer top bar (id 7) and returns the click actions, in layout order. */
    private fun topBarClicks(state: FileViewerState, onCancel: () -> Unit): List<() -> Boolean> {
        // Each call resets the dispatcher and builds its own activity, so the two calls in one
        // test share no screen.
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The composable is called by hand, with the current composer and 0 as its changed flags.
        activity.setContent { MainNodeLambda(7, state, onCancel).invoke(currentComposer, 0) }
        idleUi()
        // Collects every Compose root under a view, depth first, descending through nested view
        // groups.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Keeps only nodes that have a click action, in the order getAllSemanticsNodes returns
        // them; their labels are dropped.
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .mapNotNull { node -> node.config.getOrElseNullable(SemanticsActions.OnClick) { null }?.action }
    }

    @Test
    fun `the file viewer bar goes back and saves, and shares only once the local media has loaded`() {
        val events = mutableListOf<FileViewerEvents>()
        var cancelled = 0
        // While the media is loading, the bar offers two clicks: the first cancels and the second
        // sends SaveOnDisk.
        val loading = topBarClicks(FileViewerState("a.pdf", AsyncData.Loading<String>(null), events::add)) { cancelled++ }
        assertEquals(2, loading.size)
        loading[0]()
        loading[1]()
        assertEquals(1, cancelled)
        assertEquals(listOf(FileViewerEvents.SaveOnDisk), events)

        // events is shared with the first call, so after Share it holds both events in order.
        val loaded = topBarClicks(FileViewerState("a.pdf", AsyncData.Success("/tmp/a.pdf"), events::add)) {}
        // Once the media has loaded a third click appears, and it sends Share.
        assertEquals(3, loaded.size)
        loaded[2]()
        assertEquals(listOf(FileViewerEvents.SaveOnDisk, FileViewerEvents.Share), events)
    }

    @Test
    fun `each GeoJSON decoder takes its own key only, and unknown ids decode geometries`() {
        val coordinates = StreamingGeoJsonValue(Json.parseToJsonElement("[1.5, 2.5]"))
        val holder = ObjectRef<Any?>()
        val geometry = MainNodeLambda(22, holder, BaseGeometrySerializer<Any>(ListSerializer(Double.serializer())))
        // This key is not the decoder's own, so it returns false and leaves holder.element null.
        assertEquals(false, geometry(coordinates, "type"))
        assertNull(holder.element)
        assertEquals(true, geometry(coordinates, "coordinates"))
        assertEquals(listOf(1.5, 2.5), holder.element)

        // Only the third serializer is given; the first two are null.
        val list = TripleSerializer(null, null, ListSerializer(JsonElement.serializer()))
        val members = StreamingGeoJsonValue(Json.parseToJsonElement("[{}]"))
        val features = ObjectRef<Any?>()
        // Two lambdas share one holder: the first refuses geometries, the second takes features
        // and stores the decoded one-element list.
        assertEquals(false, MainNodeLambda(23, features, list)(members, "geometries"))
        assertEquals(true, MainNodeLambda(23, features, list)(members, "features"))
        assertEquals(1, (features.element as List<*>).size)
        val geometries = ObjectRef<Any?>()
        // Id 99 does the reverse, refusing features and taking geometries. The result is cast to
        // Boolean for assertFalse and assertTrue.
        assertFalse(MainNodeLambda(99, geometries, list)(members, "features") as Boolean)
        assertTrue(MainNodeLambda(99, geometries, list)(members, "geometries") as Boolean)
    }
}
