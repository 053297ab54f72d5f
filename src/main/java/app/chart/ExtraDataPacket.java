/*
 * Builds a type-352 record: one flag byte, which is 2 when the segment is enabled and 0 otherwise,
 * followed by the encoded label bytes.
 */
package app.chart;

public class ExtraDataPacket extends BiffRecord
{
    public ExtraDataPacket(final TextSegment textSegment) {
        this.recordType = 352;
        this.data = new byte[1 + textSegment.encodedLabel.length];
        if (textSegment.enabledFlag) {
            this.data[0] = 2;
        }
        System.arraycopy(textSegment.encodedLabel, 0, this.data, 1, textSegment.encodedLabel.length);
    }
}
