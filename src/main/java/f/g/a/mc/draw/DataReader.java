/*
 * Reads numbers, bytes and characters from a ByteStream through one StreamReader, converting raw
 * values with ByteUtil; every call advances the same underlying stream.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;
import f.g.a.mc.draw.StreamReader;

public class DataReader {

	public StreamReader input;
	
	public int readUnsignedInt() throws Exception {
		// The cast back to int keeps only the low 32 bits, so a value above 0x7FFFFFFF comes back
		// as a negative int.
		return (int)(ByteUtil.toUnsignedLong(input.readRawUInt()) & 0xFFFFFFFFL);
	}
	
	public short readUnsignedShort() throws Exception {
		// The short return type likewise turns values above 0x7FFF negative; TiffHeader.readShort
		// masks with 0xFFFF to get 0 to 65535 back.
		return (short)(ByteUtil.toInt(input.readRawShort()) & 0xFFFF);
	}
	
	public DataReader(ByteStream stream) throws Exception
	{
		input = new StreamReader(stream);
	}

	public byte[] readBytes(int byteCount) throws Exception {
		return input.readBytes(byteCount);
	}

	public byte[] readBytesL(int byteCount) throws Exception {
		return readBytes(byteCount);
	}

	public char[] readChars(int charCount) throws Exception {

	    char chars[] = new char[charCount];
	    for (int i = 0; i < charCount; i++)
	    {
	        byte b = input.readByte();

	    	// Each byte becomes one char from 0 to 255, so byte 0xE9 gives U+00E9 rather than a
	    	// negative value.
	    	chars[i] = (char) (b & 0xFF);
	    }
	    return chars;
	}

	public long readLong() throws Exception {
		return ByteUtil.toUnsignedLong(input.readRawLong());
	}

	public int readInt() throws Exception {
		return ByteUtil.toInt(input.readRawInt());
	}

	public byte readByte() throws Exception {
		return input.readByte();
	}

}
