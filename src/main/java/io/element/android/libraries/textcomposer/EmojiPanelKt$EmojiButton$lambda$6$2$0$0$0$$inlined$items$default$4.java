package io.element.android.libraries.textcomposer;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Merged content-type lambdas of lazy lists built with items(list): the items have no content type. */
public final class EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4 implements Function1<Integer, Object> {
    private final int classId;
    private final List list;

    public EmojiPanelKt$EmojiButton$lambda$6$2$0$0$0$$inlined$items$default$4(int classId, List list) {
        this.classId = classId;
        this.list = list;
    }

    @Override
    public Object invoke(Integer index) {
        return null;
    }
}
