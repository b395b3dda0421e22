package io.element.android.call.api;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;

/**
 * Equality and hash depend only on message, so message must not be null. Both equals and hashCode
 * dereference it.
 */
public final class ElementCallConnection$Failed implements ElementCallConnection {
    public final String message;

    public ElementCallConnection$Failed(String message) {
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ElementCallConnection$Failed)) return false;
        ElementCallConnection$Failed failed = (ElementCallConnection$Failed) other;
        return this.message.equals(failed.message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        // Renders as "Failed(message=<message>)", with the text inserted as is.
        return CameraId$$ExternalSyntheticOutline0.m("Failed(message=", this.message, ")");
    }

}
