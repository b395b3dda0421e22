package androidx.compose.material3;

import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Merged two-argument lambdas of this app; id 10 hands a pinned list's event action to its node. */
public final class SliderDefaults$$ExternalSyntheticLambda0 implements Function2<Object, Object, Unit> {
    private final Object receiver;
    private final boolean flag;
    private final int classId;

    public SliderDefaults$$ExternalSyntheticLambda0(Object receiver, boolean flag, int classId) {
        this.receiver = receiver;
        this.flag = flag;
        this.classId = classId;
    }

    @Override
    public Unit invoke(Object first, Object second) {
        ((PinnedMessagesListNode) receiver).onEventAction(flag, first, second);
        return Unit.INSTANCE;
    }
}
