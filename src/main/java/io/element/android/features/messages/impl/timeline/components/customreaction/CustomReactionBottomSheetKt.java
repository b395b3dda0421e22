package io.element.android.features.messages.impl.timeline.components.customreaction;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import kotlin.jvm.functions.Function2;

/** The CustomReactionBottomSheet composable in the form that compiled-form callers use. */
public final class CustomReactionBottomSheetKt {
    private CustomReactionBottomSheetKt() {
    }

    /** The sheet to pick any emoji as a reaction, in the space given by the modifier. */
    public static void CustomReactionBottomSheet(CustomReactionState state, Function2 onSelectEmoji, DefaultEmojiPickerRenderer emojiPickerRenderer, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(154653373);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onSelectEmoji, emojiPickerRenderer, modifier, changed, 27));
        }
    }
}
