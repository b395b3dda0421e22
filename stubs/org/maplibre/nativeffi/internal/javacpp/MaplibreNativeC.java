/*
 * Stand-in for the MapLibre native C bindings (JavaCPP, not served): the C structs the JVM side
 * fills are kept as Java fields, and the native buffers as Java byte arrays held by handle.
 */
package org.maplibre.nativeffi.internal.javacpp;

import java.util.concurrent.ConcurrentHashMap;

import org.bytedeco.javacpp.Pointer;

/**
 * Keeps static maps that its functions share: JSON snapshot bytes by handle, which a get copies
 * into a view and a destroy drops; wake sources with their callbacks and owning runtime, which
 * wakeRuntime runs while a source is still registered; and offline operation ids mapped to region
 * ids, where set-observed records the flag only after its status start succeeds. A runtime is
 * checked against NativeRuntime's live handles, and an unknown one gives -1. The struct classes
 * keep plain Java fields with chaining setters and fixed sizeof values, and a buffer view's data()
 * returns the view itself.
 */
public final class MaplibreNativeC {
    private MaplibreNativeC() {}

    /** Native JSON snapshots by handle. */
    static final ConcurrentHashMap<Long, byte[]> jsonSnapshots = new ConcurrentHashMap<>();

    /** Status codes, as the C API returns them. */
    static final int OK = 0;
    static final int INVALID_ARGUMENT = -1;

    public static int mln_json_snapshot_get(long handle, mln_buffer_view view) {
        byte[] data = jsonSnapshots.get(handle);
        if (data == null) {
            return INVALID_ARGUMENT;
        }
        view.bytes = data;
        return OK;
    }

    public static void mln_json_snapshot_destroy(long handle) {
        jsonSnapshots.remove(handle);
    }

    /** Native wake sources, by source id. */
    static final java.util.Set<Long> wakeSources = ConcurrentHashMap.newKeySet();

    public static int mln_wake_source_destroy(long sourceId) {
        return wakeSources.remove(sourceId) ? OK : INVALID_ARGUMENT;
    }

    /** What each wake source runs when woken, and the runtime it belongs to. */
    static final ConcurrentHashMap<Long, Runnable> wakeCallbacks = new ConcurrentHashMap<>();
    static final ConcurrentHashMap<Long, Long> wakeRuntimes = new ConcurrentHashMap<>();
    static final java.util.concurrent.atomic.AtomicLong nextWakeSource = new java.util.concurrent.atomic.AtomicLong(1);

    /** Makes a wake source of a runtime that runs {@code wake} when the runtime has work; its id goes to {@code outSource[0]}. */
    public static int mln_runtime_wake_source_create(long runtime, Runnable wake, long[] outSource) {
        if (!org.maplibre.nativeffi.NativeRuntime.INSTANCE.getLive().containsKey(runtime)) {
            return INVALID_ARGUMENT;
        }
        long id = nextWakeSource.getAndIncrement();
        wakeCallbacks.put(id, wake);
        wakeRuntimes.put(id, runtime);
        wakeSources.add(id);
        outSource[0] = id;
        return OK;
    }

    /** Wakes the live wake sources of a runtime. */
    public static void wakeRuntime(long runtime) {
        wakeRuntimes.forEach((id, owner) -> {
            if (owner == runtime && wakeSources.contains(id)) {
                wakeCallbacks.get(id).run();
            }
        });
    }

    /** Offline operations started on a runtime, by operation id; each region's observed flag. */
    static final java.util.concurrent.atomic.AtomicLong nextOperation = new java.util.concurrent.atomic.AtomicLong(1);
    static final ConcurrentHashMap<Long, Long> operationRegions = new ConcurrentHashMap<>();
    static final ConcurrentHashMap<Long, Boolean> observedRegions = new ConcurrentHashMap<>();

    /** Starts reading a region's status; the operation id goes to {@code outOperation[0]}. */
    public static int mln_runtime_offline_region_status_start(long runtime, long regionId, long[] outOperation) {
        if (!org.maplibre.nativeffi.NativeRuntime.INSTANCE.getLive().containsKey(runtime)) {
            return INVALID_ARGUMENT;
        }
        outOperation[0] = nextOperation.getAndIncrement();
        operationRegions.put(outOperation[0], regionId);
        return OK;
    }

    /** Starts setting whether a region is observed; the operation id goes to {@code outOperation[0]}. */
    public static int mln_runtime_offline_region_set_observed_start(long runtime, long regionId, boolean observed, long[] outOperation) {
        int status = mln_runtime_offline_region_status_start(runtime, regionId, outOperation);
        if (status == OK) {
            observedRegions.put(regionId, observed);
        }
        return status;
    }

    /** A C string. */
    public static final class c_string extends Pointer {
        public final String value;

