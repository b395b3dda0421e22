/*
 * Supplies the dependency graph used during QR-code login, built on top of a parent AppGraph.Impl
 * whose provider fields it reads for every binding it does not create itself. Its private
 * properties are provider chains made once at construction, in declaration order, and several
 * later properties and map entries reuse the same earlier ones. qrCodeLoginManager() hands out one
 * cached manager through a DoubleCheck provider, and the QR scan node's factory is given that same
 * provider. nodeFactories() builds a fresh map on each call that links 36 node classes to assisted
 * factory objects, typed as Any, which callers look up by KClass and must cast themselves.
 */
package io.element.android.x.di

import androidx.work.impl.AutoMigration_14_15

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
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
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode
import io.element.android.features.login.impl.di.QrCodeLoginBindings
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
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
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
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
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.architecture.merged.MemoryCacheService
import io.element.android.libraries.architecture.merged.Printer
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.architecture.merged.TransactionElement
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.reflect.KClass

/**
 * Silences the compiler warning for the generic cast applied to defaultQrCodeLoginManagerProvider;
 * generic type arguments are erased at runtime, so that cast is not checked when the graph is
 * built. The class keeps appGraphImpl for its whole life, and every parent binding it uses is read
 * from that object's provider fields, so this graph shares those provider objects with any other
 * code holding the same AppGraph.Impl.
 */
