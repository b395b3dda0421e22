/*
 * Returns a PermissionsState built from fixed values: an empty first argument, all five flags
 * false and a callback kept in the composition. The same state comes back whatever happens around
 * it.
 */
package io.element.android.libraries.permissions.noop;

import androidx.compose.runtime.Composer;

import io.element.android.libraries.matrix.ui.safety.AvatarsKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.permissions.api.PermissionsPresenter;
import io.element.android.libraries.permissions.api.PermissionsState;

import kotlin.jvm.functions.Function1;

public final class NoopPermissionsPresenter implements PermissionsPresenter {
    @Override // io.element.android.libraries.permissions.api.PermissionsPresenter
    public final Object present(Composer gapComposer) {
        // endReplaceGroup below must close this group, because the remembered slot is stored
        // inside it.
        gapComposer.startReplaceGroup(-1688324554);
        Object rememberedValue = gapComposer.rememberedValue();
        // The slot is empty only on the first composition; later recompositions reuse the same
        // callback instance, so each returned state holds an identical Function1.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new AvatarsKt$$ExternalSyntheticLambda0(13);
            gapComposer.updateRememberedValue(rememberedValue);
        }
        PermissionsState permissionsState = new PermissionsState("", false, false, false, false, false, (Function1) rememberedValue);
        gapComposer.endReplaceGroup();
        return permissionsState;
    }
}
