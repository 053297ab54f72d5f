/*
 * Collects one encrypted binary string that sits between an "RD" or "-|" opener and an "NP", "|"
 * or "noaccess put" closer. Each byte given to onByte passes through decrypter and is written to
 * writer; emit then keeps everything after the first chunkSize bytes as decoded. processStack
 * sizes the writer from limit, and the position and limit accessors back the TokenCounter
 * contract.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.text.SystemArray;

public class CharStringRule extends ParserBase implements TokenCounter
{
	public CharStringRule(ParserConfig state, ParserBase parent)
	{
		super(state, parent);

		this.inclusive = true;

		this.startMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("RD "), CodePageEncoding.getAscii().encodeString("-| "), 
				CodePageEncoding.getAscii().encodeString("RD"), CodePageEncoding.getAscii().encodeString("-|")};

		this.endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString(" NP\n"), CodePageEncoding.getAscii().encodeString(" NP\r"), 
				CodePageEncoding.getAscii().encodeString(" |\n"), CodePageEncoding.getAscii().encodeString(" |\r"),
				CodePageEncoding.getAscii().encodeString("NP\n"), CodePageEncoding.getAscii().encodeString("NP\r"), 
				CodePageEncoding.getAscii().encodeString("|\n"), CodePageEncoding.getAscii().encodeString("|\r"),
				CodePageEncoding.getAscii().encodeString(" noaccess put"), CodePageEncoding.getAscii().encodeString("noaccess put")};
	}

	public byte[] decoded;
	public ByteWriter2 writer;
	public Cipher2 decrypter;

	public int limit;
	public int pos;

	@Override
	public void emit()
	{
		final ByteWriter2 writer = this.writer;

		// Example: with 10 bytes written and a chunkSize of 4, bytes 4 to 9 are kept; if fewer
		// than chunkSize bytes were written, decoded is an empty array.
		int length = Math.max(0, writer.position - this.source.chunkSize);

		this.decoded = new byte[length];

		if (length > 0)
			SystemArray.copyRange(SystemArray.wrap(writer.bytes), this.source.chunkSize, 
					SystemArray.wrap(this.decoded), 0, length);

		super.emit();
	}

	@Override
	public void processStack()
	{
		super.processStack();

		// The capacity is clamped between zero and the input length, so an unset or negative limit
		// gives an empty initial buffer.
		int capacity = Math.max(0, this.limit);
		if (this.data != null)
			capacity = Math.min(capacity, this.data.length);

		this.writer = new ByteWriter2(capacity);
	}

	@Override
	public void onByte(int cursor)
	{
		byte data = this.decrypter.decrypt(this.data[cursor]);

		this.writer.write(data);

		super.onByte(cursor);
	}

	@Override
	public void reset()
	{
		this.decoded = null;
		this.writer = null;

		// A fresh Cipher2 on each reset restarts decryption, so every string is decrypted from the
		// same initial state.
		this.decrypter = new Cipher2(1);

		super.reset();
	}

	@Override
	public final int getLimit()
	{
		return this.limit;
	}

	@Override
	public final int getPosition()
	{
		return this.pos;
	}

	@Override
	public final void setLimit(int value)
	{
		this.limit = value;
	}

	@Override
	public final void setPosition(int value)
	{
		this.pos = value;
	}


};
