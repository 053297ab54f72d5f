/*
 * Reads the start of a MOBI header from a StreamReader and reports whether its 8-character type
 * equals BOOKMOBI, storing that type string. The fixed fields between the name and the type are
 * read only to move the stream forward.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.StreamReader;

public final class MobiHeaderReader {

	public static DateTime JAVA_EPOCH = new DateTime(1970, 1, 1);
	
	public String type;
	public int[] recordOffsets;


	public static DateTime readTimestamp(StreamReader entryReader) throws Exception {
		// Reads an unsigned 16-bit value and adds it to JAVA_EPOCH through addUnits with a factor
		// of 1000.
		return JAVA_EPOCH.addUnits(entryReader.readUnsignedShort(), 1000);
	}


	public final boolean readHeader(StreamReader entryReader) throws Exception {
		// At least 68 bytes must remain; with fewer, false is returned before anything is read.
		if (entryReader.source.source.getLength() - entryReader.source.source.getPosition() < 68) return false;
		char[] deviceName = entryReader.readChars(32);
		int endPtr = deviceName.length;
		// Steps back over trailing NUL characters, so the name ends at the last non-NUL character,
		// or is empty if all 32 are NUL.
		while (--endPtr >= 0 && deviceName[endPtr] == '\0') {}
		String name = new String(deviceName, 0, endPtr + 1);
		// skip the fixed header fields up to the type
		entryReader.readShort();
		entryReader.readShort();
		readTimestamp(entryReader);
		readTimestamp(entryReader);
		readTimestamp(entryReader);
		entryReader.readUnsignedShort();
		entryReader.readUnsignedShort();
		entryReader.readUnsignedShort();
		char[] typeData = entryReader.readChars(8);
		type = new String(typeData);
		boolean isCorrectFormat = "BOOKMOBI".equals(type);
		return isCorrectFormat;
	}

	
}
