/*
 * Builds Appyx Node instances for one shared factory class, with the node chosen by an integer
 * classId fixed when Impl is constructed. Each Impl pairs that id with a delegate object whose
 * fields hold providers. create casts the delegate to the holder type expected for the id, invokes
 * the providers it needs, null-checks most results, and passes them with the BuildContext and
 * plugin list to the chosen node's constructor. Apart from its two final fields, Impl keeps no
 * state, so each create call invokes the providers again. The caller must pair each id with the
 * right delegate, because a mismatch shows up only as a ClassCastException inside create.
 */
package io.element.android.features.logout.impl;

import android.content.Context;

import io.element.android.libraries.architecture.merged.TransactionElement;
import io.element.android.libraries.architecture.merged.AssetHelper;
import androidx.work.impl.AutoMigration_14_15;

import io.element.android.libraries.architecture.merged.ImageLoader;
import io.element.android.libraries.architecture.merged.MemoryCacheService;
import io.element.android.libraries.architecture.merged.AndroidSvg;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.LoggedInEventProcessor;
import io.element.android.appnav.intent.IntentResolver;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.root.RootNavStateFlowFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.share.ShareLocationNode;
import io.element.android.features.location.impl.share.ShareLocationPresenter;
import io.element.android.features.location.impl.show.ShowLocationNode;
import io.element.android.features.location.impl.show.ShowLocationPresenter;
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager;
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode;
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource;
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode;
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode;
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter;
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter;
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode;
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesPresenter;
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter;
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter;
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.report.ReportMessagePresenter;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.messages.impl.timeline.TimelinePresenter;
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.dateformatter.impl.DateFormatterTime;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.permalink.PermalinkParser;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService;
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache;
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache;
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache;
import io.element.android.libraries.mediaplayer.api.MediaPlayer;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme;
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.AppGraph;
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Declares no members of its own and serves only to enclose Impl, which is the part callers
 * instantiate.
 */
public interface LogoutNodeAssistedFactory {
/**
 * Implements AssistedNodeFactory through its single create method, which dispatches on classId.
 * One class covers thirty branches: ids 0 to 28 plus the default.
 */
final class Impl implements AssistedNodeFactory {
  // Selects which node this shared factory class builds.
  public final int classId;

  /**
   * Typed as Object because its concrete type depends on classId. For example, id 0 expects a
   * LogoutNode.MetroFactory, id 2 a ShareNode.MetroFactory, id 4 an AndroidSvg and id 26 an
   * ImageLoader.Builder. Being final, it is fixed for the life of the Impl.
   */
  public final Object delegateFactory;

  /**
   * Stores both values without any check. An id and a delegate that do not belong together are
   * accepted here and detected only later, when create runs its casts.
   */
  public Impl(int classId, Object delegateFactory) {
    this.classId = classId;
    this.delegateFactory = delegateFactory;
  }

