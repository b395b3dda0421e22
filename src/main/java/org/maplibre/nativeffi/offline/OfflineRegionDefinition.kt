package org.maplibre.nativeffi.offline

import org.maplibre.nativeffi.geo.LatLngBounds

/** The area and zoom range an offline region downloads. */
public sealed interface OfflineRegionDefinition {
  public class TilePyramid(
    @JvmField val styleUrl: String,
    @JvmField val bounds: LatLngBounds,
    @JvmField val minZoom: Double,
    @JvmField val maxZoom: Double,
    @JvmField val pixelRatio: Float,
    @JvmField val includeIdeographs: Boolean,
  ) : OfflineRegionDefinition

  /** [geometryBytes] is the region's geometry, serialized as GeoJSON. */
  public class GeometryRegion(
    @JvmField val styleUrl: String,
    @JvmField val geometryBytes: ByteArray,
    @JvmField val minZoom: Double,
    @JvmField val maxZoom: Double,
    @JvmField val pixelRatio: Float,
    @JvmField val includeIdeographs: Boolean,
  ) : OfflineRegionDefinition

  /** A definition of a kind this binding does not know. */
  public object Unknown : OfflineRegionDefinition
}
