/*
 * A path info structure for the escape path types 5 and 6 that carries an extra 5-bit escape code,
 * which encode packs between the type bits and the segment count. PathInfoStructure.parse builds
 * it for those two types, and toString names both the type and the escape through their enum
 * registries.
 */
package ppt.records;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.StringUtils;
import app.wmf.lookup.TypeCache;
import com.aspose.slides.exceptions.ArgumentException;

public class EscapePathInfoStructure extends PathInfoStructure // PathInfoStructure MSPATHINFO
{
	public final int escapeType;


	public final int getEscapeType()
	{
		return this.escapeType;
	}


	/**
	 * Uses the base constructor that skips the type check, so types 5 and 6 get through, then
	 * rejects every other type itself.
	 */
	public EscapePathInfoStructure(int pathType, int escapeType, byte segments)
	{
		super(pathType, segments, true);

		this.escapeType = escapeType;

		// 5 is Escape, 6 is ClientEscape
		if (pathType != 5 && pathType != 6)
			throw new ArgumentException("Path type can be Escape (0x5) or ClientEscape (0x6).", "type");
	}


	@Override
	public int encode()
	{
		// Packs the 16-bit word with the type in bits 13-15, the escape code in bits 8-12 and the
		// segments in bits 0-7; for example type 5, escape 3 and 2 segments give 0xA000 | 0x0300 |
		// 0x02 = 0xA302.
		int e = (ArrayHelper.toUnsigned16((this.pathType & 7) << 13) & 0xFFFF);
		e |= ((this.escapeType & 31) << 8) & 0xFFFF;
		e &= 0xFFFF;
		e |= (this.segments & 0xFF) & 0xFFFF;

		return e & 0xFFFF;
	}


	@Override
	public String toString()
	{
		String pathTypeName = EnumBase.formatValue(ObjectConverter.typeOf(PathCommandEnum.class), this.pathType);
		String escapeName = EnumBase.formatValue(TypeCache.forClass(EscapeTypeRegistry.class), this.escapeType);
		return StringUtils.format("EsPathEscapeInfoStructure: Type: {0}, Segments: {1}, Escape: {2}.", pathTypeName, this.segments, escapeName);
	}

	/** The escape type, under the name the path builder uses. */
	public final int getEscapeCode()
	{
		return getEscapeType();
	}
}
