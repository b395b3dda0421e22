package io.element.android.call.ui;

import coil3.request.SuccessResult$$ExternalSyntheticOutline0;

/**
 * Event for a stage orientation change, carrying the new orientation. Equality and hash depend
 * only on isLandscape.
 */
public final class StageChromeEvent$StageRotated implements ElementCallScreenEvent {
    public final boolean isLandscape;

    public StageChromeEvent$StageRotated(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StageChromeEvent$StageRotated)) {
            return false;
        }
        // Two rotations to the same orientation compare equal and cannot be told apart by
        // comparison.
        return this.isLandscape == ((StageChromeEvent$StageRotated) object).isLandscape;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isLandscape);
    }

    @Override
    public final String toString() {
        return SuccessResult$$ExternalSyntheticOutline0.m("StageRotated(isLandscape=", ")", this.isLandscape);
    }
}
