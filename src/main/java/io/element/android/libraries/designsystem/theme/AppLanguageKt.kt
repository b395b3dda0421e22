/*
 * Picks Polish or English text from the default locale and shows a settings row for the app
 * language that opens a picker dialog. AppLanguageItem keeps two pieces of remembered state:
 * whether the dialog is open, and which language is shown. Tapping the row opens the dialog.
 * Choosing an entry applies that language through the context, updates the shown name and closes
 * the dialog. ACCENT_LABELS_EN maps Polish accent-color labels to English ones.
 */
package io.element.android.libraries.designsystem.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text

import java.util.Locale

// ── Translation helper ────────────────────────────────────────────────────────

fun tr(pl: String, en: String): String =
    if (Locale.getDefault().language == "pl") pl else en

// Polish accent color labels mapped to their English names
@JvmField
val ACCENT_LABELS_EN = mapOf(
    "Domy\u015blny" to "Default",
    "Niebieski" to "Blue",
    "Fioletowy" to "Purple",
    "R\u00f3\u017cowy" to "Pink",
    "Czerwony" to "Red",
    "Pomara\u0144cz" to "Orange",
    "Z\u0142oty" to "Gold",
    "Turkus" to "Teal",
    "Grafit" to "Graphite",
)

/**
 * Settings row that shows the current app language and opens a picker dialog listing every
 * AppLanguage entry.
 */
// Its restart group is the compiled-form one of the bridge, restarting through AppLanguageLambda4 id 0.
@Composable
@NonRestartableComposable
fun AppLanguageItem() {
    // The same context is used to read the current language and to apply a chosen one.
    val context = LocalContext.current
    // It starts as false, so the dialog stays hidden until the row is tapped, and remember keeps
    // the flag across recompositions.
    val showDialog = remember { mutableStateOf(false) }
    // AppLanguage.current is read only on first composition, so a language changed elsewhere is
    // not shown until this item leaves and re-enters composition.
    val currentLang = remember { mutableStateOf(AppLanguage.current(context)) }

    // The row's onClick only flips showDialog; the resulting recomposition is what makes the block
    // below show the dialog.
    ListItem(
        headlineContent = { Text("J\u0119zyk / Language") },
        supportingContent = { Text(currentLang.value.displayName) },
        leadingContent = ListItemContent.Icon(IconSource.Vector(ImageVector.vectorResource(2131231155))),
        onClick = { showDialog.value = true },
    )

    // The dialog is part of the composition only while the flag is true, and both dismissal and a
    // selection set it back to false.
    if (showDialog.value) {
        Dialog(
            onDismissRequest = { showDialog.value = false },
            content = {
                Surface(
                    shape = MaterialTheme.shapes.large,
                ) {
                    Column(modifier = Modifier.padding(vertical = 8.dp)) {
                        // There is one row per enum entry, in declaration order, and the click
                        // handler applies the language before updating the displayed name.
                        AppLanguage.entries.forEach { lang ->
                            ListItem(
                                headlineContent = { Text(lang.displayName) },
                                onClick = {
                                    lang.apply(context)
                                    currentLang.value = lang
                                    showDialog.value = false
                                }
                            )
                        }
                    }
                }
            }
        )
    }
}
