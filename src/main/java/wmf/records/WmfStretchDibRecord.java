package wmf.records;

import app.text.EnumBase;
import image.dib.DibRecordReader;
import app.logging.DebugLog;
import font.charset.CharsetIndexTable;
import font.charset.WmfColorUsage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfStretchDib;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.DibImage;
import app.wmf.lookup.TypeCache;

public class WmfStretchDibRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfStretchDib s = new WmfStretchDib(r[0]);
		BinaryReader sr = new BinaryReader(m);
		long rasterOperation = sr.readUInt32();
		long[] outVal = new long[]{0};
		if(CharsetIndexTable.tryGetIndex(outVal, rasterOperation))
		{
			s.rasterOperation = outVal[0];
		}
		else
		{
			DebugLog.warn("Invalid RasterOperation value for WmfStretchDib");
			return false;
		}
		int colorUsage = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(WmfColorUsage.class), colorUsage))
		{
			s.colorUsage = colorUsage & 0xFFFF;
		}
		else
		{
			DebugLog.trace("Invalid ColorUsage value for WmfStretchDib");
			return false;
		}
		s.srcHeight = sr.readInt16();
		s.srcWidth = sr.readInt16();
		s.ySrc = sr.readInt16();
		s.xSrc = sr.readInt16();
		s.destHeight = sr.readInt16();
		s.destWidth = sr.readInt16();
		s.yDest = sr.readInt16();
		s.xDest = sr.readInt16();
		s.dib = (DibImage) new DibRecordReader(s.length & 0xFFFFFFFFL, (int)((s.sequence&0xFFFFFFFFL) * 2)).readBitmap(sr);
		r[0] = s;
		return true;
	}
}
