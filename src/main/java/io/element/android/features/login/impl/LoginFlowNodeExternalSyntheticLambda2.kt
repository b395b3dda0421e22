/*
 * Picks one of several Compose content bodies by the numeric classId and runs it with the current
 * composer. Calls to invoke cast target and argument to the types that branch expects, then either
 * forward them to a node's View or emit UI directly. Cases 1, 9, 22 and 24 build UI themselves: a
 * top app bar, a QR code column with numbered steps, a themed screen driven by a
 * PinUnlockPresenter, and a BeepsecQrLogin content. Every other case calls View on a node with the
 * stored Modifier. All three fields are set at construction, so one instance always renders the
 * same branch, and it must be invoked from inside a composition because the remember steps read
 * the composer's slot table.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.login.impl

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.bumble.appyx.core.node.Node

import io.element.android.call.ui.CallStageKtLambda3
import io.element.android.call.ui.ElementCallScreenKtLambda4
import io.element.android.call.ui.ElementCallScreenKtLambda5
import io.element.android.compound.colors.SemanticColorsLightDark
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeState
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeViewKt
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.share.ShareLocationNode
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginState
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginViewKt
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.libraries.designsystem.atomic.organisms.NumberedListOrganismKt
import io.element.android.libraries.designsystem.bridge.AnimatedContentKt
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt
import io.element.android.libraries.designsystem.bridge.SpacerKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.text.annotatedTextWithBold
import io.element.android.libraries.designsystem.theme.ElementThemeAppKt
import io.element.android.libraries.designsystem.theme.components.TextKt

import kotlinx.collections.immutable.persistentListOf

import kotlinx.coroutines.flow.Flow

/**
 * Composable body shared by several screens; [classId] selects which one runs.
 */
