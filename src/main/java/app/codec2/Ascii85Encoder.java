/*
 * Writes base-85 text into a StringBuilder and keeps a running column count so that output lines
 * break with CRLF at 75 characters. writeTuple turns the 32-bit value into digits and sends each
 * one through appendChar, which does the line wrapping.
 */
package app.codec2;

public final class Ascii85Encoder
{
	public final void appendChar(StringBuilder output, char value)
	{
		output.append(value);
		int column = this.column;
		this.column = column + 1;
		// The break comes after the character that reaches column 75, so each full line holds
		// exactly 75 characters.
		if (this.column >= 75)
		{
			this.column = 0;
			output.append("\r\n");
		}
	}
	public final void appendString(StringBuilder output, String value)
	{
		// A string that would pass column 75 moves whole to a new line, and column then counts
		// from its length.
		if (this.column + value.length() > 75)
		{
			this.column = value.length();
			output.append("\r\n");
		}
		else
		{
			this.column += value.length();
		}
		output.append(value);
	}
	// converts the current value to base-85 digits and writes the first tupleSize of them
	public final void writeTuple(int tupleSize, StringBuilder output)
	{
		for (int i = this.digits.length - 1; i >= 0; i--)
		{
			// The value is read as unsigned 32 bits, and digits fill from the last slot backward,
			// so digits[0] is the most significant. Each digit is offset by 33. Since 85^5 =
			// 4437053125 exceeds 2^32, five digits cover any value and leave value at 0.
			this.digits[i] = (byte)((this.value & 4294967295L) % 85 + 33);
			this.value = (int)((this.value & 4294967295L) / 85);
		}
		for (int i = 0; i < tupleSize; i++)
		{
			this.appendChar(output, (char)(this.digits[i] & 255));
		}
	}
	public boolean useLineBreaks = false;
	public boolean closed = true;
	public int value;
	public byte[] tupleBytes = new byte[4];
	public byte[] digits = new byte[5];
	public int column;
}
