/*
 * Marks an inclusive start..end span of a byte array; the one-argument constructor spans the whole
 * array, so an empty array gets end -1.
 */
package font.opentype.layout;

public class ByteRange
{
    public ByteRange(byte[] data)
    {
        bytes = data;
        start = 0;
        end = data.length - 1;
    }

    public ByteRange(byte[] data, int a, int b)
    {
        bytes = data;
        start = a;
        end = b;
    }

    public byte[] bytes;

    public int start;

    public int end;
}
