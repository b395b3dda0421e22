/*
 * Keeps a chosen accent colour and per-room chat wallpapers, and renders the settings rows and
 * dialogs that change them. AppAppearance holds the accent in Compose state, loads it once from
 * shared preferences and writes each change back. withAccent then blends that colour into the
 * theme's SemanticColors. AccentColorItem and RoomWallpaperItem open dialogs built from
 * DialogSurface, DialogTitle and DialogAction, and their choices go through setAccent or set.
 * RoomWallpaperBackground reads a room's wallpaper, keyed on wallpaperVersion, and draws a solid
 * colour, a vertical gradient or a decoded photo, each with a theme-dependent overlay.
 */
package io.element.android.libraries.designsystem.theme

import android.content.Context
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.ui.strings.CommonStrings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UI appearance state (accent colour + wallpaper version). The accent colour
 * is loaded from the shared preferences.
 */
object AppAppearance {
    /**
     * Null means no custom accent, so withAccent returns the theme unchanged. Because this is
     * Compose state, composables that read it recompose when setAccent changes it.
     */
    var accent by mutableStateOf<Color?>(null)

    /**
     * RoomWallpaperBackground uses this as a remember key, so changing it makes each shown
     * background re-read its room's wallpaper.
     */
    var wallpaperVersion by mutableIntStateOf(0)

    /**
     * Limits ensureLoaded to one read per process. It is set before reading, so a failed read is
     * not retried.
     */
    private var loaded = false

    fun ensureLoaded(context: Context) {
        if (loaded) return
        loaded = true
        val argb = try {
            context.applicationContext
                .getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
                .getInt("accent_argb", 0)
        } catch (_: Exception) { 0 }
        // ARGB 0 doubles as the stored marker for no accent: setAccent(null) writes 0, and the
        // next start gets null back. A fully transparent black accent would therefore also read
        // back as null.
        accent = if (argb == 0) null else Color(argb)
    }

    /** Applies the accent (null = the theme's own) and stores it for the next start. */
    fun setAccent(context: Context, color: Color?) {
        // The state changes first so the UI updates at once. apply() then queues the preference
        // write instead of blocking.
        accent = color
        context.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
            .edit().putInt("accent_argb", color?.toArgb() ?: 0).apply()
    }

    /** The theme's [colors] with the stored accent on them (the app theme's colours). */
    @JvmStatic
    fun accented(colors: SemanticColors): SemanticColors = colors.withAccent(accent)

    /** Decodes a photo wallpaper's file off the main thread; null when it can't be read. */
    suspend fun loadWallpaperBitmap(wallpaper: RoomWallpaper.Photo): ImageBitmap? = withContext(Dispatchers.IO) {
        BitmapFactory.decodeFile(wallpaper.path)?.asImageBitmap()
    }
}

// Paleta akcentów (nazwa + opcjonalny podgląd koloru; null = domyślny motyw)
private val ACCENT_PALETTE: List<Pair<String, Color?>> = listOf(
    "Domyślny" to null,
    "Niebieski" to Color(0xFF1E6FE8),
    "Fioletowy" to Color(0xFF7B3FE4),
    "Różowy" to Color(0xFFD6336C),
    "Czerwony" to Color(0xFFD32F2F),
    "Pomarańcz" to Color(0xFFE0590C),
    "Złoty" to Color(0xFFB8860B),
    "Turkus" to Color(0xFF0E8F9A),
    "Grafit" to Color(0xFF455A64),
)

// Kolor podglądu „Domyślny"
private val DEFAULT_ACCENT_PREVIEW = Color(0xFF0DBD8B)

