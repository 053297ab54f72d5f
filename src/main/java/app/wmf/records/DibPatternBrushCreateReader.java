package app.wmf.records;

import f.g.b.yf0.color.CloneableNode;
import app.draw.constants.BrushStyles;
import app.draw.constants.ColorUsage;
import app.image.header.BitmapObject;
import app.image.header.DibImage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.bitmaps.BitmapGlyph;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairBaseRecord;

public class DibPatternBrushCreateReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntPairBaseRecord rec = new IntPairBaseRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final int word = binaryReader.readWord();
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(BrushStyles.class), word)) {
            rec.first = ((word & 0xFFFF) != 0x3) ? 6 : 3;
            final int word2 = binaryReader.readWord();
            if (EnumBase.isDefinedValue(TypeCache.forClass(ColorUsage.class), word2)) {
                rec.second = (((rec.first != 3) ? (word2 & 0xFFFF) : 0) & 0xFFFF);
                final int offset = (int) binaryReader.stream.position();
                final int length = (int)((rec.stamp & 0xFFFFFFFFL) * 2L & 0xFFFFFFFFL) - 10;
                CloneableNode bitmap = null;
                try {
                    bitmap = (DibImage) new BitmapGlyph(offset, length).readBitmap(binaryReader);
                }
                catch (RuntimeException ex) {
                    binaryReader.stream.seek(offset, 0);
                }
                // fall back to a plain bitmap when the DIB could not be read or overran the record
                if (bitmap == null || binaryReader.stream.position() > ((rec.size & 0xFFFFFFFFL) + ((rec.stamp & 0xFFFFFFFFL) * 2L & 0xFFFFFFFFL) & 0xFFFFFFFFL)) {
                    binaryReader.stream.seek(offset, 0);
                    final BitmapObject bmp = new BitmapObject();
                    bitmap = bmp;
                    bmp.type = binaryReader.readInt16();
                    bmp.width = binaryReader.readInt16();
                    bmp.height = binaryReader.readInt16();
                    bmp.widthBytes = binaryReader.readInt16();
                    bmp.bitsPerPixel = binaryReader.readByte();
                    bmp.bits = binaryReader.readBytes(((bmp.width * bmp.bitsPerPixel + 15 >> 4 << 1) * bmp.height));
                }
                rec.node = bitmap;
                ref[0] = rec;
                return true;
            }
            DebugLog.debug("Invalid ColorUsage for WmfDibCreatePatternBrush");
        }
        else {
            DebugLog.debug("Invalid Style for WmfDibCreatePatternBrush");
        }
        return false;
    }
}
