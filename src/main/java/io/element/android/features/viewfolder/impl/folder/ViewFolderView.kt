/*
 * Draws a folder listing from its state: a back button, the folder path, then a lazy column with
 * one clickable row per entry. Rows follow the order the state gives, which puts folders before
 * files, each group sorted by name.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.viewfolder.impl.folder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.TextKt
import java.io.File

/** The folder list's body, drawn in its node's restart group: back, the folder's path, then its content (a folder's name ends in /); a click opens an item. */
fun ViewFolderView(state: ViewFolderState, onItemClick: (File) -> Unit, onBack: () -> Unit, modifier: Modifier, composer: Composer) {
    ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: ColumnScope, c: Composer, _: Int ->
        BackButtonKt.BackButton(onBack, Modifier, null, null, true, c, 0, 30)
        TextKt.Text(state.path, Modifier, c, 0)
        // Nested in the column below the path; a missing or unreadable folder reaches here as an
        // empty list, which gives no rows.
        LazyDslKt.LazyColumn(Modifier, null, null, false, null, null, null, true, null, { scope: LazyListScope ->
            LazyDslKt.items(scope, state.content.size, null, { _: Int -> null }, composableLambdaInstance(-1310426207, true, { _: LazyItemScope, index: Int, c2: Composer, _: Int ->
                val item = state.content[index]
                // A folder named logs shows as logs/, but the click passes the File unchanged, so
                // only the label carries the slash.
                TextKt.Text(if (item.isDirectory) item.name + "/" else item.name, Modifier.clickable { onItemClick(item) }, c2, 0)
            }))
        }, c, 0, 0b111111110)
    }, composer, 0, 0)
}
