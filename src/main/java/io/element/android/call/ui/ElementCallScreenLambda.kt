/*
 * Lays out the call screen inside a constrained box. It first derives the orientation and a set of
 * insets: the bottom space for the controls, the top offset for portrait content and the insets
 * for floating elements. It then stacks either a placeholder or the call stage, followed by the
 * screen-share banner, the duration label and the sliding chrome. The portrait banner reports its
 * measured height into remembered state, and that height feeds back into topContentOffset on the
 * next composition. A second composable draws the sharing pill, whose button sends
 * ToggleScreenShare (which stops the sharing) through the state's event sink.
 */
package io.element.android.call.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsIgnoringVisibility
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallTheme
import io.element.android.call.ui.theme.LocalElementCallStyle

/**
 * Content of the call screen: the call stage (or a placeholder while there are no tiles yet),
 * the screen-share banner, the duration label and the stage chrome.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BoxWithConstraintsScope.ElementCallScreenContent(state: ElementCallScreenState) {
    val eventSink = state.eventSink
    // A square box counts as portrait, because the width must be strictly greater than the height.
    val isLandscape = maxWidth > maxHeight
    val stageTestHooks = LocalCallStageTestHooks.current

    // When test hooks are supplied, the bottom bar height comes from them instead of the window,
    // so layouts can be checked with a fixed inset.
    val systemBarBottom = if (stageTestHooks == null) {
        WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
    } else {
        stageTestHooks.systemBarBottom
    }
    // With a 48dp navigation bar, the stage keeps 48dp plus CONTROLS_HEIGHT free at the bottom for
    // the controls.
    val controlsBottomDp = systemBarBottom + CONTROLS_HEIGHT
    // The IgnoringVisibility inset keeps the same value while the status bar is hidden, so content
    // that depends on it does not jump.
    val contentTopInset = WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()

    // Measured height of the portrait screen-share banner.
    val bannerHeight = remember { mutableStateOf(0.dp) }
    // In portrait with a 24dp status bar and a 40dp banner, this gives 24 + 56 + 40 = 120dp. It
    // stays at 0dp of banner height until onSizeChanged first reports a size. In landscape it is
    // 0dp because the top chrome overlays the stage.
    val topContentOffset = if (isLandscape) 0.dp else contentTopInset + 56.dp + bannerHeight.value
    val density = LocalDensity.current

    // Call controls drawn over a scrim that fades in from the bottom edge.
    val controlsBar: @Composable (Modifier) -> Unit = { modifier ->
        val colors = LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, colors.controlsScrim))),
        ) {
            ElementCallScreenKt.CallControlsBar(
                state,
                Modifier.windowInsetsPadding(WindowInsets.systemBarsIgnoringVisibility),
                currentComposer,
                0,
            )
        }
    }
    // The same value goes to every StageChrome below, so both the top and bottom slides honour it.
    val reduceMotion = rememberReduceMotion()

    val activeTiles = state.tiles
    val isStageChromeVisible = state.isStageChromeVisible
    ElementCallScreenKt.ReportScreenReader(eventSink, currentComposer, 0)

    val fullscreenTileId = state.fullscreenTileId
    // The id is matched against the current tiles. If the id no longer matches any tile, this is
    // null and the screen takes the non-fullscreen branches.
    val fullscreenTile = fullscreenTileId?.let { id -> activeTiles.find { it.tileId == id } }

    // Small-call mode: exactly two non-screen-share tiles, one of them local.
    val smallCallMode = SmallCallLayout.applies(activeTiles) &&
        activeTiles.any { it.isLocal } &&
        activeTiles.count { !it.isScreenShare } == 2

    // The top scrim and the animated top column are used in landscape or in small-call mode. Plain
    // portrait uses the fixed banner and label positions instead.
    val showsTopChrome = isLandscape || smallCallMode
    // The argument is always true in landscape, true in small-call mode only while the stage
    // chrome is hidden, and false in plain portrait.
    CallSystemBars(isLandscape || (smallCallMode && !isStageChromeVisible))

    val systemBarInsets = WindowInsets.systemBarsIgnoringVisibility.asPaddingValues()
    // Start and end use left/right padding resolved as LTR, so they follow the physical edges. In
    // small-call mode with the chrome hidden, top is negative: 24 - (24 + 56 + 0) = -56dp, which
    // lifts floating items back up past the header offset. Bottom clears the controls only while
    // they are shown.
    val floatingInsets = FloatingInsets(
        systemBarInsets.calculateLeftPadding(LayoutDirection.Ltr).value,
        when {
            isLandscape -> if (isStageChromeVisible) contentTopInset + 56.dp else 0.dp
            !smallCallMode || isStageChromeVisible -> 0.dp
            else -> contentTopInset - topContentOffset
        }.value,
        systemBarInsets.calculateRightPadding(LayoutDirection.Ltr).value,
        (if (isStageChromeVisible) controlsBottomDp else systemBarBottom).value,
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // With no tiles there is no stage, so nothing is reported about orientation.
        if (activeTiles.isEmpty()) {
            // No participant tiles yet: show a neutral placeholder.
            ElementCallScreenKt.ConnectingPlaceholder(state, currentComposer, 0)
        } else {
            ReportStageOrientation(
                isLandscape = isLandscape,
                eventSink = eventSink,
            )
            CallStageKt.CallStage(
                state,
                controlsBottomDp.value,
                topContentOffset.value,
                contentTopInset.value,
                floatingInsets,
                Modifier.fillMaxSize(),
                currentComposer,
                0,
            )
        }

        // In portrait the banner sits on its own layer. It fades in over 350ms and out over 150ms
        // when a tile goes fullscreen. Its measured height is what pushes topContentOffset down.
        if (!showsTopChrome) {
            AnimatedVisibility(
                visible = fullscreenTile == null,
                enter = fadeIn(tween(350)),
                exit = fadeOut(tween(150)),
            ) {
                ScreenShareBanner(
                    state = state,
                    modifier = Modifier.onSizeChanged { size ->
                        bannerHeight.value = with(density) { size.height.toDp() }
                    },
                )
            }
        }

        // This branch replaces both the top chrome and the bottom controls. The strip is drawn
        // whether or not the fullscreen chrome is visible.
        if (fullscreenTile != null) {
            // Opaque strip behind the status bar while a tile is fullscreen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBarsIgnoringVisibility)
                    .background(color = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).bgCanvas)
            )

            // Closing sends ExitFullscreen. Passing controlsBar keeps the same controls available
            // inside the fullscreen chrome.
            if (state.isFullscreenChromeVisible) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.statusBarsIgnoringVisibility)
                ) {
                    CallFullscreenChrome(
                        focusedTile = fullscreenTile,
                        onClose = { state.eventSink(ElementCallScreenEvent.ExitFullscreen) },
                        null,
                        controlsBar,
                    )
                }
            }
        } else {
            // Both slides follow isStageChromeVisible: the scrim enters from the top and the
            // controls enter from the bottom.
            if (showsTopChrome) {
                StageChrome(
                    controlsVisible = state.isStageChromeVisible,
                    slideDirection = Alignment.Top,
                    reduceMotion = reduceMotion,
                ) {
                    // The height matches contentTopInset + 56dp, the same header height used for
                    // topContentOffset and floatingInsets.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(contentTopInset + 56.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).controlsScrim,
                                        Color.Transparent,
                                    )
                                )
                            )
                    )
                }

                // Moves the banner and duration label below the top chrome while it is shown.
                val cueTop by animateDpAsState(
                    targetValue = if (isStageChromeVisible) 56.dp else 0.dp,
                    animationSpec = tween(250),
                    label = "bannerTop",
                )
                // Anchoring at the top centre under the system bars, plus cueTop, lets the banner
                // and label slide down 56dp over 250ms as the header appears.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .windowInsetsPadding(WindowInsets.systemBarsIgnoringVisibility)
                        .padding(top = cueTop),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This banner is not measured, so bannerHeight is left unchanged in this
                    // arrangement.
                    ScreenShareBanner(state = state)
                    AnimatedVisibility(
                        visible = state.isStageChromeVisible,
                        enter = fadeIn(tween(250)),
                        exit = fadeOut(tween(250)),
                    ) {
                        // Here the duration label appears only with the chrome. In plain portrait
                        // it is always shown.
                        CallDurationLabel(state = state)
                    }
                }
                StageChrome(
                    controlsVisible = state.isStageChromeVisible,
                    slideDirection = Alignment.Bottom,
                    reduceMotion = reduceMotion,
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) {
                    controlsBar(Modifier)
                }
            } else {
                // The label sits 12dp under the header and banner; with a 120dp offset its top is
                // at 132dp.
                CallDurationLabel(
                    state = state,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = topContentOffset + 12.dp),
                )

                // In plain portrait only the bottom controls slide. No top scrim is drawn.
                StageChrome(
                    controlsVisible = state.isStageChromeVisible,
                    slideDirection = Alignment.Bottom,
                    reduceMotion = reduceMotion,
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) {
                    controlsBar(Modifier)
                }
            }
        }
    }
}

/**
 * Pill shown while the screen is being shared, with a button to stop sharing.
 */
@Composable
internal fun AnimatedVisibilityScope.ScreenShareBannerContent(state: ElementCallScreenState) {
    // The outer padding acts as a margin outside the clip, and RoundedCornerShape(50) rounds the
    // ends into a full pill. The inner padding is 12dp at the start and only 4dp at the end, so
    // the stop button sits close to the right edge.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(50))
            .background(ElementCallTheme.colors.sharingBanner)
            .padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers rely on the text beside it.
        Icon(
            imageVector = ElementCallTheme.icons.shareScreenActive,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ElementCallTheme.colors.onOverlay,
        )
        // Limiting the text to one ellipsized line keeps the pill a single row high on narrow
        // widths.
        Text(
            text = stringResource(2131886721),
            style = ElementCallTheme.typography.bodySmMedium,
            color = ElementCallTheme.colors.onOverlay,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The button only sends ToggleScreenShare, shown while sharing, so it stops the sharing.
        // Whether the banner disappears depends on the state that comes back.
        TextButton(
            onClick = { state.eventSink(ElementCallScreenEvent.ToggleScreenShare) },
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
        ) {
            Text(text = stringResource(R.string.screen_share_stop))
        }
    }
}
