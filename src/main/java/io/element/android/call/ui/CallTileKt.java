package io.element.android.call.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ScaleKt;
import io.element.android.call.api.ElementCallSnapshot;
import io.element.android.call.api.audio.CallAudioDevice;
import io.element.android.call.api.rtc.MatrixRtcStreamKind;
import io.element.android.call.api.rtc.MatrixRtcTile;
import io.element.android.call.api.rtc.MatrixRtcTileId;
import io.element.android.call.api.rtc.MatrixRtcTileKind;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.joinroom.impl.JoinRoomViewLambda;
import io.element.android.call.ui.video.CallVideoRendererKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.roomselect.impl.RoomSelectViewRows;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * One tile of the call: its video, scaled by the tile's transform and shrunk towards the frame's
 * fitted size by fit. Recomposes through CallTileLambda2 with the arguments it was given.
 */
public final class CallTileKt {
    /** The picture-in-picture window of the call, in the space given by the modifier. */
    public static final void ElementCallPictureInPictureContent(ElementCallSnapshot snapshot, Function2 onTileAction, Modifier modifier, MatrixRtcTileId tileId, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1960329017);
        if (restart.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The tile of tileId: its video while it has some (streams from onTileAction), else its member's avatar.
            MatrixRtcTile tile = null;
            for (MatrixRtcTile candidate : snapshot.getRoster().getOrder()) {
                if (candidate.getId().equals(tileId)) tile = candidate;
            }
            MatrixRtcStreamKind kind = tileId != null && tileId.getKind() == MatrixRtcTileKind.SCREEN_SHARE ? MatrixRtcStreamKind.SCREEN_SHARE : MatrixRtcStreamKind.CAMERA;
            PictureInPictureCandidate shown = tile == null ? null : new PictureInPictureCandidate(tile.getUserId(), snapshot.getOwnTile() != null && tile.getId().equals(snapshot.getOwnTile().getId()));
            BoxKt.Box(modifier, new JoinRoomViewLambda(tileId != null ? tileId.getMemberId() : null, tile != null && tile.getHasVideo(), onTileAction, kind, shown, snapshot), restart, 0);
        } else {
            restart.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(snapshot, onTileAction, modifier, tileId, changed, 6));
        }
    }

    /** The member's name pill of a tile; defaults bit 1 leaves the modifier at Modifier. */
    public static final void NamePill(CallTileData data, Modifier modifier, boolean isSpeaking, Composer composer, int changed, int defaults) {
        Composer restart = composer.startRestartGroup(1546236811);
        ElementCallScreenParts.NamePill(data, (defaults & 2) != 0 ? Modifier.Companion : modifier, isSpeaking, restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new CallTileLambda1(data, modifier, isSpeaking, changed, defaults, 0));
        }
    }

    public static final void CallTile(CallTileData data, Flow frames, Modifier modifier, CallTileAppearance appearance, TileStats stats, float fit, boolean showOverlay, VideoTransform transform, Function1 onAction, ElementCallOwnTileCorner corner, Composer composer, int changed, int changed1) {
        Composer restart = composer.startRestartGroup(-1720934215);
        // A local camera is drawn mirrored; a shared screen and remote video are drawn as sent. A
        // tile without frames (null) draws no video.
        // The tile's frames are counted for its statistics, drawn while it has stats.
        Object counter = restart.rememberedValue();
        if (counter == Composer.Companion.getEmpty()) {
            counter = new TileFrameCounter();
            restart.updateRememberedValue(counter);
        }
        CallVideoRendererKt.CallVideoRenderer(frames != null ? frames : FlowKt.emptyFlow(), data.isLocal && !data.isScreenShare(), ScaleKt.scale(modifier, transform.getScale()), (TileFrameCounter) counter, null, fit, restart, 0, 0);
        restart.startReplaceGroup(-1720934214);
        if (stats != null) {
            ElementCallScreenParts.TileStatsLabel((TileFrameCounter) counter, restart, 0);
        }
        restart.endReplaceGroup();
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new CallTileLambda2(data, frames, modifier, appearance, stats, fit, showOverlay, transform, onAction, corner, changed, changed1, 0));
        }
    }

    /** One audio output of the picker: its name, marked when selected; a click hands the choice on. */
    public static final void AudioDeviceRow(CallAudioDevice device, boolean selected, Function0<Unit> onClick, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(1398711563);
        if (restart.shouldExecute((changed & 3) != 2, changed & 1)) {
            RoomSelectViewRows.RoomSummaryRow(device.getName(), selected, true, onClick, restart, 0);
        } else {
            restart.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(device, selected, onClick, 0));
        }
    }
}
