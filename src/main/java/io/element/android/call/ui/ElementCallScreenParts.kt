@file:JvmName("ElementCallScreenParts")

package io.element.android.call.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import io.element.android.call.ui.theme.ElementCallTheme
import kotlinx.coroutines.delay

/** Fixed values a layout test gives the stage instead of the window's; [liveTiles] gets the live tiles' ids. */
class CallStageTestHooks(val systemBarBottom: Dp, val liveTiles: MutableSet<String> = mutableSetOf())

val LocalCallStageTestHooks = staticCompositionLocalOf<CallStageTestHooks?> { null }

/** Height of the bottom call controls. */
val CONTROLS_HEIGHT: Dp = 88.dp

/** The call screen's canvas, under [content]. */
@Composable
fun ElementCallScreenFrame(modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier.fillMaxSize().background(ElementCallTheme.colors.bgCanvas)) {
        content()
    }
}

@Composable
private fun ControlButton(icon: ImageVector, tag: String, active: Boolean, background: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(52.dp)
            .clip(CircleShape)
            .background(if (active) Color.White else background)
            .clickable(onClick = onClick)
            .semantics { selected = active }
            .testTag(tag),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = if (active) Color.Black else ElementCallTheme.colors.onOverlay)
    }
}

/**
 * The call controls: microphone, camera, camera switch, screen share and raised hand when they
 * apply, the audio output (opening the [AudioDevicePicker]) when the call has outputs, and hang up.
 * A control that is on is drawn filled and reads as selected.
 */
@Composable
internal fun CallControlsBar(state: ElementCallScreenState, modifier: Modifier = Modifier) {
    val colors = ElementCallTheme.colors
    val icons = ElementCallTheme.icons
    var showsAudioDevices by remember { mutableStateOf(false) }
    Column(modifier, Arrangement.Top, Alignment.Start) {
    if (showsAudioDevices) {
        AudioDevicePicker(state) { showsAudioDevices = false }
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(CONTROLS_HEIGHT).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ControlButton(icons.microphone, "element_call_microphone", !state.isMicrophoneMuted, colors.controlBackground, CallStageExternalSyntheticLambda10(state, 4))
        ControlButton(icons.camera, "element_call_camera", state.isCameraEnabled, colors.controlBackground, CallStageExternalSyntheticLambda10(state, 5))
        if (state.isCameraEnabled && state.isCameraSwitchAvailable) {
            ControlButton(icons.switchCamera, "element_call_switch_camera", false, colors.controlBackground, CallStageExternalSyntheticLambda10(state, 0))
        }
        if (state.isScreenShareAvailable) {
            ControlButton(icons.shareScreenActive, "element_call_screen_share", state.isScreenSharing, colors.controlBackground, CallStageExternalSyntheticLambda10(state, 6))
        }
        if (state.showsRaiseHandControl) {
            // While a raise or lower request is in flight the control sends nothing.
            ControlButton(icons.raiseHand, "element_call_raise_hand", state.isHandRaised, colors.controlBackground, if (state.isHandPending) ({}) else CallStageExternalSyntheticLambda10(state, 9))
        }
        if (state.audioDevices.isNotEmpty()) {
            ControlButton(icons.audioDevice, "element_call_audio_device", showsAudioDevices, colors.controlBackground) { showsAudioDevices = !showsAudioDevices }
        }
        ControlButton(icons.hangUp, "element_call_hang_up", false, colors.hangUp, CallStageExternalSyntheticLambda10(state, 7))
    }
    }
}

/**
 * The call's audio outputs, one [CallTileKt.AudioDeviceRow] each, the selected one marked; a pick
 * sends SelectAudioDevice and closes the picker through [onDismiss].
 */
@Composable
internal fun AudioDevicePicker(state: ElementCallScreenState, onDismiss: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(ElementCallTheme.colors.controlBackground).testTag("element_call_audio_device_picker"), Arrangement.Top, Alignment.Start) {
        for (device in state.audioDevices) {
            CallTileKt.AudioDeviceRow(device, device === state.selectedAudioDevice, {
                state.eventSink(ElementCallScreenEvent.SelectAudioDevice(device))
                onDismiss()
            }, currentComposer, 0)
        }
    }
}

/** A tile's receive statistics: frames a second and the last frame's size, sampled from [counter] once a second. */
@Composable
internal fun TileStatsLabel(counter: TileFrameCounter) {
    var sample by remember { mutableStateOf(FrameSample(0, counter.lastWidth, counter.lastHeight)) }
    LaunchedEffect(counter) {
        while (true) {
            val frames = counter.frames
            delay(1000)
            sample = FrameSample(counter.frames - frames, counter.lastWidth, counter.lastHeight)
        }
    }
    Text(
        "${sample.framesPerInterval} fps ${sample.width}x${sample.height}",
        color = ElementCallTheme.colors.onOverlay,
        modifier = Modifier.padding(8.dp).testTag("element_call_tile_stats"),
    )
}

/** Shown while the call has no tiles yet: the call icon over the room's name. */
@Composable
internal fun ConnectingPlaceholder(state: ElementCallScreenState) {
    Column(
        modifier = Modifier.fillMaxSize().testTag("element_call_connecting"),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(ElementCallTheme.icons.camera, contentDescription = null, modifier = Modifier.size(48.dp), tint = ElementCallTheme.colors.textSecondary)
        state.roomName?.let { Text(it, color = ElementCallTheme.colors.onOverlay) }
    }
}

