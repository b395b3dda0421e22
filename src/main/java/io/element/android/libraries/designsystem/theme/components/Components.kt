package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.list.ListItemContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button as MaterialButton
import androidx.compose.material3.HorizontalDivider as MaterialHorizontalDivider
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.material3.IconButton as MaterialIconButton
import androidx.compose.material3.ListItem as MaterialListItem
import androidx.compose.material3.OutlinedButton as MaterialOutlinedButton
import androidx.compose.material3.OutlinedTextField as MaterialOutlinedTextField
import androidx.compose.material3.Switch as MaterialSwitch
import androidx.compose.material3.Text as MaterialText
import androidx.compose.material3.TextButton as MaterialTextButton

/** Where an icon is taken from. */
sealed interface IconSource {
    data class Vector(val vector: ImageVector) : IconSource
}

@Composable
@JvmName("Text")
fun Text(text: String, modifier: Modifier = Modifier, color: Color = ElementTheme.colors.textPrimary, style: TextStyle = TextStyle.Default) {
    MaterialText(text = text, modifier = modifier, color = color, style = style)
}

@Composable
@JvmName("Icon")
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    MaterialIcon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier, tint = tint)
}

@Composable
fun ListItem(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: ListItemContent? = null,
    trailingContent: ListItemContent? = null,
    onClick: (() -> Unit)? = null,
) {
    MaterialListItem(
        headlineContent = headlineContent,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        supportingContent = supportingContent,
        leadingContent = leadingContent?.let { { it.View() } },
        trailingContent = trailingContent?.let { { it.View() } },
        colors = ListItemDefaults.colors(),
    )
}

/** The styles a list item is drawn in; the callers leave it at its default. */
sealed interface ListItemStyle

@Composable
fun OutlinedTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    MaterialOutlinedTextField(value = value, onValueChange = onValueChange, modifier = modifier)
}

/** A switch showing whether something is on; [onCheckedChange] is null where the row around it toggles it. */
@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier) {
    MaterialSwitch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)
}

/** A one-line field drawn in its error state while [isError]; the keyboard's done action calls [onDone]. */
@Composable
fun OutlinedTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, isError: Boolean, onDone: () -> Unit) {
    MaterialOutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = modifier, isError = isError, singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done), keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}

/** A text field whose text is masked, for a password. */
@Composable
fun OutlinedSecretTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    MaterialOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
}

/** A text button; one whose label is left empty (named only by number) is outlined, so that it still shows. */
@Composable
fun TextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, leadingIcon: IconSource? = null) {
    MaterialTextButton(onClick = onClick, modifier = modifier, enabled = enabled, border = if (text.isEmpty()) ButtonDefaults.outlinedButtonBorder(enabled) else null) {
        if (leadingIcon is IconSource.Vector) Icon(leadingIcon.vector, null, Modifier.padding(end = 8.dp))
        Text(text)
    }
}

/** The size a button is drawn at. */
enum class ButtonSize { Medium }

@Composable
fun Button(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, leadingIcon: IconSource? = null) {
    MaterialButton(onClick = onClick, modifier = modifier, enabled = enabled) { ButtonLabel(text, leadingIcon) }
}

@Composable
fun OutlinedButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, leadingIcon: IconSource? = null) {
    MaterialOutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { ButtonLabel(text, leadingIcon) }
}

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) {
    MaterialIconButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

/** Holds a button's place, showing nothing and taking no clicks. */
@Composable
fun InvisibleButton(modifier: Modifier = Modifier) {
    Spacer(modifier.height(ButtonDefaults.MinHeight))
}

@Composable
private fun ButtonLabel(text: String, leadingIcon: IconSource?) {
    if (leadingIcon is IconSource.Vector) Icon(leadingIcon.vector, null, Modifier.padding(end = 8.dp))
    MaterialText(text)
}

/**
 * Asks whether to save changes: save, keep the previous version, or cancel (also on dismiss).
 * The labels the caller leaves null are not named in the code, so they stay empty.
 */
@Composable
fun SaveChangesDialog(
    onSaveClick: () -> Unit,
    onKeepPreviousVersionClick: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
    content: String?,
    title: String?,
    keepPreviousVersion: String?,
    cancel: String?,
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { TextButton("", onSaveClick) },
        modifier = modifier,
        dismissButton = {
            TextButton(keepPreviousVersion.orEmpty(), onKeepPreviousVersionClick)
            TextButton(cancel.orEmpty(), onCancel)
        },
        title = title?.let { { MaterialText(it) } },
        text = content?.let { { MaterialText(it) } },
    )
}

/** An error with its [title] and [content]; its one button, [submitText], and a dismiss call [onDismiss]. */
@Composable
fun ErrorDialog(title: String, content: String, submitText: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(submitText, onDismiss) },
        title = { MaterialText(title) },
        text = { MaterialText(content) },
    )
}

object ListSupportingTextDefaults {
    /** How far the supporting text is indented from the list item's start. */
    enum class Padding(val start: Dp) { None(0.dp) }
}

/** A line of supporting text under a list item. */
@Composable
fun ListSupportingText(text: String, modifier: Modifier = Modifier, contentPadding: ListSupportingTextDefaults.Padding) {
    Text(text = text, modifier = modifier.padding(start = contentPadding.start))
}

/** A thin horizontal line between list parts. */
@Composable
@JvmName("HorizontalDivider")
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp, color: Color) {
    MaterialHorizontalDivider(modifier = modifier, thickness = thickness, color = color)
}

/** A title above its description, each in its own colour. */
@Composable
@JvmName("TitleAndDescription")
fun TitleAndDescription(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    titleColor: Color,
    descriptionColor: Color = Color.Unspecified,
    descriptionStyle: TextStyle = TextStyle.Default,
) {
    Column(modifier) {
        Text(text = title, color = titleColor)
        Text(text = description, color = descriptionColor, style = descriptionStyle)
    }
}
