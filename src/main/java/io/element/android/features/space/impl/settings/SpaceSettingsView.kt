package io.element.android.features.space.impl.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt

/**
 * The space's name, alias and topic, those it has, in a column that calls [onClick] while
 * [canEdit]. Restarts through [JoinRoomViewLambda].
 */
fun SpaceInfoSection(
    name: String?,
    alias: String?,
    topic: String?,
    avatarUrl: String?,
    canEdit: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-2101637385)
    emitNode(c, DefaultColumnMeasurePolicy, Modifier.clickable(canEdit, onClick = onClick)) {
        for (text in listOfNotNull(name, alias, topic)) TextKt.Text(text, Modifier, c, 0)
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(JoinRoomViewLambda(name, alias, topic, avatarUrl, canEdit, onClick, changed) as (Composer, Int) -> Unit)
}