        public c_string(String value) {
            this.value = value;
        }
    }

    /** A view of bytes that C reads: data and size. */
    public static final class mln_buffer_view extends Pointer {
        byte[] bytes = new byte[0];

        public mln_buffer_view() {}

        public mln_buffer_view(byte[] bytes) {
            this.bytes = bytes;
        }

        public long size() {
            return bytes.length;
        }

        public Pointer data() {
            return this;
        }
    }

    public static final class mln_lat_lng extends Pointer {
        private double latitude;
        private double longitude;

        public double latitude() { return latitude; }
        public mln_lat_lng latitude(double value) { latitude = value; return this; }
        public double longitude() { return longitude; }
        public mln_lat_lng longitude(double value) { longitude = value; return this; }
    }

    public static final class mln_lat_lng_bounds extends Pointer {
        private final mln_lat_lng southwest = new mln_lat_lng();
        private final mln_lat_lng northeast = new mln_lat_lng();

        public mln_lat_lng southwest() { return southwest; }
        public mln_lat_lng northeast() { return northeast; }
        @Override public int sizeof() { return 32; }
    }

    public static final class mln_offline_tile_pyramid_region_definition extends Pointer {
        private long size;
        private Pointer styleUrl;
        private mln_lat_lng_bounds bounds;
        private double minZoom;
        private double maxZoom;
        private float pixelRatio;
        private boolean includeIdeographs;

        public long size() { return size; }
        public mln_offline_tile_pyramid_region_definition size(long value) { size = value; return this; }
        public Pointer style_url() { return styleUrl; }
        public mln_offline_tile_pyramid_region_definition style_url(Pointer value) { styleUrl = value; return this; }
        public mln_lat_lng_bounds bounds() { return bounds; }
        public mln_offline_tile_pyramid_region_definition bounds(mln_lat_lng_bounds value) { bounds = value; return this; }
        public double min_zoom() { return minZoom; }
        public mln_offline_tile_pyramid_region_definition min_zoom(double value) { minZoom = value; return this; }
        public double max_zoom() { return maxZoom; }
        public mln_offline_tile_pyramid_region_definition max_zoom(double value) { maxZoom = value; return this; }
        public float pixel_ratio() { return pixelRatio; }
        public mln_offline_tile_pyramid_region_definition pixel_ratio(float value) { pixelRatio = value; return this; }
        public boolean include_ideographs() { return includeIdeographs; }
        public mln_offline_tile_pyramid_region_definition include_ideographs(boolean value) { includeIdeographs = value; return this; }
        @Override public int sizeof() { return 72; }
    }

    public static final class mln_offline_geometry_region_definition extends Pointer {
        private long size;
        private Pointer styleUrl;
        private mln_buffer_view geometry;
        private double minZoom;
        private double maxZoom;
        private float pixelRatio;
        private boolean includeIdeographs;

        public long size() { return size; }
        public mln_offline_geometry_region_definition size(long value) { size = value; return this; }
        public Pointer style_url() { return styleUrl; }
        public mln_offline_geometry_region_definition style_url(Pointer value) { styleUrl = value; return this; }
        public mln_buffer_view geometry() { return geometry; }
        public mln_offline_geometry_region_definition geometry(mln_buffer_view value) { geometry = value; return this; }
        public double min_zoom() { return minZoom; }
        public mln_offline_geometry_region_definition min_zoom(double value) { minZoom = value; return this; }
        public double max_zoom() { return maxZoom; }
        public mln_offline_geometry_region_definition max_zoom(double value) { maxZoom = value; return this; }
        public float pixel_ratio() { return pixelRatio; }
        public mln_offline_geometry_region_definition pixel_ratio(float value) { pixelRatio = value; return this; }
        public boolean include_ideographs() { return includeIdeographs; }
        public mln_offline_geometry_region_definition include_ideographs(boolean value) { includeIdeographs = value; return this; }
        @Override public int sizeof() { return 56; }
    }

    public static final class mln_offline_region_definition extends Pointer {
        private long size;
        private int type;
        private mln_offline_tile_pyramid_region_definition tilePyramid;
        private mln_offline_geometry_region_definition geometry;

        public long size() { return size; }
        public mln_offline_region_definition size(long value) { size = value; return this; }
        public int type() { return type; }
        public mln_offline_region_definition type(int value) { type = value; return this; }
        public mln_offline_tile_pyramid_region_definition data_tile_pyramid() { return tilePyramid; }
        public mln_offline_region_definition data_tile_pyramid(mln_offline_tile_pyramid_region_definition value) { tilePyramid = value; return this; }
        public mln_offline_geometry_region_definition data_geometry() { return geometry; }
        public mln_offline_region_definition data_geometry(mln_offline_geometry_region_definition value) { geometry = value; return this; }
        @Override public int sizeof() { return 24; }
    }
}