class LoginFlowNodeExternalSyntheticLambda2(
    @JvmField val classId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Function2<Any?, Any?, Any?> {

    // The third argument is ignored.
    constructor(node: Node, modifier: Modifier, flags: Int, classId: Int) : this(classId, node, modifier)

    /**
     * Returns Unit in every branch. A target or argument of the wrong type for its case throws
     * ClassCastException at the cast. Only the branches that emit UI themselves read rawChanged.
     */
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        // Sentinel that rememberedValue returns for a slot with nothing stored yet. Cases 9 and 22
        // compare against it by identity.
        val empty = Composer.Companion.Empty
        when (classId) {
            // View branches pass updateChangedFlags(1) rather than rawChanged, so the node's View
            // gets the same fixed mask on every call, whatever the caller reported.
            0 -> (target as LoginFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            1 -> {
                val dependencyLicenseItem = target as DependencyLicenseItem
                val function0 = argument as Function0<*>
                val gapComposer = rawComposer as Composer
                val changed = rawChanged as Int
                // Skip check: low two bits equal to 2 mean the inputs are known unchanged. So for
                // changed = 2 the first argument is false and the body runs only if the composer
                // is not skipping, while changed = 0 or 3 passes true. The low bit is passed on as
                // the force flag.
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The title is safeName. The navigation slot is a composable lambda over
                    // function0, keyed by a fixed integer so its group stays stable across
                    // recompositions.
                    TextKt.TopAppBar(dependencyLicenseItem.safeName, null, composableLambda(gapComposer, -1365719864, true, ElementCallScreenKtLambda4(18, function0)), null, null, null, gapComposer, 384, 122)
                } else {
                    // Skipping leaves the previously emitted app bar in place without re-running
                    // its body.
                    gapComposer.skipToGroupEnd()
                }
            }
            2 -> (target as DependencyLicensesListNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            3 -> (target as LinkNewDeviceFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            4 -> (target as CodeConfirmationNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            5 -> (target as DesktopNoticeNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            6 -> (target as ErrorNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            7 -> (target as EnterNumberNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            8 -> (target as ShowQrCodeNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            9 -> {
                val showQrCodeState = target as ShowQrCodeState
                // Used below as the format argument of the first numbered step.
                val formatValue = argument as String
                val gapComposer = rawComposer as Composer
                val changed = rawChanged as Int
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column with the animated QR code followed by a numbered list of steps.
                    val companion = Modifier.Companion
                    // Full width, with top arrangement and centred horizontal alignment, so the
                    // 220 dp QR box and the list below it are centred in the column.
                    val columnModifier = companion.fillMaxWidth(1.0f)
                    val horizontal = Alignment.Companion.CenterHorizontally
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, gapComposer, 48)
                    // The key hash, current locals and materialized modifier are all captured
                    // before the node is started, so they describe this call site and can be
                    // written to the node right after it is created or reused.
                    val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalMap
                    val materializedModifier = gapComposer.materialize(columnModifier)
                    // invalidApplier throws, so the node calls below only run with an applier
                    // attached.
                    if (gapComposer.applier == null) {
                        invalidApplier()
                    }
                    // Node emission order matters here. The node is started, then created or
                    // reused, then its properties are set, and only then
                    // does it get its modifier. It is closed by endNode() below, and each start
                    // needs exactly one end.
                    gapComposer.startReusableNode()
                    // On first composition a new LayoutNode is inserted. On recomposition the
                    // existing node at this slot is reused and only changed properties are
                    // rewritten.
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor)
                    } else {
                        gapComposer.useNode()
                    }
                    // set only writes a property when the value differs from the one stored,
                    // so unchanged properties cost nothing on recomposition.
                    Updater<ComposeUiNode>(gapComposer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(gapComposer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(gapComposer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    // The modifier is materialized against the locals and key hash that were
                    // just set.
                    Updater<ComposeUiNode>(gapComposer).set(materializedModifier, ComposeUiNode.SetModifier)
                    // 220 dp square reserved for the animated QR code.
                    val qrModifier = companion.size(220.0f.dp)
                    // dataOrNull yields null while no data is available, and that null is handed
                    // to AnimatedContent as a target state like any other value.
                    val qrData = showQrCodeState.data.dataOrNull()
                    var remembered = gapComposer.rememberedValue()
                    // Created once per slot. Later recompositions find the stored instance and
                    // pass the same Function1 to AnimatedContent instead of a fresh one each time.
                    if (remembered === empty) {
                        remembered = CallStageKtLambda3(24)
                        gapComposer.updateRememberedValue(remembered)
                    }
                    AnimatedContentKt.AnimatedContent(qrData, qrModifier, remembered as Function1<*, *>, null, null, null, ShowQrCodeViewKt.`lambda$1588360903`, gapComposer, 1573296, 56)
                    // 32 dp vertical gap between the QR code and the steps.
                    SpacerKt.Spacer(companion.height(32.0f.dp), gapComposer, 6)
                    // Three steps in order. The second formats one string with another as its
                    // argument, then bolds that same string, so the bold span matches exactly the
                    // text that was inserted.
                    NumberedListOrganismKt.NumberedListOrganism(
                        persistentListOf(
                            AnnotatedString(StringResources_androidKt.stringResource(2131887526, arrayOf<Any?>(formatValue), gapComposer)),
                            annotatedTextWithBold(
                                StringResources_androidKt.stringResource(2131887527, arrayOf<Any?>(StringResources_androidKt.stringResource(2131887528, gapComposer)), gapComposer),
                                StringResources_androidKt.stringResource(2131887528, gapComposer),
                            ),
                            AnnotatedString(StringResources_androidKt.stringResource(2131887529, gapComposer)),
                        ),
                        companion.fillMaxSize(1.0f), gapComposer, 48, 0,
                    )
                    // Closes the node opened by startReusableNode. The QR content, spacer and list
                    // emitted above become its children.
                    gapComposer.endNode()
                } else {
                    // When skipped, no node calls run, and the column emitted earlier stays as it
                    // was.
                    gapComposer.skipToGroupEnd()
                }
            }
            10 -> (target as LinkNewDeviceRootNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            11 -> (target as ScanQrCodeNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            12 -> (target as ShareLocationNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            13 -> (target as ShowLocationNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            14 -> (target as LockScreenFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            15 -> (target as DeviceUnlockNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            16 -> (target as LockScreenSettingsFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            17 -> (target as LockScreenSettingsNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            18 -> (target as LockScreenSetupFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            19 -> (target as SetupBiometricNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            20 -> (target as SetupPinNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            21 -> (target as PinUnlockNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            22 -> {
                val pinUnlockActivity = target as PinUnlockActivity
                val pinUnlockPresenter = argument as PinUnlockPresenter
                val gapComposer = rawComposer as Composer
                val changed = rawChanged as Int
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The flow is built once per slot, so recompositions keep collecting the same
                    // flow instead of restarting collection on a new one.
                    var remembered = gapComposer.rememberedValue()
                    if (remembered === empty) {
                        // Fails if the enterprise service was never injected.
                        remembered = (pinUnlockActivity.enterpriseService as DefaultEnterpriseService).semanticColorsFlow()
                        gapComposer.updateRememberedValue(remembered)
                    }
                    // Holds SemanticColorsLightDark.default_ until the flow emits. After that,
                    // each emission updates the state and recomposes this body.
                    val colorsState = SnapshotStateKt.collectAsState(remembered as Flow<*>, SemanticColorsLightDark.default_, gapComposer, 0, 2)
                    val appPreferencesStore = pinUnlockActivity.appPreferencesStore
                    val featureFlagService = pinUnlockActivity.featureFlagService
                    // Reading value here subscribes this scope to the state, so a new emission
                    // re-runs the theme call with the new light and dark colours.
                    val light = (colorsState.value as SemanticColorsLightDark).light
                    val dark = (colorsState.value as SemanticColorsLightDark).dark
                    val buildMeta = pinUnlockActivity.buildMeta
                    // The presenter-driven content is wrapped in a composable lambda with a fixed
                    // key and passed as the theme's content, so it renders inside the theme built
                    // from these colours.
                    ElementThemeAppKt.ElementThemeApp(
                        appPreferencesStore, featureFlagService, light, dark, buildMeta,
                        composableLambda(gapComposer, -761860686, true, ElementCallScreenKtLambda5(16, pinUnlockPresenter)),
                        gapComposer, 196608,
                    )
                } else {
                    // A skipped call keeps the themed tree from the previous composition.
                    gapComposer.skipToGroupEnd()
                }
            }
            23 -> (target as BeepsecQrLoginNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            24 -> {
                val beepsecQrLoginState = target as BeepsecQrLoginState
                // Reading value during composition ties recomposition of this body to changes of
                // the state. A non-Boolean value throws at the cast.
                val mutableState = argument as MutableState<*>
                val gapComposer2 = rawComposer as Composer
                val changed = rawChanged as Int
                if (gapComposer2.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The Boolean is read fresh on each run, so Content always receives the
                    // current flag alongside the state.
                    BeepsecQrLoginViewKt.Content(beepsecQrLoginState, mutableState.value as Boolean, gapComposer2, 0)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
            }
            // Remaining cases forward to View as in case 0. Any classId not matched above,
            // including negatives and values above 28, reaches the final else and is treated as a
            // MissingKeyBackupNode.
            25 -> (target as QrCodeLoginFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            26 -> (target as ChooseAccountProviderNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            27 -> (target as ClassicFlowNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            28 -> (target as LoginWithClassicNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
            else -> (target as MissingKeyBackupNode).View(argument as Modifier, rawComposer as Composer, updateChangedFlags(1))
        }
        return Unit
    }
}
