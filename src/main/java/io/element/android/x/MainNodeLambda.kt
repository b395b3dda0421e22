/*
 * Wraps many small behaviours in one two-argument function object, picking which one to run from
 * classId when it is invoked. The constructor captures two values, first and second, while arg1
 * and arg2 arrive at call time, and their meaning depends on the case. For composable cases they
 * are the composer and the changed flags; case 20 takes a map handle and animation options, case
 * 21 takes runtime and operation handles, and the last three take a streaming GeoJSON value and
 * its field name. The GeoJSON cases return a Boolean and write into a shared ObjectRef holder,
 * while every other case returns Unit.
 */
package io.element.android.x

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.merged.TripleSerializer
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.CompositionLocalKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.featureflag.ui.FeaturePreferenceView
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel
import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCard
import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCardState
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation
import io.element.android.libraries.mediaviewer.impl.details.MediaRow
import io.element.android.libraries.mediaviewer.impl.details.SenderRow
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerEvents
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerState
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerTopBar
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.mediaviewer.impl.gallery.ui.DateItemView
import io.element.android.libraries.mediaviewer.impl.model.MediaItem.DateSeparator
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.textcomposer.TextFormatting
import io.element.android.libraries.textcomposer.common
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryState
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryContent
import io.element.android.wysiwyg.compose.EditorStyledText
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.x.di.AppGraph.Impl
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.serialization.KSerializer
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.logging.MapLogLevel.Debug
import org.maplibre.compose.logging.MapLogSource.Library
import org.maplibre.compose.map.LocalMapState
import org.maplibre.compose.map.LocalViewport
import org.maplibre.compose.map.MapState
import org.maplibre.compose.map.MlnFfiMapSession
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.runtime.OfflineOperationHandle
import org.maplibre.nativeffi.runtime.RuntimeHandle
import org.maplibre.spatialk.geojson.serialization.BaseGeometrySerializer
import org.maplibre.spatialk.geojson.serialization.StreamingGeoJsonValue

/**
 * Nothing checks at construction that first and second match the classId. A wrong pairing only
 * fails with a ClassCastException when invoke runs.
 */
