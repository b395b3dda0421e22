/*
 * Defines the map interaction settings value, which holds an animation duration, a camera
 * configuration and interaction callbacks, with Standard as a shared default. The static block
 * first builds Standard from a 300 millisecond duration and default parts. It then reads four
 * per-gesture settings objects out of a builder made from Standard.camera, switches each
 * gesture's enabled flag off, and rebuilds pan, zoom, rotate and pitch configurations and a
 * start-callback map from them. Standard must be assigned first, because the rebuild reads its
 * camera, callbacks and animation duration.
 */
package org.maplibre.compose.interaction;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.maplibre.compose.interaction.internal.CameraComponent;
import org.maplibre.compose.interaction.internal.CameraConfiguration;
import org.maplibre.compose.interaction.internal.CameraConfigurationBuilder;
import org.maplibre.compose.interaction.internal.CameraSettings;
import org.maplibre.compose.interaction.internal.InteractionCallbacks;
import org.maplibre.compose.interaction.internal.PanCameraConfiguration;
import org.maplibre.compose.interaction.internal.PanMomentum;
import org.maplibre.compose.interaction.internal.PitchCameraConfiguration;
import org.maplibre.compose.interaction.internal.PitchMomentum;
import org.maplibre.compose.interaction.internal.RotateCameraConfiguration;
import org.maplibre.compose.interaction.internal.VelocityCameraConfiguration;
import org.maplibre.compose.interaction.internal.VelocityMomentum;
import org.maplibre.compose.util.FormatToStringKt;

public final class MapInteractions {
  /**
   * Shared default instance with a 300 millisecond duration, a new CameraConfiguration and a new
   * InteractionCallbacks, assigned once in the static block.
   */
  public static final MapInteractions Standard;
  public final long animationDuration;
  public final CameraConfiguration camera;
  public final InteractionCallbacks callbacks;

