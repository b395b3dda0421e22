/*
 * Re-routes one upstream flow into one of several collector wrappers, picked by an integer. On
 * each call to collect, the downstream collector and a stored owner object are passed to the
 * wrapper that classId selects, and then the upstream flow is collected into that wrapper. The
 * three constructor values are read-only, so this flow keeps no state of its own, and every
 * collect call collects upstream again. Callers must pair each classId with an owner of the type
 * that its branch casts to. The integer constant each branch passes to its wrapper is fixed.
 */
package io.element.android.call.matrix

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import com.fendetor.appyx.core.`FlowExtKt$mapState$$inlined$map$1$2`
import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import io.element.android.libraries.architecture.merged.PopBackPressHandler
import io.element.android.libraries.architecture.merged.OnAction
import io.element.android.libraries.architecture.merged.ShapeAppearanceModel
import io.element.android.appnav.room.`RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`
import io.element.android.appnav.root.RootPresenter
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.ui.`CallStageKt$CallStage$1$1$2`
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2`
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsPresenter
import io.element.android.features.roomdetails.impl.members.details.`RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2`
import io.element.android.libraries.matrix.impl.search.RustMessageSearch
import io.element.android.libraries.matrix.impl.spaces.SpaceRoomMapper
import io.element.android.libraries.matrix.impl.sync.`RustSyncService$special$$inlined$map$1$2`
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.element.android.libraries.architecture.merged.`FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`
import io.element.android.libraries.architecture.merged.`StartedLazily$command$1$1`
import io.element.android.libraries.architecture.merged.Retrofit

/**
 * Shared transforming flow: [classId] selects which collector wraps the downstream
 * collector before the upstream flow is collected into it.
 */
class SdkElementCallMatrixRoomMapFlow(
    private val upstream: Flow<Any>,
    private val owner: Any,
    private val classId: Int,
) : Flow<Any?> {
    /**
     * Suspends until upstream collection finishes. Nothing here catches exceptions, so a failure
     * from the upstream flow, the chosen wrapper or the owner cast reaches the caller of collect.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each branch builds its wrapper before calling upstream.collect, so the owner cast runs
        // first. A mismatched owner throws ClassCastException before any upstream value is read.
        // Any classId outside 0 to 28, negatives included, goes to the final fallback branch,
        // which casts owner to ShapeAppearanceModel.Builder.
        when (classId) {
            // Owner must be SdkElementCallMatrixRoom, and constant 13 is passed first. The same
            // wrapper type serves branches 2, 4 to 8, 10, 11, 13 and 14, each with its own leading
            // constant and owner type.
            0 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    13,
                    collector,
                    owner as SdkElementCallMatrixRoom,
                ),
            )

            // The withPrevious filter wrapper takes only the collector and a PopBackPressHandler
            // owner, with no constant. Branch 22 casts to the same owner type but wraps with a
            // different collector.
            1 -> upstream.collect(
                `FlowExtKt$withPrevious$$inlined$filter$1$2`(
                    collector,
                    owner as PopBackPressHandler,
                ),
            )

            // Same wrapper as branch 0, but with leading constant 9 and an OnAction owner.
            2 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    9,
                    collector,
                    owner as OnAction,
                ),
            )

            // Owner must be a String, and the trailing 0 is passed to the wrapper as given.
            3 -> upstream.collect(
                `RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`(
                    collector,
                    owner as String,
                    0,
                ),
            )

            // RustMatrixRtcMediaSession owner, leading constant 12.
            4 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    12,
                    collector,
                    owner as RustMatrixRtcMediaSession,
                ),
            )

            // The Set<*> cast checks only the Set type at runtime, because element types are
            // erased. Any Set passes, including a LinkedHashSet that branch 8 would also accept.
            5 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    14,
                    collector,
                    owner as Set<*>,
                ),
            )

            // The List<*> cast likewise checks only that owner is some List. Leading constant 15.
            6 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    15,
                    collector,
                    owner as List<*>,
                ),
            )

            // RoomListSearchDataSource owner, leading constant 19.
            7 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    19,
                    collector,
                    owner as RoomListSearchDataSource,
                ),
            )

            // Stricter than branch 5: a plain HashSet owner passes there but throws
            // ClassCastException here.
            8 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    20,
                    collector,
                    owner as LinkedHashSet<*>,
                ),
            )

            // This wrapper takes the owner second and its constant last, the reverse of the
            // CallStage wrapper's argument order. Branch 12 reuses it with 26.
            9 -> upstream.collect(
                `IncomingCallActivity$onCreate$$inlined$filter$1$2`(
                    collector,
                    owner as DefaultLockScreenService,
                    12,
                ),
            )

            // LoginModePresenter owner, leading constant 23.
            10 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    23,
                    collector,
                    owner as LoginModePresenter,
                ),
            )

            // TimelinePresenter owner, leading constant 25.
            11 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    25,
                    collector,
                    owner as TimelinePresenter,
                ),
            )

            // Same wrapper as branch 9, with a Retrofit owner and trailing constant 26.
            12 -> upstream.collect(
                `IncomingCallActivity$onCreate$$inlined$filter$1$2`(
                    collector,
                    owner as Retrofit,
                    26,
                ),
            )

            // SharePresenter owner, leading constant 27.
            13 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    27,
                    collector,
                    owner as SharePresenter,
                ),
            )

            // HomePresenter owner, leading constant 28. This is the last branch that uses the
            // CallStage wrapper.
            14 -> upstream.collect(
                `CallStageKt$CallStage$1$1$2`(
                    28,
                    collector,
                    owner as HomePresenter,
                ),
            )

            // Branches 15 and 16 build the same wrapper with the same RoomMemberDetailsPresenter
            // owner. The only difference between them is the trailing 0 here versus 1 there.
            15 -> upstream.collect(
                `RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`(
                    collector,
                    owner as RoomMemberDetailsPresenter,
                    0,
                ),
            )

            // Trailing 1 is what separates this branch from branch 15.
            16 -> upstream.collect(
                `RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`(
                    collector,
                    owner as RoomMemberDetailsPresenter,
                    1,
                ),
            )

            // The StartedLazily wrapper serves branches 17 to 20, 23, 25, 27, 28 and the fallback.
            // Their trailing constants are 1, 2, 3, 4, 6, 7, 9, 10 and 11 in that order, each
            // paired with a different owner type.
            17 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as SecurityAndPrivacyFlowNode,
                    1,
                ),
            )

            // SignedOutPresenter owner, trailing 2.
            18 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as SignedOutPresenter,
                    2,
                ),
            )

            // RootPresenter owner, trailing 3.
            19 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as RootPresenter,
                    3,
                ),
            )

            // MediaGalleryPresenter owner, trailing 4.
            20 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as MediaGalleryPresenter,
                    4,
                ),
            )

            // Owner must be a KClass. Because its type argument is erased, any KClass passes the
            // cast. Trailing constant 2.
            21 -> upstream.collect(
                `FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`(
                    collector,
                    owner as KClass<*>,
                    2,
                ),
            )

            // PopBackPressHandler owner again, with no constant, but wrapped by a different
            // collector type than in branch 1.
            22 -> upstream.collect(
                `RustMatrixClient$special$$inlined$map$1$2`(
                    collector,
                    owner as PopBackPressHandler,
                ),
            )

            // MatrixClient owner, trailing 6.
            23 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as MatrixClient,
                    6,
                ),
            )

            // Owner must be a one-argument function. The Function1<*, *> cast checks only that
            // owner is a Function1, not its parameter or result types. Trailing 2.
            24 -> upstream.collect(
                `FlowExtKt$mapState$$inlined$map$1$2`(
                    collector,
                    owner as Function1<*, *>,
                    2,
                ),
            )

            // BaseRoom owner, trailing 7.
            25 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as BaseRoom,
                    7,
                ),
            )

            // RustMessageSearch owner, with a wrapper that takes no constant.
            26 -> upstream.collect(
                `RustSyncService$special$$inlined$map$1$2`(
                    collector,
                    owner as RustMessageSearch,
                ),
            )

            // SpaceRoomMapper owner, trailing 9.
            27 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as SpaceRoomMapper,
                    9,
                ),
            )

            // TimelineMediaGalleryDataSource owner, trailing 10. Only the fallback follows, so
            // every classId not listed above needs a ShapeAppearanceModel.Builder owner, which
            // gets trailing 11.
            28 -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as TimelineMediaGalleryDataSource,
                    10,
                ),
            )

            else -> upstream.collect(
                `StartedLazily$command$1$1`(
                    collector,
                    owner as ShapeAppearanceModel.Builder,
                    11,
                ),
            )
        }
    }
}