// Szybkie tła w kolorze (jednolite)
private val SOLID_PRESETS: List<Int> = listOf(
    0xFFD9F2E6.toInt(), 0xFFDCEBFA.toInt(), 0xFFE6DFF5.toInt(),
    0xFFF8DFE7.toInt(), 0xFFF2E8D5.toInt(), 0xFFE4E7EB.toInt(), 0xFFFFF3C4.toInt(), 0xFFD5EDF0.toInt(),
)
// Szybkie tła kolorowo-pastelowe (gradient pionowy góra→dół)
private val GRADIENT_PRESETS: List<Pair<Int, Int>> = listOf(
    0xFFD9F2E6.toInt() to 0xFFDCEBFA.toInt(),
    0xFFF8DFE7.toInt() to 0xFFE6DFF5.toInt(),
    0xFFF2E8D5.toInt() to 0xFFF8DFE7.toInt(),
    0xFFDCEBFA.toInt() to 0xFFE6DFF5.toInt(),
    0xFFC9F0DD.toInt() to 0xFFCFE3FB.toInt(),
    0xFFFFE9C7.toInt() to 0xFFFAD0D9.toInt(),
)

// Its restart group is the compiled-form one of the bridge, restarting through AppLanguageLambda4 id 4.
@Composable
@NonRestartableComposable
fun AccentColorItem() {
    val context = LocalContext.current
    // Loading here, before accent is read below, lets the first composition show the stored
    // colour. Later calls return immediately.
    AppAppearance.ensureLoaded(context)
    // Held with remember, not rememberSaveable, so an open dialog does not survive a configuration
    // change.
    var showDialog by remember { mutableStateOf(false) }
    val accent = AppAppearance.accent

    // The trailing bar previews the current accent, or DEFAULT_ACCENT_PREVIEW when none is set.
    // Tapping the row opens the picker.
    ListItem(
        headlineContent = { Text("Akcent kolorystyczny") },
        leadingContent = ListItemContent.Icon(IconSource.Vector(CompoundIcons.SwatchAdd())),
        trailingContent = ListItemContent.Custom {
            // Pasek wypełniony wybranym akcentem
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(18.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(accent ?: DEFAULT_ACCENT_PREVIEW),
            )
        },
        onClick = { showDialog = true },
    )

    if (showDialog) {
        DialogSurface(onDismiss = { showDialog = false }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                DialogTitle("Akcent kolorystyczny")
                // Each palette row applies and persists its colour immediately, then closes the
                // dialog. The null entry restores the theme's own accent.
                ACCENT_PALETTE.forEach { (name, color) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                AppAppearance.setAccent(context, color)
                                showDialog = false
                            }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .width(48.dp)
                                .height(18.dp)
                                .clip(RoundedCornerShape(9.dp))
                                .background(color ?: DEFAULT_ACCENT_PREVIEW),
                        )
                        Spacer(Modifier.width(12.dp))
                        // Colour equality picks the highlighted row. With no accent stored, null
                        // == null marks the first entry, and a stored colour outside the palette
                        // highlights none.
                        Text(
                            text = name,
                            color = if (color == accent) ElementTheme.colors.textActionAccent else ElementTheme.colors.textPrimary,
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Cancel only closes the dialog and leaves the accent as it was.
                DialogAction(stringResource(CommonStrings.action_cancel), { showDialog = false })
            }
        }
    }
}

/**
 * Shared header for both pickers: 18sp semibold with 12dp of space below.
 */
@Composable
private fun DialogTitle(text: String) {
    Text(
        text = text,
        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        color = ElementTheme.colors.textPrimary,
        modifier = Modifier.padding(bottom = 12.dp),
    )
}

/**
 * The whole full-width text row is the click target. destructive swaps the accent colour for the
 * critical one.
 */
@Composable
internal fun DialogAction(text: String, onClick: () -> Unit, destructive: Boolean = false) {
    Text(
        text = text,
        style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium),
        color = if (destructive) ElementTheme.colors.textCriticalPrimary else ElementTheme.colors.textActionAccent,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
    )
}

/**
 * Wraps Dialog in a rounded surface with the theme's canvas background and padding around the
 * content.
 */
