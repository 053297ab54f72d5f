/*
 * Decodes an image object: a version, an image type, then a body. Type 1 reads bitmap header
 * fields followed by either uncompressed rows, with an optional palette, or a compressed blob.
 * Type 2 reads a length-prefixed metafile blob. Type 0 is only logged and leaves imageData null,
 * and other types throw InvalidDataException.
 */
package metafile.reader;

import com.aspose.slides.exceptions.InvalidDataException;

import app.text.StringUtils;
import app.text.EnumFormatter;
import app.graphics.enums.BitmapDataType;
import app.graphics.enums.ImageDataType;
import app.logging.DebugLog;
import metafile.emfplus.records.BitmapImageData;
import metafile.emfplus.records.CompressedImageData;
import metafile.emfplus.records.ImageData;
import metafile.emfplus.records.ImageData2;
import metafile.emfplus.records.ImageObject;
import metafile.emfplus.records.MetafileData;
import metafile.emfplus.records.PaletteData;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;

public class ImageReader extends ReaderBase
{
	public SizedRecord read(BinaryReader reader)
	{
		ImageObject imageObject = new ImageObject();
		imageObject.version = CodecUtils.readBinaryValue(reader);
		imageObject.imageType = (reader.readUInt32() & 0xFFFFFFFFL);
		ImageData imageData;
		int rows;
		switch ((int) imageObject.imageType)
		{
			case 0:
				DebugLog.debug(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, imageObject.imageType)));
				imageData = null;
				break;
			case 1:
				BitmapImageData bitmapImageData = new BitmapImageData();
				bitmapImageData.width = reader.readInt32();
				bitmapImageData.height = reader.readInt32();
				bitmapImageData.stride = reader.readInt32();
				bitmapImageData.pixelFormat = reader.readUInt32() & 0xFFFFFFFFL;
				bitmapImageData.type = reader.readUInt32() & 0xFFFFFFFFL;
				reader.stream.getPosition();
				ImageData bitmapData;
				int dataType = (int) bitmapImageData.type;
				switch (dataType)
				{
					case 0:
						ImageData2 imageData2 = new ImageData2();
						// The palette comes before the pixel rows and is read only when
						// CodecUtils.hasFlag16 accepts the pixel format.
						if (CodecUtils.hasFlag16(bitmapImageData.pixelFormat))
						{
							PaletteData palette = new PaletteData();
							palette.flags = reader.readUInt32() & 0xFFFFFFFFL;
							palette.entryCount = reader.readUInt32();
							palette.entries = CodecUtils.readQuadArray(palette.entryCount, reader);
							imageData2.palette = palette;
						}
						// Bits per pixel sit in bits 8 to 15 of the pixel format, and rowLength
						// rounds the bit count up to whole bytes. For example, 24 bits and width
						// 10 give (240 + 7) / 8 = 30 bytes.
						int bitsPerPixel = (((int) bitmapImageData.pixelFormat & 0xFF00) >> 8);
						long rowLength = ((long) bitsPerPixel * bitmapImageData.width + 7) / 8;
						long availableBytes = reader.stream.getLength() - reader.stream.getPosition();
						// Rejects negative sizes, rows longer than the stride, and pixel data that
						// runs past the stream end. The last row needs only rowLength bytes:
						// height 5, stride 32 and row 30 need 4 * 32 + 30 = 158 bytes. The
						// products are computed in long so they cannot overflow int.
						if (bitmapImageData.width < 0 || bitmapImageData.height < 0 || rowLength > bitmapImageData.stride
								|| (bitmapImageData.height > 0
										&& (long) (bitmapImageData.height - 1) * bitmapImageData.stride + rowLength > availableBytes))
						{
							throw new InvalidDataException("Bitmap dimensions are out of stream bounds.");
						}
						int bytesPerRow = (int) rowLength;
						// The per-row gap between the pixel bytes and the stride; for example,
						// stride 32 minus 30 gives 2.
						int padding = bitmapImageData.stride - bytesPerRow;
						rows = bitmapImageData.height;
						// A height of 0 yields an empty row array and reads no pixels.
						byte[][] pixelData = new byte[rows][];
						int j = 0;
						while (j < rows)
						{
							pixelData[j] = reader.readBytes(bytesPerRow);
							// skip the rest of the row up to the stride
							reader.stream.seek(padding, 1);
							j++;
						}
						imageData2.pixelData = pixelData;
						bitmapData = imageData2;
						break;
					case 1:
						CompressedImageData compressedImageData = new CompressedImageData();
						long position = reader.stream.getPosition();
						long remainingBytes = reader.stream.getLength() - position;
						// Compressed data has no length field here; it takes every byte from the
						// current position to the end of the stream.
						compressedImageData.data = reader.readBytes((int) remainingBytes);
						bitmapData = compressedImageData;
						break;
					default:
						throw new InvalidDataException(StringUtils.concatStrings("Unknown bitmap data type: ", EnumFormatter.formatEnum(BitmapDataType.class, bitmapImageData.type)));
				}
				bitmapImageData.image = bitmapData;
				imageData = bitmapImageData;
				break;
			case 2:
				MetafileData metafileData = new MetafileData();
				metafileData.type = reader.readUInt32() & 0xFFFFFFFFL;
				metafileData.metafileDataSize = reader.readUInt32();
				// The unsigned size is cast to int before that many bytes are read.
				metafileData.data = reader.readBytes((int) metafileData.metafileDataSize);
				imageData = metafileData;
				break;
			default:
				throw new InvalidDataException(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, imageObject.imageType)));
		}
		imageObject.imageData = imageData;
		return imageObject;
	}
}
