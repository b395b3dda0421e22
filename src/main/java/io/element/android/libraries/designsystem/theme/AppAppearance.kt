package io.element.android.libraries.designsystem.theme

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * UI appearance state (accent colour + wallpaper version). The accent colour
 * is loaded from the shared preferences.
 */
object AppAppearance {
    var accent by mutableStateOf<Color?>(null)

    var wallpaperVersion by mutableIntStateOf(0)

    private var loaded = false

    fun ensureLoaded(context: Context) {
        if (loaded) return
        // The flag is set before reading, so a failed read is not retried during this process.
        loaded = true
        val argb = try {
            context.applicationContext
                .getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
                .getInt("accent_argb", 0)
        } catch (_: Exception) { 0 }
        // A value of 0 comes from a missing key or a failed read and means no custom accent. Fully
        // transparent black therefore reads back as null.
        accent = if (argb == 0) null else Color(argb)
    }
}