  static {
    CameraConfiguration cameraConfiguration = new CameraConfiguration();
    InteractionCallbacks interactionCallbacks = new InteractionCallbacks();
    Duration.Companion companion = Duration.Companion;
    long duration = DurationKt.toDuration(300, DurationUnit.MILLISECONDS);
    Standard = new MapInteractions(duration, cameraConfiguration, interactionCallbacks);
    CameraConfiguration standardCamera = Standard.camera;
    // Takes Standard's camera apart so its pan, zoom, rotate and pitch settings can be changed
    // below.
    CameraConfigurationBuilder dispatcher = new CameraConfigurationBuilder(standardCamera);
    // Standard's callbacks are carried through the rebuild as the callbacks of the new instance.
    InteractionCallbacks standardCallbacks = Standard.callbacks;
    CameraConfigurationBuilder.GestureBuilder panSettings = dispatcher.pan;
    // All four enabled flags are set to false before they are read back into panEnabled,
    // zoomEnabled, rotateEnabled and pitchEnabled, so every gesture in the rebuilt settings is
    // disabled while its momentum values carry over unchanged.
    panSettings.enabled = false;
    CameraConfigurationBuilder.GestureBuilder zoomSettings = dispatcher.zoom;
    zoomSettings.enabled = false;
    CameraConfigurationBuilder.RotateBuilder rotateSettings = dispatcher.rotate;
    rotateSettings.enabled = false;
    CameraConfigurationBuilder.GestureBuilder pitchSettings = dispatcher.pitch;
    pitchSettings.enabled = false;
    boolean panEnabled = panSettings.enabled;
    PanMomentumBuilder panMomentumBuilder = (PanMomentumBuilder) panSettings.momentum;
    boolean panMomentumEnabled = panMomentumBuilder.enabled;
    double minimumSpeedDpPerSecond = panMomentumBuilder.minimumSpeedDpPerSecond;
    long baseTime = panMomentumBuilder.baseTime;
    double durationScale = panMomentumBuilder.durationScale;
    // PanMomentum is built from the builder's four values before those values are passed, each
    // with its name, to the requireNonnegativeFinite calls below.
    PanMomentum panMomentum = new PanMomentum(panMomentumEnabled, minimumSpeedDpPerSecond, baseTime, durationScale);
    InteractionChecksKt.requireNonnegativeFinite(minimumSpeedDpPerSecond, "minimumSpeedDpPerSecond");
    InteractionChecksKt.requireNonnegativeFiniteDuration(baseTime, "baseTime");
    InteractionChecksKt.requireNonnegativeFinite(durationScale, "durationScale");
    PanCameraConfiguration panCameraConfiguration = new PanCameraConfiguration(panEnabled, panMomentum);
    boolean zoomEnabled = zoomSettings.enabled;
    // Zoom momentum is read through a PitchMomentumBuilder and stored as a VelocityMomentum with a
    // minimum speed and a maximum duration; unlike pan it has no duration scale.
    PitchMomentumBuilder zoomMomentumBuilder = (PitchMomentumBuilder) zoomSettings.momentum;
    boolean zoomMomentumEnabled = zoomMomentumBuilder.enabled;
    double zoomMinimumSpeed = zoomMomentumBuilder.minimumSpeedDegreesPerSecond;
    long zoomMaximumDuration = zoomMomentumBuilder.duration;
    VelocityMomentum zoomMomentum = new VelocityMomentum(zoomMomentumEnabled, zoomMinimumSpeed, zoomMaximumDuration);
    InteractionChecksKt.requireNonnegativeFinite(zoomMinimumSpeed, "durationScale");
    InteractionChecksKt.requireNonnegativeFiniteDuration(zoomMaximumDuration, "maximumDuration");
    VelocityCameraConfiguration velocityCameraConfiguration = new VelocityCameraConfiguration(zoomEnabled, zoomMomentum);
    boolean rotateEnabled = rotateSettings.enabled;
    PitchMomentumBuilder rotateMomentumBuilder = rotateSettings.momentum;
    boolean rotateMomentumEnabled = rotateMomentumBuilder.enabled;
    double rotateMinimumSpeed = rotateMomentumBuilder.minimumSpeedDegreesPerSecond;
    long rotateMaximumDuration = rotateMomentumBuilder.duration;
    VelocityMomentum rotateMomentum = new VelocityMomentum(rotateMomentumEnabled, rotateMinimumSpeed, rotateMaximumDuration);
    InteractionChecksKt.requireNonnegativeFinite(rotateMinimumSpeed, "durationScale");
    InteractionChecksKt.requireNonnegativeFiniteDuration(rotateMaximumDuration, "maximumDuration");
    // Only rotation also carries the bearing snapping object and an options list, and both go into
    // RotateCameraConfiguration as they are.
    BearingSnapping bearingSnapping = rotateSettings.bearingSnapping;
    List rotateOptions = rotateSettings.options;
    RotateCameraConfiguration rotateCameraConfiguration = new RotateCameraConfiguration(rotateEnabled, rotateMomentum, bearingSnapping, rotateOptions);
    boolean pitchEnabled = pitchSettings.enabled;
    PitchMomentumBuilder pitchMomentumBuilder = (PitchMomentumBuilder) pitchSettings.momentum;
    boolean pitchMomentumEnabled = pitchMomentumBuilder.enabled;
    double pitchMinimumSpeed = pitchMomentumBuilder.minimumSpeedDegreesPerSecond;
    long pitchDuration = pitchMomentumBuilder.duration;
    PitchMomentum pitchMomentum = new PitchMomentum(pitchMomentumEnabled, pitchMinimumSpeed, pitchDuration);
    InteractionChecksKt.requireNonnegativeFinite(pitchMinimumSpeed, "minimumSpeedDegreesPerSecond");
    InteractionChecksKt.requireNonnegativeFiniteDuration(pitchDuration, "duration");
    PitchCameraConfiguration pitchCameraConfiguration = new PitchCameraConfiguration(pitchEnabled, pitchMomentum);
    CameraSettings cameraSettings = new CameraSettings(panCameraConfiguration, velocityCameraConfiguration, rotateCameraConfiguration, pitchCameraConfiguration);
    // Only components whose callback is non-null get an entry, so a gesture with no callback is
    // absent from the map rather than mapped to null. Each key is a distinct CameraComponent, so
    // put never replaces an earlier entry here.
    MapBuilder builder = new MapBuilder();
    Function0 panCallback = panSettings.onStart;
    if (panCallback != null) {
      Function0 previousPanCallback = (Function0) builder.put(CameraComponent.Pan, panCallback);
    }
    Function0 zoomCallback = zoomSettings.onStart;
    if (zoomCallback != null) {
      Function0 previousZoomCallback = (Function0) builder.put(CameraComponent.Zoom, zoomCallback);
    }
    Function0 rotateCallback = rotateSettings.onStart;
    if (rotateCallback != null) {
      Function0 previousRotateCallback = (Function0) builder.put(CameraComponent.Rotate, rotateCallback);
    }
    Function0 pitchCallback = pitchSettings.onStart;
    if (pitchCallback != null) {
      builder.put(CameraComponent.Pitch, pitchCallback);
    }
    // The built map becomes the start callbacks of the new CameraConfiguration, alongside the
    // rebuilt settings.
    Map startCallbacks = builder.build();
    CameraConfiguration builtCamera = new CameraConfiguration(cameraSettings, startCallbacks);
    InteractionCallbacks builtCallbacks = standardCallbacks;
    long standardAnimationDuration = Standard.animationDuration;
    new MapInteractions(standardAnimationDuration, builtCamera, builtCallbacks);
  }