  /**
   * Builds and returns a new node on every call. The node class depends only on classId. plugins
   * is passed through untouched, and because it is a raw List its element type is never checked
   * here.
   */
  @Override
  public final Node create(BuildContext buildContext, List plugins) {
    // Both fields are copied into locals once, and every branch below reads only these locals.
    int classId = this.classId;
    Object delegateFactory = this.delegateFactory;
    // Ids 0 to 28 each have their own branch. Any other value, including a negative one, falls to
    // the default branch and builds a ThreadedMessagesNode. An unknown id therefore never fails on
    // the id itself, only on the cast if delegateFactory is not a
    // RoomDetailsFlowNode.MetroFactory.
    switch (classId) {
      case 0: {
        // Calling getClass on a null buildContext throws NullPointerException. Every branch starts
        // with this call, so a missing context is rejected before the delegate is cast or any
        // provider runs.
        buildContext.getClass();
        // Two casts are needed: delegateFactory must be a LogoutNode.MetroFactory, and its
        // presenter field must hold a MatrixSessionCache.MetroFactory. The invoked result is not
        // null-checked before it reaches LogoutNode.
        RootPresenter rootPresenter = (RootPresenter) ((MatrixSessionCache.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        // LogoutNode receives only the context, the plugins and this one presenter.
        return new LogoutNode(buildContext, plugins, rootPresenter);
      }
      case 1: {
        buildContext.getClass();
        // Cases 0, 1, 6, 8, 9, 12, 14, 15, 17, 22 and 23 all share LogoutNode.MetroFactory. They
        // differ only in what the presenter field holds, and the inner cast must match it for each
        // id.
        LeaveSpacePresenter leaveSpacePresenter = (LeaveSpacePresenter) ((DefaultLocationService.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        // Id 1 builds a ScanQrCodeNode. DefaultLocationService.MetroFactory is also the inner
        // holder for id 17, which casts its result to AnalyticsOptInPresenter instead. So neither
        // the outer nor the inner holder type fixes what is produced; only the id does.
        return new ScanQrCodeNode(buildContext, plugins, leaveSpacePresenter);
      }
      case 2: {
        buildContext.getClass();
        // Cases 2, 3 and 13 reuse ShareNode.MetroFactory. The type of each field's value is fixed
        // by the cast here, not by the field's name; roomSelectEntryPoint yields an
        // AnalyticsService in cases 2 and 3 and CoroutineDispatchers in case 13.
        ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
        // Both providers are invoked before either result is checked. A null from presenterFactory
        // is therefore reported only after roomSelectEntryPoint has also been invoked.
        ShareLocationPresenter.Factory.Impl shareLocationPresenterFactory = (ShareLocationPresenter.Factory.Impl) factory.presenterFactory.invoke();
        AnalyticsService analyticsService = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
        // getClass throws NullPointerException on a null result, so a missing dependency fails
        // here, before ShareLocationNode is constructed, instead of later inside the node.
        shareLocationPresenterFactory.getClass();
        analyticsService.getClass();
        return new ShareLocationNode(buildContext, plugins, shareLocationPresenterFactory, analyticsService);
      }
      case 3: {
        buildContext.getClass();
        ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
        // Uses the same holder and the same two fields as id 2. Only the cast of
        // presenterFactory's result and the node class differ, so a delegate built for id 2 but
        // used with id 3 fails at this cast unless its value is also a
        // ShowLocationPresenter.Factory.Impl.
        ShowLocationPresenter.Factory.Impl showLocationPresenterFactory = (ShowLocationPresenter.Factory.Impl) factory.presenterFactory.invoke();
        AnalyticsService analyticsService = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
        showLocationPresenterFactory.getClass();
        analyticsService.getClass();
        return new ShowLocationNode(buildContext, plugins, showLocationPresenterFactory, analyticsService);
      }
      case 4: {
        buildContext.getClass();
        // AndroidSvg is used here only as a holder. Its svg field must hold a
        // LoginModePresenter.MetroFactory, and its renderOptions field must hold a Provider of the
        // pin-unlock presenter factory.
        AndroidSvg androidSvg = (AndroidSvg) delegateFactory;
        // svg is cast to the concrete LoginModePresenter.MetroFactory, while renderOptions is cast
        // only to the Provider interface. Of the two results, only the pin-unlock factory is
        // null-checked; loginModePresenter goes to DeviceUnlockNode as is.
        LoginModePresenter loginModePresenter = (LoginModePresenter) ((LoginModePresenter.MetroFactory) androidSvg.svg).invoke();
        PinUnlockPresenter.Factory.Impl pinUnlockPresenterFactory = (PinUnlockPresenter.Factory.Impl) ((Provider) androidSvg.renderOptions).invoke();
        pinUnlockPresenterFactory.getClass();
        return new DeviceUnlockNode(buildContext, plugins, loginModePresenter, pinUnlockPresenterFactory);
      }
      case 5: {
        buildContext.getClass();
        // StartChatFlowNode.MetroFactory.createRoomEntryPoint yields a different type in cases 5,
        // 10 and 21. Each id's delegate must have been built for that id.
        DefaultPinCodeManager pinCodeManager = (DefaultPinCodeManager) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
        // This single value is the whole dependency set of LockScreenSettingsFlowNode, and the
        // check makes a null fail before the node exists.
        pinCodeManager.getClass();
        return new LockScreenSettingsFlowNode(buildContext, plugins, pinCodeManager);
      }
      case 6: {
        buildContext.getClass();
        // LogoutNode.MetroFactory again, this time with RootNavStateFlowFactory.MetroFactory
        // inside. The result must be a LoginModePresenter and, as in every branch that goes
        // through LogoutNode.MetroFactory, it is passed on without a null check.
        LoginModePresenter loginModePresenter = (LoginModePresenter) ((RootNavStateFlowFactory.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new LockScreenSettingsNode(buildContext, plugins, loginModePresenter);
      }
      case 7: {
        buildContext.getClass();
        LoggedInAppScopeFlowNode.MetroFactory factory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
        // The cast, not the field name, decides the type: sessionGraphFactory must supply the
        // pin-code manager and imageLoaderHolder the biometric authenticator manager. Both are
        // invoked before either is checked.
        DefaultPinCodeManager defaultPinCodeManager = (DefaultPinCodeManager) factory.sessionGraphFactory.invoke();
        DefaultBiometricAuthenticatorManager biometricAuthenticatorManager = (DefaultBiometricAuthenticatorManager) factory.imageLoaderHolder.invoke();
        defaultPinCodeManager.getClass();
        biometricAuthenticatorManager.getClass();
        return new LockScreenSetupFlowNode(buildContext, plugins, defaultPinCodeManager, biometricAuthenticatorManager);
      }
      case 8: {
        buildContext.getClass();
        // Cases 8, 14, 15 and 23 all go through DefaultLogoutUseCase.MetroFactory, but each casts
        // the result to a different type. The nested factory bound for each id must yield that
        // id's type.
        SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        // The SignedOutPresenter is passed to SetupBiometricNode unchecked, as in the other
        // LogoutNode.MetroFactory branches.
        return new SetupBiometricNode(buildContext, plugins, signedOutPresenter);
      }
      case 9: {
        buildContext.getClass();
        // Ids 0, 9 and 22 all produce a RootPresenter, each through a different inner factory:
        // MatrixSessionCache, IntentResolver and SendQueues respectively. A delegate built for one
        // of these ids fails the inner cast for the others unless the inner objects share a type.
        RootPresenter rootPresenter = (RootPresenter) ((IntentResolver.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new SetupPinNode(buildContext, plugins, rootPresenter);
      }
      case 10: {
        buildContext.getClass();
        // Same holder and field as ids 5 and 21. Here the value must be a
        // PinUnlockPresenter.Factory.Impl, and it is the only dependency handed to PinUnlockNode.
        PinUnlockPresenter.Factory.Impl pinUnlockPresenterFactory = (PinUnlockPresenter.Factory.Impl) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
        pinUnlockPresenterFactory.getClass();
        return new PinUnlockNode(buildContext, plugins, pinUnlockPresenterFactory);
      }
      case 11: {
        buildContext.getClass();
        LoggedInEventProcessor.MetroFactory factory = (LoggedInEventProcessor.MetroFactory) delegateFactory;
        // Field names on LoggedInEventProcessor.MetroFactory do not describe these values. The
        // casts decide what each one supplies to LoginFlowNode.
        AccountProviderDataSource accountProviderDataSource = (AccountProviderDataSource) factory.roomMembershipObserver.invoke();
        DefaultOAuthActionFlow oAuthActionFlow = (DefaultOAuthActionFlow) factory.sessionId.invoke();
        // CoroutineScope is an interface, so unlike the concrete casts around it, any scope
        // implementation passes this cast.
        CoroutineScope coroutineScope = (CoroutineScope) factory.syncService.invoke();
        DefaultElementClassicConnection elementClassicConnection = (DefaultElementClassicConnection) factory.notificationCleaner.invoke();
        DefaultPreferencesEntryPoint preferencesEntryPoint = (DefaultPreferencesEntryPoint) factory.dispatchers.invoke();
        // All five providers are invoked first, in field order. The checks then run in the same
        // order as the constructor arguments, so the first null in that order throws
        // NullPointerException and the later values are never examined.
        accountProviderDataSource.getClass();
        oAuthActionFlow.getClass();
        coroutineScope.getClass();
        elementClassicConnection.getClass();
        preferencesEntryPoint.getClass();
        return new LoginFlowNode(buildContext, plugins, accountProviderDataSource, oAuthActionFlow, coroutineScope, elementClassicConnection, preferencesEntryPoint);
      }
      case 12: {
        buildContext.getClass();
        // CommandParser.MetroFactory supplies the SharePresenter given to BeepsecQrLoginNode,
        // which is passed on without a null check.
        SharePresenter sharePresenter = (SharePresenter) ((CommandParser.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new BeepsecQrLoginNode(buildContext, plugins, sharePresenter);
      }
      case 13: {
        buildContext.getClass();
        ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
        // Here presenterFactory yields the application graph itself, an AppGraph.Impl, rather than
        // a presenter factory. It is checked together with the dispatchers before
        // QrCodeLoginFlowNode is built.
        AppGraph.Impl appGraph = (AppGraph.Impl) factory.presenterFactory.invoke();
        CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) factory.roomSelectEntryPoint.invoke();
        appGraph.getClass();
        coroutineDispatchers.getClass();
        return new QrCodeLoginFlowNode(buildContext, plugins, appGraph, coroutineDispatchers);
      }
      case 14: {
        buildContext.getClass();
        // Same field path and same SignedOutPresenter cast as id 8, with only the node class
        // differing. A delegate that satisfies id 8 therefore also satisfies id 14.
        SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new ChooseAccountProviderNode(buildContext, plugins, signedOutPresenter);
      }
      case 15: {
        buildContext.getClass();
        // Same path as ids 8 and 14, but the result must be an AndroidSvg, the same class that id
        // 4 uses as a holder. Here it is a plain dependency of ClassicFlowNode and is not
        // null-checked.
        AndroidSvg androidSvg = (AndroidSvg) ((DefaultLogoutUseCase.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new ClassicFlowNode(buildContext, plugins, androidSvg);
      }
      case 16: {
        buildContext.getClass();
        // Cases 16, 18, 19, 20 and 28 share SignedOutNode.MetroFactory. The presenterFactory field
        // yields a different presenter factory type per id.
        LoginWithClassicPresenter.Factory.Impl loginWithClassicPresenterFactory = (LoginWithClassicPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
        // Checked before use, because the branches built on SignedOutNode.MetroFactory check their
        // single presenter factory, unlike the LogoutNode.MetroFactory branches.
        loginWithClassicPresenterFactory.getClass();
        return new LoginWithClassicNode(buildContext, plugins, loginWithClassicPresenterFactory);
      }
      case 17: {
        buildContext.getClass();
        // As in id 1, DefaultLocationService.MetroFactory is the inner holder. The result is
        // passed to MissingKeyBackupNode without a null check.
        AnalyticsOptInPresenter analyticsOptInPresenter = (AnalyticsOptInPresenter) ((DefaultLocationService.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new MissingKeyBackupNode(buildContext, plugins, analyticsOptInPresenter);
      }
      case 18: {
        buildContext.getClass();
        // Ids 16, 18, 19, 20 and 28 read the same field in the same way; only the cast and the
        // node class change. Each node receives exactly one presenter factory from the delegate.
        ConfirmAccountProviderPresenter.Factory.Impl confirmAccountProviderPresenterFactory = (ConfirmAccountProviderPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
        confirmAccountProviderPresenterFactory.getClass();
        return new ConfirmAccountProviderNode(buildContext, plugins, confirmAccountProviderPresenterFactory);
      }
      case 19: {
        buildContext.getClass();
        LoginPasswordPresenter.Factory.Impl loginPasswordPresenterFactory = (LoginPasswordPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
        loginPasswordPresenterFactory.getClass();
        // A null factory throws NullPointerException here, so LoginPasswordNode is never
        // constructed without one.
        return new LoginPasswordNode(buildContext, plugins, loginPasswordPresenterFactory);
      }
      case 20: {
        buildContext.getClass();
        OnBoardingPresenter.Factory.Impl onBoardingPresenterFactory = (OnBoardingPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
        onBoardingPresenterFactory.getClass();
        return new OnBoardingNode(buildContext, plugins, onBoardingPresenterFactory);
      }
      case 21: {
        buildContext.getClass();
        // BuildMeta is the single dependency of QrCodeErrorNode and is checked on the next line.
        BuildMeta buildMeta = (BuildMeta) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint.invoke();
        buildMeta.getClass();
        return new QrCodeErrorNode(buildContext, plugins, buildMeta);
      }
      case 22: {
        buildContext.getClass();
        // SendQueues.MetroFactory is the inner holder here. The RootPresenter it yields reaches
        // QrCodeIntroNode without a null check.
        RootPresenter rootPresenter = (RootPresenter) ((SendQueues.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new QrCodeIntroNode(buildContext, plugins, rootPresenter);
      }
      case 23: {
        buildContext.getClass();
        // Same path as ids 8, 14 and 15, with a LoginModePresenter result. Ids 6 and 23 both
        // produce a LoginModePresenter, but through different inner factories.
        LoginModePresenter loginModePresenter = (LoginModePresenter) ((DefaultLogoutUseCase.MetroFactory) ((LogoutNode.MetroFactory) delegateFactory).presenter).invoke();
        return new QrCodeScanNode(buildContext, plugins, loginModePresenter);
      }
      case 24: {
        buildContext.getClass();
        MessagesFlowNode.MetroFactory factory = (MessagesFlowNode.MetroFactory) delegateFactory;
        // The fields of MessagesFlowNode.MetroFactory are read through casts to Provider,
        // InstanceFactory or a concrete factory. The cast used for each field must match what that
        // field actually holds.
        RustRoomListService roomListService = (RustRoomListService) ((Provider) factory.roomListService).invoke();
        // The session id reaches MessagesFlowNode as the plain String held in UserId.value. A null
        // UserId throws at this field read; a null value inside a non-null UserId is caught by the
        // string check further down.
        String string = ((UserId) ((Provider) factory.sessionId).invoke()).value;
        // The migration and the key are constructed afresh on each call instead of being taken
        // from the delegate, so every MessagesFlowNode gets its own instances. They need no null
        // check, because a constructor result is never null.
        AutoMigration_14_15 migration = new AutoMigration_14_15(14);
        TransactionElement.Key key = new TransactionElement.Key(14);
        DefaultCreatePollEntryPoint defaultCreatePollEntryPoint = (DefaultCreatePollEntryPoint) ((Provider) factory.createPollEntryPoint).invoke();
        DefaultElementCallEntryPoint defaultElementCallEntryPoint = (DefaultElementCallEntryPoint) ((Provider) factory.elementCallEntryPoint).invoke();
        DefaultMediaViewerEntryPoint defaultMediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) ((Provider) factory.mediaViewerEntryPoint).invoke();
        DefaultForwardEntryPoint defaultForwardEntryPoint = (DefaultForwardEntryPoint) ((Provider) factory.forwardEntryPoint).invoke();
        AnalyticsService analyticsService = (AnalyticsService) ((Provider) factory.analyticsService).invoke();
        DefaultLocationService defaultLocationService = (DefaultLocationService) ((Provider) factory.locationService).invoke();
        // room is the only field in this branch read through InstanceFactory instead of Provider,
        // and its result is accepted as any BaseRoom.
        BaseRoom room = (BaseRoom) ((InstanceFactory) factory.room).invoke();
        RoomMemberProfilesCache roomMemberProfilesCache = (RoomMemberProfilesCache) ((Provider) factory.roomMemberProfilesCache).invoke();
        RoomNamesCache roomNamesCache = (RoomNamesCache) ((Provider) factory.roomNamesCache).invoke();
        // mentionSpanUpdater comes from a LoginModePresenter.MetroFactory rather than a Provider.
        // It is never null-checked before reaching the node.
        MentionSpanUpdater mentionSpanUpdater = (MentionSpanUpdater) ((LoginModePresenter.MetroFactory) factory.mentionSpanUpdater).invoke();
        MentionSpanTheme mentionSpanTheme = (MentionSpanTheme) ((Provider) factory.mentionSpanTheme).invoke();
        DefaultPinnedEventsTimelineProvider pinnedEventsTimelineProvider = (DefaultPinnedEventsTimelineProvider) ((Provider) factory.pinnedEventsTimelineProvider).invoke();
        TimelineController timelineController = (TimelineController) ((Provider) factory.timelineController).invoke();
        DefaultKnockRequestsListEntryPoint knockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) ((Provider) factory.knockRequestsListEntryPoint).invoke();
        DefaultDateFormatter dateFormatter = (DefaultDateFormatter) ((Provider) factory.dateFormatter).invoke();
        CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) ((Provider) factory.coroutineDispatchers).invoke();
        // hasVulkanSupport, read through DefaultKnockRoom.MetroFactory, supplies the AssetHelper
        // passed as the last constructor argument. Like mentionSpanUpdater, it is left out of the
        // null checks below.
        AssetHelper assetHelper = (AssetHelper) ((DefaultKnockRoom.MetroFactory) factory.hasVulkanSupport).invoke();
        // All nineteen provider reads finish before the first of these seventeen checks. Every
        // provider therefore runs even when an earlier one returned null, and the checks follow
        // constructor-argument order.
        roomListService.getClass();
        string.getClass();
        defaultCreatePollEntryPoint.getClass();
        defaultElementCallEntryPoint.getClass();
        defaultMediaViewerEntryPoint.getClass();
        defaultForwardEntryPoint.getClass();
        analyticsService.getClass();
        defaultLocationService.getClass();
        room.getClass();
        roomMemberProfilesCache.getClass();
        roomNamesCache.getClass();
        mentionSpanTheme.getClass();
        pinnedEventsTimelineProvider.getClass();
        timelineController.getClass();
        knockRequestsListEntryPoint.getClass();
        dateFormatter.getClass();
        coroutineDispatchers.getClass();
        return new MessagesFlowNode(buildContext, plugins, roomListService, string, migration, key, defaultCreatePollEntryPoint, defaultElementCallEntryPoint, defaultMediaViewerEntryPoint, defaultForwardEntryPoint, analyticsService, defaultLocationService, room, roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme, pinnedEventsTimelineProvider, timelineController, knockRequestsListEntryPoint, dateFormatter, coroutineDispatchers, assetHelper);
      }
      case 25: {
        buildContext.getClass();
        MessagesNode.MetroFactory factory = (MessagesNode.MetroFactory) delegateFactory;
        // Each field is invoked directly, without an intermediate Provider cast as in id 24, and
        // each result is then cast to the type MessagesNode expects.
        Context context = (Context) factory.context.invoke();
        CoroutineScope coroutineScope = (CoroutineScope) factory.sessionCoroutineScope.invoke();
        // The room must be the concrete JoinedRustRoom, whereas id 24 accepts any BaseRoom from
        // its InstanceFactory.
        JoinedRustRoom joinedRustRoom = (JoinedRustRoom) factory.room.invoke();
        AnalyticsService analyticsService = (AnalyticsService) factory.analyticsService.invoke();
        MessageComposerPresenter.Factory.Impl messageComposerPresenterFactory = (MessageComposerPresenter.Factory.Impl) factory.messageComposerPresenterFactory.invoke();
        TimelinePresenter.Factory.Impl timelinePresenterFactory = (TimelinePresenter.Factory.Impl) factory.timelinePresenterFactory.invoke();
        MessagesPresenter.Factory.Impl messagesPresenterFactory = (MessagesPresenter.Factory.Impl) factory.presenterFactory.invoke();
        DefaultActionListPresenter.Factory.Impl actionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) factory.actionListPresenterFactory.invoke();
        TimelineItemPresenterFactories timelineItemPresenterFactories = (TimelineItemPresenterFactories) factory.timelineItemPresenterFactories.invoke();
        MediaPlayer mediaPlayer = (MediaPlayer) factory.mediaPlayer.invoke();
        PermalinkParser permalinkParser = (PermalinkParser) factory.permalinkParser.invoke();
        // knockRequestsBannerRenderer must yield a MemoryCacheService. Of the sixteen values in
        // this branch, it is the only one not null-checked before MessagesNode is built.
        MemoryCacheService knockRequestsBannerRenderer = (MemoryCacheService) factory.knockRequestsBannerRenderer.invoke();
        DefaultRoomMemberModerationRenderer roomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) factory.roomMemberModerationRenderer.invoke();
        EventContentValidationCache eventContentValidationCache = (EventContentValidationCache) factory.eventContentValidationCache.invoke();
        DefaultEmojiPickerRenderer emojiPickerRenderer = (DefaultEmojiPickerRenderer) factory.emojiPickerRenderer.invoke();
        CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) factory.dispatchers.invoke();
        // Fifteen checks run in constructor-argument order, skipping only the banner renderer. The
        // first null among them throws NullPointerException after all sixteen providers have
        // already been invoked.
        context.getClass();
        coroutineScope.getClass();
        joinedRustRoom.getClass();
        analyticsService.getClass();
        messageComposerPresenterFactory.getClass();
        timelinePresenterFactory.getClass();
        messagesPresenterFactory.getClass();
        actionListPresenterFactory.getClass();
        timelineItemPresenterFactories.getClass();
        mediaPlayer.getClass();
        permalinkParser.getClass();
        roomMemberModerationRenderer.getClass();
        eventContentValidationCache.getClass();
        emojiPickerRenderer.getClass();
        coroutineDispatchers.getClass();
        return new MessagesNode(buildContext, plugins, context, coroutineScope, joinedRustRoom, analyticsService, messageComposerPresenterFactory, timelinePresenterFactory, messagesPresenterFactory, actionListPresenterFactory, timelineItemPresenterFactories, mediaPlayer, permalinkParser, knockRequestsBannerRenderer, roomMemberModerationRenderer, eventContentValidationCache, emojiPickerRenderer, coroutineDispatchers);
      }
      case 26: {
        buildContext.getClass();
        // ImageLoader.Builder is used only as a holder for four dependency sources. application
        // must be an InstanceFactory, defaults must be a DateFormatterTime.MetroFactory, and
        // componentRegistry and extras must be Providers.
        ImageLoader.Builder builder = (ImageLoader.Builder) delegateFactory;
        AttachmentsPreviewPresenter.Factory.Impl attachmentsPreviewPresenterFactory = (AttachmentsPreviewPresenter.Factory.Impl) ((InstanceFactory) builder.application).invoke();
        // databaseSecretProvider comes from a DateFormatterTime.MetroFactory. It is the one value
        // passed to AttachmentsPreviewNode without a null check.
        RandomDatabaseSecretProvider databaseSecretProvider = (RandomDatabaseSecretProvider) ((DateFormatterTime.MetroFactory) builder.defaults).invoke();
        // As in id 24, the user id is unwrapped to its String value. A null UserId fails at the
        // field read, and a null value fails at the string check below.
        String string = ((UserId) ((Provider) builder.componentRegistry).invoke()).value;
        DefaultEnterpriseService enterpriseService = (DefaultEnterpriseService) ((Provider) builder.extras).invoke();
        attachmentsPreviewPresenterFactory.getClass();
        string.getClass();
        enterpriseService.getClass();
        return new AttachmentsPreviewNode(buildContext, plugins, attachmentsPreviewPresenterFactory, databaseSecretProvider, string, enterpriseService);
      }
      case 27: {
        buildContext.getClass();
        // Field names on MediaGalleryPresenter.MetroFactory do not match the values they yield for
        // this node. For example, room yields the pinned-messages presenter factory, and
        // snackbarDispatcher yields a clipboard helper.
        MediaGalleryPresenter.MetroFactory factory = (MediaGalleryPresenter.MetroFactory) delegateFactory;
        PinnedMessagesListPresenter.Factory.Impl pinnedMessagesListPresenterFactory = (PinnedMessagesListPresenter.Factory.Impl) factory.room.invoke();
        DefaultActionListPresenter.Factory.Impl actionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) factory.mediaGalleryDataSource.invoke();
        TimelineItemPresenterFactories timelineItemPresenterFactories = (TimelineItemPresenterFactories) factory.localMediaFactory.invoke();
        PermalinkParser permalinkParser = (PermalinkParser) factory.mediaLoader.invoke();
        DefaultEmojiPickerRenderer emojiPickerRenderer = (DefaultEmojiPickerRenderer) factory.localMediaActions.invoke();
        AndroidClipboardHelper clipboardHelper = (AndroidClipboardHelper) factory.snackbarDispatcher.invoke();
        // contentScannerService supplies the toast helper. All seven results are checked in
        // constructor-argument order, and only after every provider has been invoked.
        AndroidToastHelper toastHelper = (AndroidToastHelper) factory.contentScannerService.invoke();
        pinnedMessagesListPresenterFactory.getClass();
        actionListPresenterFactory.getClass();
        timelineItemPresenterFactories.getClass();
        permalinkParser.getClass();
        emojiPickerRenderer.getClass();
        clipboardHelper.getClass();
        toastHelper.getClass();
        return new PinnedMessagesListNode(buildContext, plugins, pinnedMessagesListPresenterFactory, actionListPresenterFactory, timelineItemPresenterFactories, permalinkParser, emojiPickerRenderer, clipboardHelper, toastHelper);
      }
      case 28: {
        buildContext.getClass();
        // Shares the SignedOutNode.MetroFactory path with ids 16, 18, 19 and 20. The node receives
        // only the report-message presenter factory.
        ReportMessagePresenter.Factory.Impl reportMessagePresenterFactory = (ReportMessagePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
        reportMessagePresenterFactory.getClass();
        return new ReportMessageNode(buildContext, plugins, reportMessagePresenterFactory);
      }
      default: {
        buildContext.getClass();
        RoomDetailsFlowNode.MetroFactory factory = (RoomDetailsFlowNode.MetroFactory) delegateFactory;
        // Only room matches its field name. The remaining fields of
        // RoomDetailsFlowNode.MetroFactory yield the types named by their casts.
        JoinedRustRoom room = (JoinedRustRoom) factory.room.invoke();
        AnalyticsService analyticsService = (AnalyticsService) factory.elementCallEntryPoint.invoke();
        MessageComposerPresenter.Factory.Impl messageComposerPresenterFactory = (MessageComposerPresenter.Factory.Impl) factory.analyticsService.invoke();
        TimelinePresenter.Factory.Impl timelinePresenterFactory = (TimelinePresenter.Factory.Impl) factory.messagesEntryPoint.invoke();
        MessagesPresenter.Factory.Impl messagesPresenterFactory = (MessagesPresenter.Factory.Impl) factory.knockRequestsListEntryPoint.invoke();
        DefaultActionListPresenter.Factory.Impl actionListPresenterFactory = (DefaultActionListPresenter.Factory.Impl) factory.mediaViewerEntryPoint.invoke();
        TimelineItemPresenterFactories timelineItemPresenterFactories = (TimelineItemPresenterFactories) factory.outgoingVerificationEntryPoint.invoke();
        PermalinkParser permalinkParser = (PermalinkParser) factory.reportRoomEntryPoint.invoke();
        // changeRoomMemberRolesEntryPoint supplies the navigation-state service. It is the one
        // dependency here that MessagesNode at id 25 does not also take, while id 25's context,
        // scope, media player, banner renderer and validation cache have no counterpart in this
        // branch.
        DefaultAppNavigationStateService appNavigationStateService = (DefaultAppNavigationStateService) factory.changeRoomMemberRolesEntryPoint.invoke();
        DefaultRoomMemberModerationRenderer roomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) factory.rolesAndPermissionsEntryPoint.invoke();
        DefaultEmojiPickerRenderer emojiPickerRenderer = (DefaultEmojiPickerRenderer) factory.securityAndPrivacyEntryPoint.invoke();
        CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) factory.roomDetailsEditEntryPoint.invoke();
        // All twelve results are null-checked, in argument order. Ids 24, 25 and 26, by contrast,
        // each pass at least one value through unchecked.
        room.getClass();
        analyticsService.getClass();
        messageComposerPresenterFactory.getClass();
        timelinePresenterFactory.getClass();
        messagesPresenterFactory.getClass();
        actionListPresenterFactory.getClass();
        timelineItemPresenterFactories.getClass();
        permalinkParser.getClass();
        appNavigationStateService.getClass();
        roomMemberModerationRenderer.getClass();
        emojiPickerRenderer.getClass();
        coroutineDispatchers.getClass();
        return new ThreadedMessagesNode(buildContext, plugins, room, analyticsService, messageComposerPresenterFactory, timelinePresenterFactory, messagesPresenterFactory, actionListPresenterFactory, timelineItemPresenterFactories, permalinkParser, appNavigationStateService, roomMemberModerationRenderer, emojiPickerRenderer, coroutineDispatchers);
      }
    }
  }
}
}
