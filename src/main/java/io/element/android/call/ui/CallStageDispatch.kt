/*
 * Implements a one-argument function whose Tag, fixed at construction, selects one of many small,
 * unrelated operations. The argument is cast to the type that tag expects, so passing any other
 * type throws ClassCastException. Tags that receive a semantics receiver, a JSON builder or a
 * map/location builder change that object in place and return Unit. The other tags map the
 * argument to a new value: animation specs, public states, permission sets, lists or ids. Nothing
 * is kept between calls except the immutable tag.
 */
package io.element.android.call.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.features.enterprise.api.remoteconfig.MapTilerConfig
import io.element.android.features.ftue.api.state.FtueState
import io.element.android.features.ftue.impl.state.InternalFtueState
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.search.SearchHistoryListItem
import io.element.android.features.knockrequests.api.KnockRequestPermissions
import io.element.android.features.knockrequests.impl.data.KnockRequestWrapper
import io.element.android.features.linknewdevice.impl.screens.number.model.Digit
import io.element.android.features.location.impl.common.SendLiveLocationPermissions
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import io.element.android.libraries.matrix.api.room.MessageEventType
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.RoomMembersState
import io.element.android.libraries.matrix.api.room.StateEventType
import io.element.android.libraries.matrix.api.room.joinedRoomMembers
import io.element.android.libraries.matrix.impl.room.powerlevels.RustRoomPermissions
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.JsonBuilder
import org.maplibre.compose.location.LocationAccuracy
import org.maplibre.compose.location.LocationRequest
import org.maplibre.compose.sources.GeoJsonOptions
import org.maplibre.spatialk.units.International
import org.maplibre.spatialk.units.extensions.toLength
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