@Composable
private fun DialogSurface(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // onDismiss runs on a back press or a tap outside. The 16dp padding sits inside the clipped,
    // filled box, so content never touches the rounded edge.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(ElementTheme.colors.bgCanvasDefault)
                .padding(16.dp),
        ) {
            content()
        }
    }
}

// ============ Tło czatu (tapeta) ============

// Tło czatu według wybranej tapety (w trybie ciemnym przyciemnione nakładką, żeby nie zabijało
// kontrastu). Brak wpisu = nic nie jest rysowane (domyślne tło motywu).
@Composable
fun RoomWallpaperBackground(roomId: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Odczyt ponawiany po każdej zmianie tapet (wallpaperVersion).
    val wallpaper = remember(roomId, AppAppearance.wallpaperVersion) { get(context, roomId) }
    // Light or dark mode decides both overlays below.
    val isLight = ElementTheme.colors.isLight
    // Backgrounds stack in modifier order, so this overlay is painted over the wallpaper colour.
    // In light mode Transparent makes it a no-op, and in dark mode 55% black mutes even the palest
    // preset.
    val dimColor = if (!isLight) Color.Black.copy(alpha = 0.55f) else Color.Transparent
    when (wallpaper) {
        is RoomWallpaper.Solid -> Box(modifier = modifier.fillMaxSize().background(Color(wallpaper.argb)).background(dimColor))
        is RoomWallpaper.Gradient -> Box(
            modifier = modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color(wallpaper.top), Color(wallpaper.bottom)))
            ).background(dimColor),
        )
        is RoomWallpaper.Photo -> {
            // Keyed on the path, the decode runs once per photo and restarts only for a new path.
            // Until it finishes, or if decoding returns null, nothing is drawn and the theme
            // background shows.
            val bitmap by produceState<ImageBitmap?>(
                initialValue = null, key1 = wallpaper.path,
            ) { value = AppAppearance.loadWallpaperBitmap(wallpaper) }
            bitmap?.let {
                // Nakładka zmienia jasność/przezroczystość na wybranym zdjęciu.
                Box(modifier = modifier.fillMaxSize()) {
                    Image(
                        bitmap = it,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                    // Photos get their own overlay: 45% black in dark mode and 35% white in light
                    // mode, drawn over the cropped image.
                    val photoDimColor = if (!isLight) Color.Black.copy(alpha = 0.45f) else Color.White.copy(alpha = 0.35f)
                    Box(modifier = Modifier.fillMaxSize().background(photoDimColor))
                }
            }
        }
        // With no wallpaper nothing is composed, so the theme's default background stays visible.
        null -> Unit
    }
}

