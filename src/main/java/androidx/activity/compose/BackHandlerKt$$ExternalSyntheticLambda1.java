package androidx.activity.compose;

import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Merged one-argument lambdas of this app; id 4 hands a pinned list's clicked event to its node. */
public final class BackHandlerKt$$ExternalSyntheticLambda1 implements Function1<Object, Unit> {
    private final Object receiver;
    private final boolean flag;
    private final int classId;

    public BackHandlerKt$$ExternalSyntheticLambda1(Object receiver, boolean flag, int classId) {
        this.receiver = receiver;
        this.flag = flag;
        this.classId = classId;
    }

    @Override
    public Unit invoke(Object event) {
        ((PinnedMessagesListNode) receiver).onEventClick(flag, event);
        return Unit.INSTANCE;
    }
}
