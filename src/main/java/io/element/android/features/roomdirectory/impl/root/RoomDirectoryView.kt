@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdirectory.impl.root

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.TextKt as ThemeTextKt
import org.gallarel.rustcomponents.sdk.RoomDescription

/** The rooms the room directory found so far for the query typed, whether more can be loaded, what loads them and what searches anew. */
class RoomDirectoryState(val rooms: List<RoomDescription>, val hasMore: Boolean, val loadMore: () -> Unit, val query: String, val onQueryChange: (String) -> Unit)

/** The room directory's end-of-list indicator while more rooms load: a progress circle centred in [modifier]. */
fun LoadMoreIndicator(modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1995843262)
    ProgressIndicatorKt.CircularProgressIndicator(modifier.wrapContentWidth().padding(24.dp), c, 0)
    c.endRestartGroup()?.updateScope { c1, _ -> LoadMoreIndicator(modifier, c1, updateChangedFlags(changed or 1)) }
}

/**
 * The room directory: the search field, then the rooms found, by name (a click hands the room's id to
 * [onRoomClick]), then, while more can be loaded, the load-more item
 * ([TextFieldImplKt$$ExternalSyntheticLambda26] id 14), which loads the next page once it shows.
 */
fun RoomDirectoryView(state: RoomDirectoryState, onRoomClick: (String) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1995843263)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        LazyDslKt.LazyColumn(modifier, null, null, false, null, null, null, true, null, { scope: LazyListScope ->
            LazyDslKt.item(scope, composableLambdaInstance(-1995843266, true, { _: LazyItemScope, c2: Composer, _: Int ->
                ThemeTextKt.OutlinedTextField(state.query, state.onQueryChange, Modifier.fillMaxWidth().padding(16.dp).testTag("room_directory_search"), c2, 0)
            }))
            LazyDslKt.items(scope, state.rooms.size, null, { _: Int -> null }, composableLambdaInstance(-1995843264, true, { _: LazyItemScope, index: Int, c2: Composer, _: Int ->
                val room = state.rooms[index]
                TextKt.Text(room.name ?: room.alias ?: room.roomId, Modifier.clickable { onRoomClick(room.roomId) }.padding(16.dp), c2, 0)
            }))
            if (state.hasMore) {
                LazyDslKt.item(scope, composableLambdaInstance(-1995843265, true, `TextFieldImplKt$$ExternalSyntheticLambda26`(14, state.loadMore)))
            }
        }, c, 0, 0b111111110)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c1, _ -> RoomDirectoryView(state, onRoomClick, modifier, c1, updateChangedFlags(changed or 1)) }
}
