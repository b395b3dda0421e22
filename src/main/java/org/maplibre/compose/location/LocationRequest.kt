/*
 * Holds the settings of a location request; the Builder's fields are read once when
 * LocationRequest is constructed, so later assignments to the builder do not change an existing
 * request.
 */
package org.maplibre.compose.location

import kotlin.time.Duration
import org.maplibre.spatialk.units.Length

public enum class LocationAccuracy { High }

/** How often and how precisely location updates are asked for. */
public class LocationRequest(builder: Builder) {
  /**
   * A null value means the builder's field was left null.
   */
  public val accuracy: LocationAccuracy? = builder.accuracy
  public val minimumInterval: Duration = builder.minimumInterval
  public val minimumDistance: Length? = builder.minimumDistance

  public class Builder {
    public var accuracy: LocationAccuracy? = null
    public var minimumInterval: Duration = Duration.ZERO
    public var minimumDistance: Length? = null
  }
}
