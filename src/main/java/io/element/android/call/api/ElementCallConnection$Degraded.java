package io.element.android.call.api;

/**
 * A stateless singleton. Any instance equals any other, and the constant hash keeps equal
 * instances hashing alike.
 */
public final class ElementCallConnection$Degraded implements ElementCallConnection {

    public static final ElementCallConnection$Degraded INSTANCE = new ElementCallConnection$Degraded();

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ElementCallConnection$Degraded)) return false;
        return true;
    }

    public final int hashCode() {
        return 1736844879;
    }

    public final String toString() {
        return "Degraded";
    }

}
