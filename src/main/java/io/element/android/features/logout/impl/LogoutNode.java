package io.element.android.features.logout.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.Presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The logout screen's node: it shows its presenter's state; back leaves it. */
public final class LogoutNode extends Node {
    private final Object presenter;

    public LogoutNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1213040735);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            LogoutState state = (LogoutState) ((Presenter<?>) presenter).present(c, 0);
            Function0<?> navigateUp = new LogoutNode$View$1$1(0, this, Node.class, "navigateUp", "navigateUp()Z", 0, 18);
            LogoutViewKt.LogoutView(state, navigateUp, navigateUp, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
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
