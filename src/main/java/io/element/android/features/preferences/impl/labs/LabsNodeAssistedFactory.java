/*
 * Builds navigation nodes for many screens from one factory class, which picks the kind of node by
 * an integer id fixed at construction. Each create call casts the stored delegate to the factory
 * type that id expects and reads one or more provider fields from it. It invokes those providers
 * to get the dependencies, then passes them with the build context and plugin list to a new node's
 * constructor. The id and delegate are set once and never change, so calls share no mutable state.
 * A delegate that does not fit its id is only detected inside create, as a ClassCastException.
 */
package io.element.android.features.preferences.impl.labs;

import androidx.work.impl.AutoMigration_14_15;

import io.element.android.libraries.architecture.merged.ImageLoader;
import io.element.android.libraries.architecture.merged.AndroidSvg;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.ftue.impl.FtueFlowNode;
import io.element.android.features.home.impl.HomePresenter;
import io.element.android.features.invite.impl.DefaultAcceptInvite;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.DependenciesFlowNode;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.logout.impl.LogoutNode;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode;
import io.element.android.features.poll.impl.create.CreatePollNode;
import io.element.android.features.poll.impl.create.CreatePollPresenter;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.features.poll.impl.history.PollHistoryFlowNode;
import io.element.android.features.poll.impl.history.PollHistoryNode;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.location.LocationSettingsNode;
import io.element.android.features.preferences.impl.media.MediaSettingsNode;
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter;
import io.element.android.features.preferences.impl.privacy.PrivacyGuaranteeNode;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter;
import io.element.android.features.rageshake.impl.bugreport.BugReportNode;
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.reportroom.impl.ReportRoomPresenter;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode;
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode;
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode;
import io.element.android.features.roomdetails.impl.NoopRoomDetailsExtension;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roomdetails.impl.RoomDetailsNode;
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.core.RustSendHandle;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.x.di.DefaultRoomGraphFactory;

import java.util.List;

import io.element.android.libraries.architecture.merged.NioMover;

import io.element.android.libraries.architecture.merged.Path;

/**
 * Only the nested Impl class is declared here, and it carries all the behaviour.
 */
public interface LabsNodeAssistedFactory {
/**
 * A single class serves every node kind below. Which constructor runs, and which shape of delegate
 * is required, depends only on the id passed when the instance was built.
 */
final class Impl implements AssistedNodeFactory {
    /**
     * Selects the branch in create. Values 0 to 28 have their own cases, and every other value,
     * negative ones included, goes to the default branch.
     */
    public final int $r8$classId;
    /**
     * Typed as Object and cast per branch. For example, ids 2 and 10 both need a
     * LoggedInAppScopeFlowNode.MetroFactory, while ids 17 and 19 need an AndroidSvg whose fields
     * hold the right provider types.
     */
    public final Object delegateFactory;

    /**
     * Stores both values with no checks, so a wrong id and delegate pair is accepted here and only
     * fails on the first create call.
     */
    public Impl(int i, Object obj) {
        this.$r8$classId = i;
        this.delegateFactory = obj;
    }

