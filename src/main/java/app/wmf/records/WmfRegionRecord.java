/*
 * Reads a region into an RleBitmap attached to a ResourceRef that replaces outRecord[0]. After the
 * signature, the version word must equal 6, or InvalidDataException is thrown. Next come a 32-bit
 * size, two words, flags and a bounding rectangle, then one ScanLine for each unit of offsetY.
 * Each scan line holds a leading word count, start and end, count/2 coordinate pairs, and a
 * trailing count. The trailing count is only compared with the leading one, and a mismatch is
 * logged as a warning.
 */
package app.wmf.records;

import com.aspose.slides.exceptions.InvalidDataException;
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

public class WmfRegionRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ResourceRef rec = new ResourceRef(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		RleBitmap region = new RleBitmap();
		region.signature = reader.readInt16();
		if ((region.version = reader.readInt16()) == 6) {
			region.dataSize = reader.readInt32();
			region.offsetX = reader.readInt16();
			region.offsetY = reader.readInt16();
			// offsetY sizes the scan-line array, so a negative value is rejected before the array
			// is allocated.
			if (region.offsetY < 0) {
				throw new InvalidDataException("Invalid ScanCount for WmfRegion");
			}
			region.flags = reader.readInt16();
			Rect16 bounds = new Rect16();
			bounds.left = reader.readInt16();
			bounds.top = reader.readInt16();
			bounds.right = reader.readInt16();
			bounds.bottom = reader.readInt16();
			region.runTable = bounds;
			region.scanLines = new ScanLine[region.offsetY];

			for(int scanIndex = 0; scanIndex < region.scanLines.length; ++scanIndex) {
				ScanLine scan = new ScanLine();
				scan.rowIndex = reader.readUInt16();
				scan.start = reader.readUInt16();
				scan.end = reader.readUInt16();
				// The count covers both words of every pair, so count 4 yields two coordinates. An
				// odd count drops the remainder, so 5 also yields two.
				scan.runs = new Coordinate[(scan.rowIndex & 65535) / 2];

				for(int pointIndex = 0; pointIndex < (scan.rowIndex & 65535) / 2; ++pointIndex) {
					Coordinate[] points = scan.runs;
					Coordinate point = new Coordinate();
					point.column = reader.readUInt16();
					point.row = reader.readUInt16();
					points[pointIndex] = point;
				}

				scan.count = reader.readUInt16();
				// A mismatch is only logged, and the scan line is still stored.
				if ((scan.rowIndex & 65535) != (scan.count & 65535)) {
					DebugLog.warn("Warning: WmfScan.Count != WmfScan.Count2");
				}

				region.scanLines[scanIndex] = scan;
			}

			rec.bitmap = region;
			outRecord[0] = rec;
			return true;
		} else {
			throw new InvalidDataException("Invalid ObjectType for WmfRegion");
		}
	}
}
