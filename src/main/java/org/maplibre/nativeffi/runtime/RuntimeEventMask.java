/*
 * Wraps a native 64-bit event bit mask as a value object whose equality and hash depend only on
 * the raw long. of(bit) builds a mask with a single bit set.
 */
package org.maplibre.nativeffi.runtime;

public final class RuntimeEventMask {
    public final long nativeValue;

    public RuntimeEventMask(long nativeValue) {
        this.nativeValue = nativeValue;
    }

    // Evaluates the predefined event-category masks.
    static {
        of(1);
        of(2);
        of(3);
        of(4);
        of(5);
        of(6);
        of(7);
        of(8);
        of(9);
        of(10);
        of(11);
        of(12);
        of(13);
        of(14);
        of(15);
        of(16);
        of(17);
        of(18);
        of(23);
        of(19);
        of(20);
        of(21);
        of(22);
    }

    /** The mask of the event category with native bit index [bit]. */
    public static RuntimeEventMask of(int bit) {
        // The shift is done on a long, so of(3) gives 8; Java uses only the low six bits of the
        // shift count, so bit must be in 0..63 (of(64) yields 1).
        return new RuntimeEventMask(1L << bit);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RuntimeEventMask) {
            // Masks are equal exactly when their native bit patterns match.
            return this.nativeValue == ((RuntimeEventMask) obj).nativeValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.nativeValue);
    }

    @Override
    public final String toString() {
        return "RuntimeEventMask(nativeValue=" + this.nativeValue + ")";
    }
}
