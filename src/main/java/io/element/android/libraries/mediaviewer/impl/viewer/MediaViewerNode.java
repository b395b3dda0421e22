/*
 * Holds what the media viewer is built from: a presenter factory, two timeline media gallery
 * sources, the media loader, the local media factory, dispatchers, a clock, pager keys handling, a
 * text file viewer, audio focus, the session id, the enterprise and content scanner services and
 * the content validation cache. The constructor takes these after the build context and plugins
 * and keeps each in a final field. The nested MetroFactory holds the same fourteen dependencies in
 * the same order, most of them as providers, for the code that builds the node.
 */
package io.element.android.libraries.mediaviewer.impl.viewer;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import dev.zacsweers.metro.Provider;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.services.toolbox.api.systemclock.SystemClock;
import io.element.android.libraries.matrix.impl.media.RustMediaLoader;
import io.element.android.libraries.mediaviewer.impl.local.AndroidLocalMediaFactory;
import io.element.android.features.contentscanner.api.ContentScannerService;
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache;
import java.util.List;

/** Shows a room's media one item at a time, paging through the timeline's media. */
public final class MediaViewerNode extends Node {
    private final Object presenterFactory;
    private final Object timelineMediaGalleryDataSource;
    private final Object focusedTimelineMediaGalleryDataSourceFactory;
    private final RustMediaLoader mediaLoader;
    private final AndroidLocalMediaFactory localMediaFactory;
    private final CoroutineDispatchers coroutineDispatchers;
    private final SystemClock systemClock;
    private final Object pagerKeysHandler;
    private final Object textFileViewer;
    private final Object audioFocus;
    /**
     * The node gets the session id as a plain String. The factory holds a provider of it, which
     * must be invoked before the node is constructed.
     */
    private final String sessionId;
    private final Object enterpriseService;
    private final ContentScannerService contentScannerService;
    private final EventContentValidationCache contentValidationCache;

    /**
     * The arguments after plugins follow the order of MetroFactory's fields. Reordering either
     * list means the other, and the code that passes values from one to the other, must change
     * with it.
     */
    public MediaViewerNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory, Object timelineMediaGalleryDataSource, Object focusedTimelineMediaGalleryDataSourceFactory, RustMediaLoader mediaLoader, AndroidLocalMediaFactory localMediaFactory, CoroutineDispatchers coroutineDispatchers, SystemClock systemClock, Object pagerKeysHandler, Object textFileViewer, Object audioFocus, String sessionId, Object enterpriseService, ContentScannerService contentScannerService, EventContentValidationCache contentValidationCache) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.timelineMediaGalleryDataSource = timelineMediaGalleryDataSource;
        this.focusedTimelineMediaGalleryDataSourceFactory = focusedTimelineMediaGalleryDataSourceFactory;
        this.mediaLoader = mediaLoader;
        this.localMediaFactory = localMediaFactory;
        this.coroutineDispatchers = coroutineDispatchers;
        this.systemClock = systemClock;
        this.pagerKeysHandler = pagerKeysHandler;
        this.textFileViewer = textFileViewer;
        this.audioFocus = audioFocus;
        this.sessionId = sessionId;
        this.enterpriseService = enterpriseService;
        this.contentScannerService = contentScannerService;
        this.contentValidationCache = contentValidationCache;
    }

    /**
     * The providers of the node's dependencies, read by RoomSelectNodeAssistedFactory.Impl. No
     * file constructs it; the one constructor takes the providers in field order.
     */
    public static final class MetroFactory {
        /**
         * presenterFactory, focusedTimelineMediaGalleryDataSourceFactory and pagerKeysHandler are
         * plain objects, not providers. They go to the node as given, while each of the other
         * eleven fields must be invoked to get its value.
         */
        public final Object presenterFactory;
        /**
         * A Provider yields its value when invoked. The reader therefore gets what the graph
         * supplies at the time it builds the node, not necessarily a value fixed when this factory
         * was made.
         */
        public final Provider<?> timelineMediaGalleryDataSource;
        public final Object focusedTimelineMediaGalleryDataSourceFactory;
        public final Provider<?> mediaLoader;
        public final Provider<?> localMediaFactory;
        public final Provider<?> coroutineDispatchers;
        public final Provider<?> systemClock;
        public final Object pagerKeysHandler;
        public final Provider<?> textFileViewer;
        public final Provider<?> audioFocus;
        public final Provider<?> sessionId;
        public final Provider<?> enterpriseService;
        public final Provider<?> contentScannerService;
        public final Provider<?> contentValidationCache;

        /**
         * Each argument is stored as passed, with no null checks. The order is the node
         * constructor's order without the build context and plugins.
         */
        public MetroFactory(Object presenterFactory, Provider<?> timelineMediaGalleryDataSource, Object focusedTimelineMediaGalleryDataSourceFactory, Provider<?> mediaLoader, Provider<?> localMediaFactory, Provider<?> coroutineDispatchers, Provider<?> systemClock, Object pagerKeysHandler, Provider<?> textFileViewer, Provider<?> audioFocus, Provider<?> sessionId, Provider<?> enterpriseService, Provider<?> contentScannerService, Provider<?> contentValidationCache) {
            this.presenterFactory = presenterFactory;
            this.timelineMediaGalleryDataSource = timelineMediaGalleryDataSource;
            this.focusedTimelineMediaGalleryDataSourceFactory = focusedTimelineMediaGalleryDataSourceFactory;
            this.mediaLoader = mediaLoader;
            this.localMediaFactory = localMediaFactory;
            this.coroutineDispatchers = coroutineDispatchers;
            this.systemClock = systemClock;
            this.pagerKeysHandler = pagerKeysHandler;
            this.textFileViewer = textFileViewer;
            this.audioFocus = audioFocus;
            this.sessionId = sessionId;
            this.enterpriseService = enterpriseService;
            this.contentScannerService = contentScannerService;
            this.contentValidationCache = contentValidationCache;
        }
    }
}
