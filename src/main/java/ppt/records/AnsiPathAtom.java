/*
 * Reads and writes a file path block in this order: a count of leading dot-dot segments, a code
 * page 1252 path with a null terminator, a flags word, a 0xDEAD marker, twenty zero bytes, and an
 * optional UTF-16LE copy of the path. rawPath keeps the dot-dot prefixes, and dotDotCount records
 * how many there are. writeTo strips the prefixes and writes only the count. readFrom rebuilds the
 * prefixes and passes the result to setRawPath, which counts them again. getSize adds up the same
 * pieces that writeTo emits.
 */
package ppt.records;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.ArgumentException;

/**
 * Represents an external file path in ANSI (code page 1252) encoding with an optional Unicode copy.
 */
public final class AnsiPathAtom extends BinaryRecord3
{
	public AnsiPathAtom()
	{
		setRawPath(null);
		this.unicodePath = null;
	}

	@Override
	public void readFrom(BinaryReader reader)
	{
		// This count is local and only used to rebuild the prefixes. When the ANSI path is empty,
		// setRawPath is never called and the count is dropped.
		int dotDotCount = reader.readUInt16();
		long ansiSize = reader.readUInt32();
		TextBuilder textBuilder = new TextBuilder(null);
		// The size includes the null terminator, so a size of 1 means an empty path, and size - 1
		// bytes of text are read.
		if ((ansiSize & 0xFFFFFFFFL) > 1L)
		{
			textBuilder.appendString((CodePageEncoding.getByCodePage(1252)).decodeToString(reader.readBytes((int)ansiSize - 1)));
			for (int i = 0; i < (dotDotCount & 0xFFFF); i++)
			{
				// Each pass inserts the separator and then ".." at index 0, so a count of 2 with
				// "a.txt" gives "..", separator, "..", separator, "a.txt".
				textBuilder.insertChar(0, Path2.separatorChar);
				textBuilder.insertString(0, "..");
			}

			// setRawPath counts the prefixes again, which sets dotDotCount.
			setRawPath(textBuilder.toString());
		}

        reader.readByte(); // consume null-terminator.

		this.unknownFlags = reader.readUInt16();
        reader.readUInt16(); // skip 0xDEAD.

		reader.readBytes(0x10); // skip

		reader.readBytes(4); // skip

		// The Unicode size covers the length field, the charset field and the string bytes. Any
		// bytes beyond those six plus the string are skipped below.
		long unicodeSize = reader.readUInt32();
		if ((unicodeSize & 0xFFFFFFFFL) > 0L)
		{
			long unicodeBytesLength = reader.readUInt32();
            reader.readUInt16(); // skip unicode charset.

			this.unicodePath = CodePageEncoding.getUnicodeLittleEndian()
                    .decodeToString(reader.readBytes((int)unicodeBytesLength));

			// For example, a size of 30 with 20 string bytes gives 30 > 26, so 4 trailing bytes
			// are skipped.
			if ((unicodeSize & 0xFFFFFFFFL) > (0xFFFFFFFFL & (unicodeBytesLength & 0xFFFFFFFFL) + 6L))
			{
                reader.readBytes((int)unicodeSize - 6 - (int)unicodeBytesLength);
			}
		}
	}

