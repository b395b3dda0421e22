package io.element.android.libraries.designsystem.theme

/** A room's chat wallpaper, stored by [set] and read back by [get]. */
sealed interface RoomWallpaper {
    data class Solid(val argb: Int) : RoomWallpaper

    /** A vertical gradient from [top] to [bottom]. */
    data class Gradient(val top: Int, val bottom: Int) : RoomWallpaper

    /** A photo kept in the file at [path]. */
    data class Photo(val path: String) : RoomWallpaper
}
