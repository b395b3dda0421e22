package io.element.android.call.ui;

import coil3.request.SuccessResult$$ExternalSyntheticOutline0;

/**
 * Event carrying whether a screen reader is running. Equality and hash depend only on that flag.
 */
public final class StageChromeEvent$ScreenReaderChanged implements ElementCallScreenEvent {
    public final boolean isRunning;

    public StageChromeEvent$ScreenReaderChanged(boolean isRunning) {
        this.isRunning = isRunning;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StageChromeEvent$ScreenReaderChanged)) {
            return false;
        }
        // Two events with the same flag are equal, so they cannot be told apart by comparison.
        return this.isRunning == ((StageChromeEvent$ScreenReaderChanged) object).isRunning;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isRunning);
    }

    @Override
    public final String toString() {
        return SuccessResult$$ExternalSyntheticOutline0.m("ScreenReaderChanged(isRunning=", ")", this.isRunning);
    }
}