	@Override
	public void writeTo(BinaryWriter writer)
	{
        // Write ANSI data.

		writer.writeInt16((short)ArrayHelper.toUnsigned16(ArrayHelper.toUnsigned16(dotDotCount)));
		writer.writeInt32((int)(getAnsiSize()));

		if ((getAnsiSize() & 0xFFFFFFFFL) > 1L)
		{
			// The first dotDotCount * 3 characters are skipped because the count field stands for
			// them. For example, "../../a.txt" with a count of 2 writes "a.txt".
			writer.writeBytes(CodePageEncoding.getByCodePage(1252).encodeString(StringUtils.substringFrom(rawPath, (ArrayHelper.toUnsigned16(dotDotCount) & 0xFFFF) * 3)));
		}

		writer.writeByte((byte)0); // null-terminator.


        // Write Unicode data.

		writer.writeInt16((short)ArrayHelper.toUnsigned16(ArrayHelper.toUnsigned16(unknownFlags)));
		writer.writeInt16((short)ArrayHelper.toUnsigned16(0xDEAD));
        // These zero bytes fill the 16-byte and 4-byte regions that readFrom skips.
        writer.baseStream.write(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 0, 16); // skip.
        writer.baseStream.write(new byte[]{0, 0, 0, 0}, 0, 4);
		writer.writeInt32((int)getUnicodeSize());

		if ((getUnicodeSize() & 0xFFFFFFFFL) > 0L)
		{
			// The length is in bytes, at two per UTF-16 char.
			writer.writeInt32((int)(((unicodePath != null && unicodePath.length() > 0) ? unicodePath.length() * 2 : 0) & 0xFFFFFFFFL)); // Length.
			writer.writeInt16((short)3); // Unicode charset.
			writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(unicodePath));
		}
	}

	/**
	 * setRawPath sets this. writeTo and getAnsiSize assume it matches the number of prefixes at
	 * the start of rawPath.
	 */
	public int dotDotCount;

	public String rawPath;

	@Override
	public String describe()
	{
		return unicodePath == null ? rawPath : unicodePath;
	}


    /**
     * A segment is counted only while more than three characters remain after it, so "../" alone
     * counts 0 while "../a" counts 1. The length check excludes the counted prefixes, and too long
     * a path throws before any field changes. A null value resets the count to 0.
     */
    public final void setRawPath(String value)
	{
		int rawPathDotDotCount = 0;
		if (value != null)
		{
			// Count the leading "../" or "..\" segments.
			while (value.length() > ((rawPathDotDotCount & 0xFFFF) * 3) + 3
                    && value.charAt(((rawPathDotDotCount & 0xFFFF) * 3)) == '.'
                    && value.charAt(((rawPathDotDotCount & 0xFFFF) * 3) + 1) == '.'
                    && (value.charAt(((rawPathDotDotCount & 0xFFFF) * 3) + 2) == '\\'
                    || value.charAt(((rawPathDotDotCount & 0xFFFF) * 3) + 2) == '/'))
            {
                rawPathDotDotCount++;
            }

			if (value.length() - ((rawPathDotDotCount & 0xFFFF) * 3) > 0x7FFF) // 32767.
			{
				throw new ArgumentException("AnsiPath length can't be more than 32767 (with null-terminator inclusive).");
			}
			dotDotCount = rawPathDotDotCount;
		}
		else
		{
			dotDotCount = 0;
		}

		rawPath = value;
	}

	public String unicodePath;

	/**
	 * Written back as 0xFFFF unless readFrom replaced it.
	 */
	public int unknownFlags = 0xFFFF;

	@Override
	public StyleGuid getKind()
	{
		return MonikerReader.FILE_MONIKER;
	}

	@Override
	public long getSize()
	{
		// Adds the ANSI size, 6 for the count and size fields, 2 for the flags, 2 for the marker,
		// 16 and 4 zero bytes, 4 for the Unicode size field, and the Unicode block when it is
		// nonzero. For "a.txt" with no Unicode path this gives 6 + 6 + 2 + 2 + 16 + 4 + 4 = 40.
		return (((((((getAnsiSize() & 0xFFFFFFFFL) + 6L & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL) + 16L & 0xFFFFFFFFL)
				+ 4L & 0xFFFFFFFFL) + 4L & 0xFFFFFFFFL) + (((getUnicodeSize() & 0xFFFFFFFFL) > 0L ? getUnicodeSize() : 0L) & 0xFFFFFFFFL)
				& 0xFFFFFFFFL;
	}


    public final long getUnicodeSize()
	{
		// Zero for a null or empty Unicode path, and then writeTo writes no Unicode block after
		// the size field.
		return (0xFFFFFFFFL) & ((unicodePath != null && unicodePath.length() > 0) ? Calculations.lengthProductOffset(unicodePath, 2, 6) : 0);
	}

	public final long getAnsiSize()
	{
		// This is the path length after the prefixes plus one for the terminator. A null path
		// gives 1, and "../a.txt" with a count of 1 gives 6.
		return (long)((rawPath != null ? (rawPath.length() - ((dotDotCount & 0xFFFF) * 3)) : 0) + 1) & 0xFFFFFFFFL;
	}
}
