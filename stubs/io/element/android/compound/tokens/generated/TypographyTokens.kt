// Stand-in for the compound design library's TypographyTokens (its text styles): none is read yet.
package io.element.android.compound.tokens.generated

object TypographyTokens
