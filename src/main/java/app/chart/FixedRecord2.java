/*
 * Record header of type 0x1018 that carries a two-byte, zero-filled body.
 */
package app.chart;

public class FixedRecord2 extends RecordHeader4
{
    public FixedRecord2()
    {
        recordType = 0x1018;
        dataLength = (short)2;
        data = new byte[2];
    }
}