@Suppress("UNCHECKED_CAST")
internal class QrCodeLoginGraphImpl(
    private val appGraphImpl: AppGraph.Impl,
) : QrCodeLoginGraph, QrCodeLoginBindings {
    /**
     * DoubleCheck.provider wraps the factory so the first invoke creates the manager and every
     * later invoke returns that same instance; nothing is created until the first call of
     * qrCodeLoginManager() or first use by the QrCodeScanNode entry. The factory draws on the
     * parent's rustMatrixAuthenticationServiceProvider, and the result is cast to the manager type
     * the interface method returns.
     */
    private val defaultQrCodeLoginManagerProvider: Provider<DefaultQrCodeLoginManager> =
        DoubleCheck.provider(
            DefaultLocationService.MetroFactory(
                appGraphImpl.rustMatrixAuthenticationServiceProvider,
                11,
            ),
        ) as Provider<DefaultQrCodeLoginManager>
    /**
     * Only the RootFlowNode entry uses this, passing it with the parent's
     * matrixSessionCacheProvider into a DefaultLogoutUseCase factory; wrapping contextInstance in
     * InstanceFactory hands that factory the one Context object the parent holds.
     */
    private val providesAppForegroundStateServiceProvider =
        DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 11)
    /**
     * Shared by androidFileSizeFormatterProvider, localNetworkPermissionGateProvider and the
     * ShareNode and NotificationsOptInNode entries; it is declared before those properties because
     * property initializers run top to bottom, and a property that read it before its initializer
     * ran would see null.
     */
    private val defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
    /**
     * The run block keeps cacheDirectoryProvider local, so only this chain sees it. The resulting
     * provider is reused by defaultRageshakeFeatureAvailabilityProvider,
     * defaultAccountProviderAccessControlProvider and the ConfirmAccountProviderNode,
     * ChooseAccountProviderNode and OnBoardingNode entries, so any change to this chain reaches
     * all five.
     */
    private val defaultEnterpriseServiceProvider =
        run {
            // The cache directory factory is shared by the Retrofit factory and the home presenter factory.
            val cacheDirectoryProvider =
                AppBindingContainer.ProvidesCacheDirectoryMetroFactory(
                    InstanceFactory(appGraphImpl.contextInstance),
                )
            // Construction runs from the innermost arguments outward: the network monitor provider
            // feeds DefaultSearchBackfillRequestBuilder.Factory.Impl, which feeds
            // RustSearchBackfillService.Factory.Impl, which feeds RustMatrixClient.Factory.Impl.
            // Those three factory objects are created once, while this property initializes, and
            // wrapped in InstanceFactory, so every use of this chain passes on the same three
            // objects rather than new ones. The RetrofitFactory chain takes the base-directory and
            // cache-directory factories first, then the HomePresenter factory, before the parent's
            // JSON and dispatcher providers are added around it.
            DefaultMediaPlayer.MetroFactory(
                RetrofitFactory.MetroFactory(
                    RetrofitFactory.MetroFactory(
                        AppBindingContainer.ProvidesBaseDirectoryMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                        ),
                        cacheDirectoryProvider,
                        13,
                    ),
                    HomePresenter.MetroFactory(
                        cacheDirectoryProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                        appGraphImpl.defaultUserAgentProvider,
                        DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 20),
                        appGraphImpl.noopAnalyticsServiceProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        RustSdkMetadata.MetroFactory(1),
                        DefaultMxcTools.MetroFactory(15),
                        DefaultLogoutEntryPoint.MetroFactory(6),
                        InstanceFactory(
                            RustMatrixClient.Factory.Impl(
                                RustMatrixClient.MetroFactory(
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    NoopScreenTracker.MetroFactory(12),
                                    DefaultMxcTools.MetroFactory(13),
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                                    InstanceFactory(
                                        RustSearchBackfillService.Factory.Impl(
                                            ShareNode.MetroFactory(
                                                InstanceFactory(
                                                    DefaultSearchBackfillRequestBuilder.Factory.Impl(
                                                        StartChatFlowNode.MetroFactory(
                                                            appGraphImpl.defaultNetworkMonitorProvider,
                                                        ),
                                                    ),
                                                ),
                                                appGraphImpl.defaultWorkManagerSchedulerProvider,
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    11,
                ),
                appGraphImpl.defaultJsonProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                2,
            )
        }
    /**
     * Must stay after defaultEnterpriseServiceProvider, which it reads at construction. It joins a
     * DefaultShareEntryPoint factory, that enterprise provider and the parent session store in a
     * DefaultMediaPlayer factory. The result is used by
     * defaultRageshakePreferencesPresenterProvider, by the first CommandParser factory inside the
     * RootFlowNode entry, and by the OnBoardingNode entry.
     */
    private val defaultRageshakeFeatureAvailabilityProvider =
        DefaultLocationService.MetroFactory(
            DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(11),
                defaultEnterpriseServiceProvider,
                appGraphImpl.databaseSessionStoreProvider,
                9,
            ),
            29,
        )
    /**
     * Reads the parent's preferences data-store factory provider. The same provider object goes to
     * the first CommandParser factory in the RootFlowNode entry and to the LoginModePresenter
     * factory in the BugReportNode entry, so both are built over one shared factory.
     */
    private val preferencesCrashDataStoreProvider =
        DefaultOAuthUrlParser.MetroFactory(
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            1,
        )
    /**
     * Builds its own DefaultOAuthUrlParser factory over the same data-store factory provider
     * rather than reusing preferencesCrashDataStoreProvider; the integer argument differs (3 here,
     * 1 there), so the two are separate factory objects. It must follow
     * defaultRageshakeFeatureAvailabilityProvider, and the RootFlowNode and
     * AppDeveloperSettingsNode entries both take the result.
     */
    private val defaultRageshakePreferencesPresenterProvider =
        DefaultMediaPlayer.MetroFactory(
            appGraphImpl.defaultRageShakeProvider,
            DefaultOAuthUrlParser.MetroFactory(
                appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                3,
            ),
            defaultRageshakeFeatureAvailabilityProvider,
            8,
        )
    /**
     * The run block scopes announcementStoreProvider so it can be passed twice without becoming a
     * class property.
     */
    private val defaultAnnouncementServiceProvider =
        run {
            // This one provider object is handed both to the RetrofitFactory directly and into the
            // DefaultTestPush factory, so the two consumers draw from a single factory instance
            // instead of two separately built ones.
            val announcementStoreProvider =
                DefaultLocationService.MetroFactory(
                    appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                    1,
                )
            // The value of the run block, and so of defaultAnnouncementServiceProvider; the
            // RootFlowNode and NotLoggedInFlowNode entries both receive this same provider.
            RetrofitFactory.MetroFactory(
                announcementStoreProvider,
                DefaultTestPush.MetroFactory(announcementStoreProvider, 1),
                1,
            )
        }
    /**
     * Combines a DefaultLogoutEntryPoint factory with defaultEnterpriseServiceProvider, so it must
     * be declared after that property. It is passed to the RootFlowNode factory, to the second
     * LoginModePresenter factory in the ConfirmAccountProviderNode entry, and to the
     * OnBoardingNode entry.
     */
    private val defaultAccountProviderAccessControlProvider =
        DefaultLogoutUseCase.MetroFactory(
            DefaultLogoutEntryPoint.MetroFactory(8),
            defaultEnterpriseServiceProvider,
            10,
        )
    /**
     * Held as a property so the RootFlowNode and NotLoggedInFlowNode entries receive the same
     * factory object.
     */
    private val noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)
    /**
     * Needs contextInstance and defaultBuildVersionSdkIntProvider, which is why it comes after
     * that property. The ViewFolderNode entry (through a DefaultLogoutUseCase factory) and the
     * FileViewerNode entry (through MediaViewerPresenter's factory) both take it.
     */
    private val androidFileSizeFormatterProvider =
        SendQueues.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            defaultBuildVersionSdkIntProvider,
            20,
        )
    /**
     * The DefaultPermissionsPresenter.Factory.Impl, and the Printer built from three factories
     * inside it, are created once when this property initializes. InstanceFactory then returns
     * that single object to localNetworkPermissionGateProvider, the QrCodeIntroNode entry and the
     * NotificationsOptInNode entry, so all three work with the same presenter factory.
     */
    private val factoryProvider =
        InstanceFactory(
            DefaultPermissionsPresenter.Factory.Impl(
                Printer(
                    DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 20),
                    DefaultMxcTools.MetroFactory(26),
                    DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 27),
                ),
            ),
        )
    /**
     * Shared by the ViewFileNode, FileViewerNode and AppDeveloperSettingsNode entries, each of
     * which pairs it with the parent's androidClipboardHelperProvider.
     */
    private val androidToastHelperProvider =
        DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 1)
    /**
     * Gives the factory the whole parent graph through InstanceFactory, so whatever it builds can
     * reach any parent binding. It is used by the OtherSessionVerificationNode,
     * OtherSessionIncomingVerificationNode and LoggedInAppScopeFlowNode entries.
     */
    private val defaultSessionGraphFactoryProvider =
        DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl))
    /**
     * Combines the parent's build metadata and preferences data-store factory. It must precede
     * saveAccountProviderToHistoryProvider, which reads it at construction, and the
     * ConfirmAccountProviderNode and AppDeveloperSettingsNode entries reuse it.
     */
    private val defaultAppPreferencesStoreProvider =
        DateFormatterTime.MetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            14,
        )
    /**
     * Joins the parent's account provider data source with defaultAppPreferencesStoreProvider.
     * loginModePresenterProvider and the LoginPasswordNode and BeepsecQrLoginNode entries all
     * receive this same provider.
     */
    private val saveAccountProviderToHistoryProvider =
        DefaultLogoutUseCase.MetroFactory(
            appGraphImpl.accountProviderDataSourceProvider,
            defaultAppPreferencesStoreProvider,
            11,
        )
    /**
     * Depends on factoryProvider and defaultBuildVersionSdkIntProvider, so it must stay below
     * both. A DefaultShareEntryPoint factory is nested inside another as the first argument of the
     * inner DefaultMediaPlayer factory. The outer RetrofitFactory adds factoryProvider, and the
     * result goes to loginModePresenterProvider and to the second LoginModePresenter factory in
     * the ConfirmAccountProviderNode entry.
     */
    private val localNetworkPermissionGateProvider =
        RetrofitFactory.MetroFactory(
            DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
                appGraphImpl.defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
                12,
            ),
            factoryProvider,
            4,
        )
    /**
     * Built from the parent's OAuth action flow and authentication service plus two earlier
     * properties, so it must follow localNetworkPermissionGateProvider and
     * saveAccountProviderToHistoryProvider. It is shared by the ConfirmAccountProviderNode,
     * ChooseAccountProviderNode, LoginWithClassicNode and OnBoardingNode entries.
     */
    private val loginModePresenterProvider =
        LoginModePresenter.MetroFactory(
            appGraphImpl.defaultOAuthActionFlowProvider,
            appGraphImpl.rustMatrixAuthenticationServiceProvider,
            localNetworkPermissionGateProvider,
            saveAccountProviderToHistoryProvider,
            0,
        )
    /**
     * Used only by the ShareNode entry, where this one provider is passed twice: once to the
     * DateFormatterTime factory and once directly to the IntentResolver factory.
     */
    private val defaultMediaOptimizationConfigProviderFactoryProvider =
        DateFormatterTime.MetroFactory(
            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            10,
        )

    /**
     * Calls invoke on the DoubleCheck-wrapped provider. The first call creates the manager, and
     * each later call returns that same instance. The QrCodeScanNode entry is given this same
     * provider object.
     */
    override fun qrCodeLoginManager(): DefaultQrCodeLoginManager = defaultQrCodeLoginManagerProvider()

    /**
     * buildMap's capacity of 36 matches the number of put calls below, each with a distinct class
     * key, so no entry overwrites another. A new map is built on every call: the factory trees
     * written inline below are rebuilt each time, while the class properties above are reused
     * across calls. Each value is InstanceFactory(x).invoke(), which returns x itself, so a value
     * is the assisted factory object; it is typed Any and must be cast by the caller.
     */
    override fun nodeFactories(): Map<KClass<*>, Any> =
        buildMap(36) {
            // Uses a RustSendHandle wrapped around a DefaultOAuthUrlParser factory over the parent
            // session store, rather than any property of this class.
            put(
                AccountSelectNode::class,
                InstanceFactory(
                    RoomSelectNodeAssistedFactory.Impl(
                        4,
                        RustSendHandle(
                            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.databaseSessionStoreProvider, 8),
                        ),
                    ),
                ).invoke(),
            )
            // The largest entry: RootFlowNode's factory receives the parent session store and
            // session cache, defaultAccountProviderAccessControlProvider, a
            // RootNavStateFlowFactory factory, and a RootPresenter factory. That presenter factory
            // combines two CommandParser factories, one using preferencesCrashDataStoreProvider
            // with defaultRageshakeFeatureAvailabilityProvider and one using
            // defaultRageshakePreferencesPresenterProvider. It also takes an IntentResolver
            // factory whose deepest argument is the parent's resources factory, plus
            // defaultAnnouncementServiceProvider, the cold-start watcher and a logout use-case
            // factory built from providesAppForegroundStateServiceProvider. Every class property
            // it names must be initialized before nodeFactories runs, which construction
            // guarantees.
            put(
                RootFlowNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        0,
                        RootFlowNode.MetroFactory(
                            appGraphImpl.databaseSessionStoreProvider,
                            defaultAccountProviderAccessControlProvider,
                            RootNavStateFlowFactory.MetroFactory(
                                appGraphImpl.databaseSessionStoreProvider,
                                appGraphImpl.defaultCacheServiceProvider,
                                appGraphImpl.matrixSessionCacheProvider,
                                appGraphImpl.defaultImageLoaderHolderProvider,
                                appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                                0,
                            ),
                            appGraphImpl.matrixSessionCacheProvider,
                            RootPresenter.MetroFactory(
                                CommandParser.MetroFactory(
                                    appGraphImpl.providesBuildMetaProvider,
                                    preferencesCrashDataStoreProvider,
                                    defaultRageshakeFeatureAvailabilityProvider,
                                    9,
                                ),
                                CommandParser.MetroFactory(
                                    appGraphImpl.defaultScreenshotHolderProvider,
                                    appGraphImpl.defaultRageShakeProvider,
                                    defaultRageshakePreferencesPresenterProvider,
                                    10,
                                ),
                                appGraphImpl.defaultAppErrorStateServiceProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                RustSdkMetadata.MetroFactory(0),
                                0,
                            ),
                            DefaultBugReportEntryPoint.MetroFactory(),
                            DefaultShareEntryPoint.MetroFactory(21),
                            DefaultShareEntryPoint.MetroFactory(26),
                            IntentResolver.MetroFactory(
                                DefaultMxcTools.MetroFactory(4),
                                DefaultLoginEntryPoint.MetroFactory(1),
                                DefaultTestPush.MetroFactory(
                                    DefaultOAuthUrlParser.MetroFactory(
                                        DefaultOAuthRedirectUrlProvider.MetroFactory(
                                            DefaultTestPush.MetroFactory(
                                                AppBindingContainer.ProvidesResourcesMetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                ),
                                                14,
                                            ),
                                            0,
                                        ),
                                        0,
                                    ),
                                    10,
                                ),
                                DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10)),
                                DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 23),
                            ),
                            appGraphImpl.defaultOAuthActionFlowProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultAnnouncementServiceProvider,
                            appGraphImpl.noopAnalyticsServiceProvider,
                            noopAnalyticsColdStartWatcherProvider,
                            DefaultLogoutUseCase.MetroFactory(
                                appGraphImpl.matrixSessionCacheProvider,
                                providesAppForegroundStateServiceProvider,
                                1,
                            ),
                            DefaultShareEntryPoint.MetroFactory(0),
                            appGraphImpl.providesAppCoroutineScopeProvider,
                        ),
                    ),
                ).invoke(),
            )
            // The ViewFolderPresenter factory is created on each nodeFactories call and wrapped in
            // InstanceFactory, so this node factory receives one fixed presenter factory object.
            // That object depends on androidFileSizeFormatterProvider and the parent's dispatchers
            // and build metadata.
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
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            29,
                                        ),
                                        appGraphImpl.providesBuildMetaProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Shares defaultAnnouncementServiceProvider and noopAnalyticsColdStartWatcherProvider
            // with the RootFlowNode entry, and reads the parent's image loader holder and feature
            // flags.
            put(
                NotLoggedInFlowNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        3,
                        NotLoggedInFlowNode.MetroFactory(
                            DefaultLoginEntryPoint.MetroFactory(0),
                            appGraphImpl.defaultImageLoaderHolderProvider,
                            noopAnalyticsColdStartWatcherProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultAnnouncementServiceProvider,
                        ),
                    ),
                ).invoke(),
            )
            // Needs nothing from the parent graph or from this class's properties; its only
            // argument is an AutoMigration_14_15 object constructed directly with an integer.
            put(
                RootNode::class,
                InstanceFactory(AboutNodeAssistedFactory.Impl(4, AutoMigration_14_15(16))).invoke(),
            )
            // The only entry that uses defaultQrCodeLoginManagerProvider. Because that provider is
            // DoubleCheck-wrapped, the manager this factory obtains is the same instance
            // qrCodeLoginManager() returns.
            put(
                QrCodeScanNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        23,
                        LogoutNode.MetroFactory(
                            DefaultLogoutUseCase.MetroFactory(
                                DefaultMxcTools.MetroFactory(7),
                                defaultQrCodeLoginManagerProvider,
                                appGraphImpl.providesCoroutineDispatchersProvider,
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Its factory takes a DependenciesFlowNode.MetroFactory built with no arguments, so
            // this entry depends on nothing from the parent graph.
            put(
                DependenciesFlowNode::class,
                InstanceFactory(
                    DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory()),
                ).invoke(),
            )
            // Like the RootNode entry, it needs no providers; the argument is a
            // TransactionElement.Key constructed directly.
            put(
                QrCodeConfirmationNode::class,
                InstanceFactory(AboutNodeAssistedFactory.Impl(5, TransactionElement.Key(16))).invoke(),
            )
            // Reuses factoryProvider, so it receives the same DefaultPermissionsPresenter factory
            // object as localNetworkPermissionGateProvider and the NotificationsOptInNode entry.
            put(
                QrCodeIntroNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        22,
                        LogoutNode.MetroFactory(
                            SendQueues.MetroFactory(appGraphImpl.providesBuildMetaProvider, factoryProvider, 8),
                        ),
                    ),
                ).invoke(),
            )
            // Built like the RootNode entry, with a directly constructed AutoMigration_14_15 and
            // no providers.
            put(
                DependenciesDetailsNode::class,
                InstanceFactory(AboutNodeAssistedFactory.Impl(1, AutoMigration_14_15(12))).invoke(),
            )
            // The RoomSelectPresenter factory is built from a RoomFlowNode factory that takes a
            // RoomSelectSearchDataSource factory, wrapped in InstanceFactory, together with the
            // parent's session cache and session store. The search data source factory depends
            // only on the parent's coroutine dispatchers.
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
                                                StartChatFlowNode.MetroFactory(
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                                ),
                                            ),
                                        ),
                                        appGraphImpl.matrixSessionCacheProvider,
                                        appGraphImpl.databaseSessionStoreProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // The ViewFilePresenter factory combines, through Request.Builder, a dispatcher-based
            // parser factory, a MatrixSessionCache factory, a SendQueues factory, the parent's
            // clipboard helper and androidToastHelperProvider. Each of these is rebuilt on every
            // nodeFactories call except the toast helper, which is a class property.
            put(
                ViewFileNode::class,
                InstanceFactory(
                    RoomSelectNodeAssistedFactory.Impl(
                        2,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                ViewFilePresenter.Factory.Impl(
                                    Request.Builder(
                                        DefaultOAuthUrlParser.MetroFactory(
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            7,
                                        ),
                                        MatrixSessionCache.MetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            appGraphImpl.providesBuildMetaProvider,
                                            11,
                                        ),
                                        SendQueues.MetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            19,
                                        ),
                                        appGraphImpl.androidClipboardHelperProvider,
                                        androidToastHelperProvider,
                                        20,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Shares androidFileSizeFormatterProvider with the ViewFolderNode entry and
            // androidToastHelperProvider with the ViewFileNode entry. The FileViewerPresenter
            // factory is fixed per call by InstanceFactory, and a separate logout use-case factory
            // over the clipboard and toast helpers is passed beside it.
            put(
                FileViewerNode::class,
                InstanceFactory(
                    RoomSelectNodeAssistedFactory.Impl(
                        5,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                FileViewerPresenter.Factory.Impl(
                                    MediaViewerPresenter.MetroFactory(
                                        InstanceFactory(appGraphImpl.contextInstance),
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        androidFileSizeFormatterProvider,
                                        DefaultMxcTools.MetroFactory(23),
                                        MatrixSessionCache.MetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            appGraphImpl.providesBuildMetaProvider,
                                            16,
                                        ),
                                    ),
                                ),
                            ),
                            DefaultLogoutUseCase.MetroFactory(
                                appGraphImpl.androidClipboardHelperProvider,
                                androidToastHelperProvider,
                                28,
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Uses defaultSessionGraphFactoryProvider, which carries the whole parent graph,
            // together with the parent's session cache and a DefaultFtueEntryPoint factory.
            put(
                OtherSessionVerificationNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        9,
                        LoggedInAppScopeFlowNode.MetroFactory(
                            defaultSessionGraphFactoryProvider,
                            appGraphImpl.matrixSessionCacheProvider,
                            DefaultFtueEntryPoint.MetroFactory(1),
                        ),
                    ),
                ).invoke(),
            )
            // Everything this factory reads comes from the parent graph (account provider data
            // source, OAuth action flow, app coroutine scope, classic connection), apart from a
            // DefaultCacheService factory made inline.
            put(
                LoginFlowNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        11,
                        LoggedInEventProcessor.MetroFactory(
                            appGraphImpl.accountProviderDataSourceProvider,
                            appGraphImpl.defaultOAuthActionFlowProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            appGraphImpl.defaultElementClassicConnectionProvider,
                            DefaultCacheService.MetroFactory(1),
                        ),
                    ),
                ).invoke(),
            )
            // Wraps a DefaultTestPush factory around a SendQueues factory built from context and
            // dispatchers; no class property is involved.
            put(
                DependencyLicensesListNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        24,
                        MemoryCacheService(
                            28,
                            DefaultTestPush.MetroFactory(
                                SendQueues.MetroFactory(
                                    InstanceFactory(appGraphImpl.contextInstance),
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    5,
                                ),
                                3,
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Depends only on the parent's build metadata, through a StartChatFlowNode factory.
            put(
                QrCodeErrorNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        21,
                        StartChatFlowNode.MetroFactory(appGraphImpl.providesBuildMetaProvider),
                    ),
                ).invoke(),
            )
            // The LoginPasswordPresenter factory is built from the parent's authentication service
            // and account provider data source plus saveAccountProviderToHistoryProvider, the same
            // provider that loginModePresenterProvider and the BeepsecQrLoginNode entry use.
            put(
                LoginPasswordNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        19,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                LoginPasswordPresenter.Factory.Impl(
                                    FtueFlowNode.MetroFactory(
                                        appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        saveAccountProviderToHistoryProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // The presenter factory gets two login-mode factories: the shared
            // loginModePresenterProvider and a second LoginModePresenter factory built here with
            // different inputs, namely the authentication service, the account provider data
            // source, defaultAccountProviderAccessControlProvider and
            // localNetworkPermissionGateProvider. It also receives
            // defaultAppPreferencesStoreProvider and defaultEnterpriseServiceProvider.
            put(
                ConfirmAccountProviderNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        18,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                ConfirmAccountProviderPresenter.Factory.Impl(
                                    Request.Builder(
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        loginModePresenterProvider,
                                        LoginModePresenter.MetroFactory(
                                            appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                            appGraphImpl.accountProviderDataSourceProvider,
                                            defaultAccountProviderAccessControlProvider,
                                            localNetworkPermissionGateProvider,
                                            2,
                                        ),
                                        defaultAppPreferencesStoreProvider,
                                        defaultEnterpriseServiceProvider,
                                        16,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Like the DependenciesFlowNode entry, its factory takes a no-argument MetroFactory
            // and reads nothing from the parent.
            put(
                ViewFolderFlowNode::class,
                InstanceFactory(
                    ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory()),
                ).invoke(),
            )
            // The SignedOutPresenter factory depends only on the parent's session store, through a
            // StartChatFlowNode factory.
            put(
                SignedOutNode::class,
                InstanceFactory(
                    ShareNodeAssistedFactory.Impl(
                        17,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                SignedOutPresenter.Factory.Impl(
                                    StartChatFlowNode.MetroFactory(appGraphImpl.databaseSessionStoreProvider),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Pairs defaultEnterpriseServiceProvider with loginModePresenterProvider in a logout
            // use-case factory, so this screen shares both provider objects with the
            // ConfirmAccountProviderNode and OnBoardingNode entries.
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
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // The CommandParser factory here takes the parent's authentication service and account
            // provider data source, saveAccountProviderToHistoryProvider, and a
            // DefaultLogoutEntryPoint factory built inline.
            put(
                BeepsecQrLoginNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        12,
                        LogoutNode.MetroFactory(
                            CommandParser.MetroFactory(
                                appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                appGraphImpl.accountProviderDataSourceProvider,
                                saveAccountProviderToHistoryProvider,
                                DefaultLogoutEntryPoint.MetroFactory(23),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Passes the whole parent graph through InstanceFactory, plus the parent's
            // dispatchers, so this flow's factory can reach any parent binding directly.
            put(
                QrCodeLoginFlowNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        13,
                        ShareNode.MetroFactory(
                            InstanceFactory(appGraphImpl),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                        ),
                    ),
                ).invoke(),
            )
            // Depends only on the parent's build metadata, through a DefaultLocationService
            // factory.
            put(
                MissingKeyBackupNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        17,
                        LogoutNode.MetroFactory(
                            DefaultLocationService.MetroFactory(appGraphImpl.providesBuildMetaProvider, 12),
                        ),
                    ),
                ).invoke(),
            )
            // Shares defaultRageshakePreferencesPresenterProvider with the RootFlowNode entry, and
            // defaultAppPreferencesStoreProvider and androidToastHelperProvider with the login and
            // file entries, inside one NotificationTest factory that also reads feature flags,
            // build metadata and the clipboard helper.
            put(
                AppDeveloperSettingsNode::class,
                InstanceFactory(
                    LabsNodeAssistedFactory.Impl(
                        10,
                        LoggedInAppScopeFlowNode.MetroFactory(
                            NotificationTest.MetroFactory(
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                defaultRageshakePreferencesPresenterProvider,
                                defaultAppPreferencesStoreProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.androidClipboardHelperProvider,
                                androidToastHelperProvider,
                                1,
                            ),
                            DefaultShareEntryPoint.MetroFactory(10),
                        ),
                    ),
                ).invoke(),
            )
            // The SharePresenter factory is built once per call and fixed by InstanceFactory.
            // Through SVG, it receives the app coroutine scope, the session cache and an
            // IntentResolver factory. That resolver nests a DateFormatterTime factory over a
            // NotificationTest factory built from context-based factories, and
            // defaultMediaOptimizationConfigProviderFactoryProvider is passed both inside that
            // formatter and directly to the resolver. The resolver also gets the parent's
            // active-rooms holder and a SendQueues factory.
            put(
                ShareNode::class,
                InstanceFactory(
                    ShareNodeAssistedFactory.Impl(
                        0,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                SharePresenter.Factory.Impl(
                                    SVG(
                                        appGraphImpl.providesAppCoroutineScopeProvider,
                                        appGraphImpl.matrixSessionCacheProvider,
                                        IntentResolver.MetroFactory(
                                            DateFormatterTime.MetroFactory(
                                                NotificationTest.MetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    SendQueues.MetroFactory(
                                                        InstanceFactory(appGraphImpl.contextInstance),
                                                        defaultBuildVersionSdkIntProvider,
                                                        27,
                                                    ),
                                                    SendQueues.MetroFactory(
                                                        InstanceFactory(appGraphImpl.contextInstance),
                                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                                        26,
                                                    ),
                                                    DefaultAudioFocus.MetroFactory(
                                                        InstanceFactory(appGraphImpl.contextInstance),
                                                        25,
                                                    ),
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                                    DefaultKnockRoom.MetroFactory(
                                                        InstanceFactory(appGraphImpl.contextInstance),
                                                        26,
                                                    ),
                                                ),
                                                defaultMediaOptimizationConfigProviderFactoryProvider,
                                                11,
                                            ),
                                            defaultMediaOptimizationConfigProviderFactoryProvider,
                                            appGraphImpl.defaultActiveRoomsHolderProvider,
                                            SendQueues.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                appGraphImpl.providesBuildMetaProvider,
                                                18,
                                            ),
                                        ),
                                        27,
                                    ),
                                ),
                            ),
                            NoopScreenTracker.MetroFactory(2),
                        ),
                    ),
                ).invoke(),
            )
            // The LoginWithClassicPresenter factory combines loginModePresenterProvider with the
            // parent's classic connection, account provider data source and build metadata.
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
                                        appGraphImpl.defaultElementClassicConnectionProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Like the OtherSessionVerificationNode entry, it receives
            // defaultSessionGraphFactoryProvider and the parent's session cache; the third
            // argument here is a DefaultShareEntryPoint factory rather than an FTUE entry point
            // factory.
            put(
                OtherSessionIncomingVerificationNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        8,
                        FtueFlowNode.MetroFactory(
                            defaultSessionGraphFactoryProvider,
                            appGraphImpl.matrixSessionCacheProvider,
                            DefaultShareEntryPoint.MetroFactory(23),
                        ),
                    ),
                ).invoke(),
            )
            // The parent's defaultBugReporterProvider is passed twice, once inside the
            // LoginModePresenter factory with preferencesCrashDataStoreProvider, the screenshot
            // holder and the app coroutine scope, and once directly to AndroidSvg, so both
            // consumers use one provider object.
            put(
                BugReportNode::class,
                InstanceFactory(
                    LabsNodeAssistedFactory.Impl(
                        19,
                        AndroidSvg(
                            LoginModePresenter.MetroFactory(
                                appGraphImpl.defaultBugReporterProvider,
                                preferencesCrashDataStoreProvider,
                                appGraphImpl.defaultScreenshotHolderProvider,
                                appGraphImpl.providesAppCoroutineScopeProvider,
                                3,
                            ),
                            appGraphImpl.defaultBugReporterProvider,
                        ),
                    ),
                ).invoke(),
            )
            // The NotificationsOptInPresenter factory reuses factoryProvider and
            // defaultBuildVersionSdkIntProvider, and adds the parent's app coroutine scope and
            // permission state provider.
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
                                        appGraphImpl.providesAppCoroutineScopeProvider,
                                        appGraphImpl.defaultPermissionStateProvider,
                                        defaultBuildVersionSdkIntProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Reads the parent's classic connection and session store through a logout use-case
            // factory; no class property is involved.
            put(
                ClassicFlowNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        15,
                        LogoutNode.MetroFactory(
                            DefaultLogoutUseCase.MetroFactory(
                                appGraphImpl.defaultElementClassicConnectionProvider,
                                appGraphImpl.databaseSessionStoreProvider,
                                13,
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Combines the parent's build metadata and analytics service in a logout use-case
            // factory wrapped by MemoryCacheService.
            put(
                AnalyticsOptInNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        10,
                        MemoryCacheService(
                            21,
                            DefaultLogoutUseCase.MetroFactory(
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                2,
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // Here DefaultBugReportEntryPoint is constructed directly around a
            // DefaultShareEntryPoint factory, whereas the RootFlowNode entry passes
            // DefaultBugReportEntryPoint.MetroFactory() with no arguments.
            put(
                BugReportFlowNode::class,
                InstanceFactory(
                    BugReportFlowNodeAssistedFactory.Impl(
                        DefaultBugReportEntryPoint(DefaultShareEntryPoint.MetroFactory(25)),
                    ),
                ).invoke(),
            )
            // TransformScopeImpl gathers more shared properties than any other presenter here:
            // defaultEnterpriseServiceProvider, defaultAccountProviderAccessControlProvider,
            // defaultRageshakeFeatureAvailabilityProvider and loginModePresenterProvider, plus the
            // parent's build metadata, session store, account provider data source and a
            // context-based DefaultKnockRoom factory.
            put(
                OnBoardingNode::class,
                InstanceFactory(
                    LogoutNodeAssistedFactory.Impl(
                        20,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                OnBoardingPresenter.Factory.Impl(
                                    TransformScopeImpl(
                                        appGraphImpl.providesBuildMetaProvider,
                                        defaultEnterpriseServiceProvider,
                                        defaultAccountProviderAccessControlProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        loginModePresenterProvider,
                                        DefaultKnockRoom.MetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            9,
                                        ),
                                        appGraphImpl.databaseSessionStoreProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ).invoke(),
            )
            // The last of the 36 entries. It reuses defaultSessionGraphFactoryProvider with the
            // parent's image loader holder, so all three entries built on that property pass the
            // same parent graph on.
            put(
                LoggedInAppScopeFlowNode::class,
                InstanceFactory(
                    RootFlowNodeAssistedFactory.Impl(
                        1,
                        LoggedInAppScopeFlowNode.MetroFactory(
                            defaultSessionGraphFactoryProvider,
                            appGraphImpl.defaultImageLoaderHolderProvider,
                        ),
                    ),
                ).invoke(),
            )
        }
}
