/*
 * Collects standalone helpers: integer-to-name lookups, release routines that choose a shutdown
 * method from the object's runtime type, unsigned number formatting into a StringBuilder, and
 * small glue functions for Compose, dependency injection and state. The functions share no state,
 * and each works only on its arguments. The lookups map numbered kinds to fixed strings and return
 * the text "null" for unknown values, except getIsSynthesized, which throws.
 */
package org.gallarel.rtc

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.bridge.SpacerKt
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.x.di.AppGraph
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.ULong
import kotlin.jvm.internal.ReflectionFactory
import org.gallarel.rustcomponents.sdk.Client

/**
 * Kinds 1 and 2 give false and kinds 3 and 4 give true; any other value throws
 * NullPointerException.
 */
fun getIsSynthesized(kind: Int): Boolean =
    when (kind) {
        1, 2 -> false
        3, 4 -> true
        else -> throw NullPointerException()
    }

/**
 * Unknown kinds give the literal text "null", not a null reference.
 */
fun varianceName(kind: Int): String =
    when (kind) {
        1 -> "INVARIANT"
        2 -> "IN_VARIANCE"
        3 -> "OUT_VARIANCE"
        else -> "null"
    }

/**
 * Same fallback as varianceName: kinds outside 1..4 return the text "null".
 */
fun stringValueOf(kind: Int): String =
    when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }

/**
 * True only for kinds 4 and 6.
 */
fun _isSingleton(kind: Int): Boolean = kind == 4 || kind == 6

/**
 * Uses the runtime class, so subclasses report their own simple name.
 */
fun backendSimpleNameWith(impl: MatrixBackendImpl, suffix: String): String =
    impl::class.java.simpleName + suffix

/**
 * Releases o according to its type, checking the branches in order. AutoCloseable is checked
 * first, so an object that is both AutoCloseable and an ExecutorService goes through close(). The
 * common ForkJoinPool is left running, and other executors are shut down and awaited.
 */