// Wiersz „Tło czatu" w ustawieniach czatu + dialog wyboru (kafelki z podglądem + galeria).
@Composable
fun RoomWallpaperItem(roomId: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showDialog by remember { mutableStateOf(false) }

    // GetContent delivers null when the user backs out of the picker, and nothing happens then.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            // The picked image is copied into the app's files: get() reads a photo back only while
            // its file exists, and set() deletes the file once the photo is replaced.
            val file = File(context.filesDir, key(roomId) + "_" + System.currentTimeMillis())
            // The copy runs on the IO dispatcher. The millisecond timestamp added to the room's
            // key gives each pick its own file name.
            val copied = withContext(Dispatchers.IO) {
                try {
                    // This is true only when the stream opened and the copy completed. A null
                    // stream yields false without ever creating the file.
                    context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } != null
                } catch (_: Exception) {
                    // After a failed copy, the partial file is removed so it does not linger in
                    // filesDir.
                    file.delete()
                    false
                }
            }
            // The photo wallpaper is stored only after a complete copy.
            if (copied) set(context, roomId, RoomWallpaper.Photo(file.path))
        }
    }

    ListItem(
        headlineContent = { Text("Tło czatu") },
        leadingContent = ListItemContent.Icon(IconSource.Vector(CompoundIcons.Image())),
        onClick = { showDialog = true },
    )

    if (showDialog) {
        DialogSurface(onDismiss = { showDialog = false }) {
            // Read while the dialog composes. It only decides whether the gallery tile is drawn as
            // selected, and preset tiles show no selection.
            val current = get(context, roomId)
            val tileShape = RoundedCornerShape(18.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                DialogTitle("Tło czatu")

                // Four fixed columns: the gallery tile plus 8 solid and 6 gradient presets make 15
                // tiles, so four rows, the last with three.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.height(460.dp),
                ) {
                    // Zdjęcie z galerii; obwódka wyróżnia kafelek, gdy zdjęcie jest aktualnym tłem.
                    item {
                        // A photo wallpaper in use gets a thicker, differently coloured border.
                        // Tapping opens the system picker filtered to image MIME types and leaves
                        // the dialog open.
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(tileShape)
                                .background(Color(0xFF14171B))
                                .border(
                                    width = if (current is RoomWallpaper.Photo) 2.dp else 1.dp,
                                    color = if (current is RoomWallpaper.Photo) Color(0xFF00C8DA) else Color(0xFF15181D),
                                    shape = tileShape,
                                )
                                .clickable { pickImage.launch("image/*") },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(imageVector = CompoundIcons.Image(), contentDescription = null, tint = Color(0xFF00C8DA))
                        }
                    }
                    // Szybkie tła w kolorze (proste).
                    items(SOLID_PRESETS) { argb ->
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(tileShape)
                                .background(Color(argb))
                                .clickable {
                                    set(context, roomId, RoomWallpaper.Solid(argb))
                                    // A preset tap saves and closes in one step, because no copy
                                    // or async work is needed.
                                    showDialog = false
                                },
                        )
                    }
                    // Kolory w gradiencie pionowym.
                    items(GRADIENT_PRESETS) { (top, bottom) ->
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(tileShape)
                                .background(Brush.verticalGradient(listOf(Color(top), Color(bottom))))
                                .clickable {
                                    set(context, roomId, RoomWallpaper.Gradient(top, bottom))
                                    // Gradient presets store both ends, which are drawn top to
                                    // bottom just as in the tile preview.
                                    showDialog = false
                                },
                        )
                    }
                }
            }
        }
    }
}

// ============ Akcent – kolor nakładany na jasny/ciemny motyw ============

// Nakłada wybrany akcent na kolory semantyczne motywu; jaśniejsze odcienie akcentu powstają przez
// mieszanie z kolorem tła motywu (białym w jasnym, czarnym w ciemnym).
internal fun SemanticColors.withAccent(custom: Color?): SemanticColors {
    if (custom == null) return this // brak akcentu -> zostaje domyślny motyw
    val accent = custom
    val background = if (!isLight) Color.White.let { Color.Black } else Color.White
    // W ciemnym motywie akcent rozjaśniony bielą, żeby był czytelny na ciemnym tle.
    val bright = if (!isLight) lerp(accent, Color.White, 0.25f) else accent

    // Each lerp fraction is how far the result moves from the accent toward the second colour.
    // bgAccentSelected keeps 20% accent in light mode (0.8) and 45% in dark (0.55). Hover and
    // press darken by 12% and 22% in both modes.
    return copy(
        bgAccentHovered = lerp(accent, Color.Black, 0.12f),
        bgAccentPressed = lerp(accent, Color.Black, 0.22f),
        bgAccentRest = accent,
        bgAccentSelected = lerp(accent, background, if (!isLight) 0.55f else 0.8f),
        bgActionPrimaryDisabled = lerp(accent, background, if (!isLight) 0.65f else 0.88f),
        bgBadgeAccent = lerp(accent, background, if (!isLight) 0.6f else 0.85f),
        borderInteractivePrimary = accent,
        borderInteractiveSecondary = lerp(accent, background, 0.5f),
        iconAccentPrimary = bright,
        iconAccentTertiary = lerp(bright, background, 0.4f),
        textActionAccent = bright,
        textLinkExternal = bright,
    )
}
