/*
 * Decodes one raster-copy record into a BitBltRecord that replaces r[0]. The 32-bit operation code
 * is accepted if it is a RasterOpCodes value or if a CharsetIndexTable lookup maps it. Otherwise
 * the code logs a warning and returns false, leaving r[0] as passed in. isValid is checked after
 * the first two 16-bit fields and picks the layout: one extra 16-bit field when it is false, or a
 * bitmap after the coordinates when it is true.
 */
package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.CharsetIndexTable;
import font.charset.RasterOpCodes;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.BitBltRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.BitmapData;
import app.wmf.lookup.TypeCache;

public class WmfBitBltRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		BitBltRecord s = new BitBltRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		long rasterOperation = sr.readUInt32();
		if(EnumBase.isDefinedValue(TypeCache.forClass(RasterOpCodes.class), rasterOperation))
		{
			s.timestamp = rasterOperation&0xFFFFFFFFL;
		}
		else
		{
			long[] outVal = new long[]{0};
			if(CharsetIndexTable.tryGetIndex(outVal, rasterOperation))
			{
				s.timestamp = outVal[0];
			}
			else
			{
				DebugLog.warn("Invalid RasterOperation value for WmfBitBlt");
				return false;
			}
		}
		s.reserved1 = sr.readInt16();
		s.reserved2 = sr.readInt16();
		if(!s.isValid())
			s.reserved3 = sr.readInt16();
		s.reserved4 = sr.readInt16();
		s.first = sr.readInt16();
		s.second = sr.readInt16();
		s.third = sr.readInt16();
		if(s.isValid())
		{
			BitmapData bitmap;
			bitmap = new BitmapData();
			s.bitmap = bitmap;
			bitmap.left = sr.readInt16();
			bitmap.width = sr.readInt16();
			bitmap.height = sr.readInt16();
			bitmap.top = sr.readInt16();
			bitmap.depth = sr.readByte();
			// Rows are padded to whole 16-bit words. Width 10 at depth 1 gives (10+15)>>4 = 1
			// word, which is 2 bytes per row, so height 5 reads 10 bytes.
			bitmap.bits = sr.readBytes((((bitmap.width*bitmap.depth+15)>>4)<<1)*bitmap.height);
		}
		r[0] = s;
		return true;
	}
}
