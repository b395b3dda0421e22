package io.element.android.compound.tokens.generated

/** The theme's text styles. */
object TypographyTokens
