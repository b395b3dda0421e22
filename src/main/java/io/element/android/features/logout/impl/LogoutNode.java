package io.element.android.features.logout.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** The logout screen's node: it holds the presenter its factory hands it. */
public final class LogoutNode extends Node {
    private final Object presenter;

    public LogoutNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /**
     * A holder shared by several bindings: it keeps what it was built with, and the node factories
     * read its fields (presenter is the factory or object that yields a node's presenter).
     */
    public static final class MetroFactory {
        public final Object presenter;
        public final Object fileSizeFormatter;
        public final Object fileExtensionExtractor;

        public MetroFactory(Object presenter) {
            this.presenter = presenter;
            this.fileSizeFormatter = null;
            this.fileExtensionExtractor = null;
        }

        /** The form built with a file size formatter and a file extension extractor. */
        public MetroFactory(Object fileSizeFormatter, Object fileExtensionExtractor) {
            this.presenter = null;
            this.fileSizeFormatter = fileSizeFormatter;
            this.fileExtensionExtractor = fileExtensionExtractor;
        }
    }
}