    @Override // io.element.android.libraries.architecture.AssistedNodeFactory
    public final Node create(BuildContext buildContext, List plugins) {
        // Each branch returns directly, so no case falls through to the next one.
        switch (this.$r8$classId) {
            case 0:
                // Two levels of unwrapping: the LogoutNode.MetroFactory presenter field holds a
                // CommandParser.MetroFactory, and its invoke result is cast to RootPresenter. Case
                // 12 uses the same chain.
                RootPresenter presenter = (RootPresenter) ((CommandParser.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new LabsNode(buildContext, plugins, presenter);
            case 1:
                // Same chain and presenter type as case 8. Only the node built differs, here a
                // ThreadsListNode.
                LoginModePresenter presenter2 = (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new ThreadsListNode(buildContext, plugins, presenter2);
            case 2:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNodeFactory = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // The field named sessionGraphFactory supplies the clipboard helper and
                // imageLoaderHolder supplies the toast helper. The node takes them in that order.
                AndroidClipboardHelper androidClipboardHelper = (AndroidClipboardHelper) loggedInAppScopeFlowNodeFactory.sessionGraphFactory.invoke();
                AndroidToastHelper androidToastHelper = (AndroidToastHelper) loggedInAppScopeFlowNodeFactory.imageLoaderHolder.invoke();
                return new EventDebugInfoNode(buildContext, plugins, androidClipboardHelper, androidToastHelper);
            case 3:
                ShareNode.MetroFactory shareNodeFactory = (ShareNode.MetroFactory) this.delegateFactory;
                // On a ShareNode.MetroFactory, presenterFactory yields the poll presenter factory
                // and roomSelectEntryPoint yields the analytics service. Case 9 casts the same two
                // fields to developer-settings types, so the provider contents decide which id a
                // delegate can serve.
                CreatePollPresenter.Factory.Impl createPollPresenterFactory = (CreatePollPresenter.Factory.Impl) shareNodeFactory.presenterFactory.invoke();
                AnalyticsService analyticsService = (AnalyticsService) shareNodeFactory.roomSelectEntryPoint.invoke();
                return new CreatePollNode(buildContext, plugins, createPollPresenterFactory, analyticsService);
            case 4:
                // createRoomEntryPoint is cast differently by each id that reads it: a poll entry
                // point here, a lock screen entry point in case 6 and a room graph factory in case
                // 24.
                DefaultCreatePollEntryPoint defaultCreatePollEntryPoint = (DefaultCreatePollEntryPoint) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                return new PollHistoryFlowNode(buildContext, plugins, defaultCreatePollEntryPoint);
            case 5:
                // Here the inner factory under the presenter field is a
                // RootPresenter.MetroFactory, yet its result is cast to SharePresenter. The cast
                // has to match whatever that provider actually returns.
                SharePresenter presenter3 = (SharePresenter) ((RootPresenter.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new PollHistoryNode(buildContext, plugins, presenter3);
            case 6:
                DefaultLockScreenEntryPoint defaultLockScreenEntryPoint = (DefaultLockScreenEntryPoint) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                // Apart from the lock screen entry point, every argument is constructed on the
                // spot rather than taken from a provider. Two nodes built by this branch therefore
                // never share those objects, and the two Path.Companion arguments are distinct
                // instances even within one node.
                return new PreferencesFlowNode(buildContext, plugins, defaultLockScreenEntryPoint, new NioMover(), new Path.Companion(), new Path.Companion(), new AutoMigration_14_15(17), new DependenciesFlowNode.MetroFactory(), new AutoMigration_14_15(10));
            case 7:
                // The inner factory is a DefaultTestPush.MetroFactory whose result must be a
                // LeaveSpacePresenter.
                LeaveSpacePresenter presenter4 = (LeaveSpacePresenter) ((DefaultTestPush.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new AnalyticsSettingsNode(buildContext, plugins, presenter4);
            case 8:
                // Same unwrapping as case 1, so one LogoutNode.MetroFactory wrapping a
                // DefaultAcceptInvite.MetroFactory fits ids 1 and 8 alike.
                LoginModePresenter presenter5 = (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new BlockedUsersNode(buildContext, plugins, presenter5);
            case 9:
                ShareNode.MetroFactory shareNodeFactory2 = (ShareNode.MetroFactory) this.delegateFactory;
                DeveloperSettingsPresenter.Factory.Impl developerSettingsPresenterFactory = (DeveloperSettingsPresenter.Factory.Impl) shareNodeFactory2.presenterFactory.invoke();
                NoopExtraDeveloperOptionsRenderer noopExtraDeveloperOptionsRenderer = (NoopExtraDeveloperOptionsRenderer) shareNodeFactory2.roomSelectEntryPoint.invoke();
                // The renderer from roomSelectEntryPoint is passed after the presenter factory,
                // matching the constructor's parameter order.
                return new DeveloperSettingsNode(buildContext, plugins, developerSettingsPresenterFactory, noopExtraDeveloperOptionsRenderer);
            case 10:
                LoggedInAppScopeFlowNode.MetroFactory loggedInAppScopeFlowNodeFactory2 = (LoggedInAppScopeFlowNode.MetroFactory) this.delegateFactory;
                // The same two fields as case 2 are read in the same order, but here they yield
                // the app developer settings presenter and the extra-options renderer.
                AppDeveloperSettingsPresenter appDeveloperSettingsPresenter = (AppDeveloperSettingsPresenter) loggedInAppScopeFlowNodeFactory2.sessionGraphFactory.invoke();
                NoopExtraDeveloperOptionsRenderer noopExtraDeveloperOptionsRenderer2 = (NoopExtraDeveloperOptionsRenderer) loggedInAppScopeFlowNodeFactory2.imageLoaderHolder.invoke();
                return new AppDeveloperSettingsNode(buildContext, plugins, appDeveloperSettingsPresenter, noopExtraDeveloperOptionsRenderer2);
            case 11:
                // A SignedOutPresenter is also built in case 25, but through a
                // MatrixSessionCache.MetroFactory under a RustSendHandle rather than this
                // DefaultLogoutUseCase.MetroFactory chain.
                SignedOutPresenter presenter6 = (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new LocationSettingsNode(buildContext, plugins, presenter6);
            case 12:
                // Identical unwrapping to case 0; only the node type built with the RootPresenter
                // differs.
                RootPresenter presenter7 = (RootPresenter) ((CommandParser.MetroFactory) ((LogoutNode.MetroFactory) this.delegateFactory).presenter).invoke();
                return new MediaSettingsNode(buildContext, plugins, presenter7);
            case 13:
                // This is the same inner factory and presenter type as cases 1 and 8, but it is
                // reached through a RustSendHandle's inner field. This id therefore needs a
                // RustSendHandle delegate, not a LogoutNode.MetroFactory.
                LoginModePresenter presenter8 = (LoginModePresenter) ((DefaultAcceptInvite.MetroFactory) ((RustSendHandle) this.delegateFactory).inner).invoke();
                return new ModerationAndSafetyNode(buildContext, plugins, presenter8);
            case 14:
                // The RustSendHandle inner field must hold a
                // NotificationSettingsPresenter.MetroFactory for this id.
                NotificationSettingsPresenter notificationSettingsPresenter = (NotificationSettingsPresenter) ((NotificationSettingsPresenter.MetroFactory) ((RustSendHandle) this.delegateFactory).inner).invoke();
                return new NotificationSettingsNode(buildContext, plugins, notificationSettingsPresenter);
            case 15:
                // SignedOutNode.MetroFactory delegates serve ids 15, 18, 20, 21 and 23, and each
                // casts presenterFactory's result to a different type. One delegate instance
                // therefore fits only the ids whose cast its provider satisfies.
                EditDefaultNotificationSettingPresenter.Factory.Impl editDefaultNotificationSettingPresenterFactory = (EditDefaultNotificationSettingPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new EditDefaultNotificationSettingNode(buildContext, plugins, editDefaultNotificationSettingPresenterFactory);
            case 16:
                FtueFlowNode.MetroFactory ftueFlowNodeFactory = (FtueFlowNode.MetroFactory) this.delegateFactory;
                // The three providers are invoked in order: encryption, then session verification,
                // then enterprise. If one throws, the later ones are not invoked and no node is
                // built.
                RustEncryptionService rustEncryptionService = (RustEncryptionService) ftueFlowNodeFactory.defaultFtueService.invoke();
                RustSessionVerificationService rustSessionVerificationService = (RustSessionVerificationService) ftueFlowNodeFactory.lockScreenEntryPoint.invoke();
                DefaultEnterpriseService defaultEnterpriseService = (DefaultEnterpriseService) ftueFlowNodeFactory.secureBackupSetupEntryPoint.invoke();
                return new PrivacyGuaranteeNode(buildContext, plugins, rustEncryptionService, rustSessionVerificationService, defaultEnterpriseService);
            case 17:
                AndroidSvg androidSvg = (AndroidSvg) this.delegateFactory;
                // The svg field is cast to DefaultBugReporter.MetroFactory and its result to
                // HomePresenter. renderOptions is read as a plain Provider yielding the emoji
                // picker renderer.
                HomePresenter homePresenter = (HomePresenter) ((DefaultBugReporter.MetroFactory) androidSvg.svg).invoke();
                DefaultEmojiPickerRenderer defaultEmojiPickerRenderer = (DefaultEmojiPickerRenderer) ((Provider) androidSvg.renderOptions).invoke();
                return new PreferencesRootNode(buildContext, plugins, homePresenter, defaultEmojiPickerRenderer);
            case 18:
                // The presenter factory is passed as is, not invoked, so the node gets a factory
                // rather than a ready presenter.
                EditUserProfilePresenter.Factory.Impl editUserProfilePresenterFactory = (EditUserProfilePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new EditUserProfileNode(buildContext, plugins, editUserProfilePresenterFactory);
            case 19:
                AndroidSvg androidSvg2 = (AndroidSvg) this.delegateFactory;
                // Same delegate type as case 17, but the svg field must here hold a
                // LoginModePresenter.MetroFactory. The same delegate object cannot serve both ids
                // unless its fields suit both casts.
                LoginModePresenter loginModePresenter = (LoginModePresenter) ((LoginModePresenter.MetroFactory) androidSvg2.svg).invoke();
                // In this case the same renderOptions provider must yield a DefaultBugReporter
                // rather than the emoji picker renderer of case 17.
                DefaultBugReporter defaultBugReporter = (DefaultBugReporter) ((Provider) androidSvg2.renderOptions).invoke();
                return new BugReportNode(buildContext, plugins, loginModePresenter, defaultBugReporter);
            case 20:
                // The node gets the presenter factory itself, as in cases 15, 18 and 23.
                ReportRoomPresenter.Factory.Impl reportRoomPresenterFactory = (ReportRoomPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new ReportRoomNode(buildContext, plugins, reportRoomPresenterFactory);
            case 21:
                // Here presenterFactory yields a joined room, not a presenter factory. The
                // delegate's field name does not describe what this id needs.
                JoinedRustRoom joinedRustRoom = (JoinedRustRoom) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new RolesAndPermissionsFlowNode(buildContext, plugins, joinedRustRoom);
            case 22:
                // The inner factory is a SendQueues.MetroFactory whose result is cast to
                // SharePresenter, the same presenter type case 5 gets through a different chain.
                SharePresenter presenter9 = (SharePresenter) ((SendQueues.MetroFactory) ((RustSendHandle) this.delegateFactory).inner).invoke();
                return new ChangeRoomPermissionsNode(buildContext, plugins, presenter9);
            case 23:
                ChangeRolesPresenter.Factory.Impl changeRolesPresenterFactory = (ChangeRolesPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new ChangeRolesNode(buildContext, plugins, changeRolesPresenterFactory);
            case 24:
                // Same field as cases 4 and 6, cast to the room graph factory that this node's
                // constructor takes.
                DefaultRoomGraphFactory defaultRoomGraphFactory = (DefaultRoomGraphFactory) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                return new ChangeRoomMemberRolesRootNode(buildContext, plugins, defaultRoomGraphFactory);
            case 25:
                // This is the RustSendHandle counterpart of case 11's SignedOutPresenter lookup.
                SignedOutPresenter presenter10 = (SignedOutPresenter) ((MatrixSessionCache.MetroFactory) ((RustSendHandle) this.delegateFactory).inner).invoke();
                return new RolesAndPermissionsNode(buildContext, plugins, presenter10);
            case 26:
                // The inner factory and its result share the DefaultKnockRoom name, and both casts
                // must hold.
                DefaultKnockRoom defaultKnockRoom = (DefaultKnockRoom) ((DefaultKnockRoom.MetroFactory) ((RustSendHandle) this.delegateFactory).inner).invoke();
                return new RoomAliasResolverNode(buildContext, plugins, defaultKnockRoom);
            case 27:
                RoomDetailsFlowNode.MetroFactory roomDetailsFlowNodeFactory = (RoomDetailsFlowNode.MetroFactory) this.delegateFactory;
                // Built directly instead of taken from a provider, so every RoomDetailsFlowNode
                // gets its own poll history entry point. The NioMover below is handled the same
                // way.
                DefaultPollHistoryEntryPoint defaultPollHistoryEntryPoint = new DefaultPollHistoryEntryPoint();
                // The twelve provider fields are invoked in the order listed. A failure in any of
                // them stops the build, and the providers after it are never invoked.
                DefaultElementCallEntryPoint defaultElementCallEntryPoint = (DefaultElementCallEntryPoint) roomDetailsFlowNodeFactory.elementCallEntryPoint.invoke();
                // The room from this factory is cast to the concrete JoinedRustRoom, unlike case
                // 28, which only needs a BaseRoom.
                JoinedRustRoom joinedRustRoom2 = (JoinedRustRoom) roomDetailsFlowNodeFactory.room.invoke();
                AnalyticsService analyticsService2 = (AnalyticsService) roomDetailsFlowNodeFactory.analyticsService.invoke();
                DefaultMessagesEntryPoint defaultMessagesEntryPoint = (DefaultMessagesEntryPoint) roomDetailsFlowNodeFactory.messagesEntryPoint.invoke();
                DefaultKnockRequestsListEntryPoint defaultKnockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) roomDetailsFlowNodeFactory.knockRequestsListEntryPoint.invoke();
                DefaultMediaViewerEntryPoint defaultMediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) roomDetailsFlowNodeFactory.mediaViewerEntryPoint.invoke();
                NioMover nioMover = new NioMover();
                DefaultOutgoingVerificationEntryPoint defaultOutgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint) roomDetailsFlowNodeFactory.outgoingVerificationEntryPoint.invoke();
                DefaultReportRoomEntryPoint defaultReportRoomEntryPoint = (DefaultReportRoomEntryPoint) roomDetailsFlowNodeFactory.reportRoomEntryPoint.invoke();
                DefaultChangeRoomMemberRolesEntyPoint defaultChangeRoomMemberRolesEntyPoint = (DefaultChangeRoomMemberRolesEntyPoint) roomDetailsFlowNodeFactory.changeRoomMemberRolesEntryPoint.invoke();
                DefaultRolesAndPermissionsEntryPoint defaultRolesAndPermissionsEntryPoint = (DefaultRolesAndPermissionsEntryPoint) roomDetailsFlowNodeFactory.rolesAndPermissionsEntryPoint.invoke();
                DefaultSecurityAndPrivacyEntryPoint defaultSecurityAndPrivacyEntryPoint = (DefaultSecurityAndPrivacyEntryPoint) roomDetailsFlowNodeFactory.securityAndPrivacyEntryPoint.invoke();
                DefaultRoomDetailsEditEntryPoint defaultRoomDetailsEditEntryPoint = (DefaultRoomDetailsEditEntryPoint) roomDetailsFlowNodeFactory.roomDetailsEditEntryPoint.invoke();
                // All sixteen arguments are positional and several share similar entry point
                // types, so any change to the constructor's parameter order must be mirrored here.
                return new RoomDetailsFlowNode(buildContext, plugins, defaultPollHistoryEntryPoint, defaultElementCallEntryPoint, joinedRustRoom2, analyticsService2, defaultMessagesEntryPoint, defaultKnockRequestsListEntryPoint, defaultMediaViewerEntryPoint, nioMover, defaultOutgoingVerificationEntryPoint, defaultReportRoomEntryPoint, defaultChangeRoomMemberRolesEntyPoint, defaultRolesAndPermissionsEntryPoint, defaultSecurityAndPrivacyEntryPoint, defaultRoomDetailsEditEntryPoint);
            case 28:
                RoomDetailsNode.MetroFactory roomDetailsNodeFactory = (RoomDetailsNode.MetroFactory) this.delegateFactory;
                RoomDetailsPresenter.Factory.Impl roomDetailsPresenterFactory = (RoomDetailsPresenter.Factory.Impl) roomDetailsNodeFactory.presenterFactory.invoke();
                // Only the BaseRoom type is required here, so any room implementation returned by
                // the provider passes the cast.
                BaseRoom baseRoom = (BaseRoom) roomDetailsNodeFactory.room.invoke();
                AnalyticsService analyticsService3 = (AnalyticsService) roomDetailsNodeFactory.analyticsService.invoke();
                InternalLeaveRoomRenderer internalLeaveRoomRenderer = (InternalLeaveRoomRenderer) roomDetailsNodeFactory.leaveRoomRenderer.invoke();
                // A new no-op extension is made on each call instead of coming from the delegate.
                NoopRoomDetailsExtension noopRoomDetailsExtension = new NoopRoomDetailsExtension();
                return new RoomDetailsNode(buildContext, plugins, roomDetailsPresenterFactory, baseRoom, analyticsService3, internalLeaveRoomRenderer, noopRoomDetailsExtension);
            // Catch-all for any id outside 0–28. An out-of-range id builds a RoomInviteMembersNode
            // if the delegate is an ImageLoader.Builder, and otherwise throws ClassCastException.
            default:
                ImageLoader.Builder builder = (ImageLoader.Builder) this.delegateFactory;
                // application, defaults and extras are read as generic Providers, while
                // componentRegistry must be an InstanceFactory. Their invoke results must be the
                // analytics service, renderer, presenter factory and joined room respectively.
                AnalyticsService analyticsService4 = (AnalyticsService) ((Provider) builder.application).invoke();
                DefaultInvitePeopleRenderer defaultInvitePeopleRenderer = (DefaultInvitePeopleRenderer) ((Provider) builder.defaults).invoke();
                JoinedRustRoom joinedRustRoom3 = (JoinedRustRoom) ((InstanceFactory) builder.componentRegistry).invoke();
                DefaultInvitePeoplePresenter.Factory.Impl defaultInvitePeoplePresenterFactory = (DefaultInvitePeoplePresenter.Factory.Impl) ((Provider) builder.extras).invoke();
                // The room comes third in the constructor even though it was fetched third and the
                // presenter factory last. Fetch order and argument order only happen to match
                // here.
                return new RoomInviteMembersNode(buildContext, plugins, analyticsService4, defaultInvitePeopleRenderer, joinedRustRoom3, defaultInvitePeoplePresenterFactory);
        }
    }
}
}
