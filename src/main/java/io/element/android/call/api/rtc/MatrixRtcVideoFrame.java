/*
 * Wraps one video frame as separate Y, U and V byte buffers with their row strides, plus size,
 * rotation and a microsecond timestamp. Its lifetime is reference counted. The frame starts with
 * one holder, each extra user calls retain and each user calls release once. When the count
 * reaches zero, the optional onRelease callback runs at most once.
 */
package io.element.android.call.api.rtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class MatrixRtcVideoFrame {
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final long timestampUs;
    public final ByteBuffer dataY;
    public final int strideY;
    public final ByteBuffer dataU;
    public final int strideU;
    public final ByteBuffer dataV;
    public final int strideV;
    /**
     * May be null, in which case the final release does nothing beyond dropping the count.
     */
    public final Function0 onRelease;
    // Reference count; onRelease runs when it drops to zero
    public final AtomicInteger holders;

    public MatrixRtcVideoFrame(int width, int height, int rotationDegrees, long timestampUs, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU, ByteBuffer dataV, int strideV, Function0 onRelease) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.timestampUs = timestampUs;
        this.dataY = dataY;
        this.strideY = strideY;
        this.dataU = dataU;
        this.strideU = strideU;
        this.dataV = dataV;
        this.strideV = strideV;
        this.onRelease = onRelease;
        // Starts at 1 for the creator, who owes one release call.
        this.holders = new AtomicInteger(1);
    }

    public final void release() {
        AtomicInteger holders = this.holders;
        // The get check stops surplus release calls from lowering the count further in sequential
        // use. Only the call that moves the count from 1 to 0 runs the callback.
        if (holders.get() > 0 && holders.decrementAndGet() == 0) {
            Function0 onRelease = this.onRelease;
            if (onRelease != null) {
                onRelease.invoke();
            }
        }
    }

    // Adds a holder unless the frame was already fully released
    public final boolean retain() {
        AtomicInteger holders = this.holders;
        int count;
        // Retries with compareAndSet if another thread changes the count between the read and the
        // increment. At zero or below, the frame cannot be revived and false is returned, so the
        // caller must not use the buffers.
        do {
            count = holders.get();
            if (count <= 0) {
                return false;
            }
        } while (!holders.compareAndSet(count, count + 1));
        return true;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MatrixRtcVideoFrame(");
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);
        sb.append(", rotation ");
        sb.append(this.rotationDegrees);
        sb.append(", at ");
        sb.append(this.timestampUs);
        sb.append(" us)");
        return sb.toString();
    }
}
