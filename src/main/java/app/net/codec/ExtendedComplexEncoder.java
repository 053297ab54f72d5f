/*
 * Serializes a BitBltRecord like the encoder for BitBltRecord2, but stores a packed blend function
 * instead of a raster code and appends the source height and width before the bitmap. The stream
 * position is read first and given to DibWriter with the offset and size fields.
 */
package app.net.codec;

import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import drawing.brush2.TransformMatrix;
import app.graphics.core.metafile.records.BitBltRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.codec.RecordWriter;

public class ExtendedComplexEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		// position of the record start in the underlying stream
		long baseOffset = w.getBaseStream().getPosition();
		// baseOffset must be read before this call so it marks the record's first byte, not the
		// end of the prefix.
		RecordWriter.writePair(rec, w);
		BitBltRecord r = (BitBltRecord) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32(r.xDest);
		w.writeInt32(r.yDest);
		w.writeInt32(r.cxDest);
		w.writeInt32(r.cyDest);
		// The value written here is the blend function packed into 32 bits.
		w.writeInt32((int) (r.blendFunction.toUnsignedValue() & 0xFFFFFFFF));
		w.writeInt32(r.xSrc);
		w.writeInt32(r.ySrc);

		TransformMatrix x = r.xformSrc;
		w.writeFloat(x.m11);
		w.writeFloat(x.m12);
		w.writeFloat(x.m21);
		w.writeFloat(x.m22);
		w.writeFloat(x.dx);
		w.writeFloat(x.dy);

		ArgbColor c = r.bkColorSrc;
		w.writeByte(c.red);
		w.writeByte(c.green);
		w.writeByte(c.blue);
		w.writeByte(c.alpha);
		w.writeInt32((int) (r.offBmiSrc & 0xFFFFFFFF));
		w.writeInt32((int) (r.cbBmiSrc & 0xFFFFFFFF));
		w.writeInt32((int) (r.offBitsSrc & 0xFFFFFFFF));
		w.writeInt32((int) (r.cbBitsSrc & 0xFFFFFFFF));
		w.writeInt32((int) (r.usageSrc & 0xFFFFFFFF));
		// cySrc is written before cxSrc, the reverse of the x-before-y order used by the other
		// pairs in this record, so a reader must match it.
		w.writeInt32(r.cySrc);
		w.writeInt32(r.cxSrc);

		// Only offBmiSrc is reduced to its low 16 bits before going to DibWriter; cbBmiSrc,
		// offBitsSrc, cbBitsSrc and usageSrc are passed as stored.
		DibWriter dw = new DibWriter(baseOffset, r.size, r.cbBmiSrc, r.offBitsSrc,
				r.cbBitsSrc, r.usageSrc, (int) (r.offBmiSrc & 0xFFFF));
		// The bitmap follows cxSrc directly, after the whole fixed part has been written.
		dw.writeRecord(w, r.sourceBitmap);
		return true;
	}
}
