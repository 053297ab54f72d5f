/*
 * Writes raster images into a TIFF stream, turning them black and white first for some compression
 * settings. begin must run first: it binarizes the first image, wraps the given stream in a
 * TiffWriter that does not own it, chooses where new data starts, and writes that image. Each
 * writeImage call then binarizes another image and walks the file's chain of image directories to
 * the link chosen by imageIndex. It points that link at space past the existing data, writes the
 * image there, and writes the link's old value back out. The compression, binarization, threshold,
 * output and imageIndex fields carry state between these calls.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class TiffEncoder {

    /**
     * Compression 2 replaces src's bitmap with a copy and returns it. Compressions 3 and 4
     * binarize with method 0 (a fixed cut on the RGB sum) or method 1 (weighted grey plus error
     * diffusion), and any other method throws. Every other compression returns src's bitmap
     * unchanged.
     */
    public static Bitmap binarize(RasterImage src, int compression, int binarizationMethod, byte binarizationThreshold) throws Exception {
        RasterImage image = src;
        RasterImage bImage = src;
        if (compression == 2){
            image.bitmap = ByteUtil.copyBitmap(image.bitmap);
            bImage = image;
        } else if (compression == 3 || compression == 4){
            if (binarizationMethod == 0){
                Bitmap btm =ByteUtil.copyBitmap(image.bitmap);
                int[] bits = new int[btm.getWidth() * btm.getHeight()];
                btm.getPixels(bits, 0, btm.getWidth(), 0, 0, btm.getWidth(), btm.getHeight());
                for (int i = 0; i < bits.length; i++){
                    // A pixel whose red, green and blue sum to less than 500 becomes black,
                    // otherwise white; for example, (200, 150, 100) sums to 450 and turns black.
                    int lum = (Color.red(bits[i]) & 255) + (Color.green(bits[i]) & 255) + (Color.blue(bits[i]) & 255);
                    bits[i] = (lum < 500) ? Color.BLACK : Color.WHITE;
                }
                btm.setPixels(bits, 0, btm.getWidth(), 0, 0, btm.getWidth(), btm.getHeight());
                bImage = new RasterImage(btm, image.getHorizontalDpi(), image.getVerticalDpi());
            } else if (binarizationMethod == 1){
                Bitmap originImg = image.bitmap;
                // Only ARGB_8888 input is accepted; any other config throws.
                if (originImg.getConfig() != Bitmap.Config.ARGB_8888){
                    throw new IllegalStateException("Unsupported pixel format");
                }

                Bitmap grayImg = Bitmap.createBitmap(originImg.getWidth(), originImg.getHeight(), Bitmap.Config.ARGB_8888);
                // Grey weights are fixed point over 65536; for example, (200, 100, 50) gives
                // (200·32768 + 100·27459 + 50·5308) >> 16 = 145.
                final int RLUM = (int)(65536 * 0.5);
                final int GLUM = (int)(65536 * 0.419);
                final int BLUM = (int)(65536 * 0.081);
                IntBuffer originBuffer = IntBuffer.allocate(originImg.getHeight() * originImg.getWidth());
                originImg.getPixels(originBuffer.array(), 0, originImg.getWidth(), 0, 0, originImg.getWidth(), originImg.getHeight());
                int[] pixels = originBuffer.array();
                int p;
                for (int i = 0; i < pixels.length; i++){
                    int r = Color.red(pixels[i]);
                    int g = Color.green(pixels[i]);
                    int b = Color.blue(pixels[i]);
                    p = (r * RLUM + g * GLUM + b * BLUM) >> 16;
                    pixels[i] = Color.rgb(p, p, p);
                }
                grayImg.copyPixelsFromBuffer(IntBuffer.wrap(pixels));

                // error diffusion of the grey levels into a packed 1-bit-per-pixel buffer
                Dither binImgConverter = new ErrorDiffusionDither();
                binImgConverter.threshold = binarizationThreshold;
                Bitmap.Config grayConfig = grayImg.getConfig();
                if (Bitmap.Config.ARGB_8888 != grayConfig){
                    throw new UnsupportedOperationException("This Bitmap.Config is not supported. " + grayConfig);
                }
                binImgConverter.width = grayImg.getWidth();
                binImgConverter.height = grayImg.getHeight();
                binImgConverter.stride = binImgConverter.width;
                IntBuffer grayBuffer = IntBuffer.allocate(grayImg.getHeight() * grayImg.getWidth());
                grayImg.copyPixelsToBuffer(grayBuffer);
                int[] grayPixels = grayBuffer.array();
                // Each level is the low eight bits of the pixel int read back from grayImg.
                byte[] levels = new byte[grayPixels.length];
                for (int i = 0; i < grayPixels.length; i++){
                    levels[i] = (byte) grayPixels[i];
                }
                Bitmap binImg = Bitmap.createBitmap(binImgConverter.width, binImgConverter.height, Bitmap.Config.ARGB_8888);
                if (binImg == null){
                    throw new IllegalArgumentException("Bitmap cannot be null");
                }
                if (binImg.getConfig() != Bitmap.Config.ARGB_8888){
                    binImg = binImg.copy(Bitmap.Config.ARGB_8888, true);
                }
                int binWidth = binImg.getWidth();
                int binHeight = binImg.getHeight();
                // Each packed row is rounded up to whole bytes, so a width of 10 needs 2 bytes per
                // row.
                int rowBytes = (binWidth + 7) / 8;
                byte[] packed = new byte[rowBytes * binHeight];
                BitWriter bitWriter = new BitWriter(packed);
                binImgConverter.y = 0;
                int index = 0;
                while (binImgConverter.y < binImgConverter.height){
                    bitWriter.seek(binImgConverter.y * rowBytes);
                    binImgConverter.x = 0;
                    while (binImgConverter.x < binImgConverter.width){
                        int level = levels[index] & 0xff;
                        // A level at or above the threshold (compared unsigned) becomes 255 and
                        // carries level − 255 as error; a lower level becomes 0 and carries the
                        // level itself. With threshold 128, level 200 gives white with error −55,
                        // and level 100 gives black with error 100.
                        if (level >= (binImgConverter.threshold & 0xff)){
                            levels[index] = -1;
                            level -= 255;
                        } else {
                            levels[index] = 0;
                        }
                        if ((levels[index] & 0xff) == 255){
                            bitWriter.setBit();
                        }
                        bitWriter.nextBit();
                        // The residual goes to diffuseError together with the levels array and the
                        // current index, before index moves on.
                        binImgConverter.diffuseError(level, levels, index);
                        binImgConverter.x++;
                        index++;
                    }
                    binImgConverter.y++;
                }

                // unpack to one value per pixel, most significant bit first
                int pixelCount = binWidth * binHeight;
                byte[] unpacked = new byte[pixelCount];
                int rowStart = 0;
                int out = 0;
                for (int row = 0; row < binHeight; row++){
                    int srcIndex = rowStart;
                    int col = 0;
                    int bit = 0;
                    // Whole bytes are unpacked eight bits at a time while at least eight columns
                    // remain, and the rest of the row is read bit by bit. With width 10, columns
                    // 0–7 come from the row's first byte, and columns 8 and 9 from bits 7 and 6 of
                    // its second byte.
                    while (col < binWidth - 7){
                        byte packedByte = packed[srcIndex++];
                        for (int shift = 7; shift >= 0; shift--){
                            unpacked[out++] = (byte)(packedByte >> shift & 1);
                        }
                        bit += 8;
                        col += 8;
                    }
                    while (col < binWidth){
                        unpacked[out] = (byte)(packed[(bit >> 3) + rowStart] >> 7 - (bit & 7) & 1);
                        bit++;
                        col++;
                        out++;
                    }
                    rowStart += rowBytes;
                }
                int[] binPixels = new int[pixelCount];
                for (int i = 0; i < pixelCount; i++){
                    // A set bit becomes white and a clear bit black, matching the packing above,
                    // where only white pixels set bits.
                    binPixels[i] = unpacked[i] == 1 ? Color.WHITE : Color.BLACK;
                }
                binImg.copyPixelsFromBuffer(IntBuffer.wrap(binPixels));
                bImage = new RasterImage(binImg);
            } else {
                throw new IllegalArgumentException("Parameter name: binarizationMethod");
            }
        }
       return bImage.bitmap;
    }

    /**
     * Settings that begin stores and every writeImage call reuses for binarization.
     */
    public byte threshold;
    public int compression;
    public int binarization;
    public Bitmap bitmap; 
    /**
     * Index of the next image; begin raises it by one, and writeImage reads it and then raises it.
     */
    public int imageIndex; 
    public TiffWriter output; 
    /**
     * Relies on output, which only begin assigns. The imageIndex value from before the increment
     * picks the link to rewrite, and -1 walks to the end of the chain.
     */
    public final void writeImage(RasterImage img) throws Exception {
        Bitmap bitmap = binarize(img,compression,binarization,threshold);
        TiffWriter tiff = output;
        int index = imageIndex;
        imageIndex += 1;
        if (tiff.stream == null) {
            throw new IllegalStateException("Output not set!");
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("image == null!");
        }
        long[] ifdPointer = new long[1];
        long[] ifdOffset = new long[1];
        if (index < -1) {
            throw new IndexOutOfBoundsException("imageIndex < -1!");
        }
        // The write position is saved so that error paths can seek back to it before throwing.
        long startPosition = tiff.dataWriter.getPosition();
        tiff.dataWriter.stream.seek(tiff.streamStart);
        byte[] orderMark = new byte[2];
        tiff.stream.read(orderMark, 0, 2);
        // Reads the two-byte order mark at streamStart; one accepted value selects big-endian
        // reading, the other little-endian, and any other value throws.
        int mark = (orderMark[0] & 0xff) << 8 | (orderMark[1] & 0xff);
        ByteOrder order;
        if (mark == 19789) {
            order = ByteOrder.BIG_ENDIAN;
        } else {
            if (mark != 18761) {
                tiff.dataWriter.stream.seek(startPosition);
                throw new IOException("Illegal byte order");
            }
            order = ByteOrder.LITTLE_ENDIAN;
        }
        ByteStream2 stream = tiff.stream;
        BigEndianReader bigEndian = null;
        BinaryReader2 littleEndian;
        if (order == ByteOrder.BIG_ENDIAN) {
            bigEndian = new BigEndianReader(stream);
            littleEndian = null;
        } else {
            littleEndian = new BinaryReader2(stream);
        }
        // The next 16-bit value, read in the chosen order (big-endian reads pass through swapShort
        // and swapInt), must be 42.
        if (((bigEndian != null ? FieldOps2.swapShort(bigEndian.reader.readInt16()) : littleEndian.readInt16()) & 0xffff) != 42) {
            tiff.dataWriter.stream.seek(startPosition);
            throw new IOException("Illegal magic number");
        }
        // ifdPointer holds where an offset is stored, and ifdOffset holds the offset read there.
        ifdPointer[0] = stream.getPosition();
        ifdOffset[0] = (bigEndian != null ? FieldOps2.swapInt(bigEndian.reader.readInt()) : littleEndian.readInt()) & 0xffffffffL;
        // walk the IFD chain up to the entry that has to point to the new image
        if (ifdOffset[0] != 0L) {
            stream.seek(tiff.streamStart + ifdOffset[0]);
            // Each directory is a 16-bit entry count, then count·12 bytes of entries, then a
            // 4-byte next offset, so 10 entries means skipping 120 bytes.
            for (int i = 0; index == -1 || i < index; i++) {
                short entryCount;
                try {
                    entryCount = bigEndian != null ? FieldOps2.swapShort(bigEndian.reader.readInt16()) : littleEndian.readInt16();
                } catch (EOFException e) {
                    // Running off the stream ends the walk as if the chain had ended, and
                    // ifdPointer keeps the last offset location it read.
                    stream.seek(startPosition);
                    ifdOffset[0] = 0L;
                    break;
                }
                int entriesSize = entryCount * 12;
                stream.seek(stream.getPosition() + entriesSize);
                ifdPointer[0] = stream.getPosition();
                ifdOffset[0] = (bigEndian != null ? FieldOps2.swapInt(bigEndian.reader.readInt()) : littleEndian.readInt()) & 0xffffffffL;
                if (ifdOffset[0] == 0L) {
                    // A zero link before the directory just ahead of index means the index is past
                    // the end, which throws; a zero link at that directory just ends the walk.
                    if (index != -1 && i < index - 1) {
                        stream.seek(startPosition);
                        throw new IndexOutOfBoundsException("imageIndex is greater than the largest available index!");
                    }
                    break;
                }
                stream.seek(tiff.streamStart + ifdOffset[0]);
            }
        } else if (index > 0) {
            // With no directories at all, only index 0 or -1 gets past this point, and the
            // header's offset field becomes the link to rewrite.
            stream.seek(startPosition);
            throw new IndexOutOfBoundsException("imageIndex is greater than the largest available index!");
        }
        tiff.dataWriter.stream.seek(ifdPointer[0]);
        // nextSpace is moved past the four-byte link being rewritten, so the new data cannot
        // overlap it.
        if (ifdPointer[0] + 4L > tiff.nextSpace) {
            tiff.nextSpace = ifdPointer[0] + 4L;
        }
        // It is then rounded up to a multiple of four, so 1001 becomes 1004 and 1004 stays 1004;
        // the link stores the result relative to streamStart.
        long aligned = tiff.nextSpace = tiff.nextSpace + 3L & ~3L;
        tiff.dataWriter.writeInt((int) (aligned - tiff.streamStart));
        tiff.dataWriter.stream.seek(tiff.nextSpace);
        tiff.writeBitmap(tiff.imageInfo, bitmap, false);
        // After writeBitmap, the value the rewritten link held before is written at
        // tiff.nextIfdPointer.
        tiff.dataWriter.stream.seek(tiff.nextIfdPointer);
        tiff.dataWriter.writeInt((int) ifdOffset[0]);
    }

    /**
     * Stores the settings, binarizes the first image, and sets up output over stm; stm is checked
     * for null only after binarize has already run.
     */
    public final void begin(RasterImage img, ByteStream2 stm, int compression, int binarization, byte threshold) throws Exception {
        this.threshold = threshold;
        this.compression = compression;
        this.binarization = binarization;
        bitmap =  binarize(img,compression,binarization,threshold);
        output = new TiffWriter();
        output.ownsStream = false;
        output.stream = stm;
        if (stm == null) {
            throw new IllegalStateException("output == null!");
        }
        try {
            output.streamStart = stm.getPosition();
            try {
                byte[] header = new byte[4];
                output.stream.read(header, 0, 4);
                // an existing "II*\0" or "MM\0*" header: new data goes after the end of the stream
                if (header[0] == 73 && header[1] == 73 && header[2] == 42 && header[3] == 0
                        || header[0] == 77 && header[1] == 77 && header[2] == 0 && header[3] == 42) {
                    // An existing TIFF header means new data goes after the stream's current
                    // length; otherwise writing starts at streamStart.
                    output.nextSpace = output.stream.getLength();
                } else {
                    output.nextSpace = output.streamStart;
                }
            } catch (Exception e) {
                // A failed header read also starts writing at streamStart.
                output.nextSpace = output.streamStart;
            }
            output.stream.seek(output.streamStart);
        } catch (Exception e) {
            // If even the position cannot be read, both offsets fall back to zero.
            output.streamStart = 0L;
            output.nextSpace = 0L;
        }
        TiffImageInfo ii = new TiffImageInfo();
        ii.setXResolution(img.getHorizontalDpi());
        ii.setYResolution(img.getVerticalDpi());
        // Settings 1 to 6 pick entries 9, 0, 1, 2, 3 and 4 of TiffWriter.COMPRESSION_CODES and
        // store the choice in ii.imageWidth; any other value throws.
        switch (this.compression) {
            case 1:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[9];
                break;
            case 2:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[0];
                break;
            case 3:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[1];
                break;
            case 4:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[2];
                break;
            case 5:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[3];
                break;
            case 6:
                 ii.imageWidth = TiffWriter.COMPRESSION_CODES[4];
                break;
            default:
                throw new IllegalArgumentException(Calculations.concatStringInt("compression: ",compression));
        }

        // The first image is written with the flag true, while writeImage passes false.
        output.writeBitmap(ii,bitmap,true);

        // On a new encoder, imageIndex goes from 0 to 1, so the first writeImage call walks one
        // directory.
        imageIndex += 1;
    }
 
}
