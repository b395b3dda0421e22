package org.maplibre.nativeffi.runtime

/** The payload of an event the native runtime reports. */
public interface RuntimeEventPayload
