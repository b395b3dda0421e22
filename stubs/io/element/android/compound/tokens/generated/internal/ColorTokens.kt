// Stand-in for the compound design library's raw colour tokens (light and dark): only the tokens
// that this app's code reads.
package io.element.android.compound.tokens.generated.internal

import androidx.compose.ui.graphics.Color

object LightColorTokens {
    val colorAlphaGray500 = Color(0x331B1D22)
}

object DarkColorTokens {
    val colorAlphaGray500 = Color(0x33F0F2F5)
}
