/*
 * Draws a room's member list as one column: when sections are shown, a clickable label for each
 * SelectedSection value, then a clickable label for each loaded member that passes the search
 * filter. Members are taken from the AsyncData only when its data is a list, and filtering and
 * labels read RoomMember's userId and displayName.
 */
package io.element.android.features.roomdetails.impl.members

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.matrix.api.room.RoomMember

/** The part of a room's members that the list shows. */
enum class SelectedSection { MEMBERS, BANNED }

/**
 * The loaded members whose name or id holds [searchQuery], each handed to [onMemberClick] when
 * clicked; while [showSections], the sections come first, each handed to [onSectionSelect].
 * Restarts through [JoinRoomViewLambda].
 */
fun RoomMemberList(
    members: AsyncData<*>,
    selectedSection: SelectedSection,
    showSections: Boolean,
    searchQuery: String?,
    onSectionSelect: (SelectedSection) -> Unit,
    onMemberClick: (RoomMember) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1583170716)
    emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
        c.startReplaceGroup(-1583170717)
        if (showSections) {
            // Labels use the enum constant names as they are, in declaration order: MEMBERS, then
            // BANNED.
            for (section in SelectedSection.entries) TextKt.Text(section.name, Modifier.clickable { onSectionSelect(section) }, c, 0)
        }
        c.endReplaceGroup()
        // Data that is not loaded, or is not a list, gives no rows, and items that are not
        // RoomMember are dropped. A null or empty query keeps everyone. Otherwise the match
        // ignores case, so "ali" keeps "@Alice:x", and a member with no display name is matched by
        // userId alone.
        val shown = (members.dataOrNull() as? List<*>).orEmpty().filterIsInstance<RoomMember>().filter { member ->
            searchQuery.isNullOrEmpty() || member.userId.contains(searchQuery, true) || member.displayName?.contains(searchQuery, true) == true
        }
        for (member in shown) {
            // Keyed by userId, so each row's group follows its member when the filtered list
            // changes order.
            c.startMovableGroup(-1583170718, member.userId)
            TextKt.Text(member.displayName ?: member.userId, Modifier.clickable { onMemberClick(member) }, c, 0)
            c.endMovableGroup()
        }
    }
    // Registers the lambda that reruns this list with the same arguments when its scope is
    // invalidated.
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(members, selectedSection, showSections, searchQuery, onSectionSelect, onMemberClick, changed) as (Composer, Int) -> Unit,
    )
}
