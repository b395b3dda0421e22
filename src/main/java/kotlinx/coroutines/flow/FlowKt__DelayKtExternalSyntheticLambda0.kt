/*
 * Packs many small callbacks into one function object: a constructor-fixed integer selects which
 * body runs in invoke, and every body reads the same immutable long captured at construction. The
 * argument's type depends on the body chosen. It is a Compose draw or semantics scope, a SQLite
 * connection, a frame-awaiting object, a Long to compare against, or a map runtime handle. The
 * body casts the argument to that type, uses the captured long as a color, offset, time, threshold
 * or region id, and returns the result directly. Nothing is shared between calls, so instances can
 * be invoked repeatedly and in any order.
 */
package kotlinx.coroutines.flow

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.room.util.getColumnIndexOrThrow
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.internal.javacpp.check
import org.maplibre.nativeffi.runtime.OfflineOperationHandle
import org.maplibre.nativeffi.runtime.RuntimeHandle

/**
 * Several lambdas sharing one class; [`$r8$classId`] picks the body and each one
 * closes over the single long [`f$0`] (a packed color, offset, timestamp or id).
 */
class `FlowKt__DelayKt$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Long,
    @JvmField val `$r8$classId`: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts obj to the type it expects, so passing an argument of another type throws
     * ClassCastException. Branches that only draw or set properties return Unit. Any class id
     * outside 0 through 14 falls through to the last branch.
     */
    override fun invoke(obj: Any?): Any? {
        val value = `f$0`
        return when (`$r8$classId`) {
            // An identity body that ignores the argument and returns the captured long boxed.
            0 -> value
            1 -> {
                // Selection handle drawn from a cached bitmap tinted with the captured color.
                val scope = obj as CacheDrawScope
                // For example, a 40 px wide cache scope gives a radius of 20. The handle bitmap is
                // built at that radius and then drawn 20 px to the right of the origin.
                val radius = scope.size.width / 2.0f
                val bitmap = scope.createHandleImage(radius)
                // SrcIn keeps the bitmap's alpha but replaces its color, so only the handle's
                // opaque pixels take the captured color.
                val filter = BlendModeColorFilter(Color(value.toULong()), BlendMode.SrcIn)
                // The DrawResult from onDrawWithContent is the value returned. Content is drawn
                // before the bitmap, so the handle sits on top of it.
                scope.onDrawWithContent {
                    drawContent()
                    translate(left = radius) { rotate(45.0f, Offset.Zero) { drawImage(bitmap, colorFilter = filter) } }
                }
            }
            2 -> {
                (obj as SemanticsPropertyReceiver).set(SelectionHandleInfoKey, SelectionHandleInfo(Handle.Cursor, Offset(value), SelectionHandleAnchor.Middle, true))
                Unit
            }
            3 -> {
                // Resumes a waiting frame callback with the frame time. The awaiter's class is
                // private to BroadcastFrameClock, so its public resume(Long) is reached by
                // reflection: if onFrame or the continuation is null, nothing is resumed; an
                // exception from onFrame resumes the waiting coroutine with that exception.
                obj!!.javaClass.getMethod("resume", Long::class.javaPrimitiveType).apply { isAccessible = true }.invoke(obj, value)
                Unit
            }
            4 -> {
                // Work specs enqueued since the captured time that have finished.
                val connection = obj as SQLiteConnection
                // Rows come back newest first, and only rows whose last_enqueue_time is at or
                // after the bound parameter are returned.
                val statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC")
                // The finally block closes the statement whether the loop completes or a column
                // lookup or conversion throws partway through.
                try {
                    statement.bindLong(1, value)
                    // Every index is resolved once before stepping. Each lookup throws if its
                    // column is absent from the result, so a schema mismatch fails before any row
                    // is read.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val stateColumn = getColumnIndexOrThrow(statement, "state")
                    val workerClassNameColumn = getColumnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameColumn = getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val inputColumn = getColumnIndexOrThrow(statement, "input")
                    val outputColumn = getColumnIndexOrThrow(statement, "output")
                    val initialDelayColumn = getColumnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationColumn = getColumnIndexOrThrow(statement, "interval_duration")
                    val flexDurationColumn = getColumnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountColumn = getColumnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyColumn = getColumnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationColumn = getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeColumn = getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationColumn = getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtColumn = getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundColumn = getColumnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyColumn = getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountColumn = getColumnIndexOrThrow(statement, "period_count")
                    val generationColumn = getColumnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideColumn = getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationColumn = getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonColumn = getColumnIndexOrThrow(statement, "stop_reason")
                    val traceTagColumn = getColumnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsColumn = getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeColumn = getColumnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestColumn = getColumnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingColumn = getColumnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleColumn = getColumnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowColumn = getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowColumn = getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayColumn = getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayColumn = getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersColumn = getColumnIndexOrThrow(statement, "content_uri_triggers")
                    // If no row matches, the loop never runs and an empty list is returned.
                    val list = ArrayList<WorkSpec>()
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        // The state, backoff policy, out-of-quota policy and network type are
                        // stored as integers. WorkTypeConverters maps each one back to its enum.
                        val state = WorkTypeConverters.intToState(statement.getLong(stateColumn).toInt())
                        val workerClassName = statement.getText(workerClassNameColumn)
                        val inputMergerClassName = statement.getText(inputMergerClassNameColumn)
                        val input = Data.fromByteArray(statement.getBlob(inputColumn))
                        val output = Data.fromByteArray(statement.getBlob(outputColumn))
                        val initialDelay = statement.getLong(initialDelayColumn)
                        val intervalDuration = statement.getLong(intervalDurationColumn)
                        val flexDuration = statement.getLong(flexDurationColumn)
                        val runAttemptCount = statement.getLong(runAttemptCountColumn).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyColumn).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationColumn)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn)
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        // The constraint flags below follow the same rule.
                        val runInForeground = statement.getLong(runInForegroundColumn).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyColumn).toInt())
                        val periodCount = statement.getLong(periodCountColumn).toInt()
                        val generation = statement.getLong(generationColumn).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationColumn).toInt()
                        val stopReason = statement.getLong(stopReasonColumn).toInt()
                        // trace_tag is nullable, so isNull is checked before reading text.
                        val traceTag = if (statement.isNull(traceTagColumn)) null else statement.getText(traceTagColumn)
                        val backoffOnSystemInterruptionsValue: Int? = if (statement.isNull(backoffOnSystemInterruptionsColumn)) null else statement.getLong(backoffOnSystemInterruptionsColumn).toInt()
                        // This column is three-valued. NULL stays null, 0 becomes false, and any
                        // other value becomes true.
                        val backoffOnSystemInterruptions = if (backoffOnSystemInterruptionsValue != null) backoffOnSystemInterruptionsValue != 0 else null
                        val requiredNetworkType = WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeColumn).toInt())
                        val constraints = Constraints(WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestColumn)), requiredNetworkType, statement.getLong(requiresChargingColumn).toInt() != 0, statement.getLong(requiresDeviceIdleColumn).toInt() != 0, statement.getLong(requiresBatteryNotLowColumn).toInt() != 0, statement.getLong(requiresStorageNotLowColumn).toInt() != 0, statement.getLong(triggerContentUpdateDelayColumn), statement.getLong(triggerMaxContentDelayColumn), WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn)))
                        list.add(WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            // Returns true when the captured value exceeds the argument by 1600000000 or more. For
            // example, a captured 2000000000 and an argument of 300000000 differ by 1700000000,
            // giving true, while an argument of 500000000 gives false.
            5 -> value - (obj as Long) >= 1600000000L
            6 -> {
                // Bottom border, one dp thick, drawn just above the bottom edge.
                val scope = obj as DrawScope
                // With a density of 2, the stroke is 2 px.
                val strokeWidth = with(scope) { 1.dp.toPx() }
                // The line is centered stroke-width above the bottom. At a height of 50 and a
                // stroke of 2, it sits at y 48 and covers 47 to 49.
                val y = scope.size.height - strokeWidth
                scope.drawLine(Color(value.toULong()), Offset(0.0f, y), Offset(scope.size.width, scope.size.height - strokeWidth), strokeWidth)
                Unit
            }
            7 -> {
                val scope = obj as DrawScope
                // The stroke width here is 1 px, not 1 dp, and the line is centered on the bottom
                // edge.
                scope.drawLine(Color(value.toULong()), Offset(0.0f, scope.size.height), Offset(scope.size.width, scope.size.height), 1.0f)
                Unit
            }
            8 -> {
                // Top and bottom borders, one dp thick, kept inside the bounds.
                val scope = obj as DrawScope
                val strokeWidth = with(scope) { 1.dp.toPx() }
                // Offsetting each line by half its stroke keeps the full thickness inside the
                // bounds. At a density of 3 and a height of 40, the stroke is 3, the top line at y
                // 1.5 covers 0 to 3, and the bottom line at 38.5 covers 37 to 40.
                val halfStroke = strokeWidth / 2.0f
                val bottomY = scope.size.height - halfStroke
                val color = Color(value.toULong())
                scope.drawLine(color, Offset(0.0f, halfStroke), Offset(scope.size.width, halfStroke), strokeWidth)
                scope.drawLine(color, Offset(0.0f, bottomY), Offset(scope.size.width, bottomY), strokeWidth)
                Unit
            }
            9 -> {
                // Content with a 24dp fade from transparent to the captured color at the right edge.
                val scope = obj as LayoutNodeDrawScope
                val fadeWidth = with(scope) { 24.dp.toPx() }
                val width = scope.size.width
                // Content is drawn first so the gradient rectangle overlays it.
                scope.drawContent()
                // With a width of 300 px and a density of 2, the fade is 48 px wide, and both the
                // gradient and the rectangle span x 252 to 300.
                val fadeStart = width - fadeWidth
                val gradient = Brush.linearGradient(
                    0.0f to Color.Transparent,
                    1.0f to Color(value.toULong()),
                    start = Offset(fadeStart, 0.0f),
                    end = Offset(width, 0.0f),
                )
                // The rectangle covers only the fade strip, so the rest of the content is left
                // untouched.
                scope.drawRect(gradient, topLeft = Offset(fadeStart, 0.0f), size = Size(fadeWidth, scope.size.height))
                Unit
            }
            10 -> {
                // Hairline borders at the bottom and top edges.
                val scope = obj as DrawScope
                // At a density of 2, the stroke is 1 px and the bottom line is centered at height
                // minus 0.5.
                val strokeWidth = with(scope) { 0.5f.dp.toPx() }
                val y = scope.size.height - strokeWidth / 2.0f
                val color = Color(value.toULong())
                scope.drawLine(color, Offset(0.0f, y), Offset(scope.size.width, y), strokeWidth)
                // This second line is centered on y 0, with the same color and stroke as the
                // bottom line.
                scope.drawLine(color, Offset(0.0f, 0.0f), Offset(scope.size.width, 0.0f), strokeWidth)
                Unit
            }
            11 -> {
                val scope = obj as LayoutNodeDrawScope
                // The line is drawn before drawContent, so any content at the left edge paints
                // over it. Its width is 0.5 px rather than dp.
                scope.drawLine(Color(value.toULong()), Offset(0.0f, 0.0f), Offset(0.0f, scope.size.height), 0.5f)
                scope.drawContent()
                Unit
            }
            12 -> {
                // Filled triangle in the bottom-right half of the bounds.
                val scope = obj as DrawScope
                val path = AndroidPath()
                // The path runs from the bottom-right corner up to the top-right corner, then to
                // the bottom-left corner. Closing it makes a right triangle whose right angle sits
                // at the bottom-right.
                path.moveTo(scope.size.width, scope.size.height)
                path.lineTo(scope.size.width, 0.0f)
                path.lineTo(0.0f, scope.size.height)
                // The path is closed through the underlying platform path instead of the Compose
                // wrapper.
                path.internalPath.close()
                scope.drawPath(path, Color(value.toULong()), style = Fill)
                Unit
            }
            // Strict comparison, so an argument equal to the captured value gives false.
            13 -> (obj as Long) > value
            14 -> {
                val handle = obj as RuntimeHandle
                // A one-element array receives the native operation handle that the start call
                // writes into it.
                val out = longArrayOf(0L)
                // The live handle is obtained before the native call, and the status code is
                // passed to check before out[0] is used. The captured long is the region
                // identifier given to the native start call.
                check(MaplibreNativeC.mln_runtime_offline_region_status_start(handle.requireLiveHandle(), value, out))
                // The new operation keeps a reference to the runtime handle along with the native
                // handle.
                OfflineOperationHandle(handle, out[0], 7, 4)
            }
            else -> {
                val handle = obj as RuntimeHandle
                // As in the previous branch, the native call fills this array and its first
                // element becomes the operation's handle.
                val out = longArrayOf(0L)
                // This call is the same shape as the status start but passes true as an extra
                // argument. Its result code also goes through check before the output is read.
                check(MaplibreNativeC.mln_runtime_offline_region_set_observed_start(handle.requireLiveHandle(), value, true, out))
                // Unlike the previous branch, this one passes 8 and 0 to OfflineOperationHandle.
                OfflineOperationHandle(handle, out[0], 8, 0)
            }
        }
    }
}
