package org.maplibre.compose.sources

import org.maplibre.compose.util.formatToString

/**
 * Options for using [Feature] data in a [GeoJsonSource].
 *
 * @property cluster If the data is a collection of point features,
 *                   setting this to true clusters the points by radius into groups.
 *                   Cluster groups become new `Point` features in the source with
 *                   additional properties:
 *                   - `cluster`: Is `true` if the point is a cluster
 *                   - `cluster_id`: Unique id of the cluster
 *                   - `point_count`: Number of original points the cluster contains
 *                   - `point_count_abbreviated`: Point count formatted with
 *                   suffixed abbreviations for thousands, millions, and billions (SI units)
 *                   Has no effect if [Feature] is not a [FeatureCollection] of [Point] features.
 * @property clusterRadius Specifies the radius of each cluster (in pixels) when clustering point features.
 *                         A larger radius means fewer, larger clusters.
 *                         Has no effect if [cluster] is false, or [Feature] is not a [FeatureCollection] of [Point] features.
 * @property clusterMinPoints Specifies the minimum number of points necessary to form a cluster if clustering is used.
 *                            Has no effect if `cluster = false`, or the [Feature] is not a [FeatureCollection] of [Point] features.
 * @property clusterMaxZoom Specifies the maximum zoom at which to cluster points if clustering is used.
 *                          Defaults to one below [maxZoom] unless [clusterMaxZoomOverride] is set.
 *                          Has no effect if `cluster = false`, or the [Feature] is not a [FeatureCollection] of [Point] features.
 * @property clusterMaxZoomOverride The explicitly set maximum cluster zoom, or null if none was set.
 * @property clusterProperties Specifies how to aggregate point properties for a cluster's properties based on one or
 *                             more point properties in the source.
 * @property lineMetrics Whether to compute line distance metrics. Set to `true` to enable use cases such as
 *                       showing a line as a gradient that spans our line. Has no effect if the [Feature] is not a
 *                       [FeatureCollection] of [LineString].
 * @property maxZoom The maximum zoom level at which to create vector tiles (higher means greater detail at high zoom levels).
 * @property minZoom The minimum zoom level at which to create vector tiles.
 * @property tolerance Specifies the simplification tolerance (in pixels) when clustering points (higher means
 * simpler geometries and faster performance).
 * @property buffer Specifies the size of the tile buffer (in pixels) on each side of map tiles (higher
 *                  will have a buffer around the sides, giving easier label rendering with larger map icons).
 * @property synchronousTiling If true, we enable synchronous tiling - allowing tile updates to have synchronous rendering.
 */
public class GeoJsonOptions(builder: Builder) {
    public val minZoom: Int = builder.minZoom
    public val maxZoom: Int = builder.maxZoom
    public val buffer: Int = builder.buffer
    public val tolerance: Float = builder.tolerance
    public val cluster: Boolean = builder.cluster
    public val clusterRadius: Int = builder.clusterRadius
    public val clusterMinPoints: Int = builder.clusterMinPoints
    /**
     * With no override, this follows maxZoom. The default 18 gives 17, and an override of 14 gives
     * 14 whatever maxZoom is.
     */
    public val clusterMaxZoom: Int = builder.clusterMaxZoomOverride ?: (builder.maxZoom - 1)
    public val clusterProperties: Map<String, Any?> = builder.clusterProperties
    public val lineMetrics: Boolean = builder.lineMetrics
    public val synchronousTiling: Boolean = builder.synchronousTiling
    /**
     * The override is kept apart from the derived value so that copies keep tracking maxZoom. A
     * copy without an override whose maxZoom is set to 20 gets clusterMaxZoom 19.
     */
    public val clusterMaxZoomOverride: Int? = builder.clusterMaxZoomOverride

    public companion object {
        @JvmField
        public val Standard: GeoJsonOptions = GeoJsonOptions(Builder())
    }

    /**
     * A new Builder is filled from options before the block runs. The block changes only the copy,
     * and options keeps its values.
     */
    public constructor(options: GeoJsonOptions, builder: Builder.() -> Unit) : this(Builder(options).apply(builder))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoJsonOptions) return false
        // tolerance uses compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which matches
        // Float.hashCode. The override is compared too, so an explicit 17 is not equal to a
        // derived 17.
        return minZoom == other.minZoom &&
            maxZoom == other.maxZoom &&
            buffer == other.buffer &&
            tolerance.compareTo(other.tolerance) == 0 &&
            cluster == other.cluster &&
            clusterRadius == other.clusterRadius &&
            clusterMinPoints == other.clusterMinPoints &&
            clusterMaxZoom == other.clusterMaxZoom &&
            clusterProperties == other.clusterProperties &&
            lineMetrics == other.lineMetrics &&
            synchronousTiling == other.synchronousTiling &&
            clusterMaxZoomOverride == other.clusterMaxZoomOverride
    }

    /**
     * This hashes the same fields as equals, so equal options always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = minZoom
        result = 31 * result + maxZoom
        result = 31 * result + buffer
        result = 31 * result + tolerance.hashCode()
        result = 31 * result + cluster.hashCode()
        result = 31 * result + clusterRadius
        result = 31 * result + clusterMinPoints
        result = 31 * result + clusterMaxZoom
        result = 31 * result + clusterProperties.hashCode()
        result = 31 * result + lineMetrics.hashCode()
        result = 31 * result + synchronousTiling.hashCode()
        result = 31 * result + (clusterMaxZoomOverride?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        formatToString(
            "GeoJsonOptions",
            "minZoom" to minZoom,
            "maxZoom" to maxZoom,
            "buffer" to buffer,
            "tolerance" to tolerance,
            "cluster" to cluster,
            "clusterRadius" to clusterRadius,
            "clusterMinPoints" to clusterMinPoints,
            "clusterMaxZoom" to clusterMaxZoom,
            "clusterProperties" to clusterProperties,
            "lineMetrics" to lineMetrics,
            "synchronousTiling" to synchronousTiling,
        )

    public class Builder() {
        // The override is copied instead of clusterMaxZoom, so a value that was never set keeps
        // deriving from the copy's maxZoom.
        internal constructor(options: GeoJsonOptions) : this() {
            minZoom = options.minZoom
            maxZoom = options.maxZoom
            buffer = options.buffer
            tolerance = options.tolerance
            cluster = options.cluster
            clusterRadius = options.clusterRadius
            clusterMinPoints = options.clusterMinPoints
            clusterMaxZoomOverride = options.clusterMaxZoomOverride
            clusterProperties = options.clusterProperties
            lineMetrics = options.lineMetrics
            synchronousTiling = options.synchronousTiling
        }

        public var minZoom: Int = 0
        public var maxZoom: Int = 18

        public var buffer: Int = 128
        public var tolerance: Float = 0.375f
        public var cluster: Boolean = false
        public var clusterRadius: Int = 50
        public var clusterMinPoints: Int = 2
        internal var clusterMaxZoomOverride: Int? = null
        // Setting any value pins it. Without an override, reading gives maxZoom - 1, which is 17
        // for the default 18.
        public var clusterMaxZoom: Int
            get() = clusterMaxZoomOverride ?: (maxZoom - 1)
            set(value) {
                clusterMaxZoomOverride = value
            }
        public var clusterProperties: Map<String, Any?> = mapOf()
        public var lineMetrics: Boolean = false
        public var synchronousTiling: Boolean = false
    }
}
