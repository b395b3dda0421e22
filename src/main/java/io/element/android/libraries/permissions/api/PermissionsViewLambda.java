/*
 * Packages the arguments of one PermissionsView call so Compose can run it again as a restart
 * lambda. The constructor captures the state, modifier, both rationale texts, the content slot and
 * the two masks. invoke then replays the same call against whatever composer it is given.
 */
package io.element.android.libraries.permissions.api;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermissionsViewLambda implements Function2 {
    /**
     * Bit mask of changed parameters from the first call; invoke ORs in the lowest bit before
     * forwarding it.
     */
    public final int $$changed;
    /**
     * Mask of parameters left at their defaults, forwarded to PermissionsView unchanged.
     */
    public final int $$default;
    public final Function2 $content;
    public final Modifier $modifier;
    public final String $rationaleMessage;
    public final String $rationaleTitle;
    public final PermissionsState $state;
    /**
     * Selects the switch branch in invoke; every branch makes the same PermissionsView call, so
     * any value behaves alike.
     */
    public final int classId;

    public PermissionsViewLambda(PermissionsState permissionsState, Modifier modifier, String rationaleTitle, String rationaleMessage, Function2 content, int changed, int defaults, int classId) {
        this.classId = classId;
        this.$state = permissionsState;
        this.$modifier = modifier;
        this.$rationaleTitle = rationaleTitle;
        this.$rationaleMessage = rationaleMessage;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0:
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // The mask gets bit 0 set (4 becomes 5, for example) and then passes through
                // updateChangedFlags.
                PermissionsViewKt.PermissionsView(this.$state, this.$modifier, this.$rationaleTitle, this.$rationaleMessage, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                GapComposer composer2 = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                PermissionsViewKt.PermissionsView(this.$state, this.$modifier, this.$rationaleTitle, this.$rationaleMessage, this.$content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
