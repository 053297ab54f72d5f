/*
 * Holds one picture as a blip: the stored bytes in body, their MD5 in head.buffer, a format code,
 * and width, height and resolution in the inherited position, limit and capacity fields. load
 * builds this from raw image bytes, deflating metafile types and re-encoding other types as PNG.
 * parse reads a record whose header gives a type code and length. readRemaining writes a record in
 * the layout parse reads, and readAll returns the image bytes in a standalone form. load, parse
 * and reset replace head and body, so they run before the read methods.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ImageInfo;
import f.g.a.mc.draw.ImageWriter;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import com.aspose.cells.CellsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapImage extends BinaryStream {
    /**
     * Carries the MD5 in buffer, the format code in startMode and endMode, and the counter used by
     * the stream overrides in scale.
     */
    public RenderSettings head;
    /**
     * Stored image bytes plus the record fields typeCode, recType, headerBytes, size, compression
     * and version; null after reset.
     */
    public ImageBlip body;
    /**
     * Format code set by load or parse, which readInt, readAll and readRemaining switch on; it
     * starts at 5.
     */
    public byte format = 5;

    @Override
    public void seek(int nByte) {
        // These stream overrides read no bytes. They only use head.scale (the reference count) as a counter: seek sets
        // it, and readUnsigned adds to it and returns the new total.
        this.head.scale = nByte;
    }

    @Override
    public int readUnsigned(int nByte) {
        this.head.scale += nByte;
        return this.head.scale;
    }

    @Override
    public int available() {
        return this.head.scale;
    }

    @Override
    public boolean isEof() {
        return true;
    }

    @Override
    public byte readByte() {
        // Returns the format code, not a byte read from a stream.
        return this.format;
    }

    @Override
    public byte[] toByteArray() {
        // Returns the 16-byte MD5 that load or parse computed over the stored image bytes.
        return this.head.buffer;
    }

    /** Stores the given image bytes (load under the stream's name). */
    @Override
    public void writeBytes(byte[] data, int dpiX, int dpiY, String name) throws Exception {
        this.load(data, dpiX, dpiY, name);
    }

    /**
     * Returns early after reset when data is null, or when decoding or PNG encoding throws for a
     * type other than 2 to 6 and 66. Failures in the type 66 path propagate to the caller.
     */
    public void load(byte[] data, int dpiX, int dpiY, String name) throws Exception {
        // source starts as the caller's bytes and is replaced by converted bytes when
        // loadImage returns any. Only the type 66 branch uses it.
        byte[] source = data;
        if (data == null) {
            this.reset();
            return;
        }
        int length = data.length;
        MemoryStream input = new MemoryStream(data, true);
        // format, width, height, resolution, resolution flag
        int[] info = new int[5];
        byte[] converted = ImageTypes.loadImage(name, input, dpiX, dpiY, info);
        if (converted != null) {
            source = converted;
        }
        byte imageFormat = (byte) info[0];
        int width = info[1];
        int height = info[2];
        int type = info[0];
        byte[] image;
        if (type == 2 || type == 3 || type == 4) {
            // metafiles are stored compressed
            length = (int) (input.getLength() - input.getPosition());
            // Only the bytes after loadImage's read position are compressed, so the blip
            // records the uncompressed size while image holds the compressed bytes.
            byte[] raw = new byte[length];
            input.read(raw, 0, length);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Level 9 is the strongest Deflater setting. Calling end in finally releases the
            // native deflater even when writing fails.
            java.util.zip.Deflater deflater = new java.util.zip.Deflater(9);
            java.util.zip.DeflaterOutputStream compressor = new java.util.zip.DeflaterOutputStream(stream, deflater);
            try {
                compressor.write(raw, 0, length);
                compressor.close();
            } catch (IOException e) {
                throw new CellsException(18, "Failed to read image data", e);
            } finally {
                deflater.end();
            }
            image = stream.toByteArray();
        } else if (type == 5 || type == 6) {
            // Types 5 and 6 are stored as read, and length stays the caller's byte count.
            int size = (int) input.getLength();
            image = new byte[size];
            input.read(image, 0, size);
        } else {
            // Every other type is decoded and re-saved as PNG, so its format becomes 6 below.
            if (type != 66) {
                try {
                    MemoryStream output = new MemoryStream(0);
                    RasterImage raster = (Bitmap2) RasterImage.decode(input);
                    // Without a resolution flag, the bitmap is set to 96 dpi, and width and height
                    // are then recomputed from the PNG's size in points using the caller's dpi.
                    if (info[4] == 0) {
                        raster.dpiX = 96.0F;
                        raster.dpiY = 96.0F;
                    }
                    raster.save(output, ChartOptions.PNG);
                    raster.releaseBitmap();
                    image = output.toArray();
                    if (info[4] == 0) {
                        ImageInfo size = ImageWriter.readPngInfo(image);
                        width = (int) Calculations.scaleAddPlus(size.getWidthInPoints(), dpiX, 72.0, 0.5);
                        height = (int) Calculations.scaleAddPlus(size.getHeightInPoints(), dpiY, 72.0, 0.5);
                    }
                    output.close();
                } catch (Exception e) {
                    this.reset();
                    return;
                }
            } else {
                // Same conversion as above but without the fallback to reset. The PNG is then
                // passed to ImageWriter together with source, and the writer's output is what gets
                // stored.
                MemoryStream output = new MemoryStream(0);
                RasterImage raster = (Bitmap2) RasterImage.decode(input);
                if (info[4] == 0) {
                    raster.dpiX = 96.0F;
                    raster.dpiY = 96.0F;
                }
                raster.save(output, ChartOptions.PNG);
                raster.releaseBitmap();
                if (info[4] == 0) {
                    ImageInfo size = ImageWriter.readPngInfo(output.toArray());
                    width = (int) Calculations.scaleAddPlus(size.getWidthInPoints(), dpiX, 72.0, 0.5);
                    height = (int) Calculations.scaleAddPlus(size.getHeightInPoints(), dpiY, 72.0, 0.5);
                }
                // Rewinds the PNG stream so the writer reads it from the start.
                output.setPosition(0L);
                MemoryStream result = new MemoryStream(0);
                new ImageWriter(source, result).write(output);
                output.close();
                image = result.toArray();
                result.close();
            }
            imageFormat = 6;
        }
        // head.buffer is the MD5 of the stored bytes, which are the compressed bytes for metafiles.
        // readRemaining copies exactly 16 bytes of it.
        byte[] digest = CellsUtils.md5Digest(image);
        // Head, format and dimensions are replaced together: capacity takes loadImage's
        // resolution, limit the height and position the width.
        RenderSettings settings = new RenderSettings();
        this.head = settings;
        settings.buffer = digest;
        this.format = imageFormat;
        settings.startMode = imageFormat;
        settings.endMode = imageFormat;
        // length is the uncompressed byte count for metafiles and the caller's data length for
        // every other type.
        this.body = new ImageBlip(this, image, length);
        this.capacity = info[3];
        this.limit = height;
        this.position = width;
    }

    @Override
    public int readInt() throws Exception {
        // Maps the format to a type code: 4 reports 2 and 65 reports 66. Raster formats -1, 0, 1
        // and 32 decode the image to read its options. Anything else, including no image, reports
        // 7.
        if (this.body != null && this.body.image != null) {
            switch (this.format) {
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 2;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 65:
                    return 66;
                case -1:
                case 0:
                case 1:
                case 32:
                    byte[] image = this.body.image;
                    MemoryStream stream = new MemoryStream(image, true);
                    RasterImage raster = RasterImage.decode(stream);
                    ChartOptions options = raster.options;
                    raster.releaseBitmap();
                    stream.close();
                    return ImageTypes.toCode(options);
                default:
                    return 7;
            }
        } else {
            return 7;
        }
    }

    @Override
    public byte[] readAll() {
        // Formats 2, 3 and 4 are rebuilt with a header from width, height and resolution, with the
        // two flags marking 3 and 4. Format 7 gets a BMP header. Other listed formats come back as
        // stored, and unlisted ones as null.
        if (this.body.image == null) {
            return null;
        } else {
            switch (this.format) {
                case -1:
                case 0:
                case 1:
                    return this.body.image;
                case 2:
                    return AreaRenderer.encodeImageWithHeader(false, false, this.position, this.limit, this.capacity, this.body.image);
                case 3:
                    return AreaRenderer.encodeImageWithHeader(true, false, this.position, this.limit, this.capacity, this.body.image);
                case 4:
                    return AreaRenderer.encodeImageWithHeader(false, true, this.position, this.limit, this.capacity, this.body.image);
                case 5:
                case 6:
                    return this.body.image;
                case 7:
                    return ImageTypes.addBmpHeader(this.body.image);
                case 32:
                    return this.body.image;
                case 64:
                case 65:
                case 66:
                    return this.body.image;
                default:
                    return null;
            }
        }
    }

    @Override
    public byte[] readRemaining() {
        // The 8-byte record header holds typeCode << 4, recType and the body size. The array is
        // that size, read as unsigned, plus 8, so a size of 100 gives 108 bytes.
        long size = this.body.getSize();
        byte[] result = new byte[(int) ((0xffffffffL & size) + 8L)];
        System.arraycopy(ByteUtil.toBytes(this.body.typeCode << 4), 0, result, 0, 2);
        System.arraycopy(ByteUtil.toBytes(this.body.recType), 0, result, 2, 2);
        System.arraycopy(ByteUtil.toBytes(size), 0, result, 4, 4);
        byte[] headerBytes = this.body.headerBytes;
        int offset;
        if (headerBytes != null) {
            System.arraycopy(headerBytes, 0, result, 8, headerBytes.length);
            offset = this.body.headerBytes.length + 8;
        } else {
            offset = 8;
        }

        // The digest follows any second id, so the fixed part before the record's own fields is 24
        // or 40 bytes, matching the offsets parse uses.
        System.arraycopy(this.head.buffer, 0, result, offset, 16);
        offset += 16;
        // The compressed layout mirrors parse: body size, a 16-byte bounds block with the width at
        // +8, the size in EMU, the stored image length, then the compression and version bytes.
        if (this.body.isCompressed()) {
            int boundsOffset = CellsCalculations.copyBytesSum(this.body.size, 0, result, offset, 4, offset, 4);
            System.arraycopy(CellsCalculations.copyBytesReturn(0, 0, result, boundsOffset, 4, 0), 0, result, boundsOffset + 4, 4);
            int width = this.position;
            // For format 3 the bounds are scaled from 96 dpi to capacity. Width 96 at capacity 72
            // gives 96 * 72 / 96 + 0.5 = 72.5, cast to 72; parse derives capacity back from this
            // width and position.
            if (this.format == 3 && this.capacity != 96) {
                width = (int) (width * this.capacity / 96.0F + 0.5);
            }
            System.arraycopy(ByteUtil.toBytes(width), 0, result, boundsOffset + 8, 4);
            int height = this.limit;
            if (this.format == 3 && this.capacity != 96) {
                height = (int) (height * this.capacity / 96.0F + 0.5);
            }
            int sizeOffset = Calculations.copyBytesOffset(boundsOffset, 12, ByteUtil.toBytes(height), 0, result, 4, boundsOffset, 16);
            // size in EMU
            System.arraycopy(ByteUtil.toBytes((int) (this.position / 96.0F * 914400.0F + 0.5)), 0, result, sizeOffset, 4);
            // Like the width, the height converts at 914400 EMU per inch and 96 pixels per inch:
            // 96 gives 914400 and 100 gives 952500.
            int lengthOffset = Calculations.copyBytesOffset(sizeOffset, 4, ByteUtil.toBytes((int) (this.limit / 96.0F * 914400.0F + 0.5)), 0, result, 4, sizeOffset, 8);
            offset = CellsCalculations.copyBytesSum(this.body.image.length, 0, result, lengthOffset, 4, lengthOffset, 4);
            result[offset] = this.body.compression;
            result[offset + 1] = this.body.version;
            offset += 2;
        } else {
            // Uncompressed records carry one format byte after the digest, which parse reads back
            // at offset + 16.
            result[offset] = this.format;
            ++offset;
        }

        byte[] image = this.body.image;
        if (image != null) {
            System.arraycopy(image, 0, result, offset, image.length);
        }

        return result;
    }

    /**
     * Expects a whole record: an 8-byte header, an optional 16-byte id, a 16-byte digest that is
     * not kept, then either the compressed fields or a format byte, and finally the image bytes up
     * to the end of data. dpi becomes the resolution.
     */
    public void parse(byte[] data, int dpi) {
        this.capacity = dpi;
        this.head = new RenderSettings();
        ImageBlip blip = new ImageBlip(this);
        this.body = blip;
        // The first short's top 12 bits are the type code. For example, 0x5430 gives 0x543, which
        // is 1347 and maps to format 4; & 0xffff stops sign bits from entering.
        blip.typeCode = (short) ((ByteUtil.readShort(data, 0) & 0xffff) >> 4);
        blip.recType = ByteUtil.readShort(data, 2);
        short typeCode = blip.typeCode;
        // Each format has a pair of codes that differ in the low bit; an unknown code leaves
        // format at its previous value.
        if (typeCode == 534 || typeCode == 535) {
            this.format = 3;
        } else if (typeCode == 980 || typeCode == 981) {
            this.format = 2;
        } else if (typeCode == 1130 || typeCode == 1131) {
            this.format = 5;
        } else if (typeCode == 1346 || typeCode == 1347) {
            this.format = 4;
        } else if (typeCode == 1760 || typeCode == 1761) {
            this.format = 6;
        } else if (typeCode == 1960 || typeCode == 1961) {
            this.format = 7;
        }

        this.head.startMode = this.format;
        this.head.endMode = this.format;
        ByteUtil.readInt(data, 4);
        // these record types carry a second 16-byte id
        boolean hasSecondId;
        switch (this.format) {
            case 4:
                // Only the odd code of each pair has the extra id: 0x542 is 1346, so the test
                // holds just for 1347. Likewise 0x6e0 and 0x7a8 select 1761 and 1961.
                hasSecondId = (typeCode ^ 0x542) == 1;
                break;
            case 6:
                hasSecondId = (typeCode ^ 0x6e0) == 1;
                break;
            case 7:
                hasSecondId = (typeCode ^ 0x7a8) == 1;
                break;
            default:
                hasSecondId = false;
        }

        // Compressed fields start after the header and the 16-byte digest, or 16 bytes later when
        // a second id is present.
        int offset = 24;
        if (blip.isCompressed()) {
            if (hasSecondId) {
                blip.headerBytes = new byte[16];
                System.arraycopy(data, 24, blip.headerBytes, 0, 16);
                offset = 40;
            }

            // With offset 24: size at 24, bounds at 28, EMU width and height at 44 and 48, flags
            // at 56, and the image from 58.
            blip.size = ByteUtil.readInt(data, offset);
            int boundsOffset = offset + 4;
            int boundsWidth = ByteUtil.readInt(data, boundsOffset + 8) - ByteUtil.readInt(data, boundsOffset);
            int sizeOffset = boundsOffset + 16;
            // Converts EMU to pixels at the given dpi: 914400 EMU at dpi 96 gives 96.
            this.position = (int) ((long) ByteUtil.readInt(data, sizeOffset) * dpi / 914400 + 0.5);
            this.limit = (int) ((long) ByteUtil.readInt(data, sizeOffset + 4) * dpi / 914400 + 0.5);
            // Format 3 recovers its resolution from the bounds width: a bounds width of 72 with
            // position 96 gives 72 * 96 / 96 = 72.
            if (this.format == 3 && this.position != 0) {
                this.capacity = boundsWidth * 96 / this.position;
            }

            int flagsOffset = sizeOffset + 8 + 4;
            blip.compression = data[flagsOffset];
            blip.version = data[flagsOffset + 1];
            offset = flagsOffset + 2;
        } else {
            // When uncompressed, the id (if present) fills bytes 8 to 24 and offset stays 24. The
            // format byte comes 16 bytes later, so the image starts at 41, or at 25 without the
            // id.
            if (hasSecondId) {
                blip.headerBytes = new byte[16];
                System.arraycopy(data, 8, blip.headerBytes, 0, 16);
            } else {
                offset = 8;
            }

            // The record's own format byte replaces the one derived from typeCode.
            this.format = data[offset + 16];
            offset += 17;
        }

        blip.image = new byte[data.length - offset];
        System.arraycopy(data, offset, blip.image, 0, blip.image.length);
        // The digest is recomputed from the image bytes rather than taken from the record.
        this.head.buffer = CellsUtils.md5Digest(blip.image);
        if (!this.body.isCompressed()) {
            // If the size can't be read, width and height keep their previous values. Format 7 reads them
            // from the image at offsets 4 and 8.
            if (this.format != 7) {
                boolean isFormat64 = this.format == 64;
                try {
                    int[] size = RasterImage.getImageSize(isFormat64, blip.image, dpi);
                    this.position = size[0];
                    this.limit = size[1];
                } catch (Exception ignored) {
                }
            } else {
                this.position = ByteUtil.readInt(blip.image, 4);
                this.limit = ByteUtil.readInt(blip.image, 8);
            }
        }

    }

    /**
     * Starts with resolution 96 and an empty head and body; format keeps its default of 5.
     */
    public BitmapImage() {
        this.capacity = 96;
        this.head = new RenderSettings();
        this.body = new ImageBlip(this);
    }

    /**
     * Leaves no image: a 16-byte zeroed digest, format 0, resolution, width and height all 96, and
     * body null.
     */
    public final void reset() {
        RenderSettings settings = new RenderSettings();
        this.head = settings;
        settings.buffer = new byte[16];
        this.format = 0;
        settings.startMode = 0;
        settings.endMode = 0;
        this.capacity = 96;
        this.limit = 96;
        this.position = 96;
        this.body = null;
    }
}
