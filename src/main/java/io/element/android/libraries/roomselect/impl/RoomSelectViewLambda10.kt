/*
 * Fills a lazy list with one item per SelectRoomInfo in roomList. invoke receives the
 * LazyListScope and makes a single LazyDslKt.items call whose count is roomList.size. The classId
 * fixed at construction picks which key, content-type and item-content objects are built. Every
 * branch hands the same roomList and onRoomSelected to those objects, so each row reads its room
 * by index and reports a tap through the callback. Only classIds 0 and 3 build a key; the other
 * branches pass null.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import io.element.android.libraries.architecture.merged.`OverridingUtil$7`
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.features.preferences.impl.labs.`LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3`
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda33`
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.libraries.matrix.ui.safety.`AvatarsKt$$ExternalSyntheticLambda0`
import io.element.android.libraries.textcomposer.`EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4`
import kotlinx.collections.immutable.ImmutableList

/**
 * Adds the items of [roomList] to a lazy list; [classId] selects the key, content type and row content used.
 */
public class RoomSelectViewLambda10(
    private val roomList: ImmutableList<SelectRoomInfo>,
    private val onRoomSelected: (SelectRoomInfo) -> Unit,
    private val classId: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        // Both fields are read once into locals, so every branch builds its helpers from the same
        // list and callback.
        val roomList = this.roomList
        val onRoomSelected = this.onRoomSelected
        // Any classId other than 0 to 3, including negative values, takes the last branch.
        when (this.classId) {
            0 -> {
                val keySelector = `AvatarsKt$$ExternalSyntheticLambda0`(27)
                // The count comes from the same ImmutableList that the key, content-type and
                // item-content objects index into, so the count and the lookups agree.
                val size = roomList.size
                // The key object wraps keySelector together with roomList; branch 3 builds its key
                // the same way from a different selector and number.
                val key = `OverridingUtil$7`(21, keySelector, roomList)
                val contentType = `EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4`(12, roomList)
                val itemContent = `RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4`(roomList, onRoomSelected, 0)
                // Branches 0, 1, 3 and the default pass the same lambda key number to
                // composableLambdaInstance, while branch 2 uses its own. Each branch also gives
                // the item-content type a different variant number (0, 1, 2, 8, 11).
                LazyDslKt.items(content, size, key, contentType, composableLambdaInstance(802480018, true, itemContent))
            }
            1 -> {
                val size = roomList.size
                val contentType = `LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3`(2, roomList)
                val itemContent = `RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4`(roomList, onRoomSelected, 1)
                LazyDslKt.items(content, size, null, contentType, composableLambdaInstance(802480018, true, itemContent))
            }
            2 -> {
                val size = roomList.size
                val contentType = `LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3`(6, roomList)
                val itemContent = `RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4`(roomList, onRoomSelected, 2)
                LazyDslKt.items(content, size, null, contentType, composableLambdaInstance(2039820996, true, itemContent))
            }
            3 -> {
                val keySelector = `SpaceViewKt$$ExternalSyntheticLambda33`(14)
                val size = roomList.size
                val key = `OverridingUtil$7`(11, keySelector, roomList)
                val contentType = `EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4`(1, roomList)
                val itemContent = `RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4`(roomList, onRoomSelected, 8)
                LazyDslKt.items(content, size, key, contentType, composableLambdaInstance(802480018, true, itemContent))
            }
            else -> {
                val size = roomList.size
                val contentType = `EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4`(10, roomList)
                val itemContent = `RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4`(roomList, onRoomSelected, 11)
                LazyDslKt.items(content, size, null, contentType, composableLambdaInstance(802480018, true, itemContent))
            }
        }
    }
}
