/*
 * Header record preset with a fixed record type and a 12-byte zero-filled data buffer.
 */
package app.chart;

public class ApduHeader extends RecordHeader4
{

    /**
     * The data length and the buffer size are both 12, so they agree from the start.
     */
    public ApduHeader()
    {
        recordType = (short)2134;
        dataLength = 12;
        data = new byte[12];
    }
}