internal class CallStageDispatch(
    private val tag: Tag,
) : (Any?) -> Any? {
    /**
     * Each constant selects one branch of invoke. That when has no else branch, so each new
     * constant needs its own branch.
     */
    enum class Tag {
        TraversalGroup,
        RestoreSpotlightMemory,
        FloatIdentity,
        PlacementNoop,
        LongNoop,
        LongIdentity,
        JsonWithDefaults,
        PasswordContentType,
        RecoveryStateToAsyncData,
        ButtonRole,
        FtueStateMapping,
        Heading,
        FadeWithSizeTransform,
        PlaceholderItems,
        InviteLongClick,
        KnockedLongClick,
        SearchHistoryItemId,
        RoomSummaryDisplayType,
        SectionHeading,
        UnseenKnockRequests,
        KnockPermissions,
        IsOwner,
        LenientJson,
        DigitText,
        Fade,
        MapTilerDisabled,
        ClusterOptions,
        LocationRequestOptions,
        LiveLocationPermissions,
        JoinedRoomMembers,
    }

    @Suppress("UNCHECKED_CAST", "CyclomaticComplexMethod")
    override fun invoke(param: Any?): Any? = when (tag) {
        Tag.TraversalGroup -> {
            val semantics = param as SemanticsPropertyReceiver
            semantics.isTraversalGroup = true
            Unit
        }
        // Rebuilds a CallSpotlightMemory from a flat list laid out as: 0 and 1 strings, 2 tile id
        // value, 3 tile kind name, 4 corner name, 5 string, and 6 onward remembered tile ids.
        Tag.RestoreSpotlightMemory -> {
            val list = param as List<Any?>
            val tileIdValue = list[2] as String?
            val tileId = if (tileIdValue != null) {
                // The kind is read only when a tile id value is present. A null kind throws
                // IllegalStateException, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                val kindValue = checkNotNull(list[3])
                MatrixRtcTileId(tileIdValue, MatrixRtcTileKind.valueOf(kindValue as String))
            } else {
                null
            }
            val first = list[0] as String?
            val second = list[1] as String?
            // Everything after the fixed entries is the list of remembered values
            val extra = list.drop(6).filterNotNull() as List<MatrixRtcTileId>
            // The corner is required and cannot be null. A six-entry list gives an empty extra
            // list.
            val cornerValue = checkNotNull(list[4])
            val corner = ElementCallOwnTileCorner.valueOf(cornerValue as String)
            val last = list[5] as String?
            CallSpotlightMemory(first, second, extra, tileId, corner, last)
        }
        Tag.FloatIdentity -> {
            param as Float
        }
        // Checks the type, then discards the scope.
        Tag.PlacementNoop -> {
            param as Placeable.PlacementScope
            Unit
        }
        Tag.LongNoop -> {
            param as Long
            Unit
        }
        Tag.LongIdentity -> {
            param as Long
        }
        // encodeDefaults writes properties even when they equal their defaults. explicitNulls =
        // false leaves null properties out of the output and lets absent nullable fields decode as
        // null.
        Tag.JsonWithDefaults -> {
            val json = param as JsonBuilder
            json.encodeDefaults = true
            json.explicitNulls = false
            Unit
        }
        Tag.PasswordContentType -> {
            val semantics = param as SemanticsPropertyReceiver
            semantics.contentType = ContentType.Password
            Unit
        }
        // Maps by ordinal, so the result depends on the declaration order of RecoveryState. The
        // first two constants give Loading, the next two give Success(false), and ordinal 4 gives
        // Success(true). Any constant added after that throws.
        Tag.RecoveryStateToAsyncData -> {
            val state = param as RecoveryState
            when (state.ordinal) {
                0, 1 -> AsyncData.Loading<Boolean>(null)
                2, 3 -> AsyncData.Success(false)
                4 -> AsyncData.Success(true)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        Tag.ButtonRole -> {
            val semantics = param as SemanticsPropertyReceiver
            semantics.role = Role.Button
            Unit
        }
        // Maps each internal state to the public state of the same name. Because the match is over
        // the subtypes, a new subtype breaks this when until it is handled.
        Tag.FtueStateMapping -> {
            val state = param as InternalFtueState
            when (state) {
                is InternalFtueState.Unknown -> FtueState.Unknown
                is InternalFtueState.Incomplete -> FtueState.Incomplete
                is InternalFtueState.Complete -> FtueState.Complete
            }
        }
        Tag.Heading -> {
            val semantics = param as SemanticsPropertyReceiver
            semantics.heading()
            Unit
        }
        // The outgoing content fades out over 150 ms. The incoming content waits those 150 ms and
        // then fades in over 150 ms, so a switch takes 300 ms. The size change animates over the
        // first 150 ms.
        Tag.FadeWithSizeTransform -> {
            val scope = param as AnimatedContentTransitionScope<*>
            val enterTransition = fadeIn(animationSpec = tween(durationMillis = 150, delayMillis = 150))
            val exitTransition = fadeOut(animationSpec = tween(durationMillis = 150))
            with(scope) {
                (enterTransition togetherWith exitTransition) using SizeTransform { _, _ ->
                    tween(durationMillis = 150)
                }
            }
        }
        // Emits 16 placeholder items, indices 0 to 15. Each index is both the key of its
        // composable lambda and the argument given to PlaceholderRow.
        Tag.PlaceholderItems -> {
            val scope = param as LazyListScope
            for (index in 0 until 16) {
                LazyDslKt.item(scope, composableLambdaInstance(index, true, { _: Any?, c: Composer, _: Int ->
                    PlaceholderRow(index, c, 0)
                }))
            }
            Unit
        }
        // Only writes a debug log. The room summary is not used beyond the type check.
        Tag.InviteLongClick -> {
            param as RoomListRoomSummary
            Timber.d("Long click on invite room")
        }
        Tag.KnockedLongClick -> {
            param as RoomListRoomSummary
            Timber.d("Long click on knocked room")
        }
        Tag.SearchHistoryItemId -> {
            val item = param as SearchHistoryListItem
            item.id
        }
        // Returns the display type's ordinal, so the value follows that enum's declaration order.
        Tag.RoomSummaryDisplayType -> {
            val summary = param as RoomListRoomSummary
            summary.displayType.ordinal
        }
        Tag.SectionHeading -> {
            val semantics = param as SemanticsPropertyReceiver
            semantics.heading()
            Unit
        }
        // Data that is not yet loaded or has failed gives no value, and that case becomes an empty
        // list. Only unseen requests are kept, in their original order.
        Tag.UnseenKnockRequests -> {
            val data = param as AsyncData<List<KnockRequestWrapper>>
            (data.dataOrNull() ?: emptyList())
                .filterNot { it.isSeen }
                .toImmutableList()
        }
        // All three flags describe the own user's abilities and are read from the wrapped power
        // levels.
        Tag.KnockPermissions -> {
            val permissions = param as RustRoomPermissions
            val rawPowerLevels = permissions.inner
            val canInvite = rawPowerLevels.canOwnUserInvite()
            val canKick = rawPowerLevels.canOwnUserKick()
            val canBan = rawPowerLevels.canOwnUserBan()
            KnockRequestPermissions(canInvite, canKick, canBan)
        }
        // True only for the Owner role. Every other role, including any administrative one, gives
        // false.
        Tag.IsOwner -> {
            val role = param as RoomMember.Role
            role is RoomMember.Role.Owner
        }
        // ignoreUnknownKeys lets decoding skip fields the target class does not declare instead of
        // throwing.
        Tag.LenientJson -> {
            val json = param as JsonBuilder
            json.ignoreUnknownKeys = true
            json.explicitNulls = false
            Unit
        }
        Tag.DigitText -> {
            val digit = param as Digit
            when (digit) {
                is Digit.Empty -> "" // Empty digit, return an empty string
                is Digit.Filled -> "${digit.value}" // Filled digit, return its value as a string
            }
        }
        // Uses the default fade specs with no size transform. The scope is only type-checked.
        Tag.Fade -> {
            param as AnimatedContentTransitionScope<*>
            val enterTransition = fadeIn()
            val exitTransition = fadeOut()
            enterTransition togetherWith exitTransition
        }
        // Returns false whatever the config holds.
        Tag.MapTilerDisabled -> {
            param as MapTilerConfig
            false
        }
        // Turns on clustering for the GeoJSON source: points within a radius of 30 are grouped,
        // but only when at least 3 of them fall together.
        Tag.ClusterOptions -> {
            val options = param as GeoJsonOptions.Builder
            options.cluster = true
            options.clusterMinPoints = 3
            options.clusterRadius = 30
            Unit
        }
        // Asks for high-accuracy fixes, spaced at least 5 seconds and 5 metres apart.
        Tag.LocationRequestOptions -> {
            val request = param as LocationRequest.Builder
            request.accuracy = LocationAccuracy.High
            request.minimumInterval = 5.seconds
            request.minimumDistance = 5.0.toLength(International.Meters)
            Unit
        }
        Tag.LiveLocationPermissions -> {
            val permissions = param as RustRoomPermissions
            val canSendState = permissions.canOwnUserSendState(StateEventType.BeaconInfo)
            val canSendMessage = permissions.canOwnUserSendMessage(MessageEventType.Beacon)
            // The message permission is the first constructor argument and the state permission
            // the second, the reverse of the order they are computed in.
            SendLiveLocationPermissions(canSendMessage, canSendState)
        }
        // Keeps only the joined members from the members state.
        Tag.JoinedRoomMembers -> {
            (param as RoomMembersState).joinedRoomMembers()
        }
    }
}
