/*
 * Holds a string or an int read from a binary stream: a positive count prefix reads a string of
 * that count, Unicode or via readCp1251String; a negative one reads an int next; zero gives 1.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;

public final class IntOrText {
	public String stringValue = null;
	public int intValue = 1;

	public IntOrText(String stringValue) {
		this.stringValue = stringValue;
	}

	public IntOrText(int intValue) {
		this.intValue = intValue;
	}

	public static IntOrText parse(BinaryReader2 reader, boolean unicode) throws Exception {
		int count = reader.readInt();
		return count > 0 ? new IntOrText(unicode ? ChartXmlWriter.readText(reader, count) : OleEmbeddingWriter.readCp1251String(reader, count)) : (count < 0 ? new IntOrText(reader.readInt()) : new IntOrText(1));
	}
}
