/*
 * Builds navigation nodes on request. Each Impl pairs an integer id with a delegate factory
 * object. Each create call switches on that id, casts the delegate to the class that branch
 * expects, invokes its providers, and passes their results after the given BuildContext and plugin
 * list into one node constructor. Some dependencies, such as entry points and keys, are made with
 * new inside create instead of coming from the delegate. The only state is the two final fields,
 * which create reads and never writes.
 */
package io.element.android.appnav;

import io.element.android.libraries.architecture.merged.TransformScopeImpl;
import io.element.android.libraries.architecture.merged.NodeChain;
import io.element.android.libraries.architecture.merged.RulerTrackingMap;
import io.element.android.libraries.architecture.merged.TransactionElement;
import androidx.work.impl.AutoMigration_14_15;

import io.element.android.libraries.architecture.merged.MemoryCacheService;
import io.element.android.libraries.architecture.merged.AndroidSvg;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import io.element.android.libraries.architecture.merged.SVG;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.intent.IntentResolver;
import io.element.android.appnav.loggedin.LoggedInNode;
import io.element.android.appnav.loggedin.LoggedInPresenter;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.room.RoomFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode;
import io.element.android.appnav.root.RootNavStateFlowFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode;
import io.element.android.appnav.verification.OtherSessionVerificationNode;
import io.element.android.features.analytics.impl.AnalyticsOptInNode;
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import io.element.android.features.announcement.impl.DefaultAnnouncementService;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter;
import io.element.android.features.deactivation.impl.AccountDeactivationNode;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.forward.impl.ForwardMessagesNode;
import io.element.android.features.forward.impl.ForwardMessagesPresenter;
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint;
import io.element.android.features.ftue.impl.FtueFlowNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter;
import io.element.android.features.ftue.impl.recoverykey.RecoveryKeyIntroNode;
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode;
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode;
import io.element.android.features.ftue.impl.state.DefaultFtueService;
import io.element.android.features.home.impl.DefaultHomeEntryPoint;
import io.element.android.features.home.impl.HomeFlowNode;
import io.element.android.features.home.impl.HomePresenter;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter;
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint;
import io.element.android.features.joinroom.impl.JoinRoomFlowNode;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode;
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint;
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode;
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler;
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter;
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.DefaultLoginEntryPoint;
import io.element.android.features.login.impl.accesscontrol.DefaultAccountProviderAccessControl;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.logout.impl.LogoutNode;
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.networkmonitor.api.NetworkMonitor;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetails.impl.NoopRoomDetailsExtension;
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint;
import io.element.android.features.securebackup.impl.DefaultSecureBackupSetupEntryPoint;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.DefaultSpaceEntryPoint;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.root.SpacePresenter;
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.audio.impl.DefaultAudioFocus;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver;
import io.element.android.libraries.matrix.impl.RustMatrixClient;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.sync.RustSyncService;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher;
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.DefaultRoomGraphFactory;
import io.element.android.x.di.DefaultSessionGraphFactory;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import io.element.android.libraries.architecture.merged.Request;

import io.element.android.libraries.architecture.merged.Path;

/**
 * One AssistedNodeFactory shared by many node types. $r8$classId selects the branch of create, and
 * delegateFactory holds the factory whose providers that branch reads. Both fields are final, so
 * an instance always builds the same kind of node.
 */
public interface RootFlowNodeAssistedFactory {
/**
 * Implements AssistedNodeFactory by dispatching on an id instead of by subclass. Because create
 * only reads the final fields, one instance can be asked for nodes repeatedly without any setup
 * between calls.
 */
final class Impl implements AssistedNodeFactory {
    /**
     * Read only by the switch in create, where the values 0 through 28 each have their own branch,
     * 29 in all.
     */
    public final int $r8$classId;
    /**
     * Declared as Object, so the compiler checks nothing about it. The class that is really needed
     * depends on the id: RootFlowNode.MetroFactory for 0, MemoryCacheService for 4, 10, 13, 19,
     * 23, 24 and 26, NodeChain for 20, and Request.Builder for 25.
     */
    public final Object delegateFactory;

