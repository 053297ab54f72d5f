/*
 * Blip records hold image bytes as the payload, preceded by a 16-byte identifier and a one-byte
 * flag. readBlip builds such a record from an image stream. It checks the first two bytes to
 * choose a GIF, PNG, JPEG or BMP header parser, and stores the raw bytes when the parsed format is
 * 0, 1 or 2. In every other case it decodes the image with RasterImage: TIFF bytes are kept as
 * they are, and any other image is re-encoded as PNG. readData and writeData carry the identifier,
 * flag and payload in that order. For instance 7, getPayload rebuilds a complete BMP file from the
 * stored DIB.
 */
package ppt.records;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.image.model.ImageFormat;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ImageHeaderReader;
import app.office.util.CodecUtils;
import app.text.StyleGuid;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.IOException;

/**
 * Abstract class representing Blip Record.
 */
public abstract class EscherBlipRecord extends BinaryRecord2 {

    ///  <summary>
    ///  Unique identifier flag byte.
    ///  </summary>
    public byte uidFlag;

    ///  <summary>
    ///  Initializes a new instance of the class.
    ///  </summary>
    ///  <param name="type">Internal datatype of object.</param>
    ///  <param name="instance">The instance.</param>
    public EscherBlipRecord(int type, short instance) {
		super(type, (byte) 0);

		header.type = type;
		header.instance = instance;

		// 0xFF is the flag value until readData replaces it with the byte read from the stream.
		uidFlag = (byte) 0xFF;
    }

    ///  <summary>
    ///  Factory method for creation of Escher Blip record instances.
    ///  </summary>
    ///  <param name="img">The image stream.</param>
    ///  <returns>Blip record.</returns>
    static public EscherBlipRecord readBlip(MemoryStream img) {
		ImageHeaderReader imageHeaderReader = new ImageHeaderReader(img);
		ByteStream stream = imageHeaderReader.stream;
		EscherBlipRecord result = null;

		boolean headerRead;
		if (stream != null) {
			// The parser fields are reset first, so an unrecognised or failed parse leaves format
			// at -1.
			imageHeaderReader.format = -1;
			imageHeaderReader.width = -1;
			imageHeaderReader.height = -1;
			imageHeaderReader.bitsPerPixel = -1;
			imageHeaderReader.pageCount = 1;
			imageHeaderReader.comments = null;
			// Rewinding makes the first two bytes read the file signature.
			stream.seek(0);
			int signature1;
			int signature2;
			try {
				signature1 = imageHeaderReader.stream.readByte() & 0xff;
				signature2 = imageHeaderReader.stream.readByte() & 0xff;
				// The two-byte signatures are 'G' 'I' for GIF, 0x89 'P' for PNG, 0xFF 0xD8 for
				// JPEG and 'B' 'M' for BMP. Any other pair skips the header parsers.
				if (signature1 == 71 && signature2 == 73) {
					headerRead = imageHeaderReader.readGifHeader();
				}
				else if (signature1 == 137 && signature2 == 80) {
					headerRead = imageHeaderReader.readPngHeader();
				}
				else if (signature1 == 255 && signature2 == 216) {
					headerRead = imageHeaderReader.readJpegHeader();
				}
				else if (signature1 == 66 && signature2 == 77) {
					headerRead = imageHeaderReader.readBmpHeader();
				}
				else {
					headerRead = false;
				}
			} catch (IOException ex) {
				ArrayHelper.noOp();
				headerRead = false;
			}
		}
		else {
			headerRead = false;
		}

		boolean notValid = true;
		if (headerRead) {
			int format = imageHeaderReader.format;
			// Only formats 0, 1 and 2 keep the original bytes. Format 0 produces a CellReader and
			// formats 1 and 2 produce a GenericBlipRecord. Any other parsed format goes to the
			// decoding path.
			if (format == 0 || format == 1 || format == 2) {
				if (format == 0) {
					result = new CellReader();
				}
				else if (format == 2 || format == 1) {
					result = new GenericBlipRecord();
				}
				result.payload = img.toByteArray();
				result.storeBytes(result.payload);
				// header.length is set from the stored buffer's byte count plus one for the flag
				// byte.
				result.header.length = (1 + result.buffer.toBytes().length);
				notValid = false;
			}
		}
		// In the fallback path, a TIFF image replaces the GenericBlipRecord with a Record61481
		// that keeps the original bytes. Any other format is saved into a new stream as PNG.
		if (notValid) {
			result = new GenericBlipRecord();
			try {
				img.seek(0);
				BaseImage image = new RasterImage(img);
				if (StyleGuid.guidEquals(image.getRawFormat().guid, ImageFormat
											 .getTiff().guid)) {
					result = new Record61481();
					result.payload = img.toByteArray();
				}
				else {
					MemoryStream imgData = new MemoryStream(0);
					image.saveAs(imgData, ImageFormat.getPng());
					imgData.setClosed(true);
					result.payload = imgData.toByteArray();
				}
				// The decoded frames are disposed only after the payload bytes have been captured.
				image.frames.dispose();
				result.storeBytes(result.payload);
				result.header.length = (1 + result.buffer.toBytes().length);
			} catch (ArgumentException ex)
			{
				throw ex;
			}
		}
		return result;
    }

    ///  <summary>
    ///  Size of internal data structure.
    ///  </summary>
	@Override
    public int getDataSize()
    {
        // The total is one flag byte, plus the buffer bytes, plus the payload.
        return 1 + buffer.toBytes().length + payload.length;
    }

