package io.element.android.appnav;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.node.ParentNodeView;

/**
 * The view of a parent node written in Kotlin: it draws the node's Content, a composable in
 * compiled form (explicit composer), which Kotlin can write but not as an override of the library's
 * composable View. The node sets content once it is built.
 */
public final class ComposedNodeView<T> implements ParentNodeView<T> {
    public interface Content {
        void Content(Modifier modifier, Composer composer, int changed);
    }

    public Content content;

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        content.Content(modifier, composer, changed);
    }

    @Override
    public void NodeView(ParentNode<T> node, Modifier modifier, Composer composer, int changed) {
        content.Content(modifier, composer, changed);
    }
}
