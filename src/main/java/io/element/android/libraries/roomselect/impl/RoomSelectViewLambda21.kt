/*
 * Forwards four stored values to one of three composables chosen by classId: RoomSummaryView for
 * 0, ConfigureRoomToolbar for 1 and MessagePreviewAndIndicatorRow for any other value. The info
 * and onClick fields are typed Any and cast at call time. The same class can therefore carry a
 * room, a callback or a Modifier in those fields, depending on the branch.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.createroom.impl.configureroom.RoomAddress
import io.element.android.features.home.impl.components.BannerPaddingKt
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo

public class RoomSelectViewLambda21(
    private val info: Any,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val onClick: Any,
    @Suppress("UNUSED_PARAMETER") ignored: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {

    // This constructor always selects the toolbar branch.
    public constructor(
        isSelected: Boolean,
        isEnabled: Boolean,
        info: Function0<*>,
        onClick: Function0<*>,
        ignored: Int
    ) : this(info, isSelected, isEnabled, onClick, ignored, 1)

    /**
     * The incoming changed flags are ignored; every branch passes updateChangedFlags(1).
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            // If a field's type does not match the branch that classId selects, the cast throws
            // ClassCastException when invoke runs, not at construction.
            0 -> RoomSelectViewKt.RoomSummaryView(this.info as SelectRoomInfo, this.isSelected, this.isEnabled, this.onClick as Function1<*, *>, composer, updateChangedFlags(1))
            // In this branch info holds a second Function0 rather than room data, as the secondary
            // constructor passes it.
            1 -> RoomAddress.ConfigureRoomToolbar(this.isSelected, this.isEnabled, this.info as Function0<*>, this.onClick as Function0<*>, composer, updateChangedFlags(1))
            else -> BannerPaddingKt.MessagePreviewAndIndicatorRow(this.info as RoomListRoomSummary, this.isSelected, this.isEnabled, this.onClick as Modifier, composer, updateChangedFlags(1))
        }
    }
}
