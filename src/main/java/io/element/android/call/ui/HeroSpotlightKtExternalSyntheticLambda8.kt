package io.element.android.call.ui

/** An accessibility action of hero page [index]: id 1 shows the page before it, id 2 the page after it. */
class HeroSpotlightKtExternalSyntheticLambda8(
    val onAction: Function1<Any?, Any?>,
    val index: Int,
    val classId: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        onAction(if (classId == 1) index - 1 else index + 1)
        return true
    }
}
