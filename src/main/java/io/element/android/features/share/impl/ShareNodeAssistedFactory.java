/*
 * Builds the navigation node for one of many screens through a single AssistedNodeFactory
 * implementation, choosing the node type by an integer id fixed when the instance is made. Each
 * Impl pairs that id with a delegate object whose fields hold providers for the node's
 * dependencies. The create method switches on the id, casts the delegate to the type that id
 * expects, invokes its providers, casts each result, and passes them with the BuildContext and
 * list to the node's constructor. Both fields are final, so an instance builds the same node type
 * on every call, and calls share no other state. A mismatch between id and delegate shows up only
 * inside create, as a ClassCastException.
 */
package io.element.android.features.share.impl;

import io.element.android.libraries.architecture.merged.ImageLoader;
import io.element.android.libraries.architecture.merged.AndroidSvg;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import io.element.android.libraries.architecture.merged.SVG;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.NotLoggedInFlowNode;
import io.element.android.appnav.loggedin.LoggedInPresenter;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.ftue.impl.FtueFlowNode;
import io.element.android.features.invite.impl.DefaultAcceptInvite;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1;
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode;
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securebackup.impl.DefaultSecureBackupSetupEntryPoint;
import io.element.android.features.securebackup.impl.SecureBackupFlowNode;
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode;
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode;
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode;
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode;
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter;
import io.element.android.features.space.impl.di.SpaceFlowGraph;
import io.element.android.features.space.impl.leave.LeaveSpaceNode;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.root.SpaceNode;
import io.element.android.features.space.impl.root.SpacePresenter;
import io.element.android.features.space.impl.root.SpacePresenter;
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode;
import io.element.android.features.space.impl.settings.SpaceSettingsNode;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter;
import io.element.android.features.startchat.impl.root.StartChatNode;
import io.element.android.features.userprofile.impl.UserProfileFlowNode;
import io.element.android.features.userprofile.impl.root.UserProfileNode;
import io.element.android.features.userprofile.impl.root.UserProfilePresenter;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList;
import io.element.android.libraries.matrix.impl.core.RustSendHandle;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.slashcommands.impl.CommandExecutor;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import io.element.android.libraries.architecture.merged.Request;

import io.element.android.libraries.architecture.merged.Retrofit;

/**
 * Serves only as the enclosing type for Impl and declares no members of its own.
 */
public interface ShareNodeAssistedFactory {
/**
 * Callers choose the id and supply a matching delegate; nothing checks that pairing until create
 * runs, and the one create method handles every id.
 */
final class Impl implements AssistedNodeFactory {
    // Selects which of the merged node factories this instance acts as.
    public final int $r8$classId;
    /**
     * Its type depends on $r8$classId. ShareNode.MetroFactory for 0, 3 and 12; SVG for 1, 9, 20
     * and 26; FtueFlowNode.MetroFactory for 2, 22 and 28; AndroidSvg for 4; RustSendHandle for 5,
     * 7, 8, 11, 15, 19 and 23; StartChatFlowNode.MetroFactory for 6, 10 and 24;
     * SignedOutNode.MetroFactory for 13, 14, 16, 17, 25 and every other id; Retrofit for 18;
     * ImageLoader.Builder for 21; NotLoggedInFlowNode.MetroFactory for 27.
     */
    public final Object delegateFactory;

    /**
     * Stores both arguments without validation, so an unknown id or a delegate of the wrong type
     * is accepted here. For example, new Impl(17, x) builds a SignedOutNode later only if x is a
     * SignedOutNode.MetroFactory; otherwise create throws ClassCastException.
     */
    public Impl(int i, Object obj) {
        this.$r8$classId = i;
        this.delegateFactory = obj;
    }

