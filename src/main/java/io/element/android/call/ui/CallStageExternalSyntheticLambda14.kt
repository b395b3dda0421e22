/*
 * Combines several small Compose and map callbacks into one function type. Each callback pairs a
 * float with one captured object, and classId picks its behaviour. Most branches change the
 * argument they receive (a graphics layer, a placement scope, a draw scope or a camera animation
 * builder) and return Unit. Only branch 2 returns a Boolean. The casts on captured and obj assume
 * the caller matched classId to the right types.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalDeferredTransitionApi::class)

package io.element.android.call.ui

import androidx.compose.animation.core.ExperimentalDeferredTransitionApi
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.GestureState
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.calculateSheetPredictiveBackScaleX
import androidx.compose.material3.calculateSheetPredictiveBackScaleY
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import io.element.android.libraries.matrix.ui.components.editIconContainerRadius

import kotlin.Unit
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlin.time.Duration

import org.maplibre.compose.camera.CameraAnimation

// Lambdas capturing a float and one other value; classId selects the behaviour of invoke.
public class CallStageExternalSyntheticLambda14(
    public val value: Float,
    public val captured: Any?,
    public val classId: Int
) : Function1<Any?, Any?> {
    public constructor(captured: Any?, value: Float, classId: Int) : this(value, captured, classId)

    public override fun invoke(obj: Any?): Any? =
        when (classId) {
            0 -> Unit.also {
                // The layer is shifted by value minus the state's current float. For example,
                // value 100 with a state of 40 gives translationY 60.
                val state = captured as MutableFloatState
                (obj as ReusableGraphicsLayerScope).translationY = value - state.floatValue
            }
            1 -> Unit.also {
                val instance: TransitionInstance<*> = captured as TransitionInstance<*>
                val frameTimeNanos: Long = obj as Long
                val durationScale: Float = value
                // Frames are ignored while the transition is seeking, so its play time stays
                // unchanged.
                if (instance.isSeeking) {
                    return@also
                }
                // Long.MIN_VALUE marks a transition that has not started yet. The current frame
                // then becomes its start time, so play time begins at 0.
                if (instance.startTimeNanos == Long.MIN_VALUE) {
                    instance.onTransitionStart(frameTimeNanos)
                }
                var playTimeNanos: Long = frameTimeNanos - instance.startTimeNanos
                // Elapsed time is divided by the duration scale, so 2,000,000 ns elapsed at scale
                // 2 gives 1,000,000 ns. A zero scale skips the division and is passed to onFrame
                // as true.
                if (durationScale != 0.0f) {
                    playTimeNanos = (playTimeNanos.toDouble() / durationScale).roundToLong()
                }
                // Only a transition with no parent stores the computed play time on itself.
                if (instance.parentTransition == null) {
                    instance.playTimeNanos = playTimeNanos
                }
                instance.onFrame(playTimeNanos, durationScale == 0.0f)
            }
            2 -> {
                val dragging: Ref.BooleanRef = captured as Ref.BooleanRef
                val connection: DraggableGestureConnection = obj as DraggableGestureConnection
                val y: Float = value
                val isWaiting: Boolean = connection.gestureState == GestureState.Waiting
                val orientation: Orientation? = connection.orientation
                val isBelowThreshold: Boolean =
                    if (orientation != null) {
                        // A horizontal connection qualifies at values up to 30. The other
                        // orientation needs a value above 30 and at most 90, so 50 qualifies but
                        // 20 and 100 do not. A null orientation never qualifies.
                        if (orientation == Orientation.Horizontal) y <= 30.0f else y > 30.0f && y <= 90.0f
                    } else {
                        false
                    }
                // The flag latches: once it is true, it stays true for every later call that
                // shares the same BooleanRef. The branch returns the negation, so a Waiting
                // vertical connection at 50 returns false.
                dragging.element = dragging.element || isWaiting && isBelowThreshold
                dragging.element.not()
            }
            3 -> Unit.also {
                val sheetState: SheetState = captured as SheetState
                val graphicsLayer: ReusableGraphicsLayerScope = obj as ReusableGraphicsLayerScope
                val progress: Float = value
                val offset: Float = sheetState.requireOffset()
                val height: Float = graphicsLayer.size.height
                // The update is skipped for NaN values or a zero height, because height is the
                // divisor below.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    graphicsLayer.scaleX = graphicsLayer.calculateSheetPredictiveBackScaleX(progress)
                    graphicsLayer.scaleY = graphicsLayer.calculateSheetPredictiveBackScaleY(progress)
                    // The pivot's y is a fraction of the layer height. Offset 200 on height 400
                    // gives 1.5, which puts the pivot below the layer's bottom edge.
                    graphicsLayer.transformOrigin = TransformOrigin(0.5f, (offset + height) / height)
                }
            }
            4 -> Unit.also {
                val shape: Shape = captured as Shape
                val graphicsLayer: ReusableGraphicsLayerScope = obj as ReusableGraphicsLayerScope
                val elevation: Float = value
                // Elevation is scaled by density, so density 2 and value 4 give 8 px of shadow.
                // Setting clip makes the content follow the shape.
                graphicsLayer.shadowElevation = graphicsLayer.graphicsDensity.density * elevation
                graphicsLayer.shape = shape
                graphicsLayer.clip = true
            }
            5 -> Unit.also {
                val placeables = captured as ArrayList<*>
                val placementScope = obj as Placeable.PlacementScope
                // Stacks the placeables vertically, separated by the captured spacing.
                var yPosition = 0
                for (placeable in placeables) {
                    placeable as Placeable
                    with(placementScope) { placeable.placeRelative(0, yPosition) }
                    // Spacing is rounded to pixels and added after every placeable. With 8 dp at
                    // density 2 and heights 100 and 50, the placeables land at y 0 and 116.
                    yPosition += with(placementScope) { Dp(value).roundToPx() } + placeable.height
                }
            }
            6 -> Unit.also {
                val drawScope = obj as DrawScope
                // The bitmap is stretched to the draw area, with fractional sizes truncated, and
                // value is used as alpha.
                drawScope.drawImage(
                    image = captured as AndroidImageBitmap,
                    dstSize = IntSize(drawScope.size.width.toInt(), drawScope.size.height.toInt()),
                    alpha = value
                )
            }
            7 -> Unit.also {
                val layoutDirection: LayoutDirection = captured as LayoutDirection
                val drawScope = obj as LayoutNodeDrawScope
                val radius = editIconContainerRadius
                // Content is drawn first, so the circle is painted over it.
                drawScope.drawContent()
                val black: Color = Color.Black
                // In left-to-right layout, value acts as a width in dp and the center sits radius
                // minus 8 dp in from it. Right-to-left mirrors this to radius minus 8 dp from the
                // left edge.
                val centerX: Float = if (layoutDirection == LayoutDirection.Ltr) {
                    with(drawScope) { (Dp(value) - radius + 8.dp).toPx() }
                } else {
                    with(drawScope) { (radius - 8.dp).toPx() }
                }
                // The center sits one radius above the bottom edge, and the circle is drawn 4 dp
                // larger than that radius.
                val centerY: Float = drawScope.canvasDrawScope.size.height - with(drawScope) { radius.toPx() }
                drawScope.drawCircle(
                    color = black,
                    radius = with(drawScope) { (radius + 4.dp).toPx() },
                    center = Offset(centerX, centerY)
                )
            }
            8 -> Unit.also {
                val cameraAnimation: CameraAnimation = captured as CameraAnimation
                val builder = obj as CameraAnimation.Fly.Builder
                // The Fly speed is divided by value, so value 2 halves it. captured must be a Fly,
                // or the cast fails.
                builder.speed = (cameraAnimation as CameraAnimation.Fly).speed / value
            }
            else -> Unit.also {
                val duration: Duration = captured as Duration
                val builder = obj as CameraAnimation.Fly.Builder
                // The captured duration is scaled by value, so one second times 0.5 gives 500 ms.
                builder.duration = duration * value.toDouble()
            }
        }
}
