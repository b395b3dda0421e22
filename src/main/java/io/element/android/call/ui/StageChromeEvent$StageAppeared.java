package io.element.android.call.ui;

import coil3.request.SuccessResult$$ExternalSyntheticOutline0;

/**
 * Event sent when the stage appears, carrying its orientation. Equality and hash depend only on
 * isLandscape.
 */
public final class StageChromeEvent$StageAppeared implements ElementCallScreenEvent {
    public final boolean isLandscape;

    public StageChromeEvent$StageAppeared(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StageChromeEvent$StageAppeared)) {
            return false;
        }
        // Two events with the same orientation compare equal, whatever order they arrived in.
        return this.isLandscape == ((StageChromeEvent$StageAppeared) object).isLandscape;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isLandscape);
    }

    @Override
    public final String toString() {
        return SuccessResult$$ExternalSyntheticOutline0.m("StageAppeared(isLandscape=", ")", this.isLandscape);
    }
}