    /**
     * Returns a new node on every call and invokes the branch's providers again each time, so each
     * node gets whatever those providers return at that moment. list is passed unchanged to every
     * constructor and is never read here.
     */
    @Override
    public final Node create(BuildContext buildContext, List list) {
        // The fields are copied into locals once; both are final, so the switch always sees the
        // values set in the constructor.
        int classId = this.$r8$classId;
        Object delegateFactory = this.delegateFactory;
        // The same delegate type is read with different casts in different branches. For example,
        // ShareNode.MetroFactory.presenterFactory gives a SharePresenter factory in case 0, a
        // notification-settings presenter factory in case 3 and a secure-backup setup presenter
        // factory in case 12. The cast follows the id, not the field name.
        switch (classId) {
            // Builds the ShareNode from a SharePresenter factory and a room-select entry point.
            // The delegate is cast before either provider runs, so a wrong delegate type fails
            // before any dependency is created.
            case 0: {
                // Every branch opens with this call, so a null buildContext throws
                // NullPointerException before any cast or provider call in that branch.
                buildContext.getClass();
                ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                SharePresenter.Factory.Impl presenterFactory = (SharePresenter.Factory.Impl) factory.presenterFactory.invoke();
                DefaultRoomSelectEntryPoint roomSelectEntryPoint = (DefaultRoomSelectEntryPoint) factory.roomSelectEntryPoint.invoke();
                // Both providers have already run when these checks happen, so if the first
                // returns null the second is still invoked before the NullPointerException is
                // thrown here.
                presenterFactory.getClass();
                roomSelectEntryPoint.getClass();
                return new ShareNode(buildContext, list, presenterFactory, roomSelectEntryPoint);
            }
            // Reads three SVG fields: rootElement through a DefaultAcceptInvite.MetroFactory cast,
            // cssRules and idToElementMap through the Provider interface.
            case 1: {
                buildContext.getClass();
                SVG factory = (SVG) delegateFactory;
                SharePresenter presenter = (SharePresenter) ((DefaultAcceptInvite.MetroFactory) factory.rootElement).invoke();
                AnalyticsService analyticsService = (AnalyticsService) ((Provider) factory.cssRules).invoke();
                DefaultRoomMemberModerationRenderer moderationRenderer = (DefaultRoomMemberModerationRenderer) ((Provider) factory.idToElementMap).invoke();
                // Only the analytics service and the moderation renderer are null-checked; the
                // presenter reaches the RoomMemberListNode constructor as returned.
                analyticsService.getClass();
                moderationRenderer.getClass();
                return new RoomMemberListNode(buildContext, list, presenter, analyticsService, moderationRenderer);
            }
            // On FtueFlowNode.MetroFactory, defaultFtueService yields the analytics service,
            // lockScreenEntryPoint the permalink builder and secureBackupSetupEntryPoint the
            // presenter factory. Cases 22 and 28 read the same three fields as other types.
            case 2: {
                buildContext.getClass();
                FtueFlowNode.MetroFactory factory = (FtueFlowNode.MetroFactory) delegateFactory;
                AnalyticsService analyticsService = (AnalyticsService) factory.defaultFtueService.invoke();
                DefaultPermalinkBuilder permalinkBuilder = (DefaultPermalinkBuilder) factory.lockScreenEntryPoint.invoke();
                RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 presenterFactory = (RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1) factory.secureBackupSetupEntryPoint.invoke();
                analyticsService.getClass();
                permalinkBuilder.getClass();
                presenterFactory.getClass();
                return new RoomMemberDetailsNode(buildContext, list, analyticsService, permalinkBuilder, presenterFactory);
            }
            // Uses the same delegate type as case 0, but roomSelectEntryPoint is read as an
            // AnalyticsService here; both results are checked before the node is built.
            case 3: {
                buildContext.getClass();
                ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                RoomNotificationSettingsPresenter.Factory.Impl presenterFactory = (RoomNotificationSettingsPresenter.Factory.Impl) factory.presenterFactory.invoke();
                AnalyticsService analyticsService = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                presenterFactory.getClass();
                analyticsService.getClass();
                return new RoomNotificationSettingsNode(buildContext, list, presenterFactory, analyticsService);
            }
            // The presenter comes from the svg field through a
            // RoomDetailsEditPresenter.MetroFactory cast and is not null-checked; only the
            // analytics service read from renderOptions is.
            case 4: {
                buildContext.getClass();
                AndroidSvg factory = (AndroidSvg) delegateFactory;
                RoomDetailsEditPresenter presenter = (RoomDetailsEditPresenter) ((RoomDetailsEditPresenter.MetroFactory) factory.svg).invoke();
                AnalyticsService analyticsService = (AnalyticsService) ((Provider) factory.renderOptions).invoke();
                analyticsService.getClass();
                return new RoomDetailsEditNode(buildContext, list, presenter, analyticsService);
            }
            case 5: {
                buildContext.getClass();
                // RustSendHandle only carries the provider in inner, and inner's type differs per
                // branch. It is RetrofitFactory.MetroFactory here and in case 8,
                // DefaultLogoutUseCase.MetroFactory in 7, CommandParser.MetroFactory in 11,
                // DefaultOAuthUrlParser.MetroFactory in 15, CommandExecutor.MetroFactory in 19 and
                // DefaultKnockRoom.MetroFactory in 23. None of these branches null-checks the
                // presenter.
                SignedOutPresenter presenter = (SignedOutPresenter) ((RetrofitFactory.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new RoomDirectoryNode(buildContext, list, presenter);
            }
            // Reads a single field: createRoomEntryPoint yields the secure-backup setup entry
            // point here, while cases 10 and 24 read the same field as CoroutineDispatchers and
            // DefaultCreateRoomEntryPoint.
            case 6: {
                buildContext.getClass();
                DefaultSecureBackupSetupEntryPoint setupEntryPoint = (DefaultSecureBackupSetupEntryPoint) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
                setupEntryPoint.getClass();
                return new SecureBackupFlowNode(buildContext, list, setupEntryPoint);
            }
            // Follows the pattern of case 5 with a DefaultLogoutUseCase.MetroFactory inner, whose
            // result is cast to SignedOutPresenter and handed to SecureBackupDisableNode.
            case 7: {
                buildContext.getClass();
                SignedOutPresenter presenter = (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new SecureBackupDisableNode(buildContext, list, presenter);
            }
            // Casts inner to RetrofitFactory.MetroFactory as case 5 does, but casts the result to
            // LeaveSpacePresenter, so the presenter type depends on the id and not on the inner
            // factory type.
            case 8: {
                buildContext.getClass();
                LeaveSpacePresenter presenter = (LeaveSpacePresenter) ((RetrofitFactory.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new SecureBackupEnterRecoveryKeyNode(buildContext, list, presenter);
            }
            // Reads three dependencies from SVG fields. requestBuilder is not null-checked, unlike
            // scope and enterpriseService, so only those two can stop construction with a
            // NullPointerException.
            case 9: {
                buildContext.getClass();
                SVG factory = (SVG) delegateFactory;
                Request.Builder requestBuilder = (Request.Builder) ((DefaultLogoutUseCase.MetroFactory) factory.rootElement).invoke();
                CoroutineScope scope = (CoroutineScope) ((Provider) factory.cssRules).invoke();
                DefaultSessionEnterpriseService enterpriseService = (DefaultSessionEnterpriseService) ((Provider) factory.idToElementMap).invoke();
                scope.getClass();
                enterpriseService.getClass();
                return new ResetIdentityFlowNode(buildContext, list, requestBuilder, scope, enterpriseService);
            }
            // The dispatchers come from the same field as cases 6 and 24; a null result throws
            // before ResetIdentityPasswordNode is created.
            case 10: {
                buildContext.getClass();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
                dispatchers.getClass();
                return new ResetIdentityPasswordNode(buildContext, list, dispatchers);
            }
            // The CommandParser.MetroFactory inner yields the RootPresenter that
            // SecureBackupRootNode receives unchecked.
            case 11: {
                buildContext.getClass();
                RootPresenter presenter = (RootPresenter) ((CommandParser.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new SecureBackupRootNode(buildContext, list, presenter);
            }
            // Third use of ShareNode.MetroFactory: presenterFactory yields the secure-backup setup
            // presenter factory and roomSelectEntryPoint a SnackbarDispatcher, and both are
            // checked in that order.
            case 12: {
                buildContext.getClass();
                ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                SecureBackupSetupPresenter.Factory.Impl presenterFactory = (SecureBackupSetupPresenter.Factory.Impl) factory.presenterFactory.invoke();
                SnackbarDispatcher snackbarDispatcher = (SnackbarDispatcher) factory.roomSelectEntryPoint.invoke();
                presenterFactory.getClass();
                snackbarDispatcher.getClass();
                return new SecureBackupSetupNode(buildContext, list, presenterFactory, snackbarDispatcher);
            }
            // Cases 13, 14, 16, 17, 25 and the default branch all read only presenterFactory from
            // a SignedOutNode.MetroFactory, each casting the result to a different type. Here it
            // yields the JoinedRustRoom, the only argument besides context and list.
            case 13: {
                buildContext.getClass();
                JoinedRustRoom room = (JoinedRustRoom) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                room.getClass();
                return new SecurityAndPrivacyFlowNode(buildContext, list, room);
            }
            // Traced for Impl(14, d): the switch lands here, d's presenterFactory provider is
            // invoked, the result is cast to EditRoomAddressPresenter.Factory.Impl, checked for
            // null, and passed to a new EditRoomAddressNode.
            case 14: {
                buildContext.getClass();
                EditRoomAddressPresenter.Factory.Impl presenterFactory = (EditRoomAddressPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                presenterFactory.getClass();
                return new EditRoomAddressNode(buildContext, list, presenterFactory);
            }
            // The DefaultOAuthUrlParser.MetroFactory inner yields a LeaveSpacePresenter; as in
            // case 8, the id fixes the presenter type.
            case 15: {
                buildContext.getClass();
                LeaveSpacePresenter presenter = (LeaveSpacePresenter) ((DefaultOAuthUrlParser.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new ManageAuthorizedSpacesNode(buildContext, list, presenter);
            }
            // presenterFactory yields the security-and-privacy presenter factory, the node's only
            // dependency, checked before construction.
            case 16: {
                buildContext.getClass();
                SecurityAndPrivacyPresenter.Factory.Impl presenterFactory = (SecurityAndPrivacyPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                presenterFactory.getClass();
                return new SecurityAndPrivacyNode(buildContext, list, presenterFactory);
            }
            // This is the id at which presenterFactory holds a SignedOutPresenter factory,
            // matching the node being built.
            case 17: {
                buildContext.getClass();
                SignedOutPresenter.Factory.Impl presenterFactory = (SignedOutPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                presenterFactory.getClass();
                return new SignedOutNode(buildContext, list, presenterFactory);
            }
            // The largest branch reads six Retrofit fields. serviceMethodCache and baseUrl are
            // cast to InstanceFactory, the other four to Provider, so those two fields must hold
            // InstanceFactory objects or the cast throws ClassCastException.
            case 18: {
                buildContext.getClass();
                Retrofit factory = (Retrofit) delegateFactory;
                JoinedRustRoom room = (JoinedRustRoom) ((InstanceFactory) factory.serviceMethodCache).invoke();
                RustSpaceService spaceService = (RustSpaceService) ((Provider) factory.callFactory).invoke();
                SpaceFlowGraph.Factory graphFactory = (SpaceFlowGraph.Factory) ((InstanceFactory) factory.baseUrl).invoke();
                DefaultCreateRoomEntryPoint createRoomEntryPoint = (DefaultCreateRoomEntryPoint) ((Provider) factory.converterFactories).invoke();
                DefaultChangeRoomMemberRolesEntyPoint changeRolesEntryPoint = (DefaultChangeRoomMemberRolesEntyPoint) ((Provider) factory.callAdapterFactories).invoke();
                CoroutineScope scope = (CoroutineScope) ((Provider) factory.callbackExecutor).invoke();
                // All six providers have run before any check. The checks follow invoke order and
                // argument order, so if several results are null, the exception comes from the
                // earliest of them.
                room.getClass();
                spaceService.getClass();
                graphFactory.getClass();
                createRoomEntryPoint.getClass();
                changeRolesEntryPoint.getClass();
                scope.getClass();
                return new SpaceFlowNode(buildContext, list, room, spaceService, graphFactory, createRoomEntryPoint, changeRolesEntryPoint, scope);
            }
            // The CommandExecutor.MetroFactory inner yields the AddRoomToSpacePresenter, passed to
            // AddRoomToSpaceNode without a null check.
            case 19: {
                buildContext.getClass();
                AddRoomToSpacePresenter presenter = (AddRoomToSpacePresenter) ((CommandExecutor.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new AddRoomToSpaceNode(buildContext, list, presenter);
            }
            // Unlike cases 1, 9 and 26, every SVG field here is cast to InstanceFactory rather
            // than Provider, and all three results are null-checked.
            case 20: {
                buildContext.getClass();
                SVG factory = (SVG) delegateFactory;
                MatrixClient client = (MatrixClient) ((InstanceFactory) factory.rootElement).invoke();
                JoinedRustRoom room = (JoinedRustRoom) ((InstanceFactory) factory.cssRules).invoke();
                LeaveSpacePresenter.Factory.Impl presenterFactory = (LeaveSpacePresenter.Factory.Impl) ((InstanceFactory) factory.idToElementMap).invoke();
                client.getClass();
                room.getClass();
                presenterFactory.getClass();
                return new LeaveSpaceNode(buildContext, list, client, room, presenterFactory);
            }
            // Four ImageLoader.Builder fields carry the dependencies: application yields the
            // SpacePresenter, defaults the client, componentRegistry the space room list and
            // extras the accept/decline invite view. Of these, only the presenter is left
            // unchecked.
            case 21: {
                buildContext.getClass();
                ImageLoader.Builder factory = (ImageLoader.Builder) delegateFactory;
                SpacePresenter presenter = (SpacePresenter) ((SpacePresenter.MetroFactory) factory.application).invoke();
                MatrixClient client = (MatrixClient) ((InstanceFactory) factory.defaults).invoke();
                SpaceRoomList spaceRoomList = (SpaceRoomList) ((InstanceFactory) factory.componentRegistry).invoke();
                DefaultAcceptDeclineInviteView acceptDeclineInviteView = (DefaultAcceptDeclineInviteView) ((Provider) factory.extras).invoke();
                client.getClass();
                spaceRoomList.getClass();
                acceptDeclineInviteView.getClass();
                return new SpaceNode(buildContext, list, presenter, client, spaceRoomList, acceptDeclineInviteView);
            }
            // Reads the same three fields as cases 2 and 28, here as three entry points for
            // SpaceSettingsFlowNode, each checked in argument order.
            case 22: {
                buildContext.getClass();
                FtueFlowNode.MetroFactory factory = (FtueFlowNode.MetroFactory) delegateFactory;
                DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint = (DefaultSecurityAndPrivacyEntryPoint) factory.defaultFtueService.invoke();
                DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint = (DefaultRolesAndPermissionsEntryPoint) factory.lockScreenEntryPoint.invoke();
                DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint = (DefaultRoomDetailsEditEntryPoint) factory.secureBackupSetupEntryPoint.invoke();
                securityAndPrivacyEntryPoint.getClass();
                rolesAndPermissionsEntryPoint.getClass();
                roomDetailsEditEntryPoint.getClass();
                return new SpaceSettingsFlowNode(buildContext, list, securityAndPrivacyEntryPoint, rolesAndPermissionsEntryPoint, roomDetailsEditEntryPoint);
            }
            // The DefaultKnockRoom.MetroFactory inner yields the LeaveSpacePresenter given to
            // SpaceSettingsNode unchecked.
            case 23: {
                buildContext.getClass();
                LeaveSpacePresenter presenter = (LeaveSpacePresenter) ((DefaultKnockRoom.MetroFactory) ((RustSendHandle) delegateFactory).inner).invoke();
                return new SpaceSettingsNode(buildContext, list, presenter);
            }
            // Only in this branch does createRoomEntryPoint yield a DefaultCreateRoomEntryPoint;
            // StartChatFlowNode is built from it after a null check.
            case 24: {
                buildContext.getClass();
                DefaultCreateRoomEntryPoint createRoomEntryPoint = (DefaultCreateRoomEntryPoint) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
                createRoomEntryPoint.getClass();
                return new StartChatFlowNode(buildContext, list, createRoomEntryPoint);
            }
            // presenterFactory yields the join-by-address presenter factory, checked before
            // JoinRoomByAddressNode is built.
            case 25: {
                buildContext.getClass();
                JoinRoomByAddressPresenter.Factory.Impl presenterFactory = (JoinRoomByAddressPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                presenterFactory.getClass();
                return new JoinRoomByAddressNode(buildContext, list, presenterFactory);
            }
            // RootPresenter.MetroFactory in rootElement yields the presenter; the analytics
            // service and invite-friends use case come from the other two fields, and only those
            // two are checked.
            case 26: {
                buildContext.getClass();
                SVG factory = (SVG) delegateFactory;
                RootPresenter presenter = (RootPresenter) ((RootPresenter.MetroFactory) factory.rootElement).invoke();
                AnalyticsService analyticsService = (AnalyticsService) ((Provider) factory.cssRules).invoke();
                DefaultInviteFriendsUseCase inviteFriendsUseCase = (DefaultInviteFriendsUseCase) ((Provider) factory.idToElementMap).invoke();
                analyticsService.getClass();
                inviteFriendsUseCase.getClass();
                return new StartChatNode(buildContext, list, presenter, analyticsService, inviteFriendsUseCase);
            }
            // Four providers on NotLoggedInFlowNode.MetroFactory, imageLoaderHolder,
            // analyticsColdStartWatcher, featureFlagService and announcementService, yield in that
            // order the call entry point, a UserId, the media viewer entry point and the
            // outgoing-verification entry point.
            case 27: {
                buildContext.getClass();
                NotLoggedInFlowNode.MetroFactory factory = (NotLoggedInFlowNode.MetroFactory) delegateFactory;
                DefaultElementCallEntryPoint elementCallEntryPoint = (DefaultElementCallEntryPoint) factory.imageLoaderHolder.invoke();
                // Only the UserId's value string is kept and passed on as the session id. A null
                // UserId throws NullPointerException on this field read, before any check below; a
                // UserId with a null value is caught by the check on sessionId.
                String sessionId = ((UserId) factory.analyticsColdStartWatcher.invoke()).value;
                DefaultMediaViewerEntryPoint mediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) factory.featureFlagService.invoke();
                DefaultOutgoingVerificationEntryPoint outgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint) factory.announcementService.invoke();
                elementCallEntryPoint.getClass();
                sessionId.getClass();
                mediaViewerEntryPoint.getClass();
                outgoingVerificationEntryPoint.getClass();
                return new UserProfileFlowNode(buildContext, list, elementCallEntryPoint, sessionId, mediaViewerEntryPoint, outgoingVerificationEntryPoint);
            }
            // Matches case 2 field for field and differs only in the presenter factory type and
            // the node built, UserProfileNode instead of RoomMemberDetailsNode.
            case 28: {
                buildContext.getClass();
                FtueFlowNode.MetroFactory factory = (FtueFlowNode.MetroFactory) delegateFactory;
                AnalyticsService analyticsService = (AnalyticsService) factory.defaultFtueService.invoke();
                DefaultPermalinkBuilder permalinkBuilder = (DefaultPermalinkBuilder) factory.lockScreenEntryPoint.invoke();
                UserProfilePresenter.Factory.Impl presenterFactory = (UserProfilePresenter.Factory.Impl) factory.secureBackupSetupEntryPoint.invoke();
                analyticsService.getClass();
                permalinkBuilder.getClass();
                presenterFactory.getClass();
                return new UserProfileNode(buildContext, list, analyticsService, permalinkBuilder, presenterFactory);
            }
            // Catches every id not listed above, negative ones included. It expects a
            // SignedOutNode.MetroFactory delegate whose presenterFactory yields an
            // IncomingVerificationPresenter factory. A new case added above takes its id away from
            // this branch.
            default: {
                buildContext.getClass();
                // For example, Impl(29, x) or Impl(-1, x) lands here and needs x to be a
                // SignedOutNode.MetroFactory; otherwise this cast throws ClassCastException before
                // any provider runs.
                IncomingVerificationPresenter.Factory.Impl presenterFactory = (IncomingVerificationPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                presenterFactory.getClass();
                return new IncomingVerificationNode(buildContext, list, presenterFactory);
            }
        }
    }
}
}
