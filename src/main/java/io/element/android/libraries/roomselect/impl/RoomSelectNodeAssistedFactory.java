/*
 * Builds Appyx nodes for eleven screen types through one class: Impl pairs an int classId with an
 * untyped delegateFactory, and create switches on classId to pick the node type. Most branches
 * cast the delegate to the provider holder they expect, invoke its providers for the dependencies,
 * null-check the results through getClass, and pass buildContext, the caller's list and those
 * dependencies to the node constructor. Both fields are final and set only by the constructor, so
 * an Impl keeps producing the same node type. Every create call invokes the providers again;
 * nothing is cached between calls.
 */
package io.element.android.libraries.roomselect.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.contentscanner.api.ContentScannerService;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter;
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer;
import io.element.android.features.viewfolder.impl.file.ViewFileNode;
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter;
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode;
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter;
import io.element.android.libraries.accountselect.impl.AccountSelectNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.audio.api.AudioFocus;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.impl.core.RustSendHandle;
import io.element.android.libraries.matrix.impl.media.RustMediaLoader;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource;
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode;
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter;
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryNode;
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter;
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories;
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode;
import io.element.android.libraries.mediaviewer.impl.local.AndroidLocalMediaFactory;
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode;
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter;
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser;
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode;
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter;
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode;
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter;
import io.element.android.services.analytics.noop.NoopScreenTracker;
import io.element.android.services.toolbox.api.systemclock.SystemClock;

import java.util.List;

import io.element.android.libraries.architecture.merged.Printer;

// Shared node factory; classId selects which node type is created
public interface RoomSelectNodeAssistedFactory {
/**
 * Holds no mutable state: classId and delegateFactory are read only in create, so one instance can
 * serve many create calls, each yielding the node type its classId maps to.
 */
final class Impl implements AssistedNodeFactory {
    /**
     * Mapping: 0 RoomSelectNode, 1 OutgoingVerificationNode, 2 ViewFileNode, 3 ViewFolderNode, 4
     * AccountSelectNode, 5 FileViewerNode, 6 MediaGalleryNode, 7 MediaGalleryFlowNode, 8
     * MediaViewerNode, 9 TroubleshootNotificationsNode. Any other value gives PushHistoryNode.
     */
    public final int classId;
    /**
     * The concrete type of delegateFactory must match classId. A mismatched pair fails with
     * ClassCastException in create, not here.
     */
    public final Object delegateFactory;