/** The call's header: the minimise button and the room's name. */
@Composable
internal fun CallTopBar(state: ElementCallScreenState, modifier: Modifier) {
    Row(modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        ControlButton(ElementCallTheme.icons.close, "element_call_minimize", false, Color.Transparent, CallStageExternalSyntheticLambda10(state, 2))
        Text(state.roomName.orEmpty(), color = ElementCallTheme.colors.onOverlay, modifier = Modifier.padding(start = 12.dp).testTag("element_call_top_bar_title"))
    }
}

/** The tile's member in a pill over its video, outlined while [isSpeaking]. */
@Composable
internal fun NamePill(data: CallTileData, modifier: Modifier, isSpeaking: Boolean) {
    val shape = RoundedCornerShape(50)
    Text(
        data.tileId.substringBefore('|'),
        style = ElementCallTheme.typography.bodyXsRegular,
        color = ElementCallTheme.colors.onOverlay,
        modifier = modifier
            .background(ElementCallTheme.colors.controlsScrim, shape)
            .then(if (isSpeaking) Modifier.border(2.dp, Color.White, shape) else Modifier)
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .testTag("element_call_name_pill_${data.tileId}"),
    )
}

/** The sharing pill, shown while the screen is shared. */
@Composable
internal fun ScreenShareBanner(state: ElementCallScreenState, modifier: Modifier = Modifier) {
    AnimatedVisibility(visible = state.isScreenSharing, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        ScreenShareBannerContent(state)
    }
}

/** The time since the call connected, as m:ss or h:mm:ss, ticking each second. */
@Composable
internal fun CallDurationLabel(state: ElementCallScreenState, modifier: Modifier = Modifier) {
    val connectedAt = state.connectedAtElapsedMs ?: return
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    LaunchedEffect(connectedAt) {
        while (true) {
            now = SystemClock.elapsedRealtime()
            delay(1000L - (now - connectedAt) % 1000L)
        }
    }
    val seconds = ((now - connectedAt) / 1000L).coerceAtLeast(0L)
    val text = if (seconds >= 3600) {
        "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    } else {
        "%d:%02d".format(seconds / 60, seconds % 60)
    }
    Text(text, modifier = modifier, style = ElementCallTheme.typography.bodyXsRegular, color = ElementCallTheme.colors.textSecondary)
}

/** The chrome over a fullscreen tile: a close button at the top and the controls at the bottom. */
@Composable
internal fun CallFullscreenChrome(
    focusedTile: CallTileData,
    onClose: () -> Unit,
    title: String?,
    controlsBar: @Composable (Modifier) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().testTag("element_call_fullscreen_chrome_${focusedTile.tileId}")) {
        Row(modifier = Modifier.align(Alignment.TopStart).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            ControlButton(ElementCallTheme.icons.close, "element_call_fullscreen_close", false, ElementCallTheme.colors.controlBackground, onClose)
            title?.let { Text(it, modifier = Modifier.padding(start = 12.dp), color = ElementCallTheme.colors.onOverlay) }
        }
        controlsBar(Modifier.align(Alignment.BottomCenter))
    }
}

private tailrec fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.activity()
    else -> null
}

/** Hides the system bars while [hidden]; they show again when it turns false or this leaves. */
@Composable
internal fun CallSystemBars(hidden: Boolean) {
    val window = LocalContext.current.activity()?.window ?: return
    DisposableEffect(window, hidden) {
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        if (hidden) insets.hide(WindowInsetsCompat.Type.systemBars()) else insets.show(WindowInsetsCompat.Type.systemBars())
        onDispose { insets.show(WindowInsetsCompat.Type.systemBars()) }
    }
}

/** Tells the screen the stage's orientation: when it appears, then on each rotation. */
@Composable
internal fun ReportStageOrientation(isLandscape: Boolean, eventSink: (ElementCallScreenEvent) -> Unit) {
    val sink by rememberUpdatedState(eventSink)
    val last = remember { BooleanArray(2) }
    LaunchedEffect(isLandscape) {
        // last[0]: the stage appeared already; last[1]: its orientation then.
        if (!last[0]) {
            last[0] = true
            sink(StageChromeEvent.StageAppeared(isLandscape))
        } else if (last[1] != isLandscape) {
            sink(StageChromeEvent.StageRotated(isLandscape))
        }
        last[1] = isLandscape
    }
}

/** Tells the screen whether a screen reader runs, now and on each change. */
@Composable
internal fun ReportScreenReader(eventSink: (ElementCallScreenEvent) -> Unit) {
    val manager = LocalContext.current.getSystemService(AccessibilityManager::class.java) ?: return
    val sink by rememberUpdatedState(eventSink)
    DisposableEffect(manager) {
        sink(StageChromeEvent.ScreenReaderChanged(manager.isTouchExplorationEnabled))
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { sink(StageChromeEvent.ScreenReaderChanged(it)) }
        manager.addTouchExplorationStateChangeListener(listener)
        onDispose { manager.removeTouchExplorationStateChangeListener(listener) }
    }
}

/** Whether the user turned animations off. */
@Composable
internal fun rememberReduceMotion(): Boolean {
    val resolver = LocalContext.current.contentResolver
    return remember(resolver) { Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f }
}

/** Chrome that slides in from the [slideDirection] edge while [controlsVisible], or fades with [reduceMotion]. */
@Composable
internal fun StageChrome(
    controlsVisible: Boolean,
    slideDirection: Alignment.Vertical,
    reduceMotion: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val fromTop = slideDirection == Alignment.Top
    AnimatedVisibility(
        visible = controlsVisible,
        modifier = modifier,
        enter = if (reduceMotion) fadeIn(tween(250)) else slideInVertically(tween(250)) { if (fromTop) -it else it },
        exit = if (reduceMotion) fadeOut(tween(250)) else slideOutVertically(tween(250)) { if (fromTop) -it else it },
    ) {
        content()
    }
}
