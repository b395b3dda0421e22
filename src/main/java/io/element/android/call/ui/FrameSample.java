/*
 * Immutable value holding a frame count per interval together with a width and a height, compared,
 * hashed and printed over all three fields.
 */
package io.element.android.call.ui;


public final class FrameSample {
    public final int framesPerInterval;
    public final int height;
    public final int width;

    /**
     * Arguments come in framesPerInterval, width, height order, not in the order the fields are
     * declared.
     */
    public FrameSample(int framesPerInterval, int width, int height) {
        this.framesPerInterval = framesPerInterval;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FrameSample)) {
            return false;
        }
        FrameSample frameSample = (FrameSample) object;
        // The frame count is checked first, so samples with different counts are unequal whatever
        // their sizes.
        if (this.framesPerInterval != frameSample.framesPerInterval) {
            return false;
        }
        return this.width == frameSample.width && this.height == frameSample.height;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes in constructor order with a multiplier of 31, matching the
        // fields that equals compares.
        return (Integer.hashCode(this.framesPerInterval) * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return "FrameSample(framesPerInterval=" + this.framesPerInterval + ", width=" + this.width + ", height="
                + this.height + ")";
    }
}
