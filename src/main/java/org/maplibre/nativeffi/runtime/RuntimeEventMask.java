package org.maplibre.nativeffi.runtime;

import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;

import okhttp3.internal.Tags;

/**
 * Value wrapper for the native event bit mask. Equality and hashing use nativeValue only.
 */
public final class RuntimeEventMask {
    public final long nativeValue;

    public RuntimeEventMask(long nativeValue) {
        this.nativeValue = nativeValue;
    }

    // Evaluates the predefined event-category masks.
    static {
        // The results are discarded. These calls run once, when the class initializes, with
        // arguments 1 to 23, and 23 comes between 18 and 19.
        Tags.of_3El_kpE(1);
        Tags.of_3El_kpE(2);
        Tags.of_3El_kpE(3);
        Tags.of_3El_kpE(4);
        Tags.of_3El_kpE(5);
        Tags.of_3El_kpE(6);
        Tags.of_3El_kpE(7);
        Tags.of_3El_kpE(8);
        Tags.of_3El_kpE(9);
        Tags.of_3El_kpE(10);
        Tags.of_3El_kpE(11);
        Tags.of_3El_kpE(12);
        Tags.of_3El_kpE(13);
        Tags.of_3El_kpE(14);
        Tags.of_3El_kpE(15);
        Tags.of_3El_kpE(16);
        Tags.of_3El_kpE(17);
        Tags.of_3El_kpE(18);
        Tags.of_3El_kpE(23);
        Tags.of_3El_kpE(19);
        Tags.of_3El_kpE(20);
        Tags.of_3El_kpE(21);
        Tags.of_3El_kpE(22);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RuntimeEventMask) {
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
        return MutableObjectIntMap$$ExternalSyntheticOutline0.m(this.nativeValue, "RuntimeEventMask(nativeValue=", ")");
    }
}
