/*
 * Parses a stretched-bitmap record into a StretchDibRecord in this order: a raster code, a
 * colour-usage word, eight 16-bit values, then the bitmap. Unlike the bit-block handler, this one
 * accepts the raster code only through the CharsetIndexTable lookup. If either check fails, the
 * code logs and returns false without replacing r[0].
 */
package wmf.records;

import app.text.EnumBase;
import image.dib.DibRecordReader;
import app.logging.DebugLog;
import font.charset.CharsetIndexTable;
import app.draw.constants.ColorUsage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.StretchDibRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.DibImage;
import app.wmf.lookup.TypeCache;

public class WmfStretchDibRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		StretchDibRecord s = new StretchDibRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		long rasterOperation = sr.readUInt32();
		long[] outVal = new long[]{0};
		if(CharsetIndexTable.tryGetIndex(outVal, rasterOperation))
		{
			s.timestamp = outVal[0];
		}
		else
		{
			DebugLog.warn("Invalid RasterOperation value for WmfStretchDib");
			return false;
		}
		int colorUsage = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(ColorUsage.class), colorUsage))
		{
			s.value = colorUsage & 0xFFFF;
		}
		else
		{
			DebugLog.trace("Invalid ColorUsage value for WmfStretchDib");
			return false;
		}
		s.reserved1 = sr.readInt16();
		s.reserved2 = sr.readInt16();
		s.reserved3 = sr.readInt16();
		s.reserved4 = sr.readInt16();
		s.first = sr.readInt16();
		s.second = sr.readInt16();
		s.third = sr.readInt16();
		s.fourth = sr.readInt16();
		// The reader is given length and twice sequence, the same pair the other handlers use to
		// work out how much of the record is left.
		s.image = (DibImage) new DibRecordReader(s.length & 0xFFFFFFFFL, (int)((s.sequence&0xFFFFFFFFL) * 2)).readBitmap(sr);
		r[0] = s;
		return true;
	}
}
