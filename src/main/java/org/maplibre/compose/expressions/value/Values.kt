/*
 * Wraps the string values of MapLibre enum-like style properties, one class per property, so each
 * property takes only its own kind. const() in the expression DSL turns any of them into a literal
 * of stringValue. Literals compare by their JSON, so two separately created instances with the
 * same string give equal nodes, even though these classes keep identity equals.
 */
package org.maplibre.compose.expressions.value

/** A value that MapLibre reads as one of a set of strings. */
public interface EnumValue {
    /**
     * Written into the style unchanged; the constructors take any string as given.
     */
    public val stringValue: String
}

public class CirclePitchAlignment(override val stringValue: String) : EnumValue

public class CirclePitchScale(override val stringValue: String) : EnumValue

public class SymbolAnchor(override val stringValue: String) : EnumValue

public class TranslateAnchor(override val stringValue: String) : EnumValue

public class IconPitchAlignment(override val stringValue: String) : EnumValue {
    /**
     * Each companion value is one shared instance for a frequently used string, here "auto".
     */
    public companion object { public val Auto: IconPitchAlignment = IconPitchAlignment("auto") }
}

public class IconRotationAlignment(override val stringValue: String) : EnumValue {
    public companion object { public val Auto: IconRotationAlignment = IconRotationAlignment("auto") }
}

public class IconTextFit(override val stringValue: String) : EnumValue {
    public companion object { public val None: IconTextFit = IconTextFit("none") }
}

public class SymbolPlacement(override val stringValue: String) : EnumValue {
    public companion object { public val Point: SymbolPlacement = SymbolPlacement("point") }
}

public class SymbolZOrder(override val stringValue: String) : EnumValue {
    public companion object { public val Auto: SymbolZOrder = SymbolZOrder("auto") }
}

public class TextJustify(override val stringValue: String) : EnumValue {
    public companion object { public val Center: TextJustify = TextJustify("center") }
}

public class TextPitchAlignment(override val stringValue: String) : EnumValue {
    public companion object { public val Auto: TextPitchAlignment = TextPitchAlignment("auto") }
}

public class TextRotationAlignment(override val stringValue: String) : EnumValue {
    public companion object { public val Auto: TextRotationAlignment = TextRotationAlignment("auto") }
}

public class TextTransform(override val stringValue: String) : EnumValue {
    public companion object { public val None: TextTransform = TextTransform("none") }
}