    /**
     * Accepts any pairing without checks, and constructing an Impl never invokes a provider, so
     * all dependency creation waits for each create call.
     */
    public Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Most branches run the same steps in order: null-check buildContext, cast the delegate,
     * invoke its providers, null-check their results, then construct the node. For example,
     * classId 5 casts the delegate to ShareNode.MetroFactory, takes a
     * FileViewerPresenter.Factory.Impl from presenterFactory and a DefaultTextFileViewer from
     * roomSelectEntryPoint, and returns a FileViewerNode. A provider that throws, or a cast that
     * fails, propagates out of create with no node built.
     */
    @Override
    public final Node create(BuildContext buildContext, List list) {
        Node node;
        int i = this.classId;
        // The raw list parameter goes unchanged to every node constructor as its second argument,
        // right after buildContext.
        Object delegate = this.delegateFactory;
        // Every branch null-checks buildContext before invoking any provider.
        switch (i) {
            case 0:
                buildContext.getClass();
                // Cases 0 to 3 all expect a SignedOutNode.MetroFactory delegate. They differ only
                // in how the presenterFactory result is cast.
                RoomSelectPresenter.Factory.Impl roomSelectPresenterFactory = (RoomSelectPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegate).presenterFactory.invoke();
                // getClass throws NullPointerException if the provider returned null, so the node
                // constructor never sees a null presenter factory; cases 1 to 3 repeat this check.
                roomSelectPresenterFactory.getClass();
                // The node receives a factory rather than a presenter;
                // RoomSelectPresenter.Factory.create takes a RoomSelectNode.Inputs, so the
                // presenter is built from the node's inputs.
                node = new RoomSelectNode(buildContext, list, roomSelectPresenterFactory);
                break;
            case 1:
                buildContext.getClass();
                // A SignedOutNode.MetroFactory whose presenterFactory yields another case's type
                // fails at this cast with ClassCastException.
                OutgoingVerificationPresenter.Factory.Impl outgoingVerificationPresenterFactory = (OutgoingVerificationPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegate).presenterFactory.invoke();
                outgoingVerificationPresenterFactory.getClass();
                node = new OutgoingVerificationNode(buildContext, list, outgoingVerificationPresenterFactory);
                break;
            case 2:
                buildContext.getClass();
                ViewFilePresenter.Factory.Impl viewFilePresenterFactory = (ViewFilePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegate).presenterFactory.invoke();
                viewFilePresenterFactory.getClass();
                node = new ViewFileNode(buildContext, list, viewFilePresenterFactory);
                break;
            case 3:
                buildContext.getClass();
                ViewFolderPresenter.Factory.Impl viewFolderPresenterFactory = (ViewFolderPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegate).presenterFactory.invoke();
                viewFolderPresenterFactory.getClass();
                node = new ViewFolderNode(buildContext, list, viewFolderPresenterFactory);
                break;
            case 4:
                buildContext.getClass();
                // The delegate is unwrapped twice: RustSendHandle.inner, then a
                // DefaultOAuthUrlParser.MetroFactory whose result becomes the node's presenter.
                LeaveSpacePresenter leaveSpacePresenter = (LeaveSpacePresenter) ((DefaultOAuthUrlParser.MetroFactory) ((RustSendHandle) delegate).inner).invoke();
                // Unlike cases 0 to 3, AccountSelectNode receives a ready presenter object instead
                // of a presenter factory, so the presenter exists before the node does.
                node = new AccountSelectNode(buildContext, list, leaveSpacePresenter);
                break;
            case 5:
                buildContext.getClass();
                // Cases 5, 6, 9 and the default reuse ShareNode.MetroFactory. Its presenterFactory
                // and roomSelectEntryPoint providers yield a different type in each case.
                ShareNode.MetroFactory shareNodeFactory = (ShareNode.MetroFactory) delegate;
                FileViewerPresenter.Factory.Impl fileViewerPresenterFactory = (FileViewerPresenter.Factory.Impl) shareNodeFactory.presenterFactory.invoke();
                DefaultTextFileViewer defaultTextFileViewer = (DefaultTextFileViewer) shareNodeFactory.roomSelectEntryPoint.invoke();
                // Both providers have already run at this point, so roomSelectEntryPoint is
                // invoked even when presenterFactory returned null; only then does the first
                // getClass throw.
                fileViewerPresenterFactory.getClass();
                defaultTextFileViewer.getClass();
                node = new FileViewerNode(buildContext, list, fileViewerPresenterFactory, defaultTextFileViewer);
                break;
            case 6:
                buildContext.getClass();
                ShareNode.MetroFactory shareNodeFactory2 = (ShareNode.MetroFactory) delegate;
                // Case 6 reads the same two providers as case 5 but expects a
                // MediaGalleryPresenter.Factory.Impl and a MediaItemPresenterFactories from them.
                MediaGalleryPresenter.Factory.Impl mediaGalleryPresenterFactory = (MediaGalleryPresenter.Factory.Impl) shareNodeFactory2.presenterFactory.invoke();
                MediaItemPresenterFactories mediaItemPresenterFactories = (MediaItemPresenterFactories) shareNodeFactory2.roomSelectEntryPoint.invoke();
                mediaGalleryPresenterFactory.getClass();
                mediaItemPresenterFactories.getClass();
                node = new MediaGalleryNode(buildContext, list, mediaGalleryPresenterFactory, mediaItemPresenterFactories);
                break;
            case 7:
                buildContext.getClass();
                // Case 7 reads only the createRoomEntryPoint provider of a
                // StartChatFlowNode.MetroFactory; the entry point is the node's one dependency
                // besides buildContext and list.
                DefaultMediaViewerEntryPoint defaultMediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) ((StartChatFlowNode.MetroFactory) delegate).createRoomEntryPoint.invoke();
                defaultMediaViewerEntryPoint.getClass();
                node = new MediaGalleryFlowNode(buildContext, list, defaultMediaViewerEntryPoint);
                break;
            case 8:
                buildContext.getClass();
                // Case 8 is the only branch whose delegate is the MetroFactory of the very node
                // type it builds.
                MediaViewerNode.MetroFactory mediaViewerNodeFactory = (MediaViewerNode.MetroFactory) delegate;
                // Here presenterFactory must be an InstanceFactory, and
                // focusedTimelineMediaGalleryDataSourceFactory must be a
                // MatrixSessionCache.MetroFactory.
                MediaViewerPresenter.Factory.Impl mediaViewerPresenterFactory = (MediaViewerPresenter.Factory.Impl) ((InstanceFactory) mediaViewerNodeFactory.presenterFactory).invoke();
                // Each provider is invoked once per create call, in the order of these locals, and
                // the constructor arguments after buildContext and list follow that same order.
                TimelineMediaGalleryDataSource timelineMediaGalleryDataSource = (TimelineMediaGalleryDataSource) mediaViewerNodeFactory.timelineMediaGalleryDataSource.invoke();
                Printer focusedTimelineMediaGalleryDataSourceFactory = (Printer) ((MatrixSessionCache.MetroFactory) mediaViewerNodeFactory.focusedTimelineMediaGalleryDataSourceFactory).invoke();
                RustMediaLoader rustMediaLoader = (RustMediaLoader) mediaViewerNodeFactory.mediaLoader.invoke();
                AndroidLocalMediaFactory androidLocalMediaFactory = (AndroidLocalMediaFactory) mediaViewerNodeFactory.localMediaFactory.invoke();
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) mediaViewerNodeFactory.coroutineDispatchers.invoke();
                SystemClock systemClock = (SystemClock) mediaViewerNodeFactory.systemClock.invoke();
                // pagerKeysHandler is cast twice, the provider to DefaultMxcTools.MetroFactory and
                // its result to RustSendHandle; either cast failing throws ClassCastException
                // before any null check runs.
                RustSendHandle pagerKeysHandler = (RustSendHandle) ((DefaultMxcTools.MetroFactory) mediaViewerNodeFactory.pagerKeysHandler).invoke();
                DefaultTextFileViewer defaultTextFileViewer2 = (DefaultTextFileViewer) mediaViewerNodeFactory.textFileViewer.invoke();
                AudioFocus audioFocus = (AudioFocus) mediaViewerNodeFactory.audioFocus.invoke();
                // The session is passed to the node as the UserId's raw string value.
                String sessionId = ((UserId) mediaViewerNodeFactory.sessionId.invoke()).value;
                DefaultEnterpriseService defaultEnterpriseService = (DefaultEnterpriseService) mediaViewerNodeFactory.enterpriseService.invoke();
                ContentScannerService contentScannerService = (ContentScannerService) mediaViewerNodeFactory.contentScannerService.invoke();
                EventContentValidationCache eventContentValidationCacheImpl = (EventContentValidationCache) mediaViewerNodeFactory.contentValidationCache.invoke();
                // All thirteen providers run before the first null check. The null checks leave
                // out focusedTimelineMediaGalleryDataSourceFactory and pagerKeysHandler.
                mediaViewerPresenterFactory.getClass();
                timelineMediaGalleryDataSource.getClass();
                rustMediaLoader.getClass();
                androidLocalMediaFactory.getClass();
                coroutineDispatchers.getClass();
                systemClock.getClass();
                defaultTextFileViewer2.getClass();
                audioFocus.getClass();
                // A null UserId would already have thrown when .value was read, so this check only
                // guards a null string inside a present UserId.
                sessionId.getClass();
                defaultEnterpriseService.getClass();
                contentScannerService.getClass();
                eventContentValidationCacheImpl.getClass();
                // The argument order must match the MediaViewerNode constructor. Several
                // parameters are shared types, so a swap would not be caught by type alone.
                node = new MediaViewerNode(buildContext, list, mediaViewerPresenterFactory, timelineMediaGalleryDataSource, focusedTimelineMediaGalleryDataSourceFactory, rustMediaLoader, androidLocalMediaFactory, coroutineDispatchers, systemClock, pagerKeysHandler, defaultTextFileViewer2, audioFocus, sessionId, defaultEnterpriseService, contentScannerService, eventContentValidationCacheImpl);
                break;
            case 9:
                buildContext.getClass();
                ShareNode.MetroFactory shareNodeFactory3 = (ShareNode.MetroFactory) delegate;
                // In case 9, roomSelectEntryPoint supplies the tracker, which comes before the
                // presenter factory in the arguments. The default branch reverses this order.
                NoopScreenTracker noopScreenTracker = (NoopScreenTracker) shareNodeFactory3.roomSelectEntryPoint.invoke();
                TroubleshootNotificationsPresenter.Factory.Impl troubleshootNotificationsPresenterFactory = (TroubleshootNotificationsPresenter.Factory.Impl) shareNodeFactory3.presenterFactory.invoke();
                noopScreenTracker.getClass();
                troubleshootNotificationsPresenterFactory.getClass();
                node = new TroubleshootNotificationsNode(buildContext, list, noopScreenTracker, troubleshootNotificationsPresenterFactory);
                break;
            // This covers every classId outside 0 to 9, negative values included.
            default:
                buildContext.getClass();
                ShareNode.MetroFactory shareNodeFactory4 = (ShareNode.MetroFactory) delegate;
                // Here presenterFactory is invoked before roomSelectEntryPoint, the reverse of
                // case 9's invocation order.
                PushHistoryPresenter.Factory.Impl pushHistoryPresenterFactory = (PushHistoryPresenter.Factory.Impl) shareNodeFactory4.presenterFactory.invoke();
                NoopScreenTracker noopScreenTracker2 = (NoopScreenTracker) shareNodeFactory4.roomSelectEntryPoint.invoke();
                pushHistoryPresenterFactory.getClass();
                noopScreenTracker2.getClass();
                node = new PushHistoryNode(buildContext, list, pushHistoryPresenterFactory, noopScreenTracker2);
                break;
        }
        // It is never null, because the default branch assigns it for any classId.
        return node;
    }
}
}
