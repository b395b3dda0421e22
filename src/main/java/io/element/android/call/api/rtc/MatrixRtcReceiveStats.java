/*
 * Holds one snapshot of receive-side media counters for a call stream: packet and byte counts,
 * jitter, decoded and dropped frames, and audio sample concealment counts. Instances are immutable
 * values with field-by-field equality, hashing and a readable text form. The class does no
 * arithmetic or checking on the numbers, so any range rules belong to whoever fills them.
 */
package io.element.android.call.api.rtc;

public final class MatrixRtcReceiveStats {
    public final long packetsReceived;
    public final long packetsLost;
    public final long bytesReceived;
    public final double jitter;
    public final long framesDecoded;
    public final long framesDropped;
    public final long totalSamplesReceived;
    public final long concealedSamples;
    public final long silentConcealedSamples;
    public final long concealmentEvents;

    /**
     * Stores every argument as given, with no validation, so negative counts or a NaN jitter are
     * accepted.
     */
    public MatrixRtcReceiveStats(long packetsReceived, long packetsLost, long bytesReceived, double jitter, long framesDecoded, long framesDropped, long totalSamplesReceived, long concealedSamples, long silentConcealedSamples, long concealmentEvents) {
        this.packetsReceived = packetsReceived;
        this.packetsLost = packetsLost;
        this.bytesReceived = bytesReceived;
        this.jitter = jitter;
        this.framesDecoded = framesDecoded;
        this.framesDropped = framesDropped;
        this.totalSamplesReceived = totalSamplesReceived;
        this.concealedSamples = concealedSamples;
        this.silentConcealedSamples = silentConcealedSamples;
        this.concealmentEvents = concealmentEvents;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatrixRtcReceiveStats)) {
            return false;
        }
        MatrixRtcReceiveStats stats = (MatrixRtcReceiveStats) other;
        // Jitter is compared with Double.compare rather than ==, so two NaN values count as equal
        // and 0.0 differs from -0.0. This keeps equals consistent with Double.hashCode in
        // hashCode.
        return this.packetsReceived == stats.packetsReceived && this.packetsLost == stats.packetsLost && this.bytesReceived == stats.bytesReceived && Double.compare(this.jitter, stats.jitter) == 0 && this.framesDecoded == stats.framesDecoded && this.framesDropped == stats.framesDropped && this.totalSamplesReceived == stats.totalSamplesReceived && this.concealedSamples == stats.concealedSamples && this.silentConcealedSamples == stats.silentConcealedSamples && this.concealmentEvents == stats.concealmentEvents;
    }

    public final int hashCode() {
        // Each step multiplies the running result by 31 and adds the next field's hash, in
        // declaration order. Long.hashCode XORs the high and low 32 bits, so small values hash to
        // themselves. For example, with packetsReceived 2 and packetsLost 3, the first two steps
        // give 2, then 2*31+3 = 65.
        int result = Long.hashCode(this.packetsReceived);
        result = result * 31 + Long.hashCode(this.packetsLost);
        result = result * 31 + Long.hashCode(this.bytesReceived);
        // Double.hashCode hashes the value's bit pattern, which matches the Double.compare test in
        // equals.
        result = result * 31 + Double.hashCode(this.jitter);
        result = result * 31 + Long.hashCode(this.framesDecoded);
        result = result * 31 + Long.hashCode(this.framesDropped);
        result = result * 31 + Long.hashCode(this.totalSamplesReceived);
        result = result * 31 + Long.hashCode(this.concealedSamples);
        result = result * 31 + Long.hashCode(this.silentConcealedSamples);
        return result * 31 + Long.hashCode(this.concealmentEvents);
    }

    public final String toString() {
        // Emits name=value pairs for all ten fields in declaration order, separated by commas.
        StringBuilder sb = new StringBuilder("MatrixRtcReceiveStats(packetsReceived=");
        sb.append(this.packetsReceived);
        sb.append(", packetsLost=");
        sb.append(this.packetsLost);
        sb.append(", bytesReceived=");
        sb.append(this.bytesReceived);
        sb.append(", jitter=");
        sb.append(this.jitter);
        sb.append(", framesDecoded=");
        sb.append(this.framesDecoded);
        sb.append(", framesDropped=");
        sb.append(this.framesDropped);
        sb.append(", totalSamplesReceived=");
        sb.append(this.totalSamplesReceived);
        sb.append(", concealedSamples=");
        sb.append(this.concealedSamples);
        sb.append(", silentConcealedSamples=");
        sb.append(this.silentConcealedSamples);
        sb.append(", concealmentEvents=");
        sb.append(this.concealmentEvents);
        sb.append(")");
        return sb.toString();
    }

}
