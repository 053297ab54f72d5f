/*
 * Decodes horizontal metric records from raw bytes into parallel arrays of advance widths and left
 * side bearings, and answers advance width lookups by glyph id.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentException;

public class HmtxTable2 extends FontTableBase {

    public int[] advanceWidths;
    public int metricCount;

    public short[] leftSideBearings;

    public HmtxTable2(int numberOfHMetrics, byte[] data) {
        super("hmtx", data);
        if (numberOfHMetrics <= 0)
            throw new ArgumentException("Number of metrics in 'htmx' table must be more than zero");
        metricCount = numberOfHMetrics;
        advanceWidths = new int[numberOfHMetrics];
        leftSideBearings = new short[numberOfHMetrics];
        // Each record is four big-endian bytes: an unsigned advance followed by a signed bearing.
        // data must therefore hold at least four times numberOfHMetrics bytes; for example,
        // advance bytes 0x01 0x02 give 258.
        int pos = 0;
        for (int i = 0; i < numberOfHMetrics; i++) {
            advanceWidths[i] = app.registry.ObjectConverter.toUInt16((app.registry.ObjectConverter.toInt32(data[pos], 6) << 8) | app.registry.ObjectConverter.toInt32(data[pos + 1], 6), 9);
            pos += 2;
            leftSideBearings[i] = (short) ((app.registry.ObjectConverter.toInt32(data[pos], 6) << 8) | app.registry.ObjectConverter.toInt32(data[pos + 1], 6));
            pos += 2;
        }
    }

    /**
     * Ids at or past metricCount reuse the last advance; with metricCount 3, id 7 returns
     * advanceWidths[2]. The constructor guarantees metricCount is at least 1, so that index
     * exists.
     */
    public final int getAdvanceWidth(int id) {
        if (id < metricCount) {
            return advanceWidths[id];
        } else {
            return advanceWidths[metricCount - 1];
        }
    }
}