fun closeQuietly(o: Any?) {
    when (o) {
        is AutoCloseable -> o.close()
        is ExecutorService ->
            if (o !== ForkJoinPool.commonPool()) {
                // Records whether an interrupt was seen so the flag can be restored after the loop
                // instead of being lost.
                var interrupted = false
                val executor = o
                if (!executor.isTerminated) {
                    executor.shutdown()
                    var isTerminated = false
                    while (!isTerminated) {
                        try {
                            // Waits in one-day slices and keeps looping until termination, so an
                            // interrupt does not end the wait.
                            isTerminated = executor.awaitTermination(1, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            // Only the first interrupt escalates to shutdownNow; later ones just
                            // keep waiting.
                            if (!interrupted) {
                                interrupted = true
                                executor.shutdownNow()
                            }
                        }
                    }
                }
                if (interrupted) {
                    // Sets the interrupt flag again so callers still see that the thread was
                    // interrupted.
                    Thread.currentThread().interrupt()
                }
            }
        is TypedArray -> o.recycle()
        is MediaMetadataRetriever -> o.release()
        is MediaDrm -> o.release()
        else -> {
            // A null argument and any unsupported type end here, because no branch matches them.
            throw IllegalArgumentException()
        }
    }
}

/**
 * Same executor handling as closeQuietly, without the Android resource branches, and o cannot be
 * null.
 */
fun closePendingTask(o: Any) {
    when (o) {
        is AutoCloseable -> o.close()
        is ExecutorService ->
            if (o !== ForkJoinPool.commonPool()) {
                var interrupted = false
                val executor = o
                if (!executor.isTerminated) {
                    executor.shutdown()
                    var isTerminated = false
                    while (!isTerminated) {
                        try {
                            isTerminated = executor.awaitTermination(1, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            if (!interrupted) {
                                interrupted = true
                                executor.shutdownNow()
                            }
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        else -> {
            throw IllegalArgumentException()
        }
    }
}

/**
 * Same branches and behaviour as closePendingTask.
 */
fun closeLambdaResource(o: Any) {
    when (o) {
        is AutoCloseable -> o.close()
        is ExecutorService ->
            if (o !== ForkJoinPool.commonPool()) {
                var interrupted = false
                val executor = o
                if (!executor.isTerminated) {
                    executor.shutdown()
                    var isTerminated = false
                    while (!isTerminated) {
                        try {
                            isTerminated = executor.awaitTermination(1, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            if (!interrupted) {
                                interrupted = true
                                executor.shutdownNow()
                            }
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        else -> {
            throw IllegalArgumentException()
        }
    }
}

fun clientSimpleNameWith(client: Client, suffix: String): String =
    client::class.java.simpleName + suffix

/**
 * Appends the Int read as unsigned, so -1 becomes 4294967295, then the separator. It returns the
 * whole builder content, not just the appended part.
 */
fun appendUIntThenChar(separator: Char, item: Int, sb: java.lang.StringBuilder): String {
    sb.append(item.toUInt())
    sb.append(separator)
    val content: String = sb.toString()
    return content
}

/**
 * Same unsigned reading as appendUIntThenChar, but returns nothing.
 */
fun appendUIntWithString(item: Int, string: String, sb: java.lang.StringBuilder) {
    sb.append(item.toUInt())
    sb.append(string)
}

/**
 * Writes the element count as a 4-byte Int at the buffer position, then returns an iterator over
 * the list. Throws BufferOverflowException if fewer than 4 bytes remain.
 */
fun writeSizeAndIterate(ptr: List<*>, target: ByteBuffer): Iterator<*> {
    target.putInt(ptr.size)
    return ptr.iterator()
}

/**
 * Formats the Long as unsigned in the given radix; for example, -1 with radix 16 gives
 * ffffffffffffffff.
 */
fun appendULongWithString(item: Long, radix: Int, sb: StringBuilder, string: String) {
    val elem: String = item.toULong().toString(radix)
    sb.append(elem)
    sb.append(string)
}

fun sessionSimpleNameWith(session: MediaSession, suffix: String): String =
    session::class.java.simpleName + suffix

/**
 * Same formatting as appendULongWithString, but returns the whole builder content after the
 * separator is appended.
 */
fun appendULongThenChar(item: Long, radix: Int, sb: StringBuilder, separator: Char): String {
    val elem: String = item.toULong().toString(radix)
    sb.append(elem)
    sb.append(separator)
    val content: String = sb.toString()
    return content
}

/**
 * Appends the KClass from the reflection factory in its toString form and returns the full builder
 * text.
 */
fun appendKotlinClassName(
    owner: ReflectionFactory,
    cls: Class<*>,
    stringBuilder: StringBuilder,
): String {
    val str = owner.getOrCreateKotlinClass(cls)
    val string: String = stringBuilder.append(str).toString()
    return string
}

/**
 * Opens a replace group on composer2 with key, then emits a spacer of height dp2 using longGap as
 * its composer. The group is not ended here, so the caller has to end it.
 */
fun startGroupAndSpacer(
    dp2: Dp,
    key: Int,
    composer2: Composer,
    longGap: Composer,
    modifier: Modifier.Companion,
): Unit {
    composer2.also {
        it.startReplaceGroup(key)
        SpacerKt.Spacer(modifier.height(dp2), longGap, 0)
    }
}

/**
 * Unknown token types give the text "null".
 */
fun xmlTokenName(tokenType: Int): String =
    when (tokenType) {
        1 -> "Doctype"
        2 -> "StartTag"
        3 -> "EndTag"
        4 -> "Comment"
        5 -> "Character"
        6 -> "XmlDecl"
        7 -> "EOF"
        else -> "null"
    }

/**
 * Stores the Long bit pattern read as unsigned, so -1 is stored as 18446744073709551615.
 */
fun addULong(element: Long, destination: ArrayList<ULong>) {
    destination.add(element.toULong())
}

/**
 * Int arithmetic wraps on overflow. For example, seed 1, hash 2 and value 31 give (1 + 2) * 31 =
 * 93.
 */
fun hashCombine(source: MediaSource, seed: Int, value: Int): Int =
    (seed + source.hashCode()) * value

/**
 * Wraps graph.contextInstance in an InstanceFactory.
 */
fun contextInstanceFactory(graph: AppGraph.Impl): InstanceFactory<*> =
    InstanceFactory(graph.contextInstance)

/**
 * Replaces the state value, so observers see an AsyncAction.Failure carrying the throwable.
 */
fun setFailureState(it: Throwable, state: MutableState<Any?>) {
    state.value = AsyncAction.Failure(it)
}
