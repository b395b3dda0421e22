package org.maplibre.compose.style

/** The style a map starts from. */
public sealed class BaseStyle {
    public data class Uri(val uri: String) : BaseStyle()

    public companion object {
        public val Demo: Uri = Uri("https://demotiles.maplibre.org/style.json")
    }
}
