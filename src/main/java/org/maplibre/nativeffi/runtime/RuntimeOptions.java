package org.maplibre.nativeffi.runtime;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Collects the settings used when a native runtime is created.
 */
public final class RuntimeOptions {
    /**
     * Directory the native runtime uses for its cache.
     */
    public String cachePath;

    /**
     * Native bit mask of the runtime-event categories to enable.
     */
    public long eventMask;

    /**
     * Equality and hashing both go through getFields(), so these two methods always agree.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof RuntimeOptions otherOptions
                && getFields().equals(otherOptions.getFields());
    }

    @Override
    public final int hashCode() {
        return getFields().hashCode();
    }

    public final List getFields() {
        // Slot 0 is always null and so never tells instances apart. eventMask is wrapped in
        // RuntimeEventMask so it is compared by value.
        Object[] fields = new Object[3];
        fields[0] = null;
        fields[1] = cachePath;
        fields[2] = new RuntimeEventMask(eventMask);
        return CollectionsKt.listOf(fields);
    }
}
