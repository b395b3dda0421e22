/*
 * Computes placement for the small call layout. It decides whether a list of call tiles qualifies,
 * clamps a drag offset so a dragged rectangle stays inside its bounds, and lays tile ids out in
 * centred rows of a fixed tile size. The offset and the size are each two floats packed into one
 * long, x or width in the high 32 bits and y or height in the low 32 bits. Results from placeRows
 * are written into the maps the caller passes in.
 */
package io.element.android.call.ui;

import androidx.compose.ui.geometry.Rect;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class SmallCallLayout {
    public static final SmallCallLayout INSTANCE;

    static {
        SmallCallLayout smallCallLayout = new SmallCallLayout();
        INSTANCE = smallCallLayout;
    }

    /**
     * Returns false if any tile is a remote screen share; otherwise true when at most 5 tiles are
     * not screen shares. A local screen share is allowed and is not counted.
     */
    public static boolean applies(List list) {
        // A remote screen share never fits the small layout.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                CallTileData tile = (CallTileData) it.next();
                if (tile.isScreenShare() && !tile.isLocal) {
                    return false;
                }
            }
        }
        int cameraCount;
        if (list.isEmpty()) {
            cameraCount = 0;
        } else {
            Iterator it = list.iterator();
            cameraCount = 0;
            while (it.hasNext()) {
                // Only tiles that are not screen shares are counted; if the counter wraps past
                // Integer.MAX_VALUE, a count-overflow error is thrown.
                if (!((CallTileData) it.next()).isScreenShare() && ++cameraCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }

        return cameraCount <= 5;
    }

    /**
     * Clamps each axis of drag so that rect, moved by it, stays inside bounds. For example, with
     * bounds spanning x 0 to 100 and rect spanning x 10 to 40, the allowed x range is -10 to 60,
     * so a drag of 80 becomes 60.
     */
    public static long clampedDrag_S_NoaFU(Rect rect, long drag, Rect bounds) {
        float dragX = Float.intBitsToFloat((int) (drag >> 32));
        float minX = bounds.getLeft() - rect.getLeft();
        float maxX = bounds.getRight() - rect.getRight();
        // When rect is wider than bounds, maxX falls below minX; the range then collapses to minX,
        // so coerceIn never sees an inverted range.
        float clampedX = RangesKt.coerceIn(dragX, minX, maxX < minX ? minX : maxX);
        float dragY = Float.intBitsToFloat((int) (drag & 0xffffffffL));
        float minY = bounds.getTop() - rect.getTop();
        float maxY = bounds.getBottom() - rect.getBottom();
        float clampedY = RangesKt.coerceIn(dragY, minY, maxY < minY ? minY : maxY);
        // The clamped x is packed back into the high 32 bits and y into the low 32 bits, matching
        // how drag was unpacked.
        return (((long) Float.floatToRawIntBits(clampedX)) << 32)
                | (((long) Float.floatToRawIntBits(clampedY)) & 0xffffffffL);
    }

    /**
     * Writes a Rect and a grid position into the two maps for each id, replacing any earlier entry
     * for the same id. Rows hold up to columns tiles and are stacked downward from top.
     */
    public static void placeRows(List list, int columns, long tileSize, float top, CallStageMetrics callStageMetrics, LinkedHashMap bounds, LinkedHashMap positions) {
        // The last chunk can be shorter than columns, so each row works out its own width from its
        // size.
        List<List> chunked = CollectionsKt.chunked(list, columns);
        int row = 0;
        for (List rowIds : chunked) {
            int nextRow = row + 1;
            if (row < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int column = 0;
            float tilesWidth = ((float) rowIds.size()) * Float.intBitsToFloat((int) (tileSize >> 32));
            float gap = callStageMetrics.gap;
            float rowWidth = (((float) (rowIds.size() - 1)) * gap) + tilesWidth;
            // Rows are centred horizontally within the stage.
            float rowLeft = (callStageMetrics.width - rowWidth) / 2.0f;
            float tileHeight = Float.intBitsToFloat((int) (tileSize & 0xffffffffL));
            // Each row sits one tile height plus one gap below the one before it, so row 1 with
            // tiles 80 high and a gap of 10 starts at top + 90.
            float rowTop = (((float) row) * (tileHeight + gap)) + top;
            for (Object next : rowIds) {
                int nextColumn = column + 1;
                if (column < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String str = (String) next;
                float tileWidth = Float.intBitsToFloat((int) (tileSize >> 32));
                float tileLeft = (((float) column) * (tileWidth + gap)) + rowLeft;
                // The rectangle spans one tile size from the tile's computed left and top corner.
                bounds.put(str, new Rect(tileLeft, rowTop, Float.intBitsToFloat((int) (tileSize >> 32)) + tileLeft, Float.intBitsToFloat((int) (tileSize & 0xffffffffL)) + rowTop));
                positions.put(str, new CallStageLayout.GridPosition(row, column));
                column = nextColumn;
            }
            row = nextRow;
        }
    }
}
