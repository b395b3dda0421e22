/*
 * Builds the native offline-region definition struct from a Java OfflineRegionDefinition, filling
 * either the tile-pyramid layout or the geometry layout depending on the variant. Each native
 * object it allocates is recorded: structs and C strings go into owned, and the geometry byte view
 * goes into closeables. Nested pointers in definition refer to those recorded objects, so callers
 * may pass definition to native code only while the scope is open. close() then releases
 * everything it recorded.
 */
package org.maplibre.nativeffi.runtime;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import org.bytedeco.javacpp.Pointer;
import org.maplibre.nativeffi.error.NativeErrorException;
import org.maplibre.nativeffi.geo.LatLng;
import org.maplibre.nativeffi.internal.javacpp.ByteArrayViewScope;
import org.maplibre.nativeffi.internal.javacpp.JavaCppSupport;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition;

/*
 * Translates an OfflineRegionDefinition into the native C struct layout and keeps the native
 * allocations and byte views it needs alive until the scope is closed.
 */
public final class OfflineRegionDefinitionScope implements AutoCloseable {
    /**
     * Root struct handed to native code; its nested fields point into objects held by owned and
     * closeables, so it is usable only until close().
     */
    public final MaplibreNativeC.mln_offline_region_definition definition;

    /**
     * Scoped helpers, such as the geometry byte view, that must be closed before the native
     * allocations in owned.
     */
    public final ArrayList<AutoCloseable> closeables = new ArrayList<>();
    /**
     * Native allocations freed by close(); the root struct is added first, so it is freed last.
     */
    public final ArrayList<Pointer> owned = new ArrayList<>();

    public OfflineRegionDefinitionScope(OfflineRegionDefinition value) {
        definition = new MaplibreNativeC.mln_offline_region_definition();
        owned.add(definition);
        // Stores the struct's own byte size in its size field; each nested definition below does
        // the same with its own sizeof().
        definition.size(definition.sizeof());

        if (value instanceof OfflineRegionDefinition.TilePyramid tilePyramid) {
            // 1 = tile pyramid region
            definition.type(1);
            MaplibreNativeC.mln_offline_tile_pyramid_region_definition tilePyramidDefinition = new MaplibreNativeC.mln_offline_tile_pyramid_region_definition();
            owned.add(tilePyramidDefinition);
            tilePyramidDefinition.size(tilePyramidDefinition.sizeof());
            // The C string is captured so its native memory lives as long as the scope and is
            // freed on close().
            tilePyramidDefinition.style_url(capture(JavaCppSupport.INSTANCE.cString(tilePyramid.styleUrl)));

            LatLng southWest = tilePyramid.bounds.southwest;
            MaplibreNativeC.mln_lat_lng_bounds bounds = new MaplibreNativeC.mln_lat_lng_bounds();
            // Tracked like the other structs so its native memory is released on close().
            owned.add(bounds);
            bounds.southwest().latitude(southWest.latitude);
            bounds.southwest().longitude(southWest.longitude);
            LatLng northEast = tilePyramid.bounds.northeast;
            bounds.northeast().latitude(northEast.latitude);
            bounds.northeast().longitude(northEast.longitude);
            tilePyramidDefinition.bounds(bounds);
            tilePyramidDefinition.min_zoom(tilePyramid.minZoom);
            tilePyramidDefinition.max_zoom(tilePyramid.maxZoom);
            tilePyramidDefinition.pixel_ratio(tilePyramid.pixelRatio);
            tilePyramidDefinition.include_ideographs(tilePyramid.includeIdeographs);
            definition.data_tile_pyramid(tilePyramidDefinition);
        } else if (value instanceof OfflineRegionDefinition.GeometryRegion geometryRegion) {
            // 2 = geometry region
            definition.type(2);
            MaplibreNativeC.mln_offline_geometry_region_definition geometryDefinition =
                    new MaplibreNativeC.mln_offline_geometry_region_definition();
            owned.add(geometryDefinition);
            // Wraps the serialized geometry bytes and registers the wrapper as a closeable, so the
            // view passed to geometry() at the next steps stays valid until the scope closes.
            ByteArrayViewScope serializedGeometry =
                    close(new ByteArrayViewScope(geometryRegion.geometryBytes));
            geometryDefinition.size(geometryDefinition.sizeof());
            geometryDefinition.style_url(capture(JavaCppSupport.INSTANCE.cString(geometryRegion.styleUrl)));
            geometryDefinition.geometry(serializedGeometry.getView());
            geometryDefinition.min_zoom(geometryRegion.minZoom);
            geometryDefinition.max_zoom(geometryRegion.maxZoom);
            geometryDefinition.pixel_ratio(geometryRegion.pixelRatio);
            geometryDefinition.include_ideographs(geometryRegion.includeIdeographs);
            definition.data_geometry(geometryDefinition);
        } else if (value instanceof OfflineRegionDefinition.Unknown) {
            // Unknown definitions have no native layout to fill, so they are rejected.
            throw new NativeErrorException(-1, -1, "unknown offline region definitions cannot be used as input");
        } else {
            // Reached only for a subclass not matched above.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Records a native pointer in owned and returns it, so allocation and tracking fit in one
     * expression.
     */
    private <T extends Pointer> T capture(T value) {
        owned.add(value);
        return value;
    }

    /**
     * Records an AutoCloseable in closeables and returns it; distinct from the no-argument close()
     * by its parameter.
     */
    private <T extends AutoCloseable> T close(T value) {
        closeables.add(value);
        return value;
    }

    // Releases scoped resources first, then native allocations, each in reverse creation order.
    @Override
    public final void close() throws Exception {
        // For a geometry region, closeables is [view] and owned is [definition,
        // geometryDefinition, styleUrl string], so the view closes first, then the string,
        // geometryDefinition and finally definition.
        for (int index = closeables.size() - 1; index >= 0; index--) {
            closeables.get(index).close();
        }
        for (int index = owned.size() - 1; index >= 0; index--) {
            owned.get(index).close();
        }
    }
}
