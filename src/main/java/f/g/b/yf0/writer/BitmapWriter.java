/*
 * Serializes an image object to a binary writer. Without a parent it writes its own version, type
 * and bitmap header; with a parent it reuses the parent's image data and writes no headers. The
 * image type picks a branch: type 0 moves the stream ahead by the budget, type 1 writes a bitmap
 * as padded rows or compressed bytes, and type 2 writes metafile bytes. objectSize is a byte
 * budget that shrinks as headers are written, and the bitmap payload is checked against it.
 */
package f.g.b.yf0.writer;

import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.BitmapDataType;
import f.g.b.yf0.enums.ImageDataType;
import app.io2.BinaryWriter;
import drawing.brush2.BitmapData;
import drawing.brush2.CompressedImageData;
import drawing.brush2.ImageData;
import drawing.brush2.ImageDataBase;
import drawing.brush2.ImageObject;
import drawing.brush2.MetafileData;
import drawing.brush2.PaletteData;
import drawing.brush2.SizedObject;
import app.text.EnumFormatter;
import app.text.StringUtils;

/**
 * Writes image objects.
 */
public class BitmapWriter extends BaseWriter {
	/**
	 * When non-null, write takes both the image type and the bitmap from this object instead of
	 * the passed record.
	 */
	public final ImageObject parent;
	public final int objectSize;
	public final int extra;

	public BitmapWriter(ImageObject parent, int objectSize, int extra) {
		this.parent = parent;
		this.objectSize = objectSize;
		this.extra = extra;
	}

	public void write(SizedObject record, BinaryWriter writer) {
		ImageObject obj = (ImageObject) record;
		int size = objectSize;
		ImageDataBase data = null;
		// Only a parentless writer emits the version and type, and these 8 bytes come out of the
		// size budget.
		if (parent == null) {
			ArrayUtil.writeHeader(obj.version, writer);
			writer.writeUInt32((int) (obj.imageType & 0xffffffffL));
			size -= 8;
		} else {
			data = parent.imageData;
			obj = parent;
		}

		switch ((int) obj.imageType) {
			case 0:
				writer.getBaseStream().seek(size, 1);
				break;
			case 1:
				BitmapData bm = (BitmapData) data;
				ImageDataBase imgData = obj.imageData;
				// A null bm means there is no parent data, so the five 32-bit bitmap header values
				// are written here and their 20 bytes are taken off the budget.
				if (bm == null) {
					bm = (BitmapData) imgData;
					writer.writeUInt32(bm.width);
					writer.writeUInt32(bm.height);
					writer.writeUInt32(bm.stride);
					writer.writeUInt32((int) (bm.pixelFormat & 0xffffffffL));
					writer.writeUInt32((int) (bm.type & 0xffffffffL));
					size -= 20;
				}
				ImageDataBase source = bm.source;
				long filePos = writer.getBaseStream().position();
				switch ((int) bm.type) {
					case 0: {
						ImageData idata = (ImageData) source;
						if (ArrayUtil.isIndexedFormat(bm.pixelFormat)) {
							PaletteData palette = idata.header;
							writer.writeUInt32((int) (palette.flags & 0xffffffffL));
							writer.writeUInt32((int) (palette.count & 0xffffffffL));
							ArrayUtil.writeColorArray(palette.entries, writer);
						}
						// Each row is padded up to the stride
						int pixelBytes = (bm.width * (int) ((bm.pixelFormat & 65280) >> 8) + 7) / 8;
						// Example: width 10 with 24 in bits 8-15 of pixelFormat gives (240+7)/8 =
						// 30 pixel bytes, and a stride of 32 leaves 2, which seek moves past after
						// each row chunk.
						int paddingLength = bm.stride - pixelBytes;
						for (int j = 0; j < idata.chunks.length; j++) {
							writer.writeBytes(idata.chunks[j]);
							writer.getBaseStream().seek(paddingLength, 1);
						}
						break;
					}
					case 1: {
						CompressedImageData cmp = (CompressedImageData) source;
						writer.writeBytes(cmp.imageBytes);
						break;
					}
					default:
						throw new InvalidDataException(StringUtils.concatStrings("Unknown bitmap data type: ", EnumFormatter.formatEnum(BitmapDataType.class, bm.type)));
				}
				// filePos was taken after any bitmap header, so the palette and pixel data must
				// fill exactly the remaining budget; because the test is inequality, writing too
				// few bytes also throws.
				if (filePos + size != writer.getBaseStream().position()) {
					throw new InvalidDataException("Writeed more bytes than the object size.");
				}
				break;
			case 2:
				MetafileData mm = (MetafileData) data;
				MetafileData mf = (MetafileData) obj.imageData;
				writer.writeUInt32((int) (mf.type & 0xffffffffL));
				writer.writeUInt32((int) (mf.dataSize & 0xffffffffL));
				writer.writeBytes(mf.data);
				break;
			default:
				throw new InvalidDataException(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, obj.imageType)));
		}
	}
}
