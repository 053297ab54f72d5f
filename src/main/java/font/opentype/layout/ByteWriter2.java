/*
 * Stores bytes one after another in an array whose size is fixed at construction; position is
 * where the next byte goes.
 */
package font.opentype.layout;

public class ByteWriter2
{
	public int position;

	public byte[] bytes;

	public final void write(byte b)
	{
		// The index is read and then incremented, so position always equals the number of bytes
		// written; writing past bytesCount throws ArrayIndexOutOfBoundsException.
		bytes[position++] = b;
	}

	public ByteWriter2(int bytesCount)
	{
		bytes = new byte[bytesCount];
	}

}
