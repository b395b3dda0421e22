package io.element.android.features.home.impl;

import android.content.Context;
import android.view.View;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.wysiwyg.link.Link;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Merged one-argument lambdas over two captured values: id 17 (node, context) opens a clicked link,
 * id 18 (view, node) copies a long-clicked one.
 */
public final class HomeFlowNode$$ExternalSyntheticLambda1 implements Function1<Object, Unit> {
    private final int classId;
    private final Object first;
    private final Object second;

    public HomeFlowNode$$ExternalSyntheticLambda1(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(Object link) {
        if (classId == 17) {
            ((PinnedMessagesListNode) first).onLinkClick((Context) second, (Link) link);
        } else {
            ((PinnedMessagesListNode) second).onLinkLongClick((View) first, (Link) link);
        }
        return Unit.INSTANCE;
    }
}
