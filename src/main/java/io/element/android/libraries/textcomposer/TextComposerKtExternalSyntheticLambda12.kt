/*
 * Packs four composable bodies into one Function2 that Compose calls with a composer and an Int of
 * changed flags. Each constructor stores its arguments in the shared slots and sets classId, and
 * invoke switches on classId to read those slots back with matching casts. Case 0 draws a
 * MarkdownTextInput, case 1 forwards to RoomListModalBottomSheetContent, and case 3 forwards to
 * RoomHeaderSection. Case 2 emits a clickable Row layout node holding an avatar-and-name row plus
 * optional identity and shared-history icons. A slot's meaning depends on classId, so each
 * constructor and its invoke branch must agree on which field carries which argument.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.textcomposer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.`ContextMenuUiKt$$ExternalSyntheticLambda4`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.home.impl.roomlist.RoomListModalBottomSheetContent
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.messages.impl.SharedHistoryIcon
import io.element.android.features.messages.impl.timeline.`TimelineViewKt$$ExternalSyntheticLambda8`
import io.element.android.features.messages.impl.topbars.RoomAvatarAndNameRow
import io.element.android.features.roomdetails.impl.RoomHeaderSection
import io.element.android.libraries.designsystem.bridge.RowKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.theme.ContactNicknames
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.components.MarkdownTextInput
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import kotlinx.collections.immutable.ImmutableList

class `TextComposerKt$$ExternalSyntheticLambda12` : Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val classId: Int
    /**
     * Each slot holds a different argument depending on classId; for example, first is the
     * TextEditorState in case 0, the ContextMenu.Shown in case 1, the ImmutableList in case 2 and
     * the second text in case 3.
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
        shown: RoomListState.ContextMenu.Shown?,
        flag: Boolean,
        firstAction: Function0<*>?,
        secondAction: Function0<*>?,
        callback: Function1<*, *>?,
        thirdAction: Function0<*>?,
        fourthAction: Function0<*>?,
        fifthAction: Function0<*>?,
        changed: Int,
    ) {
        // Case 1 puts firstAction in fourth and secondAction in second, which is the order that
        // branch 1 of invoke reads them back.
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
     * Every branch returns Unit, and any classId other than 0, 1 or 2 falls into the
     * RoomHeaderSection branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Composer.Empty is what rememberedValue returns when nothing has been stored yet, so
        // comparing against it detects first composition and makes a branch create its lambda.
        val policy: Any? = Composer.Empty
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
                // When the low two bits of changed equal 2, the parameters are known to be
                // unchanged and the composer may skip the body; for example, changed=2 can skip,
                // while changed=0 or 3 always runs it.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Only the Markdown editor state is accepted here; any other TextEditorState
                    // subtype makes this cast throw ClassCastException.
                    val markdownState: MarkdownTextEditorState = (state as TextEditorState.Markdown).state
                    val typography: TypographyTokens = ElementTheme.typography
                    val textSecondary = ElementTheme.getColors(composer).textSecondary
                    val flag = this.flag
                    // The remembered click lambda is rebuilt whenever flag or action differs from
                    // the last composition, so it never holds a stale action; otherwise the cached
                    // instance is reused.
                    val invalid = composer.changed(flag) or composer.changed(action)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === policy) {
                        remembered = `ContextMenuUiKt$$ExternalSyntheticLambda4`(flag, action, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    MarkdownTextInput(
                        markdownState, placeholder, textSecondary, firstCallback, remembered as Function0<*>?,
                        secondCallback, style, thirdCallback, composer, 0
                    )
                } else {
                    // Skipping leaves the content emitted by the previous composition in place.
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
                // The incoming changedArg is not read; updateChangedFlags(1) passes only the
                // lowest bit to the callee.
                val updateChangedFlags = updateChangedFlags(1)
                RoomListModalBottomSheetContent(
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
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The row is at least 48 dp tall and is clipped to 8 dp rounded corners before
                    // clickable is applied, so the click indication is drawn inside the rounded
                    // shape.
                    val shape: RoundedCornerShape = RoundedCornerShape(Dp(8.0f))
                    val companion = Modifier.Companion
                    val clipped = companion.heightIn(min = Dp(48.0f)).clip(shape)
                    // The click wrapper is re-created only when onClick changes identity, which
                    // keeps the clickable modifier stable across recompositions.
                    val clickChanged = composer.changed(onClick)
                    var rememberedClick = composer.rememberedValue()
                    if (clickChanged || rememberedClick === policy) {
                        rememberedClick = `ScrimKt$$ExternalSyntheticLambda3`(13, onClick)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickableModifier = clipped.clickable(onClick = rememberedClick as () -> Unit)
                    // The semantics lambda has no inputs to key on, so it is created once, on
                    // first composition, and reused after that.
                    var rememberedSemantics = composer.rememberedValue()
                    if (rememberedSemantics === policy) {
                        rememberedSemantics = `TimelineViewKt$$ExternalSyntheticLambda8`(27)
                        composer.updateRememberedValue(rememberedSemantics)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val semanticsModifier = clickableModifier.semantics(false, rememberedSemantics as SemanticsPropertyReceiver.() -> Unit)
                    // Children are spaced 4 dp apart and centred vertically; 54 is the
                    // changed-flags value passed to rowMeasurePolicy.
                    val rowPolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(Dp(4.0f)),
                        Alignment.Companion.CenterVertically,
                        composer, 54
                    )
                    // The key hash, the current locals and the materialized modifier are captured
                    // before the node is started, because the Updater calls below write them into
                    // it.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(semanticsModifier)
                    // A missing applier means no layout node can be emitted, so the call throws
                    // instead of continuing.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // When inserting, a new LayoutNode is created; otherwise the existing node is
                    // reused. Measure policy, locals, key hash and then the modifier are set; the
                    // node stays open until endNode() below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // A weight of 1 with fill=false lets the avatar-and-name row take the leftover
                    // width, while the trailing icons keep their 16 dp size.
                    val element = LayoutWeightElement(1.0f, false)
                    // The display name comes from ContactNicknames.dmName, which is given the
                    // name, the list and true.
                    RoomAvatarAndNameRow(
                        ContactNicknames.dmName(name, list, true), avatarData, list, flag,
                        status, element, composer, 0
                    )
                    val iconModifier = companion.size(Dp(16.0f))
                    val mapping: Int
                    // The identity state becomes a code: null or an unlisted state gives -1 (no
                    // icon), Verified gives 1 (success-coloured icon) and VerificationViolation
                    // gives 2 (critical-coloured icon).
                    if (state == null) {
                        mapping = -1
                    } else {
                        mapping = when (state) {
                            IdentityState.Verified -> 1
                            IdentityState.VerificationViolation -> 2
                            else -> -1
                        }
                    }
                    // Every outcome opens its own replace group with a distinct key, including the
                    // empty ones, so switching between an icon and no icon replaces that group
                    // rather than misaligning the slot table.
                    if (mapping != 1) {
                        if (mapping != 2) {
                            composer.startReplaceGroup(-563141166)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-277831561)
                            val vector: ImageVector = VectorResources_androidKt.vectorResource(2131231017, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            IconKt.Icon_ww6aTOc_2(
                                vector, null, iconModifier,
                                ElementTheme.getColors(composer).iconCriticalPrimary.value.toLong(), composer, 432, 0
                            )
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-278218534)
                        val vector: ImageVector = VectorResources_androidKt.vectorResource(2131231168, 6, composer)
                        val typography: TypographyTokens = ElementTheme.typography
                        IconKt.Icon_ww6aTOc_2(
                            vector, null, iconModifier,
                            ElementTheme.getColors(composer).iconSuccessPrimary.value.toLong(), composer, 432, 0
                        )
                        composer.endReplaceGroup()
                    }
                    // Ordinal 0 of the shared-history icon adds nothing, ordinals 1 and 2 each
                    // draw an info-coloured icon with a content description, and any higher
                    // ordinal throws NoWhenBranchMatchedException.
                    val ordinal = icon.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.startReplaceGroup(-563139062)
                                composer.endReplaceGroup()
                                throw NoWhenBranchMatchedException()
                            }
                            composer.startReplaceGroup(-276973326)
                            val vector: ImageVector = VectorResources_androidKt.vectorResource(2131231166, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            val iconInfoPrimary = ElementTheme.getColors(composer).iconInfoPrimary
                            IconKt.Icon_ww6aTOc_2(
                                vector, StringResources_androidKt.stringResource(2131886599, composer),
                                iconModifier, iconInfoPrimary.value.toLong(), composer, 384, 0
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-277332957)
                            val vector: ImageVector = VectorResources_androidKt.vectorResource(2131231042, 6, composer)
                            val typography: TypographyTokens = ElementTheme.typography
                            val iconInfoPrimary = ElementTheme.getColors(composer).iconInfoPrimary
                            IconKt.Icon_ww6aTOc_2(
                                vector, StringResources_androidKt.stringResource(2131886543, composer),
                                iconModifier, iconInfoPrimary.value.toLong(), composer, 384, 0
                            )
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-563137550)
                        composer.endReplaceGroup()
                    }
                    // This closes the row node opened by startReusableNode, so every child emitted
                    // above becomes a child of the row.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // In case 3, firstText is read from second and secondText from first, mirroring
                // how the case 3 constructor stored them.
                val firstText = second as String?
                val secondText = first as String?
                val thirdText = seventh as String?
                val fourthText = fourth as String?
                val list = sixth as ImmutableList<*>?
                val firstCallback = third as Function1<*, *>?
                val secondCallback = fifth as Function1<*, *>?
                val composer = composerArg as GapComposer
                // As in case 1, changedArg is not read, and the callee receives
                // updateChangedFlags(1).
                val updateChangedFlags = updateChangedFlags(1)
                RoomHeaderSection(
                    firstText, secondText, thirdText, fourthText, list, flag,
                    firstCallback, secondCallback, composer, updateChangedFlags
                )
                return unit
            }
        }
    }

    /**
     * The case 0 constructor puts action in fourth; invoke reads it from there and keys the
     * remembered click lambda on it together with flag.
     */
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

    /**
     * The case 3 constructor stores firstText in second and secondText in first, so any change
     * here must be matched in the else branch of invoke.
     */
    constructor(
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?,
        list: ImmutableList<*>?,
        flag: Boolean,
        firstCallback: Function1<*, *>?,
        secondCallback: Function1<*, *>?,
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
     * The case 2 constructor puts the SharedHistoryIcon in sixth, and invoke casts that slot to
     * the non-null type.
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
