/*
 * Back-button callback: it sets the given MutableState to false before calling onBack, so the flag
 * is already off when going back starts, and then returns Unit.
 */
package io.element.android.libraries.roomselect.impl;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The room picker's back handler: it turns the back button off, then goes back. */
public final class RoomSelectViewKt$RoomSelectView$1$1 implements Function0<Unit> {
    private final Function0 onBack;
    private final MutableState<Boolean> state;
    private final int classId;

    public RoomSelectViewKt$RoomSelectView$1$1(Function0 onBack, MutableState<Boolean> state, int classId) {
        this.onBack = onBack;
        this.state = state;
        this.classId = classId;
    }

    @Override
    public Unit invoke() {
        state.setValue(false);
        onBack.invoke();
        return Unit.INSTANCE;
    }
}
