/*
 * Builds a record of type 0x15F whose payload is one flag byte, 2 when the segment is reversed and
 * otherwise 0, followed by the segment's encoded text.
 */
package app.chart;

public class ByteArrayRecord2 extends BiffRecord
{
    public ByteArrayRecord2(TextSegment segment)
    {
        this.recordType = 0x15F;
        byte[] bytes = segment.encodedText;
        this.data = new byte[bytes.length + 1];
        if (segment.reverse)
            this.data[0] = 2;
        System.arraycopy(bytes, 0, this.data, 1, bytes.length);
    }
}
