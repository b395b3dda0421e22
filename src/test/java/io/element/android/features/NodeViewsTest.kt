package io.element.android.features

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.modality.AncestryInfo
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.build
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep
import org.gallarel.rustcomponents.sdk.ContinuationMessageSender
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.NoHandle
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.share.ShareLocationPresenter
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.location.impl.show.ShowLocationPresenter
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.x.MainNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class NodeViewsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph
    private val context = BuildContext.root(null)
    private lateinit var composition: CompositionData

    init {
        restartUiDispatcher()
    }

    // Hosts the node's view. Infinite animations (a progress indicator) wait instead of asking for
    // frames forever, which the test looper would run without end.
    private fun host(node: Node) {
        val effects = AndroidUiDispatcher.Main + object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }
        val recomposer = Recomposer(effects)
        CoroutineScope(effects).launch { recomposer.runRecomposeAndApplyChanges() }
        activity.setContentView(
            ComposeView(activity).apply {
                setParentCompositionContext(recomposer)
                setContent {
                    // As the layout inspector does: every restart group keeps its restart lambda,
                    // also where no state is read.
                    currentComposer.collectParameterInformation()
                    composition = currentComposer.compositionData
                    node.View(Modifier)
                }
            },
        )
        repeat(5) { idleUi() }
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts() = nodes().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun scopes(data: CompositionData): List<RecomposeScopeImpl> =
        data.compositionGroups.flatMap { group -> group.data.filterIsInstance<RecomposeScopeImpl>() + scopes(group) }

    private val block = RecomposeScopeImpl::class.java.getDeclaredField("block").apply { isAccessible = true }

    // The restart scope whose update is the merged lambda's branch [id] over [node].
    private fun restart(node: Node, id: Int) = scopes(composition).singleOrNull { scope ->
        (block.get(scope) as? LoginFlowNodeExternalSyntheticLambda2)?.let { it.classId == id && it.target === node } == true
    }

    private fun fromGraph(key: KClass<*>, vararg plugins: Plugin) =
        (graph.nodeFactories()[key] as AssistedNodeFactory).create(context, plugins.toList())

    private fun AssistedNodeFactory.build() = create(context, emptyList())

    @Test
    fun `each node's view draws its screen and restarts through its branch of the merged lambda`() {
        val analytics = object : AnalyticsService {}
        val pinCodeManager = graph.defaultPinCodeManagerProvider()
        val biometric = InstanceFactory(DefaultBiometricAuthenticatorManager(activity, Any(), Any(), Any(), Any(), Any()))
        val none = InstanceFactory(Any())
        val setupFlow = LogoutNodeAssistedFactory.Impl(7, LoggedInAppScopeFlowNode.MetroFactory(InstanceFactory(pinCodeManager), biometric))
        val setupPin = LogoutNodeAssistedFactory.Impl(
            9, LogoutNode.MetroFactory(IntentResolver.MetroFactory(LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory, none, none, none, 14)),
        )
        // The lock screen flows build their screens through the node factories above them, as the session graph offers them.
        val lockScreenParent = BuildContext(AncestryInfo.Child(MainNode(context, object : NodeFactoriesBindings {
            override fun nodeFactories() = mapOf<KClass<*>, Any>(LockScreenSetupFlowNode::class to setupFlow, SetupPinNode::class to setupPin)
        })), null, context.customisations)
        // Built as the program builds them: the graph's node factories, else the merged factories
        // with their ids; the graph registers no factory for the others yet.
        val nodes = listOf(
            2 to fromGraph(DependencyLicensesListNode::class),
            4 to CodeConfirmationNode(context, listOf(LinkNewDeviceStep.Confirmation("https://example.org/device", ContinuationMessageSender(NoHandle)))),
            5 to DesktopNoticeNode(context, emptyList(), null),
            6 to ErrorNode(context, listOf(LinkNewDeviceStep.Failed(ErrorScreenType.NotALoginCode))),
            7 to RootFlowNodeAssistedFactory.Impl(27, SignedOutNode.MetroFactory(InstanceFactory(EnterNumberPresenter.Factory.Impl())))
                .create(context, listOf(LinkNewDeviceStep.CheckCode("07", null))),
            8 to RootFlowNodeAssistedFactory.Impl(28, SignedOutNode.MetroFactory(InstanceFactory(ShowQrCodePresenter.Factory.Impl(InstanceFactory(LinkNewMobileHandler(Client(NoHandle))))))).build(),
            10 to LinkNewDeviceRootNode(context, emptyList(), null),
            11 to ScanQrCodeNode(context, emptyList(), null),
            12 to LogoutNodeAssistedFactory.Impl(2, ShareNode.MetroFactory(InstanceFactory(ShareLocationPresenter.Factory.Impl()), InstanceFactory(analytics))).build(),
            13 to LogoutNodeAssistedFactory.Impl(3, ShareNode.MetroFactory(InstanceFactory(ShowLocationPresenter.Factory.Impl()), InstanceFactory(analytics)))
                .create(context, listOf(ShowLocationNode.Inputs("geo:52.5,13.4", null))),
            14 to LockScreenFlowNode(context, emptyList()),
            15 to LogoutNodeAssistedFactory.Impl(
                4,
                AndroidSvg(LoginModePresenter.MetroFactory(InstanceFactory(Any()), InstanceFactory(Any()), InstanceFactory(Any()), InstanceFactory(Any()), 0), InstanceFactory(PinUnlockPresenter.Factory.Impl(Any()))),
            ).build(),
            16 to LogoutNodeAssistedFactory.Impl(5, StartChatFlowNode.MetroFactory(InstanceFactory(pinCodeManager))).create(lockScreenParent, emptyList<Plugin>()).build(),
            17 to LogoutNodeAssistedFactory.Impl(6, LogoutNode.MetroFactory(RootNavStateFlowFactory.MetroFactory(InstanceFactory(pinCodeManager), none, none, none, none, 6))).build(),
            18 to setupFlow.create(lockScreenParent, emptyList<Plugin>()).build(),
            19 to LogoutNodeAssistedFactory.Impl(8, LogoutNode.MetroFactory(DefaultLogoutUseCase.MetroFactory(graph.preferencesLockScreenStoreProvider, biometric, 7))).build(),
            20 to setupPin.build(),
            21 to LogoutNodeAssistedFactory.Impl(10, StartChatFlowNode.MetroFactory(InstanceFactory(PinUnlockPresenter.Factory.Impl(Any())))).build(),
        )
        // The scanner draws its screen once the camera is allowed.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val wrong = nodes.mapNotNull { (id, node) ->
            host(node)
            // Every screen has at least its back button.
            val drawn = nodes().any { SemanticsActions.OnClick in it.config }
            val scope = restart(node, id)
            val before = scope?.let { block.get(it) }
            scope?.invalidate()
            idleUi()
            // A recomposition through the branch runs View again, which hands the scope a new lambda.
            val restarted = scope != null && block.get(scope) !== before && restart(node, id) === scope
            if (drawn && restarted) null else "$id ${node::class.simpleName}: drawn $drawn, restarted $restarted"
        }
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun `the licence details view shows the dependency in its top bar, and the show-QR-code view its steps while the code loads`() {
        host(fromGraph(DependenciesDetailsNode::class, DependenciesDetailsNode.Inputs(DependencyLicenseItem("okio"))))
        assertTrue(texts().contains("okio"))

        host(RootFlowNodeAssistedFactory.Impl(28, SignedOutNode.MetroFactory(InstanceFactory(ShowQrCodePresenter.Factory.Impl(InstanceFactory(LinkNewMobileHandler(Client(NoHandle))))))).build())
        assertEquals(listOf("1.", "2.", "3."), texts().filter { it.endsWith(".") })
        assertTrue(nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
    }
}
