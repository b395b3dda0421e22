/*
 * Robolectric tests of the app's appearance and language settings. They cover the stored accent
 * colour and how SemanticColors.withAccent recolours light and dark palettes. They also cover
 * per-room wallpapers written with set and read back with get, the language switch, the contact
 * nickname row, and the labels that AppLanguageLambda4 composes. The texts helper walks the
 * activity's views down to the Compose host and collects every unmerged Text semantics value in
 * tree order. The row and label tests compare that list with their expected texts.
 */
package io.element.android.libraries.designsystem.theme

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.tests.idleUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * AppAppearance keeps the accent in this file under accent_argb, as the read-back after
     * setAccent shows. This lets the test seed the value and inspect it directly.
     */
    private val prefs = context.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)

    @Test
    fun `the stored accent is loaded, a new choice is kept and recolours the theme`() {
        prefs.edit().putInt("accent_argb", Color.Red.toArgb()).commit()
        // The accent is read once a process; an activity started by an earlier test may have read it.
        AppAppearance::class.java.getDeclaredField("loaded").apply { isAccessible = true }.setBoolean(null, false)
        AppAppearance.ensureLoaded(context)
        assertEquals(Color.Red, AppAppearance.accent)

        val blue = Color(0xFF1E6FE8)
        AppAppearance.setAccent(context, blue)
        assertEquals(blue.toArgb(), prefs.getInt("accent_argb", 0))
        var theme: SemanticColors? = null
        // The palette comes from a real composition, so withAccent is tested against the theme the
        // app uses. idleUi lets the content run before theme is read.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { theme = ElementTheme.colors }
        idleUi()
        val light = theme!!
        val themed = light.withAccent(AppAppearance.accent)
        assertEquals(blue, themed.bgAccentRest)
        assertEquals(blue, themed.textActionAccent)
        // In the light theme, the rest background and the action text take the accent unchanged,
        // while the selected background moves the accent 80% of the way to white.
        assertEquals(lerp(blue, Color.White, 0.8f), themed.bgAccentSelected)
        // In the dark theme the accent is lightened for text and icons.
        val dark = light.copy(isLight = false).withAccent(blue)
        // The dark selected background moves the accent 55% of the way to black.
        assertEquals(lerp(blue, Color.White, 0.25f), dark.textActionAccent)
        assertEquals(lerp(blue, Color.Black, 0.55f), dark.bgAccentSelected)

        // The default entry clears the accent: the theme keeps its own colours.
        AppAppearance.setAccent(context, null)
        // After clearing, the key holds 0 rather than being absent, since the -1 default is not
        // returned. withAccent with a null accent then returns the very same palette object.
        assertEquals(0, prefs.getInt("accent_argb", -1))
        assertSame(light, light.withAccent(AppAppearance.accent))
        idleUi()
    }

    @Test
    fun `a wallpaper is read back as set, and a replaced photo's file is deleted`() {
        val room = "!room:example.org"
        // The per-room key is wp_ followed by 16 lowercase hex digits, so none of the room id's
        // own characters appear in it.
        assertTrue(Regex("wp_[0-9a-f]{16}").matches(key(room)))
        val version = AppAppearance.wallpaperVersion
        set(context, room, RoomWallpaper.Gradient(0xFFD9F2E6.toInt(), 0xFFDCEBFA.toInt()))
        assertEquals(RoomWallpaper.Gradient(0xFFD9F2E6.toInt(), 0xFFDCEBFA.toInt()), get(context, room))
        // Each set raises wallpaperVersion by exactly one.
        assertEquals(version + 1, AppAppearance.wallpaperVersion)
        // A room that was never given a wallpaper reads as null.
        assertNull(get(context, "!other:example.org"))

        // The photo path contains a colon and still reads back equal to the path that was stored.
        val photo = File(context.filesDir, "wall:paper.jpg").apply { writeBytes(byteArrayOf(1)) }
        set(context, room, RoomWallpaper.Photo(photo.path))
        assertEquals(RoomWallpaper.Photo(photo.path), get(context, room))
        set(context, room, RoomWallpaper.Solid(0xFFE4E7EB.toInt()))
        // Replacing a Photo with a different wallpaper deletes the photo's file.
        assertFalse(photo.exists())
        assertEquals(RoomWallpaper.Solid(0xFFE4E7EB.toInt()), get(context, room))

        set(context, room, null)
        assertNull(get(context, room))
        // The four sets (Gradient, Photo, Solid and null) give four increments, and clearing
        // counts as one of them.
        assertEquals(version + 4, AppAppearance.wallpaperVersion)
    }

    @Test
    fun `a photo whose file is gone reads as no wallpaper`() {
        set(context, "!r:x", RoomWallpaper.Photo(File(context.filesDir, "gone.jpg").path))
        // get checks that the photo file exists, so a missing file reads as null rather than as a
        // Photo.
        assertNull(get(context, "!r:x"))
    }

    @Test
    fun `the language switch is read back, and wrap leaves the per-app locale to the system`() {
        // apply stores the choice that current reads back, and PL's displayName is the language's
        // own name.
        AppLanguage.PL.apply(context)
        assertEquals(AppLanguage.PL, AppLanguage.current(context))
        assertEquals("Polski", AppLanguage.current(context).displayName)
        // With a language chosen, wrap returns the very same context object.
        assertSame(context, AppLanguage.wrap(context))
        AppLanguage.SYSTEM.apply(context)
        assertEquals(AppLanguage.SYSTEM, AppLanguage.current(context))
    }

    @Test
    fun `a saved nickname shows in the contact row in place of the display name`() {
        // Each call builds a new activity, so every row is a fresh composition that reads the
        // nickname store as it is at that moment.
        fun row(displayName: String?) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().let { activity ->
            activity.setContent { ContactNicknameItem("@bob:example.org", displayName) }
            texts(activity)
        }
        // The first text is the row's label. The second falls back from the nickname to the
        // display name, and then to the user id when the display name is null.
        assertEquals(listOf("Surnom", "Bob"), row("Bob"))
        ContactNicknames.set("@bob:example.org", "Bobby")
        assertEquals(listOf("Surnom", "Bobby"), row("Bob"))
        ContactNicknames.set("@bob:example.org", null)
        assertEquals(listOf("Surnom", "@bob:example.org"), row(null))
    }

    @Test
    fun `the merged lambdas compose the language and accent rows and the translated labels`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The lambdas are invoked directly with the current composer and 0 flags. Id 0 gives
            // the language label and the current language name, 4 gives the accent label and 5 the
            // wallpaper label, in that order.
            AppLanguageLambda4(0).invoke(currentComposer, 0)
            AppLanguageLambda4(4).invoke(currentComposer, 0)
            AppLanguageLambda4(5).invoke(currentComposer, 0)
        }
        val expected = listOf("J\u0119zyk / Language", AppLanguage.current(context).displayName, "Akcent kolorystyczny", "Chat wallpaper")
        assertEquals(expected, texts(activity))
    }

    private fun texts(activity: ComponentActivity): List<String> {
        // Breadth-first walk from the decor view that adds one level of children per step and ends
        // when a level is empty. The first ViewRootForTest found supplies the semantics owner.
        val owner = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<ViewRootForTest>().first().semanticsOwner
        // mergingEnabled = false keeps each Text node separate, so labels come back one by one in
        // tree order.
        return owner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }
}
