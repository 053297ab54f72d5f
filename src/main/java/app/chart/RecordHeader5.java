/*
 * Builds a type-347 record body from a text segment. The buffer size starts at 48 and grows
 * through Calculations.lengthProductOffset for each non-null string. Five integers fill bytes
 * 0–19, an optional one goes at 20, and from 24 the name, text and extra text follow in that
 * order. Any missing string becomes four 0xFF bytes, and three more such blocks end the record.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RecordHeader5 extends BiffRecord {
    public RecordHeader5(TextSegment segment) throws Exception {
        this.recordType = 347;
        byte[] noValue = new byte[]{-1, -1, -1, -1};
        int i = 48;
        String match = segment.text;
        if (match != null) {
            i = Calculations.lengthProductOffset(match, 2, 48);
        }
        String nameText = segment.name;
        if (nameText != null) {
            i = Calculations.lengthProductOffset(nameText, 2, i);
        }
        String extra = segment.extraText;
        if (extra != null) {
            i = Calculations.lengthProductOffset(extra, 2, i);
        }
        data = new byte[i];
        int i1 = 0;
        System.arraycopy(ByteUtil.toBytes(segment.id), 0, data, i1, 4);
        byte[] array = ByteUtil.toBytes(FormatCodeMappings.normalizeFillStyle(segment.fillStyle));
        System.arraycopy(array, 0, data, 4, 4);
        array = ByteUtil.toBytes(segment.primaryValue);
        System.arraycopy(array, 0, data, 8, 4);
        array = ByteUtil.toBytes(segment.secondaryValue);
        System.arraycopy(array, 0, data, 12, 4);
        array = ByteUtil.toBytes(segment.tertiaryValue);
        System.arraycopy(array, 0, data, 16, 4);
        int i2 = segment.optionalValue;
        // With -1 the bytes at 20–23 stay zero, as a new Java array starts zeroed.
        if (i2 != -1) {
            array = ByteUtil.toBytes(i2);
            System.arraycopy(array, 0, data, 20, 4);
        }
        i1 = 24;
        String name = segment.name;
        // writeString returns the next write offset, so later fields follow strings of any length.
        if (name != null) {
            i1 = AreaRenderer.writeString(data, i1, name);
        }
        else {
            System.arraycopy(noValue, 0, data, i1, 4);
            i1 = 28;
        }
        String match2 = segment.text;
        if (match2 != null) {
            i1 = AreaRenderer.writeString(data, i1, match2);
        }
        else {
            System.arraycopy(noValue, 0, data, i1, 4);
            i1 += 4;
        }
        String trailingText = segment.extraText;
        if (trailingText != null) {
            i1 = AreaRenderer.writeString(data, i1, trailingText);
        }
        else {
            System.arraycopy(noValue, 0, data, i1, 4);
            i1 += 4;
        }
        // Three closing 0xFF blocks are written after the strings, at i1, i1 + 4 and i1 + 8.
        System.arraycopy(noValue, 0, data, i1, 4);
        i1 += 4;
        System.arraycopy(noValue, 0, data, i1, 4);
        System.arraycopy(noValue, 0, data, i1 + 4, 4);
    }
}
