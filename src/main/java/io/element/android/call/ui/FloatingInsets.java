/*
 * Immutable set of four edge insets, printed in dp notation, that is compared, hashed and printed
 * by value across all four edges.
 */
package io.element.android.call.ui;


public final class FloatingInsets {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    /**
     * Arguments come in left, top, right, bottom order, which differs from the order the fields
     * are declared in.
     */
    public FloatingInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof FloatingInsets) {
                FloatingInsets floatingInsets = (FloatingInsets) object;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches Float.hashCode, so equal insets always hash alike.
                if (Float.compare(this.left, floatingInsets.left) == 0 && Float.compare(this.top, floatingInsets.top) == 0
                        && Float.compare(this.right, floatingInsets.right) == 0
                        && Float.compare(this.bottom, floatingInsets.bottom) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four edge hashes with the usual multiply-by-31 chain, in the same order equals
        // checks them.
        return ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31 + Float.hashCode(this.bottom);
    }

    @Override
    public final String toString() {
        String leftText = dpText(this.left);
        String topText = dpText(this.top);
        String rightText = dpText(this.right);
        String bottomText = dpText(this.bottom);
        return "FloatingInsets(left=" + leftText + ", top=" + topText + ", right=" + rightText + ", bottom="
                + bottomText + ")";
    }

    // As Dp prints itself.
    private static String dpText(float value) {
        // For example, 8.0f prints as "8.0.dp", and a NaN edge prints as the unspecified marker.
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