    ///  <summary>
    ///  Read data.
    ///  </summary>
    ///  <param name="reader">The reader.</param>
	@Override
    public void readData(BinaryReader reader) {
		// The 16-byte identifier is read first and copied into buffer.
		new StyleGuid(reader.readBytes(16)).getFields().copyTo(buffer);

		uidFlag = reader.readByte();

		int headerAdd = 1;
		// Instance bit 0 means a second 16-byte identifier follows. It is read and discarded,
		// counted in headerAdd, and the bit is cleared. writeData never emits it.
		if ((header.instance & 1) > 0) {
			reader.readBytes(16);
			headerAdd += 16;
			header.instance &= ~1;
		}

		// Example: with header.length 1000 and bit 0 set, headerAdd is 17, so 1000 - 16 - 17 = 967
		// payload bytes are read.
		payload = reader.readBytes(this.header.length - 16 - headerAdd);
    }

    ///  <summary>
    ///  Write data.
    ///  </summary>
    ///  <param name="writer">The writer.</param>
	@Override
    public void writeData(BinaryWriter writer)
    {
        // The write order mirrors readData: identifier buffer, flag byte, payload.
        byte[] buff = buffer.toBytes();
        writer.output.writeRange(buff, 0, buff.length);

        writer.writeByte(uidFlag);
        writer.writeBytes(payload);
    }

    ///  <summary>
    ///  Gets payload data; a DIB (instance 7) is returned as a complete BMP file,
    ///  or null when its header cannot be read.
    ///  </summary>
	@Override
    public byte[] getPayload() {
		// An instance 7 payload starts with a DIB header and has no 14-byte BMP file header, so
		// one is built and prepended here.
		if (this.getInstance() == 7) {
			byte[] dibData = this.payload;
			//Dib header.
			int dibHeadeSize;
			//Width of the image, in pixels;
			int width;
			//Height of the image, in pixels;
			int height;
			short planes;
			//Bits per pixel;
			short bitcount;
			int compression;
			//Size in bytes of image;
			int sizeImage;
			int xPelsPerMeter;
			int yPelsPerMeter;
			int clrUsed;
			int clrImportant;
			try {
				// 40 bytes is the minimum needed for the fixed header fields read at offsets 0
				// through 39.
				if (dibData == null || dibData.length < 40) {
					return null;
				}
				dibHeadeSize = CodecUtils.readInt32(dibData, 0);
				width = CodecUtils.readInt32(dibData, 4);
				height = CodecUtils.readInt32(dibData, 8);
				planes = CodecUtils.readInt16(dibData, 12);
				bitcount = CodecUtils.readInt16(dibData, 14);
				compression = CodecUtils.readInt32(dibData, 16);
				sizeImage = CodecUtils.readInt32(dibData, 20);
				xPelsPerMeter = CodecUtils.readInt32(dibData, 24);
				yPelsPerMeter = CodecUtils.readInt32(dibData, 28);
				clrUsed = CodecUtils.readInt32(dibData, 32);
				clrImportant = CodecUtils.readInt32(dibData, 36);

				// The row size is rounded up to a multiple of 4 bytes. Example: width 10 at 24
				// bits gives 240 bits, plus 31 gives 271, masked down to 256 bits, which is 32
				// bytes.
				int bytesPerLine = (width * bitcount + 31 & ~0x1f) >> 3;
				if (sizeImage == 0) {
					// When sizeImage is 0, it is derived from the row size times the absolute
					// height.
					sizeImage = bytesPerLine * ValueConverter.absInt(height);
				}
				// The palette has 1 << bitcount entries when clrUsed is 0 and bitcount is below
				// 16; otherwise it has clrUsed entries. Each entry is 4 bytes, so 8 bits per pixel
				// gives 256 * 4 = 1024 bytes.
				int clrUsedSizeInByte = (clrUsed == 0 && bitcount < 16 ? 1 << bitcount : clrUsed) * 4;
				// Summing as a long keeps an oversized total from wrapping to a small int before
				// it is compared with the payload length.
				if (dibHeadeSize < 0 || clrUsedSizeInByte < 0 || sizeImage < 0 ||
						(long) dibHeadeSize + clrUsedSizeInByte + sizeImage > dibData.length) {
					return null;
				}

				//File Header
				//type
				char[] bfType = {'B', 'M'};
				//size
				int bfSize = 14 + dibHeadeSize + clrUsedSizeInByte + sizeImage;
				int bfReserved1 = 0;
				int bfReserved2 = 0;
				// The pixel data starts after the file header, DIB header and palette. Example: a
				// 40-byte header at 8 bits per pixel gives 14 + 40 + 1024 = 1078.
				int bfOffBits = 14 + dibHeadeSize + clrUsedSizeInByte;
				byte[] result = new byte[bfSize];
				int location = 0;
				if (result.length >= 14) {
					for (int i = 0; i < 2; i++, location++) {
						result[location] = (byte) bfType[i];
					}
					CodecUtils.writeInt32(result, location, bfSize);
					location += 4; //bfSize
					CodecUtils.writeShort(result, location, (short) bfReserved1);
					location += 2; //bfReserved1
					CodecUtils.writeShort(result, location, (short) bfReserved2);
					location += 2; //bfReserved2
					CodecUtils.writeInt32(result, location, bfOffBits);
					location += 4; //bfOffBits
				}
				// Only the computed header, palette and pixel bytes are copied, starting right
				// after the 14-byte file header. Any trailing DIB bytes beyond that are dropped.
				System.arraycopy(dibData, 0, result, 14, dibHeadeSize + clrUsedSizeInByte + sizeImage); //skip File Header 
				return result;
			} catch (com.aspose.slides.exceptions.Exception ex) {
				// A library exception while reading fields returns null instead of propagating.
				ArrayHelper.noOp();
				return null;
			}
		}
		// Instances other than 7 return the stored payload as is.
		return this.payload;
    }
}