  public MapInteractions(long animationDuration, CameraConfiguration camera, InteractionCallbacks callbacks) {
    this.animationDuration = animationDuration;
    this.camera = camera;
    this.callbacks = callbacks;
    InteractionChecksKt.requireNonnegativeFiniteDuration(animationDuration, "animationDuration");
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MapInteractions)) {
      return false;
    }
    MapInteractions mapInteractions = (MapInteractions) obj;
    // Durations are compared on their raw longs, while camera and callbacks use their own equals.
    if (this.animationDuration == mapInteractions.animationDuration && this.camera.equals(mapInteractions.camera) && this.callbacks.equals(mapInteractions.callbacks)) {
      return true;
    }
    return false;
  }

  public final int hashCode() {
    Duration.Companion companion = Duration.Companion;
    // Computes (camera.hashCode() + 31 * Long.hashCode(animationDuration)) * 31 and leaves
    // callbacks out. For example, a duration hash of 1 and a camera hash of 2 give (2 + 31) * 31 =
    // 1023. Equal instances still hash alike, because equals compares both hashed fields.
    int durationHash = Long.hashCode(this.animationDuration) * 31;
    CameraConfiguration cameraConfiguration = this.camera;
    return (cameraConfiguration.hashCode() + durationHash) * 31;
  }

  public final String toString() {
    Pair[] pairArr = new Pair[4];
    CameraConfiguration cameraConfiguration = this.camera;
    CameraSettings cameraSettings = cameraConfiguration.settings;
    pairArr[0] = new Pair("camera", cameraSettings);
    // Only the keys of the start callback map are shown, so the text names which components have
    // callbacks but not the callbacks themselves.
    Set set = cameraConfiguration.onStart.keySet();
    pairArr[1] = new Pair("cameraStartCallbacks", set);
    // Filtering four nulls always yields an empty list, so the callbacks entry prints as an empty
    // list whatever this.callbacks holds.
    List list = ArraysKt.filterNotNull(new String[]{null, null, null, null});
    pairArr[2] = new Pair("callbacks", list);
    // The raw long is passed as a Duration, so it prints through Duration's toString rather than
    // as its encoded number.
    pairArr[3] = new Pair("animationDuration", InteractionChecksKt.durationToString(this.animationDuration));
    return FormatToStringKt.formatToString("MapInteractions", pairArr);
  }
}
