/*
 * Decodes and encodes a 16-bit path segment word: the top 3 bits are the path type, the next 5 an
 * escape code and the low 8 the segment count. parse checks both codes against their enum
 * registries and returns the EscapePathInfoStructure subclass for types 5 and 6. The public
 * two-argument constructor refuses those two types, while the three-argument one skips the check
 * for the subclass.
 */
package ppt.records;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.StringUtils;
import app.wmf.lookup.TypeCache;
import com.aspose.slides.exceptions.ArgumentException;

public class PathInfoStructure
{
	public static PathInfoStructure parse(int data)
	{
		data &= 0xFFFF;

		// After masking to 16 bits, for example 0xA302 yields type 5, escape 3 and, below,
		// segments 2.
		int pathTypeInt = data >> 13;
		int escapeTypeInt = (data >> 8) & 31;

		// The escape bits are checked for every path type, so a non-escape word with an undefined
		// escape code is rejected as well.
		if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(PathCommandEnum.class), pathTypeInt))
			throw new ArgumentException("Unknown path type.", "data");

		if (!EnumBase.isDefinedValue(TypeCache.forClass(EscapeTypeRegistry.class), escapeTypeInt))
			throw new ArgumentException("Unknown path escape", "data");

		// The count is kept as a signed byte, so 0xFF becomes -1; encode masks it with 0xFF to get
		// 0xFF back.
		int segments = (byte)(data & 0xFF);

		// 5 is Escape, 6 is ClientEscape
		if (pathTypeInt == 5 || pathTypeInt == 6)
			return new EscapePathInfoStructure(pathTypeInt, escapeTypeInt, (byte)segments);

		return new PathInfoStructure(pathTypeInt, (byte)segments);
	}


	public final int pathType;
	public final byte segments;


	public final byte getSegments()
	{
		return this.segments;
	}


	public final int getPathType()
	{
		return this.pathType;
	}


	public PathInfoStructure(int pathType, byte segments)
	{
		if (pathType == 5 || pathType == 6)
			throw new ArgumentException("Path type can't be Escape (0x5) and ClientEscape (0x6) in MSPATHINFO structure.", "type");

		this.pathType = pathType;
		this.segments = segments;
	}


	/**
	 * The boolean is not read; unlike the two-argument form this constructor accepts types 5 and
	 * 6, which EscapePathInfoStructure relies on.
	 */
	public PathInfoStructure(int pathType, byte segments, boolean bt)
	{
		this.pathType = pathType;
		this.segments = segments;
	}


	public int encode()
	{
		// The escape bits stay zero here, so for example type 1 with 4 segments encodes as 0x2000
		// | 0x04 = 0x2004.
		return ArrayHelper.toUnsigned16(ArrayHelper.toUnsigned16((this.pathType & 7) << 13) & 0xFFFF | (this.segments & 0xFF));
	}


	@Override
	public String toString()
	{
		String pathTypeName = EnumBase.formatValue(ObjectConverter.typeOf(PathCommandEnum.class), this.pathType);
		return StringUtils.format("EsPathInfoStructure: Type: {0}, Segments: {1}.", pathTypeName, this.segments);
	}

	// The segment's type and count under the names the path builder uses.
	public final int getType()
	{
		return getPathType();
	}

	public final byte getCount()
	{
		return getSegments();
	}
}
