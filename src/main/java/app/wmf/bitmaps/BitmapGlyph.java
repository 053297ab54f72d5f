/*
 * Reads device-independent bitmaps out of one record that spans length bytes from offset in the
 * stream. readGlyph follows stored sub-offsets for the header, the color table and the pixels, and
 * checks that they fit inside the record. readBitmap parses a header at the current position,
 * computes the pixel size, and splits the bytes that remain between color table, pixels and any
 * trailing bytes. Both methods build a DibImage with a core header when the header size is 12, and
 * with an info header otherwise.
 */
package app.wmf.bitmaps;

import com.aspose.slides.exceptions.InvalidDataException;

import app.draw.constants.BitmapBitCounts;
import app.draw.constants.BitmapCompression;
import app.image.header.BitmapCoreHeader;
import app.image.header.BitmapHeader;
import app.image.header.BitmapInfoHeader;
import app.image.header.DibImage;
import app.io2.BinaryReader;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class BitmapGlyph extends GlyphRecord {
  /**
   * offset and length locate the whole record in the stream. The offsets below are relative to
   * offset and are treated as unsigned 32-bit values.
   */
  public final long offset;
  public final int length;
  /**
   * dataOffset and dataSize delimit the header plus color table, and relocOffset and bitmapLength
   * delimit the pixel bytes. packing sets the color table alignment in readGlyph.
   */
  public long dataOffset;
  public long dataSize;
  public long relocOffset;
  public long bitmapLength;
  public int packing;

  public BitmapGlyph(long offset, int length)
  {
    this.offset = offset;
    this.length = length;
  }

  public BitmapGlyph(long offset, int length, long dataOffset, long dataSize, 
    long relocOffset, long bitmapLength, int packing)
  {
    this.offset = offset;
    this.length = length;
    this.dataOffset = dataOffset;
    this.dataSize = dataSize;
    this.relocOffset = relocOffset;
    this.bitmapLength = bitmapLength;
    this.packing = packing;
  }

  public final DibImage readGlyph(BinaryReader reader)
  {
    // r is the number of record bytes left after the current stream position.
    int r = (int)(offset + (long)length - reader.stream.getPosition());
    if (r > 0) {
      // A zero dataSize means the record holds no bitmap.
      if ((dataSize & 0xFFFFFFFFL) > 0) {
        long recordSize = length & 0xFFFFFFFFL;
        // Both regions must end within the record; e.g. with length 100, dataOffset 20 and
        // dataSize 90, the first region ends at 110 and the method throws.
        if ((dataOffset & 0xFFFFFFFFL) + (dataSize & 0xFFFFFFFFL) > recordSize
          || (relocOffset & 0xFFFFFFFFL) + (bitmapLength & 0xFFFFFFFFL) > recordSize) {
          throw new InvalidDataException("Bitmap data exceeds the object size.");
        }
        reader.stream.seek(offset + (dataOffset & 0xFFFFFFFFL), 0);
        DibImage dib = new DibImage();
        {
          long num = reader.readUInt32();
          // Sets the stream just past the 4-byte size, so the header fields follow.
          reader.stream.seek(offset + (dataOffset & 0xFFFFFFFFL) + 4L, 0);
          BitmapHeader header = null;
          if ((num & 0xFFFFFFFFL) == 12L) {
            BitmapCoreHeader coreHeader = new BitmapCoreHeader();
            {
              coreHeader.headerSize = num;
              coreHeader.width = reader.readUInt16();
              coreHeader.height = reader.readUInt16();
              coreHeader.setPlanes(reader.readUInt16());
              coreHeader.bitCount = reader.readUInt16() & 0xFFFF;
              int height = coreHeader.height & 0xFFFF;
              ValueConverter.absInt(height);
            }
            header = coreHeader;
          }
          else {
            BitmapInfoHeader infoHeader = new BitmapInfoHeader();
            {
              infoHeader.headerSize = num;
              infoHeader.setWidth(reader.readInt32());
              infoHeader.setHeight(reader.readInt32());
              infoHeader.setPlanes(reader.readUInt16());
              infoHeader.bitCount = reader.readUInt16() & 0xFFFF;
              infoHeader.compression = reader.readUInt32() & 0xFFFFFFFFL;
              infoHeader.imageSize = reader.readUInt32();
              infoHeader.xPelsPerMeter = reader.readInt32();
              infoHeader.yPelsPerMeter = reader.readInt32();
              infoHeader.colorUsed = reader.readUInt32();
              infoHeader.colorImportant = reader.readUInt32();
              switch ((int)infoHeader.compression) {
                case 0:
                case 3:
                case 11:
                  {
                    int height = infoHeader.height;
                    ValueConverter.absInt(height);
                    break;
                  }
              }
            }
            header = infoHeader;
          }
          // ctSize is whatever dataSize leaves after the header bytes just consumed. Example:
          // dataSize 48 and a 40-byte info header leave 8 bytes.
          int ctSize = (int)((dataSize & 0xFFFFFFFFL) - ((reader.stream.getPosition() - (offset + (dataOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL));
          if (ctSize > 3) {
            // the color table length is aligned down according to the packing mode
            switch (packing) {
              case 0:
                dib.colorTable = reader.readBytes(ctSize & ~3);
                break;
              case 1:
                dib.colorTable = reader.readBytes(ctSize & ~1);
                break;
              default:
                dib.colorTable = reader.readBytes(0);
                break;
            }
          }
          // Pixel bytes are read from relocOffset, independent of where the color table ended.
          reader.stream.seek(offset + (0xFFFFFFFFL & relocOffset), 0);
          dib.header = header;
          dib.pixelData = reader.readBytes((int)bitmapLength);
        }
        return dib;
      }
      else {
        // Without bitmap data, the rest of the record is skipped.
        reader.stream.seek(r, 1);
      }
    }
    else if (r < 0) {
      throw new InvalidDataException("Readed more bytes than the object size.");
    }
    // Also reached when the position is exactly at the record end.
    return null;
  }

  /**
   * Parses a header at the current position and checks bitCount and compression against their
   * enums. It then reads the color table and the pixel data, using only the record bounds to size
   * them.
   */
  public CloneableNode readBitmap(BinaryReader reader)
  {
    long position = reader.stream.getPosition();

    DibImage dib = new DibImage();
    {
      long num = reader.readUInt32();
      // Peeks at the header size and rewinds, because both header readers read the size again.
      reader.stream.seek(position, 0);
      BitmapHeader header = null;
      if ((num & 0xFFFFFFFFL) == 12L) {
        BitmapCoreHeader coreHeader = new BitmapCoreHeader();
        {
          coreHeader.headerSize = reader.readUInt32();
          coreHeader.width = reader.readUInt16();
          coreHeader.height = reader.readUInt16();
          coreHeader.setPlanes(reader.readUInt16());

          int bitCount = reader.readUInt16();
          if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(BitmapBitCounts.class), bitCount)) {
            throw new InvalidDataException("Invalid BitCount value for BitmapCoreHeader");
          }
          coreHeader.bitCount = bitCount & 0xFFFF;
        }
        header = coreHeader;
      }
      else {
        BitmapInfoHeader infoHeader = new BitmapInfoHeader();
        {
          infoHeader.headerSize = reader.readUInt32();
          infoHeader.setWidth(reader.readInt32());
          infoHeader.setHeight(reader.readInt32());
          infoHeader.setPlanes(reader.readUInt16());

          int bitCount = reader.readUInt16();
          if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(BitmapBitCounts.class), bitCount)) {
            throw new InvalidDataException("Invalid BitCount value for BitmapInfoHeader");
          }
          infoHeader.bitCount = bitCount & 0xFFFF;

          long compression = reader.readUInt32();
          if (!EnumBase.isDefinedValue(TypeCache.forClass(BitmapCompression.class), compression)) {
            throw new InvalidDataException("Invalid Compression value for BitmapInfoHeader");
          }
          infoHeader.compression = compression & 0xFFFFFFFFL;

          infoHeader.imageSize = reader.readUInt32();
          infoHeader.xPelsPerMeter = reader.readInt32();
          infoHeader.yPelsPerMeter = reader.readInt32();
          infoHeader.colorUsed = reader.readUInt32();
          infoHeader.colorImportant = reader.readUInt32();
        }
        header = infoHeader;
      }
      dib.header = header;
    }
    long additionalBmpData = reader.stream.getPosition();

    // size of the pixel data: rows padded to 32 bits, unless the image is compressed
    long pixelSize;
    if (ObjectConverter.isInstanceOfType(dib.header, BitmapInfoHeader.class)) {
      BitmapInfoHeader infoHeader = ObjectConverter.tryCast(dib.header, BitmapInfoHeader.class);
      switch ((int)infoHeader.compression) {
        case 0:
        case 3:
        case 11:
          {
            // Example: width 10, 1 plane and 24 bits give 240 bits, padded to 256, so 32 bytes per
            // row; height -5 gives 160 bytes.
            long bitsPerLine = (long)infoHeader.width * (infoHeader.planes & 0xFFFF) * (infoHeader.bitCount & 0xFFFF);
            long bytesPerLine = (bitsPerLine + 31 & ~31L) / 8;
            int h = infoHeader.height;
            pixelSize = (long)ValueConverter.absInt(h) * bytesPerLine;
          }
          break;
        default:
          {
            pixelSize = infoHeader.imageSize & 0xFFFFFFFFL;
          }
      }
    }
    else {
      BitmapCoreHeader coreHeader = ObjectConverter.tryCast(dib.header, BitmapCoreHeader.class);
      long bitsPerLine = (long)(coreHeader.width & 0xFFFF) * (coreHeader.planes & 0xFFFF) * (coreHeader.bitCount & 0xFFFF);
      long bytesPerLine = (bitsPerLine + 31 & ~31L) / 8;
      int h = coreHeader.height & 0xFFFF;
      pixelSize = (long)ValueConverter.absInt(h) * bytesPerLine;
    }
    // The pixel data must fit in the record bytes after the header.
    if (pixelSize < 0 || pixelSize > offset + (long)length - additionalBmpData) {
      throw new InvalidDataException("Invalid image size for bitmap record");
    }
    int imgSize = (int)pixelSize;

    // r is the space left between the header and the pixel data, taken as the color table.
    long r = offset + (long)length - (additionalBmpData + imgSize);
    long remainder = 0;

    BitmapInfoHeader bmpInfoHeader = ObjectConverter.tryCast(dib.header, BitmapInfoHeader.class);
    if (bmpInfoHeader != null) {
      // offbits becomes 2^bitCount entries; e.g. bitCount 8 gives 2<<7 = 256, i.e. a 1024-byte
      // table, and bitCount 1 gives 2 entries, i.e. 8 bytes.
      int offbits = 0;
      if (bmpInfoHeader.bitCount > 0) {
        offbits += 2;
      }
      if (bmpInfoHeader.bitCount > 1) {
        offbits <<= (bmpInfoHeader.bitCount & 0xFFFF) - 1;
      }
      long colorTableSize = 0;
      // colorUsed counts 4-byte entries below 16 bits per pixel; otherwise the count itself is
      // used as the byte size.
      if ((bmpInfoHeader.colorUsed & 0xFFFFFFFFL) != 0) {
        if (bmpInfoHeader.bitCount < 16) {
          colorTableSize = (0xFFFFFFFFL & (bmpInfoHeader.colorUsed & 0xFFFFFFFFL) << 2);
        }
        else {
          colorTableSize = 0xFFFFFFFFL & bmpInfoHeader.colorUsed;
        }
      }
      else if (offbits > 0) {
        colorTableSize = (long)(offbits << 2);
      }
      // Bytes beyond the expected table are moved to remainder, which is read after the pixels so
      // the stream ends at the record end.
      if (colorTableSize > 0 && colorTableSize < r) {
        remainder = r - colorTableSize;
        r -= remainder;
      }
    }

    if (r > 0) {
      dib.colorTable = reader.readBytes((int)r);
    }
    dib.pixelData = reader.readBytes(imgSize);

    if (remainder > 0) {
      reader.readBytes((int)remainder);
    }
    return dib;
  }
}
