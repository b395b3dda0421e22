package io.element.android.features.messages.impl.messagecomposer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The message composer's composables in the form that compiled-form callers use. */
public final class MessageComposerViewKt {
    private MessageComposerViewKt() {
    }

    /** The composer's attachment sheet, in the space given by the modifier. */
    public static void AttachmentsBottomSheet(MessageComposerState state, Function0 onSendLocationClick, Function0 onCreatePollClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1767255958);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onSendLocationClick, onCreatePollClick, modifier, changed, 23));
        }
    }

    /** The composer below the timeline, drawn from its presenter's state. */
    public static void MessageComposerView(MessageComposerState state, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1411432133);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, flags) -> {
                MessageComposerView(state, modifier, c2, changed | 1);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
