/*
 * Fills the WmfDibHeader in rh[0], which the caller must already have created, from fixed-width
 * fields read in order. An undefined type or version returns false, and earlier fields may already
 * have been written by then. A nonzero final word throws ArgumentException instead.
 */
package wmf.records;

import com.aspose.slides.exceptions.ArgumentException;
import app.text.EnumBase;
import wmf.enums.DibHeaderTypes;
import font.charset.MetaVersionConstants;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import wmf.model.WmfDibHeader;
import app.wmf.lookup.TypeCache;

public class WmfDibHeaderReader
{
	public final boolean parseDibHeader(WmfDibHeader[] rh, ByteStream stream)
	{
		BinaryReader sr = new BinaryReader(stream);
		int value;
		if(!EnumBase.isDefinedValue(TypeCache.forClass(DibHeaderTypes.class), value = sr.readUInt16()))
			return false;
		rh[0].type = value & 0xFFFF;
		rh[0].headerSize = sr.readUInt16();
		if(!EnumBase.isDefinedValue(ObjectConverter.typeOf(MetaVersionConstants.class), value = sr.readUInt16()))
			return false;
		rh[0].version = value & 0xFFFF;
		rh[0].size = sr.readUInt32();
		rh[0].numberOfObjects = sr.readUInt16();
		rh[0].maxRecord = sr.readUInt32();
		WmfDibHeader header;

		header = rh[0];
		// Only zero passes this check, so numberOfMembers is always stored as 0.
		if(((value = sr.readUInt16()) & 0xFFFF) != 0)
			throw new ArgumentException("SHOULD be 0x0000");
		header.numberOfMembers = value;
		return true;
	}
}
