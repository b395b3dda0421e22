/*
 * Holds many small composable bodies behind a single two-argument function, and classId alone
 * decides which body runs. Most branches take a GapComposer and an Int of changed flags, and
 * follow the same pattern: run shouldExecute on those flags, then either emit content or call
 * skipToGroupEnd. Branches 0 and 4 skip that check and forward straight to the AppLanguageItem and
 * AccentColorItem bridges. Branches 20 and 24 keep a back callback in the composer's remembered
 * slot, so it survives recomposition. Branch 26 returns WindowInsets instead of Unit, and branch
 * 27 takes a DrawScope and an Offset.
 */
package io.element.android.libraries.designsystem.theme

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.button.ButtonVisuals
import io.element.android.libraries.designsystem.bridge.AppAppearanceKt
import io.element.android.libraries.designsystem.bridge.AppLanguageKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.BottomSheetDefaults
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt
import io.element.android.libraries.designsystem.bridge.WindowInsetsHolder
import io.element.android.libraries.designsystem.preview.SheetStateLambda
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.ListSupportingTextDefaults
import io.element.android.libraries.designsystem.theme.components.TextKt


// Shared composable lambdas, selected by classId
class AppLanguageLambda4(@JvmField val classId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The Int argument is dropped and only classId is kept, so this builds the same object as the
     * primary constructor with that classId.
     */
    constructor(i: Int, classId: Int) : this(classId)

    /**
     * The visuals are not stored and have no effect on what invoke does.
     */
    constructor(visuals: ButtonVisuals, classId: Int) : this(classId)

    /**
     * The argument types depend on the branch: o is usually a GapComposer and o1 an Int of flags,
     * except in branch 27. A cast that does not match throws ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Composer.Empty is what rememberedValue returns for a slot that has not been written yet,
        // and branches 20 and 24 compare against it by identity.
        val empty = Composer.Empty
        val unit = Unit
        // Any classId outside 0 to 28 falls through to the else branch.
        when (classId) {
            0 -> {
                val composer = o as GapComposer
                // The flags are not read here, but the cast still requires an Int.
                o1 as Int
                // Flags of 1, passed through updateChangedFlags, go to the bridge composable, and
                // it is called on every invocation without a skip check.
                AppLanguageKt.AppLanguageItem(updateChangedFlags(1), composer)
                return unit
            }

            1 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // The first argument is true unless the low two bits of the flags equal 2, and the
                // second is bit 0. For example, flags 2 give (false, 0) and flags 3 give (true,
                // 1).
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The icon is forced to an 18 dp square.
                    val modifier = Modifier.size(18.dp)
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(2131230989, 6, composer), null, modifier, 0L,
                        composer, 432, 8
                    )
                } else {
                    // Skipping to the group end keeps the composer's slot table aligned with the
                    // previous composition while emitting nothing.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            2 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // This branch has no content of its own. It only makes the skip decision, and
                // branches 3, 9, 13 to 16, 19 and 22 do the same.
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            3 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            4 -> {
                val composer = o as GapComposer
                o1 as Int
                // This mirrors branch 0 but forwards to AccentColorItem, again without a skip
                // check.
                AppAppearanceKt.AccentColorItem(updateChangedFlags(1), composer)
                return unit
            }

            5 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The label is chosen by AppLanguageKt.tr from a Polish and English pair, so
                    // the text depends on the locale when this runs.
                    TextKt.Text_7emL0lc(
                        AppLanguageKt.tr("Tapeta rozmowy", "Chat wallpaper"), null, 0L, null, null,
                        0, false, 0, 0, null, null, composer, 0, 0, 4094
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            6 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // As in branch 5, the text goes through tr; only the pair of strings differs.
                    TextKt.Text_7emL0lc(
                        AppLanguageKt.tr("Kolor akcentu", "Accent color"), null, 0L, null, null, 0,
                        false, 0, 0, null, null, composer, 0, 0, 4094
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            7 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The bilingual literal is passed directly, not through tr, so it reads the
                    // same in every locale; this call passes 6 where the tr-based text calls pass
                    // 0.
                    TextKt.Text_7emL0lc(
                        "J\u0119zyk / Language", null, 0L, null, null, 0, false, 0, 0, null, null,
                        composer, 6, 0, 4094
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            8 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // This is another tr-based label, following the same pattern as branches 5 and
                    // 6.
                    TextKt.Text_7emL0lc(
                        AppLanguageKt.tr("Zmie\u0144 nazw\u0119 kontaktu", "Rename contact"), null,
                        0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            9 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            10 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Branches 10 and 11 emit the same supporting text with no padding.
                    IconKt.ListSupportingText(
                        "Supporting line text lorem ipsum dolor sit amet, consectetur. Read more",
                        null, ListSupportingTextDefaults.Padding.None, composer, 390, 2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            11 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    IconKt.ListSupportingText(
                        "Supporting line text lorem ipsum dolor sit amet, consectetur. Read more",
                        null, ListSupportingTextDefaults.Padding.None, composer, 390, 2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            12 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The drag handle is called with null, zero and default-looking arguments plus
                    // one fixed flags value.
                    BottomSheetDefaults.DragHandle_lgZ2HuY(null, 0.0f, 0.0f, null, 0L, composer, 196608)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            13 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            14 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            15 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            16 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            17 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Unlike branch 1, this icon gets a content description from a string resource
                    // and no size modifier.
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(2131231124, 6, composer),
                        StringResources_androidKt.stringResource(2131886288, composer), null, 0L, composer, 0, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            18 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // This uses the same vector as branch 1 but a different description string and
                    // no explicit size.
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(2131230989, 6, composer),
                        StringResources_androidKt.stringResource(2131886198, composer), null, 0L, composer, 0, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            19 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            20 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // On first composition the slot holds Composer.Empty, so a new callback is
                    // created and stored. Later recompositions get that same instance back.
                    var onBack = composer.rememberedValue()
                    if (onBack === empty) {
                        // Branch 20 stores SheetStateLambda(20), while branch 24 stores
                        // SheetStateLambda(19). Each id selects different behaviour in that
                        // class.
                        onBack = SheetStateLambda(20)
                        // Without storing it, each recomposition would hand BackButton a new
                        // callback object.
                        composer.updateRememberedValue(onBack)
                    }
                    @Suppress("UNCHECKED_CAST")
                    BackButtonKt.BackButton(onBack as Function0<Unit>, null, null, null, false, composer, 6, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            21 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Branches 21 and 25 emit the same icon with no description.
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(2131231131, 6, composer), null, null, 0L,
                        composer, 48, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            22 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            23 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The fixed "Title" string is passed with the same flags value as branch 7.
                    TextKt.Text_7emL0lc(
                        "Title", null, 0L, null, null, 0, false, 0, 0, null, null, composer, 6, 0,
                        4094
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            24 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // This remembers a callback the same way branch 20 does.
                    var onBack = composer.rememberedValue()
                    if (onBack === empty) {
                        onBack = SheetStateLambda(19)
                        composer.updateRememberedValue(onBack)
                    }
                    @Suppress("UNCHECKED_CAST")
                    BackButtonKt.BackButton(onBack as Function0<Unit>, null, null, null, false, composer, 6, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            25 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(2131231131, 6, composer), null, null, 0L,
                        composer, 48, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            26 -> {
                val composer = o as GapComposer
                o1 as Int
                // startReplaceGroup must be matched by endReplaceGroup() before returning, otherwise the
                // composer's group structure is left open.
                composer.startReplaceGroup(1453081754)
                // The safe-drawing insets are read from the holder for the current composition.
                val safeDrawing: WindowInsets = WindowInsetsHolder.current(composer).safeDrawing
                // The result is the safeDrawing insets limited to the vertical sides, and that object is
                // what this branch returns to the caller.
                val insets = safeDrawing.only(WindowInsetsSides.Vertical)
                composer.endReplaceGroup()
                // This is the only branch that returns something other than Unit, so callers of
                // this id must treat the result as WindowInsets.
                return insets
            }

            27 -> {
                // These casts only check the argument types; nothing is drawn and Unit is
                // returned.
                o as DrawScope
                o1 as Offset
                return unit
            }

            28 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return unit
            }

            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return unit
            }
        }
    }
}
