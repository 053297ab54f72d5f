/*
 * Parses a region object into a CreateRegionRecord holding a RegionData: header words, a bounding
 * rectangle, then scan runs that each carry start/length pairs. A second word other than 6 throws
 * InvalidDataException. A mismatched trailing count in a scan run only logs a warning.
 */
package wmf.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.logging.DebugLog;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreateRegionRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.RectangleS;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.dib.ScanRun;
import f.g.b.yf0.dib.Span;

public class WmfRegionRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		CreateRegionRecord s = new CreateRegionRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		RegionData region;
		region = new RegionData();
		s.region = region;
		region.flags = sr.readInt16();
		region.reserved = sr.readInt16();
		if(region.reserved != 6)
			throw new InvalidDataException("Invalid ObjectType for WmfRegion");
		region.count = sr.readInt32();
		region.boundsLeft = sr.readInt16();
		region.boundsTop = sr.readInt16();
		region.boundsFlags = sr.readInt16();
		RectangleS bounds;
		bounds = new RectangleS();
		region.header = bounds;
		bounds.left = sr.readInt16();
		bounds.top = sr.readInt16();
		bounds.right = sr.readInt16();
		bounds.bottom = sr.readInt16();
		// boundsTop sets how many scan runs follow. A negative value makes the array allocation
		// throw NegativeArraySizeException.
		region.scanRuns = new ScanRun[region.boundsTop];
		for(int i = 0; i < region.scanRuns.length; i++)
		{
			ScanRun scan;
			scan = new ScanRun();
			region.scanRuns[i] = scan;
			scan.flags = sr.readUInt16();
			scan.startRow = sr.readUInt16();
			scan.endRow = sr.readUInt16();
			// flags counts 16-bit values at two per span. So flags 4 gives 2 spans and 4 reads
			// before the trailing word.
			scan.spans = new Span[(scan.flags&0xFFFF) / 2];
			for(int j = 0; j < (scan.flags & 0xFFFF) / 2; j++)
			{
				Span span;
				span = new Span();
				scan.spans[j] = span;
				span.start = sr.readUInt16();
				span.length = sr.readUInt16();
			}
			// The trailing word repeats the count, and parsing continues whether or not the two
			// match.
			scan.reserved = sr.readUInt16();
			if((scan.flags&0xFFFF) != (scan.reserved & 0xFFFF))
				DebugLog.warn("Warning: WmfScan.Count != WmfScan.Count2");
		}
		r[0] = s;
		return true;
	}
}
