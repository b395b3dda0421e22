package io.element.android.features.preferences.impl.labs;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Merged content-type lambdas of lazy lists built with items(list): the items have no content type. */
public final class LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3 implements Function1<Integer, Object> {
    private final int classId;
    private final List list;

    public LabsViewKt$LabsView$lambda$1$0$0$$inlined$items$default$3(int classId, List list) {
        this.classId = classId;
        this.list = list;
    }

    @Override
    public Object invoke(Integer index) {
        return null;
    }
}
