package io.element.android.libraries.matrix.ui.safety;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Merged one-argument lambdas that capture nothing. The class id chosen at construction decides
 * which body invoke runs.
 */
public final class AvatarsKt$$ExternalSyntheticLambda0 implements Function1 {
    public final int $r8$classId;

    public AvatarsKt$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            // 27: the key of a room in the room picker's lists.
            case 27:
                return ((io.element.android.libraries.matrix.ui.model.SelectRoomInfo) obj).getRoomId();
            // 13: the event sink of a permissions state that nothing acts on.
            default:
                return Unit.INSTANCE;
        }
    }
}
