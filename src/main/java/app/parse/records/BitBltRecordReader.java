/*
 * Decodes a bit-block-transfer record into a BitBltRecord that replaces the header in buffer[0].
 * Fields are read strictly in stream order: bounds, destination rectangle, raster operation,
 * source origin, a six-value float transform and a background color. The bitmap offsets, sizes and
 * usage value follow, and BitmapGlyph then reads the source bitmap from them. An unrecognised
 * raster operation makes parse return false and leaves buffer[0] untouched.
 */
package app.parse.records;

import app.geometry.model.BitBltRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.bitmaps.BitmapGlyph;
import app.draw.constants.PaletteIndexMap;
import app.imaging.core.metafile.objects.BoundsData;
import parser.handlers.TableParser;

public class BitBltRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
        // This is 8 bytes before the first field read here. BitmapGlyph receives it together with
        // the record size and the record-relative bitmap offsets.
        long startPos = rec.position() - 8;
		BinaryReader br=new BinaryReader(rec);
		BitBltRecord record=new BitBltRecord(buffer[0]);
		{
	        Rectangle bounds = new Rectangle();
	        bounds.left = br.readInt32();
	        bounds.top = br.readInt32();
	        bounds.right = br.readInt32();
	        bounds.bottom = br.readInt32();
	        record.bounds = bounds;

	        record.xDest = br.readInt32();
	        record.yDest = br.readInt32();
	        record.cxDest = br.readInt32();
	        record.cyDest = br.readInt32();
	        
	        long rasterOperation = br.readUInt32();
	        {
	        	long result[]= {0L};
	        	// tryGetIndex writes its result through the one-element array. The mapped value
	        	// replaces the raw one even before validity is checked, but it is stored in the
	        	// record only when valid.
	        	boolean valid = PaletteIndexMap.tryGetIndex(result, rasterOperation);
		        rasterOperation = result[0];
		        if (!valid)
		        {
		            DebugLog.warn("Invalid RasterOperation value for EmfBitBlt");
		            return false;
		        }
	        }
	        record.rasterOperation = rasterOperation;

	        record.xSrc = br.readInt32();
	        record.ySrc = br.readInt32();

	        BoundsData xform = new BoundsData();
	        xform.m11 = br.readSingle();
	        xform.m12 = br.readSingle();
	        xform.m21 = br.readSingle();
	        xform.m22 = br.readSingle();
	        xform.dx = br.readSingle();
	        xform.dy = br.readSingle();
	        record.xformSrc = xform;
	        
	        ColorRef color = new ColorRef();
	        // the packed value is kept in step with the channel bytes
	        color.argb = ((color.red = br.readByte()) & 0xff) << 16 | (color.argb &= ~0xff0000);
	        color.argb = ((color.green = br.readByte()) & 0xff) << 8 | (color.argb &= ~0xff00);
	        color.argb = (color.blue = br.readByte()) & 0xff | (color.argb &= ~0xff);
	        color.reserved = br.readByte();
	        record.bkColorSrc = color;

	        record.offBmiSrc = br.readUInt32() & 4294967295L;
	        record.cbBmiSrc = br.readUInt32();
	        record.offBitsSrc = br.readUInt32();
	        record.cbBitsSrc = br.readUInt32();
	        record.usageSrc = br.readUInt32();

	        // Only the low 16 bits of offBmiSrc are passed, so 0x0001004C becomes 0x004C.
	        // readGlyph continues on the same reader.
	        record.sourceBitmap = new BitmapGlyph(startPos, record.size, record.cbBmiSrc, record.offBitsSrc, record.cbBitsSrc, record.usageSrc, (int)(record.offBmiSrc & 0xFFFF)).readGlyph(br);
		}
        buffer[0]=record;
		return true;
	}
}
