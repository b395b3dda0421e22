/*
 * Immutable value describing one rendered frame: the native render mode code, whether another
 * repaint is needed, whether placement changed, and the frame's RenderingStats. Equality and
 * hashing use all four fields.
 */
package org.maplibre.nativeffi.runtime;

import org.maplibre.nativeffi.map.RenderingStats;

/*
 * Runtime event carrying the result and statistics of a rendered frame.
 */
public final class RuntimeEventPayload$RenderFrame implements RuntimeEventPayload {
    public final int mode;
    public final boolean needsRepaint;
    public final boolean placementChanged;
    public final RenderingStats stats;

    public RuntimeEventPayload$RenderFrame(int mode, boolean needsRepaint, boolean placementChanged,
            RenderingStats stats) {
        this.mode = mode;
        this.needsRepaint = needsRepaint;
        this.placementChanged = placementChanged;
        this.stats = stats;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RuntimeEventPayload$RenderFrame) {
                RuntimeEventPayload$RenderFrame frame = (RuntimeEventPayload$RenderFrame) o;
                if (mode == frame.mode && needsRepaint == frame.needsRepaint
                        && placementChanged == frame.placementChanged && stats.equals(frame.stats)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds mode and the two flags with multiplier 31, then adds the stats hash; stats must be
        // non-null here as well.
        int result = ((Integer.hashCode(mode) * 31 + Boolean.hashCode(needsRepaint)) * 31
                + Boolean.hashCode(placementChanged)) * 31;
        return stats.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The int mode is printed in the RenderMode wrapper format.
        return new StringBuilder("RenderFrame(mode=").append("RenderMode(nativeValue=" + mode + ")")
                .append(", needsRepaint=").append(needsRepaint).append(", placementChanged=").append(placementChanged).append(", stats=").append(stats)
                .append(")").toString();
    }
}
