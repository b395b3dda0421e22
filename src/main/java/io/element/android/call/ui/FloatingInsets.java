package io.element.android.call.ui;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;
import androidx.compose.ui.unit.Dp;

/**
 * Insets held as Dp values stored in raw floats, in left, top, right, bottom order.
 */
public final class FloatingInsets {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public FloatingInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Compares all four sides with Dp equality, so instances with the same sides are equal even
     * when they are different objects.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof FloatingInsets) {
                FloatingInsets floatingInsets = (FloatingInsets) object;
                if (Dp.equals_impl0(this.left, floatingInsets.left) && Dp.equals_impl0(this.top, floatingInsets.top)
                        && Dp.equals_impl0(this.right, floatingInsets.right)
                        && Dp.equals_impl0(this.bottom, floatingInsets.bottom)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the sides in the order left, top, right, bottom. A new field must be added here and in
     * equals, or equal insets could hash apart.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + CameraId$$ExternalSyntheticOutline0.m(this.right, CameraId$$ExternalSyntheticOutline0.m(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String leftText = Dp.toString_impl(this.left);
        String topText = Dp.toString_impl(this.top);
        String rightText = Dp.toString_impl(this.right);
        String bottomText = Dp.toString_impl(this.bottom);
        return MutableObjectIntMap$$ExternalSyntheticOutline0.m(MutableObjectIntMap$$ExternalSyntheticOutline0.m_6("FloatingInsets(left=",
                leftText, ", top=", topText, ", right="), rightText, ", bottom=",
                bottomText, ")");
    }
}
