package io.element.android.features.share.impl;

import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Merged one-argument lambdas over a node; id 3 hands a pinned list's clicked user to its node. */
public final class ShareNode$$ExternalSyntheticLambda0 implements Function1<Object, Unit> {
    private final int classId;
    private final Object node;

    public ShareNode$$ExternalSyntheticLambda0(int classId, Object node) {
        this.classId = classId;
        this.node = node;
    }

    @Override
    public Unit invoke(Object user) {
        ((PinnedMessagesListNode) node).onUserDataClick(user);
        return Unit.INSTANCE;
    }
}
