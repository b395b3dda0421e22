/*
 * Appyx node for the settings root screen. View gets a Callback through NodeFactoriesKt.input and
 * hands it to PreferencesRootView, which routes each row's click to one Callback method. View
 * follows the Compose restart-group pattern: it skips its body when nothing changed and registers
 * itself to be rerun on recomposition.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.NodeFactoriesKt;

import java.util.List;

import kotlin.Unit;

/** Node of the preferences root screen: it holds the dependencies its factory hands it and shows the settings' rows. */
public final class PreferencesRootNode extends Node {
    private final Object homePresenter;
    private final Object defaultEmojiPickerRenderer;

    public PreferencesRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object homePresenter, Object defaultEmojiPickerRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.homePresenter = homePresenter;
        this.defaultEmojiPickerRenderer = defaultEmojiPickerRenderer;
    }

    /** What the rows ask the preferences flow for. */
    public interface Callback extends Plugin {
        /**
         * Each method answers one row of PreferencesRootView. onOpenDeveloperSettings can be
         * reached only on a debuggable build, since that row is drawn only then.
         */
        void onOpenLabs();

        void onOpenDeveloperSettings();

        void onOpenOpenSourceLicenses();

        void onLinkNewDevice();

        void onSecureBackupClick();

        void onOpenUserProfile();

        void onOpenNotificationSettings();

        void onOpenUserStatus();

        void onOpenLockScreenSettings();

        void onSignOutClick();
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1532476541);
        // When the low two bits of changed equal 2 and the runtime may skip, the body is left out
        // and the last output kept.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            PreferencesRootViewKt.PreferencesRootView(NodeFactoriesKt.input(this, Callback.class), modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Setting bit 0 forces the body to run when this scope is recomposed.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
