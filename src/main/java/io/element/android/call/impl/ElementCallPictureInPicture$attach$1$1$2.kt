package io.element.android.call.impl

/**
 * Pairs two flags, used as the transform when combining flag flows.
 */
internal val BooleanPairFactory: suspend (Boolean, Boolean) -> Pair<Boolean, Boolean> = { first, second ->
    Pair(first, second)
}
