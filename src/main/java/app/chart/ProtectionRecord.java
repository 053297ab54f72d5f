/*
 * Builds a four-byte record of type 4160 from a ChartTypeInfo; byte 2 is always 18, and bytes 1
 * and 3 stay zero.
 */
package app.chart;

public class ProtectionRecord extends RecordHeader4 {

    public ProtectionRecord(ChartTypeInfo hitsheetprotectioninfo)
    {
        super();
        recordType = 4160;
        dataLength = 4;
        byte abyte0[] = new byte[4];
        data = abyte0;
        // flagB and hasShadow set independent bits 1 and 2 of byte 0.
        if(hitsheetprotectioninfo.flagB)
            abyte0[0] = 1;
        if(hitsheetprotectioninfo.hasShadow)
            data[0] |= 2;
        data[2] = 18;
    }
}
