/*
 * One stored callback serves seven bodies chosen by class id. These are composable wrappers for
 * screen reader reporting, the analytics opt-in footer, screenshot taking and a back button. Two
 * more are link handlers that wrap two strings into a Link. The last is a lifecycle observer that
 * starts or stops rageshake detection. Each branch either invokes the callback directly or hands
 * it, or actions built from it, to a composable.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.element.android.features.analytics.impl.AnalyticsOptInViewKt
import io.element.android.features.analytics.impl.`AnalyticsOptInViewKt$AnalyticsOptInView$1$1`
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import io.element.android.features.rageshake.api.screenshot.TakeScreenshot
import io.element.android.features.roomdetails.impl.RoomDetailsViewKtExternalSyntheticLambda29
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.wysiwyg.link.Link

class ElementCallScreenKtExternalSyntheticLambda15(
    @JvmField val classId: Int,
    @JvmField val callback: Function1<Any?, Unit>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Same as the primary constructor, with the class id moved to the last argument.
     */
    constructor(callback: Function1<Any?, Unit>, i: Int, classId: Int) : this(classId, callback)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = Composer.Companion.Empty
        val unit = Unit
        // Each class id stands for a different lambda body
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                ElementCallScreenKt.ReportScreenReader(callback, composer, updateChangedFlags(1))
                return unit
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The remembered wrappers are rebuilt only when the callback changed or the
                    // slot still holds the Empty sentinel of a first composition. Recompositions
                    // with the same callback therefore pass the same accept and decline objects to
                    // the footer.
                    val changed = composer.changed(callback)
                    var onAccept = composer.rememberedValue()
                    if (changed || onAccept === empty) {
                        onAccept = `AnalyticsOptInViewKt$AnalyticsOptInView$1$1`(1, callback)
                        composer.updateRememberedValue(onAccept)
                    }
                    val acceptAction = onAccept as Function0<Unit>
                    // The second remember takes the next slot, so these two blocks must keep their
                    // order on every composition.
                    val changedAgain = composer.changed(callback)
                    var onDecline = composer.rememberedValue()
                    if (changedAgain || onDecline === empty) {
                        onDecline = `AnalyticsOptInViewKt$AnalyticsOptInView$1$1`(2, callback)
                        composer.updateRememberedValue(onDecline)
                    }
                    AnalyticsOptInViewKt.AnalyticsOptInFooter(acceptAction, onDecline as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val s = p1 as String
                val s1 = p2 as String
                // Ids 2 and 3 behave alike: the two strings become a Link in argument order and go
                // to the callback.
                callback.invoke(Link(s, s1))
                return unit
            }
            3 -> {
                val s = p1 as String
                val s1 = p2 as String
                callback.invoke(Link(s, s1))
                return unit
            }
            4 -> {
                val owner = p1 as LifecycleOwner
                val event = p2 as Lifecycle.Event
                // Only ON_RESUME and ON_PAUSE reach the callback, so detection runs while the
                // owner is resumed; every other event is ignored.
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        callback.invoke(RageshakeDetectionEvent.StartDetection)
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        callback.invoke(RageshakeDetectionEvent.StopDetection)
                    }
                    else -> {}
                }
                return unit
            }
            5 -> {
                val composer = p1 as Composer
                // Hands the callback to the screenshot composable.
                TakeScreenshot(callback, composer, updateChangedFlags(1))
                return unit
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // onBack is remembered under the same rule as the opt-in actions, keyed on the
                    // callback.
                    val changed = composer.changed(callback)
                    var onBack = composer.rememberedValue()
                    if (changed || onBack === empty) {
                        onBack = RoomDetailsViewKtExternalSyntheticLambda29(28, callback)
                        composer.updateRememberedValue(onBack)
                    }
                    BackButtonKt.BackButton(onBack as Function0<Unit>, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
