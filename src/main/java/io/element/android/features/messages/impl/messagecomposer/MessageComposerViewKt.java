/*
 * Composable functions called with an explicit Composer and changed flags. Each one opens a
 * restart group, runs its body unless the flags allow a skip, and registers a lambda with the
 * restart scope. MessageComposerView wires a MessageComposerState into TextComposer.
 * AttachmentsBottomSheet adds two buttons that call back into the same state.
 */
package io.element.android.features.messages.impl.messagecomposer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import androidx.compose.ui.platform.TestTagKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import io.element.android.libraries.textcomposer.TextComposerKt;
import io.element.android.libraries.textcomposer.model.MessageComposerMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The message composer's composables in the form that compiled-form callers use. */
public final class MessageComposerViewKt {
    private MessageComposerViewKt() {
    }

    /**
     * The message composer: [TextComposerKt.TextComposer] over the state's text, sending through
     * the state; an empty composer offers the voice-message record button instead of send.
     */
    public static void MessageComposerView(MessageComposerState state, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1218963473);
        // The first argument is true unless the low two bits of changed equal 2; when
        // shouldExecute returns false, skipToGroupEnd keeps what the last run emitted.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // These are no-op callbacks for the TextComposer actions this composer does not wire
            // up, in zero-argument, one-argument and composable forms.
            Function0<Unit> none = () -> Unit.INSTANCE;
            Function1<Object, Unit> ignore = it -> Unit.INSTANCE;
            Function2<Composer, Integer, Unit> leading = (lc, lchanged) -> Unit.INSTANCE;
            // Only onSend and onVoiceRecorderEvent reach the state, so sending runs the state's
            // send and the record button's events go to its handler; every other callback gets a
            // no-op.
            TextComposerKt.TextComposer(state.getTextEditorState(), state.getVoiceMessageState(), MessageComposerMode.Normal.INSTANCE, state.getOnSend(),
                none, none, none, none, state.getOnVoiceRecorderEvent(), ignore, none, none, ignore, ignore, ignore, ignore, leading, none,
                modifier, true, false, c, 0, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2<Composer, Integer, Unit>) (rc, rchanged) -> {
                // On recomposition the composable is called again with the same state and
                // modifier, with the lowest bit of changed set.
                MessageComposerView(state, modifier, rc, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The composer's attachment sheet, in the space given by the modifier: its location action (tagged "composer_location") calls onSendLocationClick;
     * its text formatting action (tagged "composer_formatting") shows or hides the composer's formatting bar.
     */
    public static void AttachmentsBottomSheet(MessageComposerState state, Function0 onSendLocationClick, Function0 onCreatePollClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1767255958);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Both buttons tag the same incoming modifier, each with its own test tag.
            IconKt.Button(StringResources_androidKt.stringResource(R.string.action_share_location, c), (Function0<Unit>) onSendLocationClick, TestTagKt.testTag(modifier, "composer_location"), true, null, false, false, null, c, 0, 0);
            // In MessageComposerPresenter, the toggle copies the typed text into a new rich-text
            // state or back into markdown, so the text survives each switch.
            IconKt.Button(StringResources_androidKt.stringResource(R.string.action_text_formatting, c), state.getOnToggleTextFormatting(), TestTagKt.testTag(modifier, "composer_formatting"), true, null, false, false, null, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart scope gets a lambda that holds this call's arguments.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onSendLocationClick, onCreatePollClick, modifier, changed, 23));
        }
    }
}
