package io.element.android.libraries.designsystem.bridge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.navigation.NavModel
import com.bumble.appyx.core.node.ParentNode
import kotlinx.coroutines.CoroutineScope

/** Library composables whose JVM names Java can't write, under plain names. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DragHandle() = BottomSheetDefaults.DragHandle()

@Composable
fun BoxWithContent(modifier: Modifier, content: @Composable () -> Unit) = Box(modifier) { content() }

// appyx's Children is inline with a reified target type; here every child of the node is drawn.
@Suppress("UNCHECKED_CAST")
@Composable
fun NodeChildren(node: ParentNode<*>, navModel: NavModel<*, *>, modifier: Modifier) =
    (node as ParentNode<Any>).Children(navModel as NavModel<Any, Any?>, modifier)

// rememberCoroutineScope is inline.
@Composable
fun RememberCoroutineScope(): CoroutineScope = rememberCoroutineScope()

/** Column(modifier) { Box(Modifier.weight(1f)) { top() }; bottom() }: [top] takes the height that [bottom] leaves. */
@Composable
fun ColumnWithContent(modifier: Modifier, top: @Composable () -> Unit, bottom: @Composable () -> Unit) =
    androidx.compose.foundation.layout.Column(modifier) {
        Box(Modifier.weight(1f)) { top() }
        bottom()
    }

/** HorizontalPager(state, modifier, key = key, pageContent = pageContent). */
@Composable
fun HorizontalPagerWithContent(state: PagerState, modifier: Modifier, key: (Int) -> Any, pageContent: @Composable PagerScope.(Int) -> Unit) =
    HorizontalPager(state = state, modifier = modifier, key = key, pageContent = pageContent)
