/*
 * Runs hit tests against a rectangle that is fetched from rectProvider each time the function
 * runs. With a CallStageLayout it returns the keys of all tiles that overlap the rectangle. With a
 * TileSlot it returns a Boolean. A non-null key turns off the overlap test in both cases.
 */
package io.element.android.call.ui

import androidx.compose.ui.geometry.Rect

import java.util.LinkedHashMap

import kotlin.collections.emptySet

// classId 0: keys of the layout tiles overlapping the provided rect; classId 1: whether a tile slot overlaps it.
public class CallStageExternalSyntheticLambda11 private constructor(
    public val classId: Int,
    public val key: String?,
    public val target: Any,
    public val rectProvider: () -> Rect,
    public val margin: Float
) : () -> Any {
    /**
     * Each public constructor fixes classId to match its target type: 1 with a TileSlot and 0 with
     * a CallStageLayout. This keeps the casts in invoke valid.
     */
    public constructor(slot: TileSlot, key: String?, rectProvider: () -> Rect, margin: Float) :
        this(1, key, slot, rectProvider, margin)

    public constructor(key: String?, layout: CallStageLayout, rectProvider: () -> Rect, margin: Float) :
        this(0, key, layout, rectProvider, margin)

    public override fun invoke(): Any =
        when (classId) {
            0 -> {
                val layoutSlots = target as CallStageLayout
                if (key == null) {
                    val slotRect = rectProvider.invoke()
                    // The layout query pads by the full margin. For example, margin 10 with
                    // slotRect top 100 and bottom 200 gives a band from 90 to 210.
                    val padding = margin * 1f
                    // The provided rect is only extended vertically.
                    val top = slotRect.top - padding
                    val bottom = slotRect.bottom + padding
                    val matching = LinkedHashMap<Any?, Rect>()
                    for ((slotKey, tileRect) in layoutSlots.tiles) {
                        // The comparisons are strict, so a tile that only touches an edge of the
                        // band is not matched. LinkedHashMap keeps the returned keys in the tiles'
                        // iteration order.
                        if (tileRect.left < slotRect.right && slotRect.left < tileRect.right &&
                            tileRect.top < bottom && top < tileRect.bottom
                        ) {
                            matching[slotKey] = tileRect
                        }
                    }
                    matching.keys
                } else {
                    emptySet<Any?>()
                }
            }
            else -> {
                val slot = target as TileSlot
                // A sticky slot returns true before the key is checked, so it counts as
                // overlapping even when key is set.
                if (slot.isSticky) {
                    true
                } else if (key != null) {
                    false
                } else {
                    val rect = slot.rect
                    val slotRect = rectProvider.invoke()
                    // The slot query pads by only half the margin. Margin 10 extends the band by 5
                    // above and 5 below.
                    val padding = margin * 0.5f
                    val top = slotRect.top - padding
                    val bottom = slotRect.bottom + padding
                    rect.left < slotRect.right && slotRect.left < rect.right &&
                        rect.top < bottom && top < rect.bottom
                }
            }
        }
}
