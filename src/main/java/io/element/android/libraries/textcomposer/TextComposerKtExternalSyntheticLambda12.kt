package io.element.android.libraries.textcomposer

import androidx.camera.view.`PreviewView$$ExternalSyntheticLambda2`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.`ContextMenuUiKt$$ExternalSyntheticLambda4`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.work.OperationKt
import coil3.request.`SuccessResult$$ExternalSyntheticOutline0`
import coil3.util.DrawableUtils
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.home.impl.roomlist.RoomListContextMenuKt
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.messages.impl.SharedHistoryIcon
import io.element.android.features.messages.impl.timeline.`TimelineViewKt$$ExternalSyntheticLambda8`
import io.element.android.features.messages.impl.topbars.`MessagesViewTopBarKt$WhenMappings`
import io.element.android.features.messages.impl.topbars.ThreadTopBarKt
import io.element.android.features.roomdetails.impl.RoomDetailsViewKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.theme.ContactNicknames
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import kotlinx.collections.immutable.ImmutableList
import okio.Okio__JvmOkioKt

/**
 * One function object that runs one of four composable bodies, chosen by classId. Each constructor
 * fills the shared slots in its own order, so a slot's meaning depends on classId. Read a slot
 * only in the branch whose constructor set it.
 */
class `TextComposerKt$$ExternalSyntheticLambda12` : Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val classId: Int
    /**
     * The slot holds the TextEditorState for classId 0, the Shown menu for 1, the ImmutableList
     * for 2 and secondText for 3.
     */
    val first: Any?
    val flag: Boolean
    val fourth: Any?
    val second: Any?
    val third: Any?
    val fifth: Any?
    val seventh: Any?
    val sixth: Any?

    constructor(
        shown: RoomListState.ContextMenu.Shown,
        flag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        callback: Function1<*, *>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        changed: Int,
    ) {
        // For classId 1, fourth holds firstAction and second holds secondAction. Branch 1 of
        // invoke reads them back in that same cross order.
        this.classId = 1
        this.first = shown
        this.flag = flag
        this.fourth = firstAction
        this.second = secondAction
        this.third = callback
        this.fifth = thirdAction
        this.seventh = fourthAction
        this.sixth = fifthAction
    }

    /**
     * composerArg must be a GapComposer, or the cast throws. changedArg is read only in branches 0
     * and 2. Every branch returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // rememberedValue returns this sentinel when nothing has been stored yet. The identity
        // checks below compare against it to catch the first composition.
        val policy: NeverEqualPolicy = Composer.Companion.Empty
        val unit = Unit
        when (classId) {
            0 -> {
                val state = first as TextEditorState
                val placeholder = second as String?
                val firstCallback = third as Function1<*, *>?
                val action = fourth as Function0<*>?
                val secondCallback = fifth as Function1<*, *>?
                val style = sixth as RichTextEditorStyle?
                val thirdCallback = seventh as Function1<*, *>?
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Bit 0 of changed forces the body to run. When the low two bits equal 2, nothing
                // changed, so the body may be skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only the Markdown variant is handled here. Any other TextEditorState makes
                    // this cast throw.
                    val markdownState: MarkdownTextEditorState = (state as TextEditorState.Markdown).state
                    val typography: TypographyTokens = ElementTheme.typography
                    val textSecondary = ElementTheme.getColors(composer).textSecondary
                    val flag = this.flag
                    // The click lambda is rebuilt only when flag or action changes. Otherwise the
                    // callee gets the same instance on every recomposition.
                    val invalid = composer.changed(flag) or composer.changed(action)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === policy) {
                        remembered = `ContextMenuUiKt$$ExternalSyntheticLambda4`(flag, action, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    // Passing 0 leaves every parameter's change state unknown to the callee.
                    Okio__JvmOkioKt.MarkdownTextInput_TgFrcIs(
                        markdownState, placeholder, textSecondary, firstCallback, remembered as Function0<*>?,
                        secondCallback, style, thirdCallback, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val shown = first as RoomListState.ContextMenu.Shown?
                val firstAction = fourth as Function0<*>?
                val secondAction = second as Function0<*>?
                val callback = third as Function1<*, *>?
                val thirdAction = fifth as Function0<*>?
                val fourthAction = seventh as Function0<*>?
                val fifthAction = sixth as Function0<*>?
                val composer = composerArg as GapComposer
                // changedArg is ignored here. Passing 1 sets the force bit, so the callee always
                // recomposes when this runs.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                RoomListContextMenuKt.RoomListModalBottomSheetContent(
                    shown, flag, firstAction, secondAction, callback,
                    thirdAction, fourthAction, fifthAction, composer, updateChangedFlags
                )
                return unit
            }
            2 -> {
                val onClick = fourth as Function0<*>?
                val name = second as String?
                val list = first as ImmutableList<*>?
                val avatarData = third as AvatarData?
                val status = fifth as DisplayedStatus?
                val state = seventh as IdentityState?
                val icon = sixth as SharedHistoryIcon
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    val companion = Modifier.Companion
                    // The row is at least 48 dp tall and clipped to 8 dp corners. The mask 2
                    // leaves maxHeight at its default. Clipping comes before clickable, so the
                    // click indication stays inside the rounded shape.
                    val clipped = ClipKt.clip(SizeKt.`heightIn_VpY3zN4$default`(companion, 48.0f, 0.0f, 2), shape)
                    val clickChanged = composer.changed(onClick)
                    var rememberedClick = composer.rememberedValue()
                    // The click wrapper is keyed only on onClick. It is rebuilt when the callback
                    // instance changes.
                    if (clickChanged || rememberedClick === policy) {
                        rememberedClick = `ScrimKt$$ExternalSyntheticLambda3`(13, onClick)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(
                        clipped, false, null, null,
                        rememberedClick as Function0<*>?, 15
                    )
                    var rememberedSemantics = composer.rememberedValue()
                    // No keys are checked, so the semantics lambda is created once and kept for
                    // the life of this group.
                    if (rememberedSemantics === policy) {
                        rememberedSemantics = `TimelineViewKt$$ExternalSyntheticLambda8`(27)
                        composer.updateRememberedValue(rememberedSemantics)
                    }
                    val semanticsModifier = SemanticsModifierKt.semantics(
                        clickableModifier, false, rememberedSemantics as Function1<*, *>?
                    )
                    // Children are spaced 4 dp apart and centred vertically.
                    val rowPolicy: RowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(4.0f, true, `PreviewView$$ExternalSyntheticLambda2`(4)),
                        Alignment.Companion.CenterVertically,
                        composer, 54
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, semanticsModifier)
                    // A node cannot be emitted without an applier. The throw ensures nothing below
                    // runs when it is null.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // When inserting, a new LayoutNode is created; otherwise the existing node is
                    // reused. Measure policy, locals and key hash are set before reconcile, and
                    // the modifier after it. The node stays open until end(true) below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Weight 1 lets the avatar and name take whatever width the trailing icons
                    // leave.
                    val element = LayoutWeightElement(1.0f, false)
                    ThreadTopBarKt.RoomAvatarAndNameRow(
                        ContactNicknames.dmName(name, list, true), avatarData, list, flag,
                        status, element, composer, 0
                    )
                    val iconModifier = SizeKt.size_3ABfNKs(companion, 16.0f)
                    val mapping: Int
                    // A null state maps to -1. That, and any mapping other than 1 or 2, takes the
                    // branch that draws no badge.
                    if (state == null) {
                        mapping = -1
                    } else {
                        mapping = `MessagesViewTopBarKt$WhenMappings`.`$EnumSwitchMapping$0`[state.ordinal]
                    }
                    // Mapping 1 draws a success-tinted badge and 2 a critical-tinted one. Each
                    // outcome opens a replace group with its own key, so a state change swaps the
                    // group instead of reusing the other outcome's slots.
                    if (mapping != 1) {
                        if (mapping != 2) {
                            composer.startReplaceGroup(-563141166)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-277831561)
                            val vector: ImageVector = DrawableUtils.vectorResource(2131231017, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            IconKt.Icon_ww6aTOc_2(
                                vector, null, iconModifier,
                                ElementTheme.getColors(composer).iconCriticalPrimary, composer, 432, 0
                            )
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(-278218534)
                        val vector: ImageVector = DrawableUtils.vectorResource(2131231168, 6, composer)
                        val typography: TypographyTokens = ElementTheme.typography
                        IconKt.Icon_ww6aTOc_2(
                            vector, null, iconModifier,
                            ElementTheme.getColors(composer).iconSuccessPrimary, composer, 432, 0
                        )
                        composer.end(false)
                    }
                    // Ordinal 0 draws nothing. Ordinals 1 and 2 draw info-tinted icons that have
                    // content descriptions, unlike the identity badge above.
                    val ordinal = icon.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // Ordinals above 2 end in an exception, and nothing is drawn for
                                // them.
                                throw `SuccessResult$$ExternalSyntheticOutline0`.m(-563139062, composer, false)
                            }
                            composer.startReplaceGroup(-276973326)
                            val vector: ImageVector = DrawableUtils.vectorResource(2131231166, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            val iconInfoPrimary = ElementTheme.getColors(composer).iconInfoPrimary
                            IconKt.Icon_ww6aTOc_2(
                                vector, OperationKt.stringResource(2131886599, composer),
                                iconModifier, iconInfoPrimary, composer, 384, 0
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-277332957)
                            val vector: ImageVector = DrawableUtils.vectorResource(2131231042, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            val iconInfoPrimary = ElementTheme.getColors(composer).iconInfoPrimary
                            IconKt.Icon_ww6aTOc_2(
                                vector, OperationKt.stringResource(2131886543, composer),
                                iconModifier, iconInfoPrimary, composer, 384, 0
                            )
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(-563137550)
                        composer.end(false)
                    }
                    // Closes the row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Every classId other than 0, 1 and 2 lands here. Slots are read in the order the
                // classId 3 constructor wrote them.
                val firstText = second as String?
                val secondText = first as String?
                val thirdText = seventh as String?
                val fourthText = fourth as String?
                val list = sixth as ImmutableList<*>?
                val firstCallback = third as Function1<*, *>?
                val secondCallback = fifth as Function1<*, *>?
                val composer = composerArg as GapComposer
                // changedArg is ignored. The force bit makes RoomHeaderSection recompose every
                // time this runs.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                RoomDetailsViewKt.RoomHeaderSection_kHFGjaY(
                    firstText, secondText, thirdText, fourthText, list, flag,
                    firstCallback, secondCallback, composer, updateChangedFlags
                )
                return unit
            }
        }
    }

    constructor(
        state: TextEditorState,
        placeholder: String,
        firstCallback: Function1<*, *>,
        flag: Boolean,
        action: Function0<*>,
        secondCallback: Function1<*, *>,
        style: RichTextEditorStyle,
        thirdCallback: Function1<*, *>,
    ) {
        // classId 0 feeds the Markdown input branch. The state passed in must be
        // TextEditorState.Markdown, or invoke throws.
        this.classId = 0
        this.first = state
        this.second = placeholder
        this.third = firstCallback
        this.flag = flag
        this.fourth = action
        this.fifth = secondCallback
        this.sixth = style
        this.seventh = thirdCallback
    }

    constructor(
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?,
        list: ImmutableList<*>,
        flag: Boolean,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        changed: Int,
    ) {
        this.classId = 3
        this.second = firstText
        this.first = secondText
        this.seventh = thirdText
        this.fourth = fourthText
        this.sixth = list
        this.flag = flag
        this.third = firstCallback
        this.fifth = secondCallback
    }

    /**
     * classId 2 feeds the top-bar row. icon must be a SharedHistoryIcon with ordinal 0 to 2, or
     * invoke throws.
     */
    constructor(
        onClick: Function0<*>,
        name: String?,
        list: ImmutableList<*>,
        avatarData: AvatarData,
        flag: Boolean,
        status: DisplayedStatus?,
        state: IdentityState?,
        icon: SharedHistoryIcon,
    ) {
        this.classId = 2
        this.fourth = onClick
        this.second = name
        this.first = list
        this.third = avatarData
        this.flag = flag
        this.fifth = status
        this.seventh = state
        this.sixth = icon
    }
}
