package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRef;
import app.image.header.Coordinate;
import app.image.header.Rect16;
import app.image.header.RleBitmap;
import app.image.header.ScanLine;
import com.aspose.slides.internal.cm.if_;

public class WmfRegionRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ResourceRef rec = new ResourceRef(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		RleBitmap region = new RleBitmap();
		region.nextInChain = reader.readInt16();
		if ((region.objectType = reader.readInt16()) == 6) {
			region.objectCount = reader.readInt32();
			region.regionSize = reader.readInt16();
			region.scanCount = reader.readInt16();
			if (region.scanCount < 0) {
				throw new if_("Invalid ScanCount for WmfRegion");
			}
			region.maxScan = reader.readInt16();
			Rect16 bounds = new Rect16();
			bounds.left = reader.readInt16();
			bounds.top = reader.readInt16();
			bounds.right = reader.readInt16();
			bounds.bottom = reader.readInt16();
			region.bounds = bounds;
			region.scans = new ScanLine[region.scanCount];

			for(int scanIndex = 0; scanIndex < region.scans.length; ++scanIndex) {
				ScanLine scan = new ScanLine();
				scan.count = reader.readUInt16();
				scan.top = reader.readUInt16();
				scan.bottom = reader.readUInt16();
				scan.points = new Coordinate[(scan.count & 65535) / 2];

				for(int pointIndex = 0; pointIndex < (scan.count & 65535) / 2; ++pointIndex) {
					Coordinate[] points = scan.points;
					Coordinate point = new Coordinate();
					point.left = reader.readUInt16();
					point.right = reader.readUInt16();
					points[pointIndex] = point;
				}

				scan.count2 = reader.readUInt16();
				if ((scan.count & 65535) != (scan.count2 & 65535)) {
					DebugLog.warn("Warning: WmfScan.Count != WmfScan.Count2");
				}

				region.scans[scanIndex] = scan;
			}

			rec.region = region;
			outRecord[0] = rec;
			return true;
		} else {
			throw new if_("Invalid ObjectType for WmfRegion");
		}
	}
}
