/*
 * Builds BIFF record 502 from ReportOptions. The record has a 10-byte fixed part with the option
 * count and two flags, followed by the subtitle, title and comment strings in that order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ReportOptionsRecord extends BiffRecord {

    public ReportOptionsRecord(ReportOptions reportOptions) throws Exception {
        int length;
        recordType = 502;
        // each string takes two bytes per char plus a four byte header
        length = reportOptions.subtitle == null ? 0 : reportOptions
                .subtitle.length() * 2;
        length += 4;
        // This is the fixed part. Bytes 0-1 hold the option count, byte 2 the locked flag and byte
        // 6 the hidden flag; the rest stay zero. For example, subtitle "ab", a null title and
        // comment "x" give 8 + 10 + 4 + 6 = 28 bytes.
        length += 10;
        length += reportOptions.title == null ? 0 : reportOptions.title
                .length() * 2;
        length += 4;
        length += reportOptions.comment == null ? 0 : reportOptions.comment
                .length() * 2;
        length += 4;
        data = new byte[length];
        int formatCount = reportOptions.options.getCount();
        System.arraycopy(ByteUtil.toShortBytes(formatCount), 0, data, 0, 2);
        data[2] = (reportOptions.locked ? (byte) 1 : 0);
        data[6] = (reportOptions.hidden ? (byte) 1 : 0);
        // The strings start right after the fixed part, and each writeString returns the offset
        // for the next one.
        length = 10;
        length = AreaRenderer.writeString(data, length, reportOptions.subtitle);
        length = AreaRenderer.writeString(data, length, reportOptions.title);
        length = AreaRenderer.writeString(data, length, reportOptions.comment);
    }
}