class MainNodeLambda(
    val classId: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {
    // The session is not kept; only the update and the animation are captured
    constructor(session: MlnFfiMapSession, update: CameraUpdate, animation: CameraAnimation) : this(20, update, animation)

    // The leading int is ignored
    constructor(index: Int, classId: Int, first: Any?, second: Any?) : this(classId, first, second)

    // Suppress unchecked cast warnings for generic function types
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any classId outside 0 to 23 falls into the last branch, which decodes the "geometries"
        // field.
        when (classId) {
            // The caller's changed flags in arg2 are not forwarded here. The node's View gets
            // fixed flags from updateChangedFlags instead.
            0 -> (first as MainNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            1 -> {
                val function = first as Function3<RowScope, Composer, Int, Unit>
                val composer = arg1 as GapComposer
                val changed = arg2 as Int
                // The body runs only when the composer asks for it; otherwise skipToGroupEnd keeps
                // the earlier output. For example, with changed = 2, (changed and 3) is 2, so the
                // first argument is false and the composer may skip; with changed = 0 it is true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Runs the captured row content inside the captured RowScope and passes 0 as
                    // its changed flags.
                    function(second as RowScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> FeaturePreferenceView(first as FeatureUiModel, second as Function1<Any?, Unit>, arg1 as GapComposer, updateChangedFlags(1))
            3 -> AccountInfoCard(first as AccountInfoCardState, second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            4 -> MediaRow(first as DeleteConfirmation, second as Modifier, arg1 as GapComposer, updateChangedFlags(57))
            5 -> SenderRow(first as MediaInfo, second as Modifier, arg1 as GapComposer, updateChangedFlags(9))
            6 -> (first as FileViewerNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            // Draws the file viewer's top bar. The cancel action comes from the caller, and the
            // download and share actions are built from the state's event sink.
            7 -> {
                val state = first as FileViewerState
                val onCancelClick = second as Function0<Unit>
                val composer = arg1 as GapComposer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val filename = state.filename
                    // Sharing is enabled only once the local media has loaded successfully. A
                    // loading or failed result turns it off.
                    val canShare = state.localMedia is AsyncData.Success<*>
                    // Each click lambda is remembered in its own slot and rebuilt only when state
                    // is a different instance or the slot is still empty. This keeps one lambda
                    // object across recompositions that reuse the same state. The download slot
                    // must be read before the share slot on every composition, because remembered
                    // values are matched by call order.
                    val downloadChanged = composer.changedInstance(state)
                    var onDownloadClick = composer.rememberedValue()
                    if (downloadChanged || onDownloadClick == Composer.Empty) {
                        // Clicking download sends SaveOnDisk to the state's sink. The click does
                        // no file work of its own.
                        onDownloadClick = { state.eventSink(FileViewerEvents.SaveOnDisk) }
                        composer.updateRememberedValue(onDownloadClick)
                    }
                    val shareChanged = composer.changedInstance(state)
                    var onShareClick = composer.rememberedValue()
                    if (shareChanged || onShareClick == Composer.Empty) {
                        // Clicking share sends the Share event through the same sink.
                        onShareClick = { state.eventSink(FileViewerEvents.Share) }
                        composer.updateRememberedValue(onShareClick)
                    }
                    FileViewerTopBar(
                        filename,
                        canShare,
                        onCancelClick,
                        onDownloadClick as Function0<Unit>,
                        onShareClick as Function0<Unit>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val state = first as MediaGalleryState
                val onBackClick = second as Function0<Unit>
                val composer = arg1 as GapComposer
                val changed = arg2 as Int
                // Builds the gallery's app bar, titled with the room name. The title falls back to
                // an empty string when dataOrNull yields null.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.TopAppBar(
                        state.roomName.dataOrNull().orEmpty(),
                        null,
                        composableLambda(composer, -1087031161, true, { composer2: Composer, _: Int ->
                            BackButtonKt.BackButton(onBackClick, null, null, null, false, composer2, 0, 30)
                        }),
                        null,
                        null,
                        null,
                        composer,
                        390,
                        122,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> (first as MediaGalleryFlowNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            10 -> DateItemView(first as DateSeparator, second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            11 -> {
                val scrollState = first as ScrollState
                val text = second as CharSequence
                val composer = arg1 as GapComposer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Shows the styled text full width. The 16 dp padding sits outside the
                    // vertical scroll, so it stays fixed. The navigation bar inset comes after the
                    // scroll in the chain, so it pads the scrolled content and moves with the
                    // text.
                    EditorStyledText(
                        text,
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(16.dp)
                            .verticalScroll(scrollState)
                            .navigationBarsPadding(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        common(composer),
                        false,
                        composer,
                        100663296,
                        124,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> (first as RoomSelectNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            13 -> TextFormatting(first as RichTextEditorState, second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            14 -> (first as TroubleshootNotificationsNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            15 -> (first as PushHistoryNode).View(second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            // The name is fully qualified because the imported PushHistoryItem is the data type,
            // while the composable with the same simple name lives in the history package.
            16 -> io.element.android.libraries.troubleshoot.impl.history.PushHistoryItem(first as PushHistoryItem, second as Function0<Unit>, arg1 as GapComposer, updateChangedFlags(1))
            17 -> PushHistoryContent(first as PushHistoryState, second as Modifier, arg1 as GapComposer, updateChangedFlags(1))
            // The activity's main content is composed with the app graph passed in as second.
            18 -> (first as MainActivity).MainContent(second as Impl, arg1 as GapComposer, updateChangedFlags(1))
            19 -> {
                val mapState = first as MapState
                val content = second as Function2<Composer, Int, Unit>
                val composer = arg1 as GapComposer
                val changed = arg2 as Int
                // Makes the map state available to the content below. LocalMapState is provided
                // directly, and LocalViewport is computed from it.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val mapStateValue = LocalMapState provides mapState
                    val viewportLocal = LocalViewport
                    // The viewport lambda is remembered and rebuilt only when composer.changed
                    // reports a different map state. Because the local is provided with
                    // providesComputed, readers get mapState.viewport at the moment they read it,
                    // not a copy taken here.
                    val stateChanged = composer.changed(mapState)
                    var computeViewport = composer.rememberedValue()
                    if (stateChanged || computeViewport == Composer.Empty) {
                        computeViewport = { _: CompositionLocalAccessorScope -> mapState.viewport }
                        composer.updateRememberedValue(computeViewport)
                    }
                    CompositionLocalKt.CompositionLocalProvider(
                        arrayOf<ProvidedValue<*>>(
                            mapStateValue,
                            viewportLocal providesComputed (computeViewport as CompositionLocalAccessorScope.() -> Nothing),
                        ),
                        composableLambda(composer, -1832668199, true, { composer2: Composer, _: Int ->
                            content(composer2, 0)
                        }),
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // For a Fly animation, the map flies to the camera options taken from the captured
            // update, using the options supplied at call time.
            20 -> {
                val map = arg1 as MapHandle
                val options = arg2 as AnimationOptions
                // The update says where the camera goes, the animation how: a flight.
                when (second as CameraAnimation) {
                    is CameraAnimation.Fly -> map.flyTo((first as CameraUpdate).cameraOptions(), options)
                }
            }
            // Logs, through the storage's logger, how many ambient tiles were cleared. If no
            // logger is set, nothing is logged.
            21 -> {
                val offline = first as MlnFfiOfflineStorage
                val mapTilesCleared = second as Long?
                arg1 as RuntimeHandle
                // Both call-time arguments are only type-checked by these casts. A mismatch throws
                // a ClassCastException before anything is logged.
                arg2 as OfflineOperationHandle
                if (offline.logger != null) {
                    val clearedBytes = mapTilesCleared
                    // The message is a lambda, so the text is built only if MapLog invokes it. For
                    // example, a count of 1024 gives "Cleared non-bundle ambient map tiles: 1024",
                    // and a null count prints as "null".
                    val msg: () -> String = { "Cleared non-bundle ambient map tiles: $clearedBytes" }
                    MapLog.log(Debug, null, msg, Library, null)
                }
            }
            // Handles one GeoJSON field during streaming decoding. Only the "coordinates" key is
            // decoded, using the geometry serializer's coordinates serializer, and the result is
            // stored in the shared holder.
            22 -> {
                val holder = first as ObjectRef<Any?>
                val serializer = second as BaseGeometrySerializer<*>
                val value = arg1 as StreamingGeoJsonValue
                val key = arg2 as String
                // Returns true when the key was decoded. Any other key, such as "type", returns
                // false and leaves the holder unchanged. If the key repeats, the later value
                // overwrites the earlier one.
                return when (key) {
                    "coordinates" -> {
                        holder.element = value.decode(serializer.coordinatesSerializer as KSerializer<Any?>)
                        true
                    }
                    else -> false
                }
            }
            // Does the same for the "features" key, decoding it with the triple serializer's
            // cSerializer into the holder.
            23 -> {
                val holder = first as ObjectRef<Any?>
                val serializer = second as TripleSerializer
                val value = arg1 as StreamingGeoJsonValue
                val key = arg2 as String
                return when (key) {
                    "features" -> {
                        holder.element = value.decode(serializer.cSerializer as KSerializer<Any?>)
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Does the same for the "geometries" key with cSerializer. As in the other GeoJSON
                // branches, any other key yields false.
                val holder = first as ObjectRef<Any?>
                val serializer = second as TripleSerializer
                val value = arg1 as StreamingGeoJsonValue
                val key = arg2 as String
                return when (key) {
                    "geometries" -> {
                        holder.element = value.decode(serializer.cSerializer as KSerializer<Any?>)
                        true
                    }
                    else -> false
                }
            }
        }
        // Every case except the three GeoJSON branches ends here. Those branches return their
        // Boolean earlier.
        return Unit
    }
}
