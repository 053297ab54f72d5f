package font.opentype.layout;

/**
 * One token of a CFF DICT: the cursor OutlineSmooth reads operands and operators with.
 */
public class BaseShape extends SequenceCursor
{
	public BaseShape(ByteReader2 source)
	{
		super(source);
	}

	/**
	 * A DICT integer operand in its five-byte form (29 and a big-endian 32-bit value), so a
	 * re-encoded offset keeps the same length whatever its value.
	 */
	public static byte[] encodeInt(int value)
	{
		return new byte[] { 29, (byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value };
	}
}
