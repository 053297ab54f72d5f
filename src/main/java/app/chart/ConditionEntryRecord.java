package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The TABLESTYLEELEMENT record (type 2192) of one element of a table style: the file's element
 * type, the stripe size and the format index, the inverse of ParseContext.readTableStyles (which
 * files a pivot style's element types 7 and 10 under 28 and 29).
 */
public class ConditionEntryRecord extends RecordHeader4 {
    public ConditionEntryRecord(ParseNode element) {
        this.recordType = 2192;
        this.dataLength = 24;
        this.data = new byte[24];
        this.data[0] = -112;
        this.data[1] = 8;
        int code = element.index;
        if (code == 28) {
            code = 7;
        } else if (code == 29) {
            code = 10;
        }
        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.fromTableStyleElementTypeCode(code)), 0, this.data, 12, 4);
        System.arraycopy(ByteUtil.intToBytes(element.depth), 0, this.data, 16, 4);
        System.arraycopy(ByteUtil.intToBytes(element.parentIndex), 0, this.data, 20, 4);
    }
}
