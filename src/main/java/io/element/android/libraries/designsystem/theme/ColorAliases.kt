/*
 * Defines a theme color alias, a composable row for editing a per-user nickname, and functions
 * that save and load a wallpaper for each room in private shared preferences. A wallpaper is
 * stored as a one-letter tag ("c", "g" or "i") followed by colon-separated fields, under a key
 * hashed from the room id. get parses that string back into a RoomWallpaper, and set encodes it,
 * writes or removes it, deletes any replaced photo file and then increments
 * AppAppearance.wallpaperVersion.
 */
package io.element.android.libraries.designsystem.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.window.Dialog
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.compound.tokens.generated.internal.DarkColorTokens
import io.element.android.compound.tokens.generated.internal.LightColorTokens
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.OutlinedTextField
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Uses the same alpha gray token from either the light or the dark palette, chosen by the theme's
 * isLight flag.
 */
val SemanticColors.progressIndicatorTrackColor: Color
    get() = if (isLight) LightColorTokens.colorAlphaGray500 else DarkColorTokens.colorAlphaGray500

/**
 * The row shows the saved nickname, else the display name, else the raw user id. Saving trims the
 * text and stores null when it is blank, so entering only spaces clears the nickname.
 */
@Composable
fun ContactNicknameItem(userId: String, displayName: String?) {
    var showDialog by remember { mutableStateOf(false) }
    // Looked up directly on each composition rather than remembered.
    val nickname = ContactNicknames.get(userId)
    ListItem(
        headlineContent = { Text("Surnom") },
        supportingContent = { Text(nickname ?: displayName ?: userId) },
        // Raw drawable resource id
        leadingContent = ListItemContent.Icon(IconSource.Vector(ImageVector.vectorResource(2131231011))),
        onClick = { showDialog = true },
    )
    if (showDialog) {
        // Remembered only while the dialog is in composition, so each opening starts from the
        // stored nickname and edits dropped by Cancel are forgotten.
        var text by remember { mutableStateOf(nickname ?: "") }
        Dialog(onDismissRequest = { showDialog = false }) {
            Column {
                Text(displayName ?: userId)
                OutlinedTextField(value = text, onValueChange = { text = it })
                TextButton(text = "Annuler", onClick = { showDialog = false })
                TextButton(
                    text = "Enregistrer",
                    onClick = {
                        ContactNicknames.set(userId, text.trim().ifEmpty { null })
                        showDialog = false
                    },
                )
            }
        }
    }
}

/**
 * Returns null when the preferences can't be read, the key is absent, the tag is unknown, a field
 * is missing or not an integer, or the photo file is gone. For example, "g:1:2" gives Gradient(1,
 * 2).
 */
fun get(context: Context, roomId: String): RoomWallpaper? {
    val raw = try {
        context.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE).getString(key(roomId), null)
    } catch (e: Exception) {
        null
    } ?: return null
    return try {
        val parts = raw.split(":")
        when (parts[0]) {
            "c" -> RoomWallpaper.Solid(parts[1].toInt())
            "g" -> RoomWallpaper.Gradient(parts[1].toInt(), parts[2].toInt())
            "i" -> {
                // Uses substring instead of parts[1] so a path containing colons stays whole:
                // "i:/a:b.jpg" gives "/a:b.jpg".
                val path = raw.substring(2)
                val photo = RoomWallpaper.Photo(path)
                // Ignore photos whose file is gone
                if (File(path).exists()) photo else null
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

/** Preference key for a room: "wp_" followed by the first 8 bytes of the SHA-1 of the room id, in hex. */
@Throws(NoSuchAlgorithmException::class)
fun key(roomId: String): String {
    // Each of the 8 bytes is formatted as two hex digits, so the key is always "wp_" plus 16
    // characters.
    val digest = MessageDigest.getInstance("SHA-1").digest(roomId.toByteArray(Charsets.UTF_8))
    return "wp_" + digest.take(8).joinToString("") { "%02x".format(it) }
}

fun set(context: Context, roomId: String, wallpaper: RoomWallpaper?) {
    // Read before overwriting so that a photo being replaced can be deleted afterwards.
    val previous = get(context, roomId)
    val encoded = when (wallpaper) {
        null -> null
        is RoomWallpaper.Solid -> "c:" + wallpaper.argb
        is RoomWallpaper.Gradient -> "g:" + wallpaper.top + ":" + wallpaper.bottom
        is RoomWallpaper.Photo -> "i:" + wallpaper.path
    }
    try {
        val editor = context.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE).edit()
        if (encoded == null) {
            editor.remove(key(roomId))
        } else {
            editor.putString(key(roomId), encoded)
        }
        // Any exception while writing is swallowed, so the caller never sees a failed save.
        editor.apply()
    } catch (e: Exception) {
    }
    // Delete the old photo file once it is no longer used
    if (previous is RoomWallpaper.Photo && previous != wallpaper) {
        try {
            File(previous.path).delete()
        } catch (e: Exception) {
        }
    }
    // Incremented on every call, even when the write failed or nothing changed.
    AppAppearance.wallpaperVersion++
}