    /**
     * Neither argument is checked here. obj must have the type that the branch for id casts it to
     * in create.
     */
    public Impl(int i, Object obj) {
        super();
        this.$r8$classId = i;
        this.delegateFactory = obj;
    }

    /**
     * Every branch passes buildContext and plugins through unchanged as the first two constructor
     * arguments and never inspects them itself. Nothing is cached, so every call, including
     * repeated calls on the same instance, returns a newly constructed node.
     */
    @Override
    public final Node create(BuildContext buildContext, List plugins) {
        // The id picks both the node type to build and the concrete type delegateFactory must
        // have. A mismatched pair compiles and is only caught as a ClassCastException here, on the
        // first create call.
        switch (this.$r8$classId) {
            // Builds the root node from seventeen dependencies: thirteen come from provider calls
            // and four are objects created here with new.
            case 0:
                // Four fields are cast to a specific factory class before invoke:
                // navStateFlowFactory, presenter, intentResolver and
                // incomingVerificationRequestObserver. The other nine are cast to Provider. Two
                // AutoMigration_14_15 instances are passed, built with 26 and 24 and placed tenth
                // and eighteenth in the constructor call. Swapping them changes which value each
                // constructor parameter receives.
                RootFlowNode.MetroFactory rootFlowNode$MetroFactory = (RootFlowNode.MetroFactory) this.delegateFactory;
                // Arguments are evaluated left to right, so the providers are invoked in this
                // order. If one throws, the later ones are never invoked and no node is returned.
                // The objects made with new are built on every call rather than taken from the
                // delegate.
                return new RootFlowNode(buildContext, plugins, (DatabaseSessionStore) ((Provider) rootFlowNode$MetroFactory.sessionStore).invoke(), (DefaultAccountProviderAccessControl) ((Provider) rootFlowNode$MetroFactory.accountProviderAccessControl).invoke(), (RulerTrackingMap) ((RootNavStateFlowFactory.MetroFactory) rootFlowNode$MetroFactory.navStateFlowFactory).invoke(), (MatrixSessionCache) ((Provider) rootFlowNode$MetroFactory.matrixSessionCache).invoke(), (RootPresenter) ((RootPresenter.MetroFactory) rootFlowNode$MetroFactory.presenter).invoke(), new DefaultBugReportEntryPoint(), new TransactionElement.Key(24), new AutoMigration_14_15(26), (SVG) ((IntentResolver.MetroFactory) rootFlowNode$MetroFactory.intentResolver).invoke(), (DefaultOAuthActionFlow) ((Provider) rootFlowNode$MetroFactory.oAuthActionFlow).invoke(), (DefaultFeatureFlagService) ((Provider) rootFlowNode$MetroFactory.featureFlagService).invoke(), (DefaultAnnouncementService) ((Provider) rootFlowNode$MetroFactory.announcementService).invoke(), (AnalyticsService) ((Provider) rootFlowNode$MetroFactory.analyticsService).invoke(), (NoopAnalyticsColdStartWatcher) ((Provider) rootFlowNode$MetroFactory.analyticsColdStartWatcher).invoke(), (AndroidSvg) ((DefaultLogoutUseCase.MetroFactory) rootFlowNode$MetroFactory.incomingVerificationRequestObserver).invoke(), new AutoMigration_14_15(24), (CoroutineScope) ((Provider) rootFlowNode$MetroFactory.appCoroutineScope).invoke());
            // Builds the app-scope logged-in node from two dependencies only.
            case 1:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNode$MetroFactory = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // These fields are invoked without a Provider cast, so their declared types
                // already expose invoke. sessionGraphFactory is invoked before imageLoaderHolder,
                // and each result is cast to its concrete class at the call site.
                return new LoggedInAppScopeFlowNode(buildContext, plugins, (DefaultSessionGraphFactory) loggedInAppScopeFlowNode$MetroFactory.sessionGraphFactory.invoke(), (DefaultImageLoaderHolder) loggedInAppScopeFlowNode$MetroFactory.imageLoaderHolder.invoke());
            // Builds the logged-in flow node, which takes 31 dependencies after buildContext and
            // plugins. Twenty-four of them come from provider calls and seven are created with
            // new.
            case 2:
                // Each result is cast at the call site. For example, sendingQueue must yield
                // SendQueues and nativeCallHost an AndroidSvg. If a provider returns another
                // class, a ClassCastException is raised after every provider to its left has
                // already run.
                LoggedInFlowNode.MetroFactory loggedInFlowNode$MetroFactory = (LoggedInFlowNode.MetroFactory) this.delegateFactory;
                // The entry points built with new, the TransactionElement.Key and the
                // Path.Companion are fresh on every call. All other arguments come from the
                // delegate's providers.
                return new LoggedInFlowNode(buildContext, plugins, new DefaultHomeEntryPoint(), (DefaultPreferencesEntryPoint) loggedInFlowNode$MetroFactory.preferencesEntryPoint.invoke(), new DefaultStartChatEntryPoint(), (DefaultAppNavigationStateService) loggedInFlowNode$MetroFactory.appNavigationStateService.invoke(), (DefaultSecureBackupEntryPoint) loggedInFlowNode$MetroFactory.secureBackupEntryPoint.invoke(), new DefaultUserProfileEntryPoint(), new DefaultFtueEntryPoint(), new DefaultLinkNewDeviceEntryPoint(), (CoroutineScope) loggedInFlowNode$MetroFactory.sessionCoroutineScope.invoke(), (DefaultFtueService) loggedInFlowNode$MetroFactory.ftueService.invoke(), new TransactionElement.Key(22), (MatrixClient) loggedInFlowNode$MetroFactory.matrixClient.invoke(), (SendQueues) loggedInFlowNode$MetroFactory.sendingQueue.invoke(), (AndroidSvg) loggedInFlowNode$MetroFactory.nativeCallHost.invoke(), (DefaultIncomingVerificationEntryPoint) loggedInFlowNode$MetroFactory.incomingVerificationEntryPoint.invoke(), (SVG) loggedInFlowNode$MetroFactory.mediaPreviewConfigMigration.invoke(), (DefaultSessionEnterpriseService) loggedInFlowNode$MetroFactory.sessionEnterpriseService.invoke(), (NetworkMonitor) loggedInFlowNode$MetroFactory.networkMonitor.invoke(), (DefaultNotificationConversationService) loggedInFlowNode$MetroFactory.notificationConversationService.invoke(), (RustSyncService) loggedInFlowNode$MetroFactory.syncService.invoke(), (DefaultEnterpriseService) loggedInFlowNode$MetroFactory.enterpriseService.invoke(), (DefaultAppPreferencesStore) loggedInFlowNode$MetroFactory.appPreferencesStore.invoke(), (DefaultFeatureFlagService) loggedInFlowNode$MetroFactory.featureFlagService.invoke(), (BuildMeta) loggedInFlowNode$MetroFactory.buildMeta.invoke(), (SnackbarDispatcher) loggedInFlowNode$MetroFactory.snackbarDispatcher.invoke(), (AnalyticsService) loggedInFlowNode$MetroFactory.analyticsService.invoke(), new Path.Companion(), (DefaultCreateRoomEntryPoint) loggedInFlowNode$MetroFactory.createRoomEntryPoint.invoke(), (DefaultActiveLiveLocationShareManager) loggedInFlowNode$MetroFactory.activeLiveLocationShareManager.invoke(), (DefaultLocationService) loggedInFlowNode$MetroFactory.locationService.invoke(), (LoggedInEventProcessor.Factory.Impl) loggedInFlowNode$MetroFactory.loggedInEventProcessorFactory.invoke());
            case 3:
                NotLoggedInFlowNode.MetroFactory notLoggedInFlowNode$MetroFactory = (NotLoggedInFlowNode.MetroFactory) this.delegateFactory;
                // A new DefaultLoginEntryPoint is created on every call. Then four providers run
                // in order: image loader holder, cold start watcher, feature flags and
                // announcements.
                return new NotLoggedInFlowNode(buildContext, plugins, new DefaultLoginEntryPoint(), (DefaultImageLoaderHolder) notLoggedInFlowNode$MetroFactory.imageLoaderHolder.invoke(), (NoopAnalyticsColdStartWatcher) notLoggedInFlowNode$MetroFactory.analyticsColdStartWatcher.invoke(), (DefaultFeatureFlagService) notLoggedInFlowNode$MetroFactory.featureFlagService.invoke(), (DefaultAnnouncementService) notLoggedInFlowNode$MetroFactory.announcementService.invoke());
            case 4:
                // Here the delegate is a MemoryCacheService, and the factory is held in its
                // imageLoader field. Cases 10, 13, 19, 23, 24 and 26 use the same two-step cast,
                // with a different factory type each time.
                LoggedInPresenter.MetroFactory metroFactory = (LoggedInPresenter.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader;
                // The presenter comes from one invoke per create call. Two nodes built by the same
                // instance therefore receive presenters from two separate invoke calls.
                return new LoggedInNode(buildContext, plugins, (LoggedInPresenter) metroFactory.invoke());
            case 5:
                RoomFlowNode.MetroFactory roomFlowNode$MetroFactory = (RoomFlowNode.MetroFactory) this.delegateFactory;
                // client is invoked first, then DefaultJoinRoomEntryPoint and
                // AutoMigration_14_15(22) are created, then membershipObserver and
                // analyticsService are invoked. If client's provider throws, neither of the new
                // objects is created.
                return new RoomFlowNode(buildContext, plugins, (MatrixClient) roomFlowNode$MetroFactory.client.invoke(), new DefaultJoinRoomEntryPoint(), new AutoMigration_14_15(22), (RoomMembershipObserver) roomFlowNode$MetroFactory.membershipObserver.invoke(), (AnalyticsService) roomFlowNode$MetroFactory.analyticsService.invoke());
            case 6:
                // This delegate is an AndroidSvg: svg is read as a DefaultAudioFocus.MetroFactory
                // and renderOptions as a Provider, and both are invoked on each call.
                AndroidSvg androidSvg = (AndroidSvg) this.delegateFactory;
                return new JoinedRoomFlowNode(buildContext, plugins, (DefaultKnockRoom) ((DefaultAudioFocus.MetroFactory) androidSvg.svg).invoke(), (AnalyticsService) ((Provider) androidSvg.renderOptions).invoke());
            case 7:
                // In this case, field names and result types pair by position, not by name.
                // sessionStore yields the messages entry point, appCoroutineScope the forward
                // entry point, dispatchers the navigation state service, clock the CoroutineScope,
                // searchBackfillServiceFactory the MatrixClient and workManagerScheduler the room
                // graph factory.
                RustMatrixClient.MetroFactory rustMatrixClient$MetroFactory = (RustMatrixClient.MetroFactory) this.delegateFactory;
                // Eight providers run per call. NoopRoomDetailsExtension and
                // DefaultSpaceEntryPoint are created between the first and second of them, so a
                // failure in sessionStore's provider stops both from being created.
                return new JoinedRoomLoadedFlowNode(buildContext, plugins, (DefaultMessagesEntryPoint) rustMatrixClient$MetroFactory.sessionStore.invoke(), new NoopRoomDetailsExtension(), new DefaultSpaceEntryPoint(), (DefaultForwardEntryPoint) rustMatrixClient$MetroFactory.appCoroutineScope.invoke(), (DefaultAppNavigationStateService) rustMatrixClient$MetroFactory.dispatchers.invoke(), (CoroutineScope) rustMatrixClient$MetroFactory.clock.invoke(), (MatrixClient) rustMatrixClient$MetroFactory.searchBackfillServiceFactory.invoke(), (DefaultActiveRoomsHolder) rustMatrixClient$MetroFactory.featureFlagService.invoke(), (AnalyticsService) rustMatrixClient$MetroFactory.analyticsService.invoke(), (DefaultRoomGraphFactory) rustMatrixClient$MetroFactory.workManagerScheduler.invoke());
            case 8:
                // From this delegate, defaultFtueService yields a DefaultSessionGraphFactory,
                // lockScreenEntryPoint a MatrixClientProvider and secureBackupSetupEntryPoint a
                // DefaultIncomingVerificationEntryPoint. These pass to an
                // OtherSessionIncomingVerificationNode in that order.
                FtueFlowNode.MetroFactory ftueFlowNode$MetroFactory = (FtueFlowNode.MetroFactory) this.delegateFactory;
                // Case 15 reads the same three fields of an FtueFlowNode.MetroFactory but casts
                // them differently. Each of the two ids needs its own delegate instance.
                return new OtherSessionIncomingVerificationNode(buildContext, plugins, (DefaultSessionGraphFactory) ftueFlowNode$MetroFactory.defaultFtueService.invoke(), (MatrixClientProvider) ftueFlowNode$MetroFactory.lockScreenEntryPoint.invoke(), (DefaultIncomingVerificationEntryPoint) ftueFlowNode$MetroFactory.secureBackupSetupEntryPoint.invoke());
            // Compared with case 1, the first cast is the same but the second is not. A delegate
            // whose imageLoaderHolder returns a DefaultImageLoaderHolder fails here on the second
            // cast, after sessionGraphFactory has already been invoked.
            case 9:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNode$MetroFactory1 = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // The DefaultFtueEntryPoint passed last is created here on each call, not read
                // from the delegate.
                return new OtherSessionVerificationNode(buildContext, plugins, (DefaultSessionGraphFactory) loggedInAppScopeFlowNode$MetroFactory1.sessionGraphFactory.invoke(), (MatrixClientProvider) loggedInAppScopeFlowNode$MetroFactory1.imageLoaderHolder.invoke(), new DefaultFtueEntryPoint());
            case 10:
                // The same DefaultLogoutUseCase.MetroFactory class is used in case 0, where its
                // result is cast to AndroidSvg. Here the instance must return an
                // AnalyticsOptInPresenter, so the two cases cannot share one factory instance.
                return new AnalyticsOptInNode(buildContext, plugins, (AnalyticsOptInPresenter) ((DefaultLogoutUseCase.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke());
            case 11:
                // Cases 1, 9, 11 and 18 all take a LoggedInAppScopeFlowNode.MetroFactory, but each
                // casts what sessionGraphFactory and imageLoaderHolder return to different types.
                // A delegate of the right class that was built for another of these cases still
                // throws ClassCastException.
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNode$MetroFactory2 = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // The node receives an invite-people presenter factory rather than a built
                // presenter, together with the renderer. Both come from one call each to the
                // delegate's two fields.
                return new AddPeopleNode(buildContext, plugins, (DefaultInvitePeoplePresenter.Factory.Impl) loggedInAppScopeFlowNode$MetroFactory2.sessionGraphFactory.invoke(), (DefaultInvitePeopleRenderer) loggedInAppScopeFlowNode$MetroFactory2.imageLoaderHolder.invoke());
            case 12:
                // A ShareNode.MetroFactory serves here to build a ConfigureRoomNode. Its
                // presenterFactory field must yield a ConfigureRoomPresenter.Factory.Impl and its
                // roomSelectEntryPoint field an AnalyticsService.
                ShareNode.MetroFactory shareNode$MetroFactory = (ShareNode.MetroFactory) this.delegateFactory;
                return new ConfigureRoomNode(buildContext, plugins, (ConfigureRoomPresenter.Factory.Impl) shareNode$MetroFactory.presenterFactory.invoke(), (AnalyticsService) shareNode$MetroFactory.roomSelectEntryPoint.invoke());
            case 13:
                // The factory held in imageLoader is read as a DefaultKnockRoom.MetroFactory, and
                // its result must be a DirectLogoutPresenter. The deactivation node receives that
                // presenter as its only dependency.
                return new AccountDeactivationNode(buildContext, plugins, (DirectLogoutPresenter) ((DefaultKnockRoom.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke());
            case 14:
                // Case 5 also uses this delegate class. Here, though, client and
                // membershipObserver are cast to forward-message types, so the delegate built for
                // RoomFlowNode cannot serve this case.
                RoomFlowNode.MetroFactory roomFlowNode$MetroFactory2 = (RoomFlowNode.MetroFactory) this.delegateFactory;
                // The provider's UserId is unwrapped to its value field here. A null from that
                // provider fails with NullPointerException before the node is constructed.
                return new ForwardMessagesNode(buildContext, plugins, (ForwardMessagesPresenter.Factory.Impl) roomFlowNode$MetroFactory2.client.invoke(), (DefaultRoomSelectEntryPoint) roomFlowNode$MetroFactory2.membershipObserver.invoke(), ((UserId) roomFlowNode$MetroFactory2.analyticsService.invoke()).value);
            case 15:
                FtueFlowNode.MetroFactory ftueFlowNode$MetroFactory2 = (FtueFlowNode.MetroFactory) this.delegateFactory;
                // Here each field's result type matches the field's name. The new
                // AutoMigration_14_15(9) sits between the first and second provider calls, so it
                // is created only if defaultFtueService's provider returns normally.
                return new FtueFlowNode(buildContext, plugins, (DefaultFtueService) ftueFlowNode$MetroFactory2.defaultFtueService.invoke(), new AutoMigration_14_15(9), (DefaultLockScreenEntryPoint) ftueFlowNode$MetroFactory2.lockScreenEntryPoint.invoke(), (DefaultSecureBackupSetupEntryPoint) ftueFlowNode$MetroFactory2.secureBackupSetupEntryPoint.invoke());
            case 16:
                // Cases 16, 21, 27 and 28 share this pattern. They use the same delegate class,
                // but presenterFactory is cast to a different presenter factory in each case, so
                // each id needs the delegate built for its own node.
                return new NotificationsOptInNode(buildContext, plugins, (NotificationsOptInPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 17:
                // A StartChatFlowNode.MetroFactory is used, and its createRoomEntryPoint field
                // must return a RustEncryptionService. That service is the recovery key node's
                // only injected dependency.
                return new RecoveryKeyIntroNode(buildContext, plugins, (RustEncryptionService) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke());
            case 18:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNode$MetroFactory3 = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // sessionGraphFactory must return the outgoing verification entry point and
                // imageLoaderHolder the secure backup entry point, invoked in that order.
                return new FtueSessionVerificationFlowNode(buildContext, plugins, (DefaultOutgoingVerificationEntryPoint) loggedInAppScopeFlowNode$MetroFactory3.sessionGraphFactory.invoke(), (DefaultSecureBackupEntryPoint) loggedInAppScopeFlowNode$MetroFactory3.imageLoaderHolder.invoke());
            case 19:
                // The presenter is cast only to the Presenter interface, so any Presenter
                // implementation passes this cast. A new TransactionElement.Key(17) is created
                // after the presenter on every call.
                return new ChooseSelfVerificationModeNode(buildContext, plugins, (Presenter) ((DefaultMediaPlayer.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke(), new TransactionElement.Key(17));
            case 20:
                // In this case layoutNode is read as an InstanceFactory and every other field as a
                // Provider. All ten are invoked on each call, in argument order.
                NodeChain nodeChain = (NodeChain) this.delegateFactory;
                // sentinelHead is cast to HomePresenter.MetroFactory and yields the HomePresenter.
                // layoutNode yields the MatrixClient first, and cachedDiffer yields the
                // CoroutineScope last, so a failure in any provider prevents all providers after
                // it from running.
                return new HomeFlowNode(buildContext, plugins, (MatrixClient) ((InstanceFactory) nodeChain.layoutNode).invoke(), (HomePresenter) ((HomePresenter.MetroFactory) nodeChain.sentinelHead).invoke(), (DefaultInviteFriendsUseCase) ((Provider) nodeChain.innerCoordinator).invoke(), (AnalyticsService) ((Provider) nodeChain.outerCoordinator).invoke(), (DefaultAcceptDeclineInviteView) ((Provider) nodeChain.tail).invoke(), (DefaultReportRoomEntryPoint) ((Provider) nodeChain.head).invoke(), (DefaultDeclineAndBlockEntryPoint) ((Provider) nodeChain.current).invoke(), (DefaultChangeRoomMemberRolesEntyPoint) ((Provider) nodeChain.buffers).invoke(), (InternalLeaveRoomRenderer) ((Provider) nodeChain.stack).invoke(), (CoroutineScope) ((Provider) nodeChain.cachedDiffer).invoke());
            case 21:
                // The node is given a presenter factory rather than a presenter, and it is the
                // only value this branch obtains from the delegate.
                return new DeclineAndBlockNode(buildContext, plugins, (DeclineAndBlockPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 22:
                // The SVG delegate holds the three factories for the join-room flow in
                // rootElement, cssRules and idToElementMap. rootElement's result is cast to
                // TransformScopeImpl.
                SVG svg = (SVG) this.delegateFactory;
                // Pulling this value into a local keeps the order Java would use anyway: the space
                // presenter factory is invoked before the cssRules and idToElementMap providers.
                TransformScopeImpl transformScopeImpl = (TransformScopeImpl) ((SpacePresenter.MetroFactory) svg.rootElement).invoke();
                return new JoinRoomFlowNode(buildContext, plugins, transformScopeImpl, (DefaultAcceptDeclineInviteView) ((Provider) svg.cssRules).invoke(), (DefaultDeclineAndBlockEntryPoint) ((Provider) svg.idToElementMap).invoke());
            case 23:
                // Case 26 reads the same DefaultLocationService.MetroFactory class from
                // imageLoader but casts its result to SignedOutPresenter. The factory paired with
                // id 23 must return a LeaveSpacePresenter, while the one paired with 26 must
                // return a SignedOutPresenter.
                return new KnockRequestsListNode(buildContext, plugins, (LeaveSpacePresenter) ((DefaultLocationService.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke());
            case 24:
                // The result has the same type as in case 23, but the factory class differs. A
                // MemoryCacheService built for case 23 fails here on the cast to
                // DefaultTestPush.MetroFactory before anything is invoked.
                return new DependencyLicensesListNode(buildContext, plugins, (LeaveSpacePresenter) ((DefaultTestPush.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke());
            case 25:
                // Here the delegate is a Request.Builder. Its url, method, headers and body fields
                // are read as providers, and tags as a DefaultLocationService.MetroFactory.
                Request.Builder request$Builder = (Request.Builder) this.delegateFactory;
                // url's provider runs first and yields the CoroutineScope. tags yields a
                // LogoutNode.MetroFactory, which the node receives as a factory object, not as a
                // value that factory produced.
                return new LinkNewDeviceFlowNode(buildContext, plugins, (CoroutineScope) ((Provider) request$Builder.url).invoke(), (LinkNewMobileHandler) ((Provider) request$Builder.method).invoke(), (LinkNewDesktopHandler) ((Provider) request$Builder.headers).invoke(), (DefaultSessionEnterpriseService) ((Provider) request$Builder.body).invoke(), (LogoutNode.MetroFactory) ((DefaultLocationService.MetroFactory) request$Builder.tags).invoke());
            case 26:
                // The desktop notice node takes a single presenter, obtained by one invoke on the
                // factory held in imageLoader.
                return new DesktopNoticeNode(buildContext, plugins, (SignedOutPresenter) ((DefaultLocationService.MetroFactory) ((MemoryCacheService) this.delegateFactory).imageLoader).invoke());
            case 27:
                // Uses the same delegate class as cases 16, 21 and 28. Only the presenter factory
                // type and the node class differ.
                return new EnterNumberNode(buildContext, plugins, (EnterNumberPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 28:
                // For id 28, presenterFactory must return a ShowQrCodePresenter.Factory.Impl. A
                // SignedOutNode.MetroFactory whose provider returns an
                // EnterNumberPresenter.Factory.Impl passes the first cast here and fails on the
                // second.
                return new ShowQrCodeNode(buildContext, plugins, (ShowQrCodePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            // Every id not listed above lands here, including negative ids and any id past 28. An
            // unknown id therefore does not fail fast: it builds a LinkNewDeviceRootNode and
            // requires a LogoutNode.MetroFactory delegate.
            default:
                // Two casts happen before the invoke: the delegate to LogoutNode.MetroFactory,
                // then its presenter field to SendQueues.MetroFactory. Either one can raise
                // ClassCastException before any provider runs.
                SendQueues.MetroFactory sendQueues$MetroFactory = (SendQueues.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter;
                // The SignedOutPresenter from that single invoke is the root node's only injected
                // dependency. For example, ids 29 and -1 both end up building this node.
                return new LinkNewDeviceRootNode(buildContext, plugins, (SignedOutPresenter) sendQueues$MetroFactory.invoke());
        }
    }
}
}
