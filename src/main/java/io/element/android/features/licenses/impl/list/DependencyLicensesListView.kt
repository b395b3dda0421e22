/*
 * Draws the licences list: a column with a back button, then a lazy column with one clickable text
 * per dependency showing its safeName. Rows are addressed by index into licenses, and a click
 * calls onOpenLicense with the item at that row's index.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.licenses.impl.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.TextKt

/** The licences list's body, drawn in its node's restart group: back, then the dependencies; a click on one opens it. */
fun DependencyLicensesListView(licenses: List<DependencyLicenseItem>, onOpenLicense: (DependencyLicenseItem) -> Unit, onBack: () -> Unit, modifier: Modifier, composer: Composer) {
    ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: ColumnScope, c: Composer, _: Int ->
        BackButtonKt.BackButton(onBack, Modifier, null, null, true, c, 0, 30)
        // The item count is licenses.size at composition time. No key is given, so rows are
        // tracked by position, and only the rows on screen are composed.
        LazyDslKt.LazyColumn(Modifier, null, null, false, null, null, null, true, null, { scope: LazyListScope ->
            LazyDslKt.items(scope, licenses.size, null, { _: Int -> null }, composableLambdaInstance(-1446426401, true, { _: LazyItemScope, index: Int, c2: Composer, _: Int ->
                TextKt.Text(licenses[index].safeName, Modifier.clickable { onOpenLicense(licenses[index]) }, c2, 0)
            }))
        }, c, 0, 0b111111110)
    }, composer, 0, 0)
}
