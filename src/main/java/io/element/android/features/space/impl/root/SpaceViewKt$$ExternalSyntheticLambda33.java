package io.element.android.features.space.impl.root;

import io.element.android.libraries.matrix.ui.model.SelectRoomInfo;
import kotlin.jvm.functions.Function1;

/** Merged one-argument lambdas; the class id picks the body. */
public final class SpaceViewKt$$ExternalSyntheticLambda33 implements Function1 {
    public final int $r8$classId;

    public SpaceViewKt$$ExternalSyntheticLambda33(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            // 0: the semantics of a space's avatar-and-name row. No file says which property it
            // sets, so it sets none.
            case 0:
                return kotlin.Unit.INSTANCE;
            // 14: the key of a room in a lazy list of rooms.
            default:
                return ((SelectRoomInfo) obj).getRoomId();
        }
    }
}
