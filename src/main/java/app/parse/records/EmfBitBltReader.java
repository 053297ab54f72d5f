/*
 * Reads, in stream order, a bounding rectangle, destination and source coordinates, four source
 * offset and size fields and a usage value into a BitBltRecord2. It then checks a raster-operation
 * value through PaletteIndexMap, reads the destination extent and hands the source bitmap to
 * BitmapGlyph. Fields are read in the order they lie in the stream, so reordering the reads shifts
 * every later value.
 */
package app.parse.records;

import app.draw.constants.PaletteIndexMap;
import app.geometry.model.BitBltRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

/**
 * Parse a BitBlt record.
 */
public class EmfBitBltReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        // Taken before any read: the entry position less 8, passed to BitmapGlyph as its first
        // argument.
        long dataSize = stream.getPosition() - 8;
        BinaryReader reader = new BinaryReader(stream);
        BitBltRecord2 record = new BitBltRecord2(header[0]);

        // Parse the bit block

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.bounds = bounds;

        record.xDest = reader.readInt32();
        record.yDest = reader.readInt32();
        record.xSrc = reader.readInt32();
        record.ySrc = reader.readInt32();
        record.cxSrc = reader.readInt32();
        record.cySrc = reader.readInt32();
        record.offBmiSrc = reader.readUInt32();
        record.cbBmiSrc = reader.readUInt32();
        record.offBitsSrc = reader.readUInt32();
        record.cbBitsSrc = reader.readUInt32();
        record.usageSrc = reader.readUInt32() & 0xFFFFFFFFL;

        // tryGetIndex writes the mapped value into index[0] through the one-element array and
        // reports whether the raw value was known.
        long longA = reader.readUInt32();
        long[] index = new long[]{0};
        boolean indexValid = PaletteIndexMap.tryGetIndex(index, longA);
        if (!indexValid)
        {
            DebugLog.warn("Invalid RasterOperation value for EmfBitBlt");
            // Returning false here leaves header[0] unchanged and the stream part-way through the
            // record.
            return false;
        }

        record.rasterOperation = index[0];

        // cxDest and cyDest follow the raster operation in the stream, so they are read only after
        // validation passes.
        record.cxDest = reader.readInt32();
        record.cyDest = reader.readInt32();

        // The four source offset and size fields and the low 16 bits of usageSrc (e.g. 0x00020001
        // gives 1) drive the bitmap read, so all must be read before this call.
        BitmapGlyph glyphReader = new BitmapGlyph(dataSize, record.size, record.offBmiSrc, record.cbBmiSrc, record.offBitsSrc, record.cbBitsSrc, (int)(record.usageSrc & 0xFFFF));
        record.sourceBitmap = glyphReader.readGlyph(reader);

        header[0] = record;
        return true;
    }
}
