package io.element.android.call.ui;

import coil3.request.SuccessResult$$ExternalSyntheticOutline0;

/**
 * Event for a user scroll, carrying only its direction. Equality and hash depend only on
 * towardEnd.
 */
public final class StageChromeEvent$UserScrolled implements ElementCallScreenEvent {
    public final boolean towardEnd;

    public StageChromeEvent$UserScrolled(boolean towardEnd) {
        this.towardEnd = towardEnd;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StageChromeEvent$UserScrolled)) {
            return false;
        }
        // Scrolls in the same direction compare equal, because no distance or position is kept.
        return this.towardEnd == ((StageChromeEvent$UserScrolled) object).towardEnd;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.towardEnd);
    }

    @Override
    public final String toString() {
        return SuccessResult$$ExternalSyntheticOutline0.m("UserScrolled(towardEnd=", ")", this.towardEnd);
    }
}
