package io.element.android.x.di

import android.content.Context

import androidx.compose.animation.TransformScopeImpl
import androidx.work.impl.AutoMigration_14_15

import coil3.memory.MemoryCacheService
import coil3.svg.internal.AndroidSvg

import com.caverock.androidsvg.SVG

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInEventProcessor
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

interface AppGraph {
    @Deprecated("")
    class Impl(
        private val contextInstance: Context,
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>,
        internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>,
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>,
        private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory,
        internal val providesBuildMetaProvider: Provider<BuildMeta>,
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>,
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>,
        private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory,
        private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory,
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>,
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>,
        private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory,
        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>,
        private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory,
        internal val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>,
        internal val defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>,
        internal val accountProviderDataSourceProvider: Provider<AccountProviderDataSource>,
        internal val defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>,
        private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory,
        private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory,
        internal val defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>,
        internal val defaultBugReporterProvider: Provider<DefaultBugReporter>,
        internal val defaultCacheServiceProvider: Provider<DefaultCacheService>,
        internal val defaultRageShakeProvider: Provider<DefaultRageShake>,
        internal val androidClipboardHelperProvider: Provider<AndroidClipboardHelper>,
        internal val defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>,
        internal val defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>,
        private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory,
        internal val defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>,
        private val defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory,
        private val defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory,
        private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory,
        private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory,
        private val androidFileSizeFormatterProvider: SendQueues.MetroFactory,
        private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory,
        private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory,
        private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory,
        private val factoryProvider: InstanceFactory<*>,
        private val localNetworkPermissionGateProvider: RetrofitFactory.MetroFactory,
        private val loginModePresenterProvider: LoginModePresenter.MetroFactory,
        private val defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory,
    ) : NodeFactoriesBindings {
        // Set by a property initializer, which runs during construction. nodeFactories() can only
        // be reached on a finished instance, so this is always set when the QrCodeLoginFlowNode
        // entry wraps it. It is the same object as this.
        internal val thisGraphInstance: Impl = this

        /**
         * Maps each node class to the assisted factory that builds it.
         */
        override fun nodeFactories(): Map<KClass<*>, Any> {
            // 32 is only the initial capacity. It equals the number of put calls below, and all 32
            // keys are distinct. Adding an entry still works; the map just grows. A put on a key
            // already present silently replaces the earlier value, so each node class must appear
            // exactly once. Every value is produced eagerly by invoke() while the map is built,
            // not on lookup. Each call to nodeFactories() builds a new map and a new tree of
            // factory objects, and nothing is cached between calls; only the constructor providers
            // are shared across calls. Values are typed Any, so the compiler never checks that a
            // key is paired with the matching factory, and a lookup needs a cast to the factory
            // type.
            return buildMap<KClass<*>, Any>(32) {
                // Five keys use RoomSelectNodeAssistedFactory.Impl: AccountSelectNode,
                // ViewFolderNode, RoomSelectNode, ViewFileNode and FileViewerNode. Their leading
                // integers (4, 3, 0, 2, 5) are all distinct. The same holds within every other
                // Impl type in this map. These entries differ only in that integer and the nested
                // factory, not in the Impl type.
                put(
                    AccountSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            4,
                            RustSendHandle(DefaultOAuthUrlParser.MetroFactory(databaseSessionStoreProvider, 8)),
                        )
                    ).invoke(),
                )
                // This is the widest entry. databaseSessionStoreProvider and
                // matrixSessionCacheProvider are passed both directly and into
                // RootNavStateFlowFactory.MetroFactory. Because these are the same provider
                // objects, the node and its nav-state factory draw from one source.
                // DefaultShareEntryPoint.MetroFactory is built three times here, with 21, 26 and
                // 0, and CommandParser.MetroFactory twice, with 9 and 10. These are separate
                // objects, and each is bound to its argument position.
                put(
                    RootFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            0,
                            RootFlowNode.MetroFactory(
                                databaseSessionStoreProvider,
                                defaultAccountProviderAccessControlProvider,
                                RootNavStateFlowFactory.MetroFactory(
                                    databaseSessionStoreProvider,
                                    defaultCacheServiceProvider,
                                    matrixSessionCacheProvider,
                                    defaultImageLoaderHolderProvider,
                                    defaultSessionPreferencesStoreFactoryProvider,
                                    0,
                                ),
                                matrixSessionCacheProvider,
                                RootPresenter.MetroFactory(
                                    CommandParser.MetroFactory(
                                        providesBuildMetaProvider,
                                        preferencesCrashDataStoreProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        9,
                                    ),
                                    CommandParser.MetroFactory(
                                        defaultScreenshotHolderProvider,
                                        defaultRageShakeProvider,
                                        defaultRageshakePreferencesPresenterProvider,
                                        10,
                                    ),
                                    defaultAppErrorStateServiceProvider,
                                    noopAnalyticsServiceProvider,
                                    rustSdkMetadataProvider,
                                    0,
                                ),
                                DefaultBugReportEntryPoint.MetroFactory(),
                                DefaultShareEntryPoint.MetroFactory(21),
                                DefaultShareEntryPoint.MetroFactory(26),
                                IntentResolver.MetroFactory(
                                    DefaultMxcTools.MetroFactory(4),
                                    DefaultLoginEntryPoint.MetroFactory(1),
                                    DefaultTestPush.MetroFactory(
                                        DefaultOAuthUrlParser.MetroFactory(defaultOAuthRedirectUrlProvider, 0),
                                        10,
                                    ),
                                    defaultPermalinkParserProvider,
                                    DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 23),
                                ),
                                defaultOAuthActionFlowProvider,
                                defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                                noopAnalyticsServiceProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                DefaultLogoutUseCase.MetroFactory(
                                    matrixSessionCacheProvider,
                                    providesAppForegroundStateServiceProvider,
                                    1,
                                ),
                                DefaultShareEntryPoint.MetroFactory(0),
                                providesAppCoroutineScopeProvider,
                            ),
                        )
                    ).invoke(),
                )
                // The presenter chain is built inline, so it is recreated on every nodeFactories()
                // call. Only databaseSessionStoreProvider-style constructor inputs, here the
                // formatter, dispatchers and build meta, are shared with other entries.
                put(
                    ViewFolderNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            3,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ViewFolderPresenter.Factory.Impl(
                                        RandomDatabaseSecretProvider(
                                            DefaultLogoutUseCase.MetroFactory(
                                                androidFileSizeFormatterProvider,
                                                providesCoroutineDispatchersProvider,
                                                29,
                                            ),
                                            providesBuildMetaProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // DefaultLoginEntryPoint.MetroFactory(0) here and
                // DefaultLoginEntryPoint.MetroFactory(1) inside RootFlowNode's IntentResolver are
                // two distinct objects with different integers.
                put(
                    NotLoggedInFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            3,
                            NotLoggedInFlowNode.MetroFactory(
                                DefaultLoginEntryPoint.MetroFactory(0),
                                defaultImageLoaderHolderProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                            ),
                        )
                    ).invoke(),
                )
                // RootNode and DependenciesDetailsNode both use AboutNodeAssistedFactory.Impl over
                // AutoMigration_14_15, differing only in their integers (4/16 versus 1/12).
                // Neither takes a constructor provider, so neither depends on what the graph was
                // built with.
                put(
                    RootNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(4, AutoMigration_14_15(16))).invoke(),
                )
                // DependenciesFlowNode.MetroFactory takes no arguments, so this entry is
                // independent of every constructor input.
                put(
                    DependenciesFlowNode::class,
                    InstanceFactory(
                        DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory())
                    ).invoke(),
                )
                // Same shape as the RootNode entry, with 1 and 12 in place of 4 and 16.
                put(
                    DependenciesDetailsNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(1, AutoMigration_14_15(12))).invoke(),
                )
                // There are three levels of nested factories. The search data source gets only the
                // dispatchers. The session cache and session store enter one level up, at
                // RoomFlowNode.MetroFactory.
                put(
                    RoomSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            0,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    RoomSelectPresenter.Factory.Impl(
                                        RoomFlowNode.MetroFactory(
                                            InstanceFactory(
                                                RoomSelectSearchDataSource.Factory.Impl(
                                                    StartChatFlowNode.MetroFactory(providesCoroutineDispatchersProvider)
                                                )
                                            ),
                                            matrixSessionCacheProvider,
                                            databaseSessionStoreProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Each InstanceFactory(contextInstance) here is a fresh wrapper around the same
                // Context. androidClipboardHelperProvider and androidToastHelperProvider are
                // passed as a pair, as in FileViewerNode and AppDeveloperSettingsNode.
                put(
                    ViewFileNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            2,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ViewFilePresenter.Factory.Impl(
                                        Request.Builder(
                                            DefaultOAuthUrlParser.MetroFactory(providesCoroutineDispatchersProvider, 7),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                providesBuildMetaProvider,
                                                11,
                                            ),
                                            SendQueues.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                19,
                                            ),
                                            androidClipboardHelperProvider,
                                            androidToastHelperProvider,
                                            20,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // This MatrixSessionCache.MetroFactory, built with 16, is a separate object from
                // the one in the ViewFileNode entry, built with 11. The two share only the
                // context, dispatchers and build-meta providers underneath.
                put(
                    FileViewerNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            5,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    FileViewerPresenter.Factory.Impl(
                                        MediaViewerPresenter.MetroFactory(
                                            InstanceFactory(contextInstance),
                                            providesCoroutineDispatchersProvider,
                                            androidFileSizeFormatterProvider,
                                            DefaultMxcTools.MetroFactory(23),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                providesBuildMetaProvider,
                                                16,
                                            ),
                                        )
                                    )
                                ),
                                DefaultLogoutUseCase.MetroFactory(
                                    androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    28,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // This entry and OtherSessionIncomingVerificationNode both pass
                // defaultSessionGraphFactoryProvider and then matrixSessionCacheProvider, in that
                // order. They differ in the wrapping factory type and the third argument.
                put(
                    OtherSessionVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            9,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                matrixSessionCacheProvider,
                                DefaultFtueEntryPoint.MetroFactory(1),
                            ),
                        )
                    ).invoke(),
                )
                // providesAppCoroutineScopeProvider is the same object passed to RootFlowNode,
                // ShareNode, BugReportNode and NotificationsOptInNode, so all of them draw from
                // one scope provider.
                put(
                    LoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            11,
                            LoggedInEventProcessor.MetroFactory(
                                accountProviderDataSourceProvider,
                                defaultOAuthActionFlowProvider,
                                providesAppCoroutineScopeProvider,
                                defaultElementClassicConnectionProvider,
                                DefaultCacheService.MetroFactory(1),
                            ),
                        )
                    ).invoke(),
                )
                // This entry and AnalyticsOptInNode both go through MemoryCacheService, with
                // leading integers 28 and 21. Here the inner chain is built from contextInstance
                // and the dispatchers.
                put(
                    DependencyLicensesListNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            24,
                            MemoryCacheService(
                                28,
                                DefaultTestPush.MetroFactory(
                                    SendQueues.MetroFactory(
                                        InstanceFactory(contextInstance),
                                        providesCoroutineDispatchersProvider,
                                        5,
                                    ),
                                    3,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // The presenter gets rustMatrixAuthenticationServiceProvider,
                // accountProviderDataSourceProvider and saveAccountProviderToHistoryProvider in
                // this order. BeepsecQrLoginNode passes the same three in the same order.
                put(
                    LoginPasswordNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            19,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    LoginPasswordPresenter.Factory.Impl(
                                        FtueFlowNode.MetroFactory(
                                            rustMatrixAuthenticationServiceProvider,
                                            accountProviderDataSourceProvider,
                                            saveAccountProviderToHistoryProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Two login-mode sources meet here. loginModePresenterProvider is the constructor
                // argument and is shared with ChooseAccountProviderNode, LoginWithClassicNode and
                // OnBoardingNode. The LoginModePresenter.MetroFactory built inline is new on every
                // nodeFactories() call. They are not interchangeable by position.
                put(
                    ConfirmAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            18,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ConfirmAccountProviderPresenter.Factory.Impl(
                                        Request.Builder(
                                            accountProviderDataSourceProvider,
                                            loginModePresenterProvider,
                                            LoginModePresenter.MetroFactory(
                                                rustMatrixAuthenticationServiceProvider,
                                                accountProviderDataSourceProvider,
                                                defaultAccountProviderAccessControlProvider,
                                                localNetworkPermissionGateProvider,
                                                2,
                                            ),
                                            defaultAppPreferencesStoreProvider,
                                            defaultEnterpriseServiceProvider,
                                            16,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // ViewFolderFlowNode.MetroFactory takes no arguments, so this entry depends on no
                // constructor input.
                put(
                    ViewFolderFlowNode::class,
                    InstanceFactory(
                        ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory())
                    ).invoke(),
                )
                // The presenter chain receives only databaseSessionStoreProvider.
                // ShareNodeAssistedFactory.Impl is shared with the ShareNode entry, told apart by
                // 17 versus 0.
                put(
                    SignedOutNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            17,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    SignedOutPresenter.Factory.Impl(
                                        StartChatFlowNode.MetroFactory(databaseSessionStoreProvider)
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // This LogoutUseCase factory pairs defaultEnterpriseServiceProvider with
                // loginModePresenterProvider, both shared constructor inputs.
                put(
                    ChooseAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            14,
                            LogoutNode.MetroFactory(
                                DefaultLogoutUseCase.MetroFactory(
                                    defaultEnterpriseServiceProvider,
                                    loginModePresenterProvider,
                                    12,
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Same three leading providers as LoginPasswordNode, plus a
                // DefaultLogoutEntryPoint.MetroFactory(23) created per map build.
                put(
                    BeepsecQrLoginNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            12,
                            LogoutNode.MetroFactory(
                                CommandParser.MetroFactory(
                                    rustMatrixAuthenticationServiceProvider,
                                    accountProviderDataSourceProvider,
                                    saveAccountProviderToHistoryProvider,
                                    DefaultLogoutEntryPoint.MetroFactory(23),
                                )
                            ),
                        )
                    ).invoke(),
                )
                // This factory receives the graph itself. Through it, it can reach every internal
                // provider of Impl, but not the private ones. Holding it also keeps the whole
                // graph reachable for as long as the factory lives.
                put(
                    QrCodeLoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            13,
                            ShareNode.MetroFactory(
                                InstanceFactory(thisGraphInstance),
                                providesCoroutineDispatchersProvider,
                            ),
                        )
                    ).invoke(),
                )
                // The only graph input here is providesBuildMetaProvider.
                put(
                    MissingKeyBackupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            17,
                            LogoutNode.MetroFactory(
                                DefaultLocationService.MetroFactory(providesBuildMetaProvider, 12)
                            ),
                        )
                    ).invoke(),
                )
                // NotificationTest.MetroFactory takes seven arguments positionally. Three of them,
                // defaultRageshakePreferencesPresenterProvider, defaultAppPreferencesStoreProvider
                // and androidToastHelperProvider, share types with other constructor parameters,
                // so their order matters beyond the compiler's checks.
                put(
                    AppDeveloperSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            10,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                NotificationTest.MetroFactory(
                                    defaultFeatureFlagServiceProvider,
                                    defaultRageshakePreferencesPresenterProvider,
                                    defaultAppPreferencesStoreProvider,
                                    providesBuildMetaProvider,
                                    androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    1,
                                ),
                                DefaultShareEntryPoint.MetroFactory(10),
                            ),
                        )
                    ).invoke(),
                )
                // This is the deepest chain in the map. contextInstance is wrapped six times. Each
                // InstanceFactory is a new wrapper, but all of them hold the one Context given to
                // the graph. defaultMediaOptimizationConfigProviderFactoryProvider is passed
                // twice, into DateFormatterTime.MetroFactory and directly to
                // IntentResolver.MetroFactory. Both receive the same object.
                put(
                    ShareNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            0,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    SharePresenter.Factory.Impl(
                                        SVG(
                                            providesAppCoroutineScopeProvider,
                                            matrixSessionCacheProvider,
                                            IntentResolver.MetroFactory(
                                                DateFormatterTime.MetroFactory(
                                                    NotificationTest.MetroFactory(
                                                        InstanceFactory(contextInstance),
                                                        SendQueues.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            defaultBuildVersionSdkIntProvider,
                                                            27,
                                                        ),
                                                        SendQueues.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            providesCoroutineDispatchersProvider,
                                                            26,
                                                        ),
                                                        DefaultAudioFocus.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            25,
                                                        ),
                                                        providesCoroutineDispatchersProvider,
                                                        DefaultKnockRoom.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            26,
                                                        ),
                                                    ),
                                                    defaultMediaOptimizationConfigProviderFactoryProvider,
                                                    11,
                                                ),
                                                defaultMediaOptimizationConfigProviderFactoryProvider,
                                                defaultActiveRoomsHolderProvider,
                                                SendQueues.MetroFactory(
                                                    InstanceFactory(contextInstance),
                                                    providesBuildMetaProvider,
                                                    18,
                                                ),
                                            ),
                                            27,
                                        )
                                    )
                                ),
                                NoopScreenTracker.MetroFactory(2),
                            ),
                        )
                    ).invoke(),
                )
                // The presenter chain takes loginModePresenterProvider,
                // defaultElementClassicConnectionProvider, accountProviderDataSourceProvider and
                // providesBuildMetaProvider, all shared constructor inputs and none built inline.
                put(
                    LoginWithClassicNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            16,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    LoginWithClassicPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            loginModePresenterProvider,
                                            defaultElementClassicConnectionProvider,
                                            accountProviderDataSourceProvider,
                                            providesBuildMetaProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // This wraps the same two leading providers as OtherSessionVerificationNode, but
                // in FtueFlowNode.MetroFactory with DefaultShareEntryPoint.MetroFactory(23) third.
                put(
                    OtherSessionIncomingVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            8,
                            FtueFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                matrixSessionCacheProvider,
                                DefaultShareEntryPoint.MetroFactory(23),
                            ),
                        )
                    ).invoke(),
                )
                // defaultBugReporterProvider is passed twice, inside
                // LoginModePresenter.MetroFactory and directly to AndroidSvg. Both positions
                // receive the same provider.
                put(
                    BugReportNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            19,
                            AndroidSvg(
                                LoginModePresenter.MetroFactory(
                                    defaultBugReporterProvider,
                                    preferencesCrashDataStoreProvider,
                                    defaultScreenshotHolderProvider,
                                    providesAppCoroutineScopeProvider,
                                    3,
                                ),
                                defaultBugReporterProvider,
                            ),
                        )
                    ).invoke(),
                )
                // factoryProvider is typed InstanceFactory<*>, so its element type is not checked
                // here. Whatever the caller wrapped is exactly what the presenter chain receives.
                put(
                    NotificationsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            16,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    NotificationsOptInPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            factoryProvider,
                                            providesAppCoroutineScopeProvider,
                                            defaultPermissionStateProvider,
                                            defaultBuildVersionSdkIntProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // defaultElementClassicConnectionProvider and databaseSessionStoreProvider are
                // passed straight from the constructor, so this node shares them with
                // LoginFlowNode and RootFlowNode.
                put(
                    ClassicFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            15,
                            LogoutNode.MetroFactory(
                                DefaultLogoutUseCase.MetroFactory(
                                    defaultElementClassicConnectionProvider,
                                    databaseSessionStoreProvider,
                                    13,
                                )
                            ),
                        )
                    ).invoke(),
                )
                // noopAnalyticsServiceProvider is the same object RootFlowNode receives, so both
                // draw from one analytics source.
                put(
                    AnalyticsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            10,
                            MemoryCacheService(
                                21,
                                DefaultLogoutUseCase.MetroFactory(
                                    providesBuildMetaProvider,
                                    noopAnalyticsServiceProvider,
                                    2,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // The only input is a DefaultShareEntryPoint.MetroFactory(25) created per map
                // build. No constructor provider is involved.
                put(
                    BugReportFlowNode::class,
                    InstanceFactory(
                        BugReportFlowNodeAssistedFactory.Impl(
                            DefaultBugReportEntryPoint(DefaultShareEntryPoint.MetroFactory(25))
                        )
                    ).invoke(),
                )
                // Eight inputs are passed positionally. defaultEnterpriseServiceProvider and
                // defaultRageshakeFeatureAvailabilityProvider have the same types as other
                // constructor parameters, so reordering them is not caught by the compiler.
                put(
                    OnBoardingNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            20,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    OnBoardingPresenter.Factory.Impl(
                                        TransformScopeImpl(
                                            providesBuildMetaProvider,
                                            defaultEnterpriseServiceProvider,
                                            defaultAccountProviderAccessControlProvider,
                                            defaultRageshakeFeatureAvailabilityProvider,
                                            loginModePresenterProvider,
                                            DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 9),
                                            databaseSessionStoreProvider,
                                            accountProviderDataSourceProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // LoggedInAppScopeFlowNode.MetroFactory is called here with two arguments and in
                // the OtherSessionVerificationNode and AppDeveloperSettingsNode entries with other
                // argument lists. These are separate calls, each with its own inputs.
                put(
                    LoggedInAppScopeFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            1,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                defaultImageLoaderHolderProvider,
                            ),
                        )
                    ).invoke(),
                )
            }
        }
    }
}
