/*
 * Wraps a raster bitmap so it can be built from encoded bytes, a texture brush or a blank size.
 * The wrapper can read the bitmap back as pixel arrays, recolour it, crop it, and save it as PNG,
 * BMP or JPEG, or through an encoder. Pixel access follows one pattern: getPixels yields a
 * BitmapInfo whose rows are copied through a pointer one row length at a time. Each map obtained
 * this way is handed back through addFrame, on failure as well as on success. The dpiFixed flag
 * makes getDpiX and getDpiY report 96 until materialize swaps in a 96 DPI copy, and every instance
 * save method calls materialize first. setBitmap derives colorType from the raw format of the
 * bitmap it installs.
 */
package app.drawing2;

import app.draw.text.Color2;
import app.drawing3.BaseImage;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.TextureBrush;
import app.graphics.ImageBrush;
import app.graphics.PixelData;
import app.hatch.CodecRegistry;
import app.hatch.Halftoner;
import app.hatch.RawImage;
import app.image.model.BinaryWriter;
import app.image.model.BitmapInfo;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.ObjectId;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.Guid;
import app.text.MemberInfoBase;
import f.g.b.yf0.tiff.ImageUtil;
import app.util2.Strings;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Wraps a bitmap with a format code taken from its raw format, plus a flag that pins the reported
 * resolution to 96 DPI until materialize runs. A locked BitmapInfo is read as its constructor fills
 * it (ImageConverterBase.convertData), like its other readers: stride holds the pixel format,
 * colorCount the row length in bytes, width the row count and height the pixels of a row.
 */
public class RasterImage implements Callback {
    /**
     * Three bytes per pixel, so 10 rows of 4 pixels need 10 * 4 * 3 = 120 bytes; parseArgbPixels
     * fills it in R, G, B order.
     */
    public static BufferAllocator rgbAllocator = new BufferAllocator() {
        @Override
        public byte[] allocate(BitmapInfo srcBitmap) {
            return new byte[srcBitmap.height * srcBitmap.width * 3];
        }
    };
    /**
     * parseArgbPixels tests the same flag before writing alpha bytes, so the zero-length array for
     * other formats is never indexed.
     */
    public static BufferAllocator alphaAllocator = new BufferAllocator() {
        @Override
        public byte[] allocate(BitmapInfo srcBitmap) {
            // Only formats with the alpha flag (0x40000) get an alpha plane
            return new byte[(srcBitmap.stride & 0x40000) != 0 ? srcBitmap.height * srcBitmap.width : 0];
        }
    };
    /**
     * Sizes a buffer for packed indexed rows without padding: 10 pixels at 1 bit give 2 bytes a
     * row, so 5 rows need 10 bytes.
     */
    public static BufferAllocator indexedAllocator = new BufferAllocator() {
        @Override
        public byte[] allocate(BitmapInfo srcBitmap) {
            return new byte[RasterImage.bytesPerRow(srcBitmap, RasterImage.bitsPerPixel(srcBitmap)) * srcBitmap.width];
        }
    };
    public static PixelHandler emptyPixelHandler = new PixelHandler() {
    };
    /**
     * Replaced directly by materialize and saveAsJpeg, which dispose the old frames first; set to
     * null by dispose.
     */
    public app.drawing3.RasterImage bitmap;
    /**
     * Set only by setBitmap: 4 JPEG, 5 PNG, 1 EMF, 2 WMF, 6 BMP or memory BMP, 7 GIF, 8 TIFF, 0
     * otherwise; saveWithFormat accepts 4, 5, 6 and 8 of these codes.
     */
    public int colorType;
    public boolean disposed = false;
    /**
     * While true, both resolution getters return 96 whatever the bitmap holds; materialize clears
     * it.
     */
    public boolean dpiFixed;

    public final int getWidth() {
        return this.bitmap.getWidth();
    }

    public final int getHeight() {
        return this.bitmap.getHeight();
    }

    public float getDpiX() {
        if (this.dpiFixed) {
            return 96.0f;
        }
        return this.bitmap.getHorizontalResolution();
    }

    public float getDpiY() {
        if (this.dpiFixed) {
            return 96.0f;
        }
        return this.bitmap.getVerticalResolution();
    }

    public RasterImage() {
    }

    public void saveAsPng(ByteStream stream) {
        // Runs before encoding so a dpi-fixed bitmap is written from its 96 DPI copy.
        materialize();
        BaseImage image = this.bitmap;
        getDpiX();
        getDpiY();
        image.saveEncoded(stream, CodecRegistry.findCodec(ImageFormat.getPng()), null);
    }

    public void saveAsBmp(ByteStream stream) {
        materialize();
        this.bitmap.saveEncoded(stream, CodecRegistry.findCodec(ImageFormat.getBmp()), null);
    }

    public void saveAsJpeg(ByteStream stream, int quality) {
        materialize();
        // Bitmaps in format 8207 are redrawn into a 137224-format copy before JPEG encoding, and
        // the old frames are disposed before the field is replaced.
        if (this.bitmap.getPixelFormat() == 8207) {
            app.drawing3.RasterImage flattenedBitmap = flattenToRgb();
            this.bitmap.frames.dispose();
            this.bitmap = flattenedBitmap;
        }
        saveBitmap(this.bitmap, stream, quality);
    }

    /**
     * Calling it again is harmless because the flag is cleared after the first swap; afterwards
     * stored and reported resolution agree.
     */
    public final void materialize() {
        if (this.dpiFixed) {
            app.drawing3.RasterImage copy = copyBitmap();
            this.bitmap.frames.dispose();
            this.bitmap = copy;
            this.dpiFixed = false;
        }
    }

    public void saveWithEncoder(ByteStream stream, int quality) {
        materialize();
        ImageRenderer encoder = new ImageRenderer();
        // The encoder is disposed even when render throws.
        try {
            encoder.render(this.bitmap, stream, quality, false);
        } finally {
            encoder.dispose();
        }
    }

    /**
     * Encodes as JPEG with one encoder parameter carrying the quality; if the first attempt throws
     * ExternalException, it writes a copy of the image instead, and a second failure propagates
     * after the copy's frames are disposed.
     */
    public static void saveBitmap(BaseImage bitmap2, ByteStream stream, int quality) {
        ImageCodecInfo codec = CodecRegistry.findCodec(ImageFormat.getJpeg());
        ItemCollection encoderParams = new ItemCollection();
        encoderParams.items[0] = new BinaryWriter(ObjectId.emfPlusId, quality);
        try {
            bitmap2.saveEncoded(stream, codec, encoderParams);
        } catch (ExternalException e) {
            // Retry on a copy of the image when the encoder rejects the original
            stream.seek(0L);
            BaseImage saveImage = new app.drawing3.RasterImage(bitmap2);
            try {
                saveImage.saveEncoded(stream, codec, encoderParams);
            } finally {
                saveImage.frames.dispose();
            }
        }
    }

    public static boolean hasTransparency(app.drawing3.RasterImage bitmap2) {
        // Non-indexed formats return false without reading any pixels, because the &&
        // short-circuits.
        return BaseImage.isIndexed(bitmap2.getPixelFormat()) && readPixels(bitmap2, false, false).valid;
    }

    public RasterImage(int w, int h) {
        // Blank image at 96 DPI in format 2498570.
        this(w, h, 96.0F, 96.0F, 2498570);
    }

    public RasterImage(int w, int h, float dx, float dy, int format) {
        // The three kind-1 formats are replaced by 2498570; an unknown format makes
        // pixelFormatKind throw, so construction fails.
        if (pixelFormatKind(format) == 1) {
            format = 2498570;
        }
        // Either side below 1 resets both, so a 0 by 50 request yields 1 by 1, not 1 by 50.
        if (w < 1 || h < 1) {
            w = 1;
            h = 1;
        }
        app.drawing3.RasterImage newBitmap = new app.drawing3.RasterImage(w, h, format);
        newBitmap.setResolution(dx, dy);
        setBitmap(newBitmap);
    }

    /**
     * JPEG is written at quality 80 and code 8 goes through the encoder at quality 5; the EMF,
     * WMF, GIF and 0 codes that setBitmap can produce all throw.
     */
    public final void saveWithFormat(ByteStream stream, int format) {
        switch (format) {
            case 4:
                saveAsJpeg(stream, 80);
                return;
            case 5:
                saveAsPng(stream);
                return;
            case 6:
                saveAsBmp(stream);
                return;
            case 8:
                saveWithEncoder(stream, 5);
                return;
            default:
                throw new InvalidOperationException("Cannot save in this image format.");
        }
    }

    public RasterImage(ImageBrush brush) {
        // Only a brush with styleId 2 is accepted; the bitmap comes from the converted texture
        // brush, which is disposed once the fields are set.
        if (brush.styleId != 2) {
            throw new ArgumentException("Texture brush is expected.");
        }
        TextureBrush textureBrush = (TextureBrush) BrushConverter.convert(brush);
        try {
            setBitmap((app.drawing3.RasterImage) textureBrush.getImage());
            // Resolution is pinned when the frame read fell back to default DPI, or when ImageUtil
            // reports format code 1 or 2.
            if (ImageUtil.readImageFrame(brush.imageData).usedDefaultDpi) {
                this.dpiFixed = true;
            } else {
                int imageFormat = ImageUtil.getFormat(brush.imageData);
                this.dpiFixed = imageFormat == 2 || imageFormat == 1;
            }
        } finally {
            textureBrush.dispose();
        }
    }

    public RasterImage(byte[] imageBytes) {
        // The bytes are parsed twice, once to build the bitmap and once to learn whether default
        // DPI was used.
        setBitmap(fromBytes(imageBytes));
        this.dpiFixed = ImageUtil.readImageFrame(imageBytes).usedDefaultDpi;
    }

    public static app.drawing3.RasterImage fromBytes(byte[] imageBytes) {
        app.drawing3.RasterImage img;
        ByteStream imageStream = new MemoryStream(imageBytes);
        try {
            try {
                Object defaultImg = app.drawing3.RasterImage.defaultColor;
                imageStream.seek(0L);
                img = new app.drawing3.RasterImage(imageStream, null);
            } catch (RuntimeException e) {
                // Unreadable data falls back to a 1x1 image
                img = new app.drawing3.RasterImage(1, 1, 2498570);
            }
            // Images decoded in format 8207 are returned as a copy and the decoded original is
            // disposed; the stream is closed on every path.
            if (img.getPixelFormat() != 8207) {
                return img;
            }
            app.drawing3.RasterImage copy = new app.drawing3.RasterImage(img);
            img.frames.dispose();
            return copy;
        } finally {
            imageStream.close();
        }
    }

    /**
     * Returns 0 for the ten listed formats, 1 for the three that bitsPerPixel maps to 1, 4 and 8
     * bits, and 2 for 1052676; readPixels parses kind 0 as byte-per-channel pixels and kind 1 as
     * packed rows.
     */
    public static int pixelFormatKind(int pixelFormat) {
        switch (pixelFormat) {
            case 135173:
            case 135174:
            case 137224:
            case 139273:
            case 397319:
            case 925707:
            case 1060876:
            case 1851406:
            case 2498570:
            case 3424269:
                return 0;
            case 196865:
            case 197634:
            case 198659:
                return 1;
            case 1052676:
                return 2;
            default:
                throw new InvalidOperationException("Unknown pixel format.");
        }
    }

    /**
     * Uses the same mapping readPixels applies before locking, so 1052676 becomes 137224 and
     * unknown formats become 2498570; the result is therefore only 0 or 1 and never throws.
     */
    public final int getPixelKind() {
        int kind;
        int fmt = this.bitmap.getPixelFormat();
        if (fmt == 135173 || fmt == 135174 || fmt == 1052676 || fmt == 1060876) {
            kind = 137224;
        } else if (fmt == 137224 || fmt == 139273 || fmt == 2498570 || fmt == 196865 || fmt == 197634 || fmt == 198659 || fmt == 925707) {
            kind = fmt;
        } else {
            kind = 2498570;
        }
        return pixelFormatKind(kind);
    }

    /**
     * The format is read from the stride field, as the class comment describes; only the three
     * indexed formats are accepted.
     */
    public static int bitsPerPixel(BitmapInfo bitmapData) {
        if (bitmapData.stride == 196865) {
            return 1;
        }
        if (bitmapData.stride == 197634) {
            return 4;
        }
        if (bitmapData.stride == 198659) {
            return 8;
        }
        throw new InvalidOperationException("Cannot parse this pixel format.");
    }

    /**
     * Rounds up to whole bytes, so width 10 at 1 bit gives 2. The result ignores stride padding
     * and can be smaller than map.colorCount.
     */
    public static int bytesPerRow(BitmapInfo map, int bitsPerPixel) {
        // A negative row length is rejected before any size is computed.
        if (map.colorCount < 0) {
            throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
        }
        return ObjectConverter.toInt32(ValueConverter.ceilDouble(((float) map.height * bitsPerPixel) / 8.0f), 14);
    }

    /**
     * Reads rows of the four accepted formats into separate RGB and alpha arrays. 2498570 and
     * 925707 carry the 0x40000 flag and use four bytes a pixel, with the fourth kept as alpha.
     * 139273 also uses four bytes but skips the fourth. 137224 uses three bytes.
     */
    public static PixelData parseArgbPixels(BitmapInfo map, boolean makeTransparentIfBlackWithAlphaChannel, BufferAllocator rgbAllocator2, BufferAllocator alphaAllocator2) {
        switch (map.stride) {
            case 137224:
            case 139273:
            case 925707:
            case 2498570: {
                if (map.colorCount < 0) {
                    throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
                }
                byte[] rgb = rgbAllocator2.allocate(map);
                byte[] alpha = alphaAllocator2.allocate(map);
                int stride = map.colorCount;
                byte[] tmp = new byte[stride];
                // The pointer advances by the full row length, so padding after the last pixel of
                // a row is never read as pixel data.
                long start = map.data.toLong();
                boolean wasB = map.stride == 139273;
                boolean hasWasA = (map.stride & 0x40000) != 0;
                boolean hasAlpha = false;
                boolean hasColor = false;
                int rgbIdx = 0;
                int alphaIdx = 0;
                for (int y = 0; y < map.width; y++) {
                    ArrayUtil.copyFromPointer(new Guid(start), tmp, 0, stride);
                    int pIdx = 0;
                    for (int x = 0; x < map.height; x++) {
                        int pIdx2 = pIdx + 1;
                        byte b = tmp[pIdx];
                        int pIdx3 = pIdx2 + 1;
                        byte g = tmp[pIdx2];
                        int pIdx4 = pIdx3 + 1;
                        byte r = tmp[pIdx3];
                        // A single non-zero channel anywhere marks the image as coloured.
                        if ((b & 255) > 0 || (g & 255) > 0 || (r & 255) > 0) {
                            hasColor = true;
                        }
                        if (hasWasA) {
                            pIdx = pIdx4 + 1;
                            byte alphaChannel = tmp[pIdx4];
                            // An all-opaque image keeps its alpha plane but reports no alpha.
                            if ((alphaChannel & 255) < 255) {
                                hasAlpha = true;
                            }
                            alpha[alphaIdx] = alphaChannel;
                            alphaIdx++;
                        } else {
                            // skip the unused fourth byte
                            if (wasB) {
                                pIdx4++;
                            }
                            pIdx = pIdx4;
                        }
                        // Source bytes are in B, G, R order; the output is R, G, B.
                        rgb[rgbIdx + 2] = b;
                        rgb[rgbIdx + 1] = g;
                        rgb[rgbIdx + 0] = r;
                        rgbIdx += 3;
                    }
                    start += (long) map.colorCount;
                }
                // A black image with transparency becomes a gray mask built from the inverted alpha
                if (makeTransparentIfBlackWithAlphaChannel && hasAlpha && !hasColor) {
                    for (int i = 0; i < alpha.length; i++) {
                        // Inverting maps alpha 0 to 255, giving white, and alpha 255 to 0, giving
                        // black; the alpha plane is then dropped.
                        byte alphaB = (byte) ((alpha[i] & 255) ^ 255);
                        rgb[i * 3] = alphaB;
                        rgb[(i * 3) + 1] = alphaB;
                        rgb[(i * 3) + 2] = alphaB;
                    }
                    alpha = new byte[0];
                    hasAlpha = false;
                }
                return new PixelData(rgb, alpha, hasAlpha, 0, 8);
            }
            default:
                throw new InvalidOperationException("Cannot parse this pixel format.");
        }
    }

    /**
     * The binary path halftones the image without locking it. The other path normalizes the
     * format, locks the whole image with mode 1 and copies packed rows for kind 1 or parses pixels
     * for kind 0. In both cases the map is handed back before returning or rethrowing.
     */
    public static PixelData readPixels(app.drawing3.RasterImage bitmap2, boolean convertToBinary, boolean makeTransparentIfBlackWithAlphaChannel) {
        PixelData result;
        if (convertToBinary) {
            Halftoner halftoner = new Halftoner();
            RawImage rawImage = Halftoner.load(bitmap2);
            int rawWidth = rawImage.width;
            // Row length in bytes is the width divided by 8, rounded up, so width 10 gives 1 + 1 =
            // 2.
            byte[] bits = halftoner.halftone(rawImage, rawWidth / 8 + (rawWidth % 8 <= 0 ? 0 : 1));
            result = new PixelData(bits, null, false, 2, 1);
        } else {
            BitmapInfo map = null;
            try {
                int pixelFormat = bitmap2.getPixelFormat();
                // After this mapping pixelFormatKind can only yield 0 or 1.
                if (pixelFormat == 135173 || pixelFormat == 135174 || pixelFormat == 1052676 || pixelFormat == 1060876) {
                    pixelFormat = 137224;
                } else if (!(pixelFormat == 137224 || pixelFormat == 139273 || pixelFormat == 196865 || pixelFormat == 197634 || pixelFormat == 198659 || pixelFormat == 925707 || pixelFormat == 2498570)) {
                    pixelFormat = 2498570;
                }
                map = bitmap2.getPixels(new IntRectangle(0, 0, bitmap2.getWidth(), bitmap2.getHeight()), 1, pixelFormat);
                int pixelKind = pixelFormatKind(pixelFormat);
                if (pixelKind != 0) {
                    if (pixelKind != 1) {
                        if (pixelKind != 2) {
                            throw new InvalidOperationException("Unknown color space.");
                        }
                        throw new InvalidOperationException("Have not seen any gray scale images yet.");
                    }
                    int bitsPerPixel = bitsPerPixel(map);
                    int bytesPerRow = bytesPerRow(map, bitsPerPixel);
                    // Rows are packed back to back: the destination advances by bytesPerRow while
                    // the source advances by the padded row length, so 10 one-bit pixels take 2
                    // bytes a row here even if the source row is longer.
                    byte[] bits = new byte[bytesPerRow(map, bitsPerPixel(map)) * map.width];
                    PixelHandler handler = emptyPixelHandler;
                    byte[] alpha = new byte[0];
                    long start = map.data.toLong();
                    int destIndex = 0;
                    for (int y = 0; y < map.width; y++) {
                        ArrayUtil.copyFromPointer(new Guid(start), bits, destIndex, bytesPerRow);
                        destIndex += bytesPerRow;
                        start += (long) map.colorCount;
                    }
                    result = new PixelData(bits, alpha, false, 1, bitsPerPixel);
                } else {
                    result = parseArgbPixels(map, makeTransparentIfBlackWithAlphaChannel, rgbAllocator, alphaAllocator);
                }
            } catch (Throwable th) {
                if (map != null) {
                    bitmap2.addFrame(map);
                }
                throw th;
            }
            bitmap2.addFrame(map);
        }
        return result;
    }

    /**
     * Runs only when hasTransparency holds, locking the whole bitmap with mode 3 in its own
     * format. For kind-0 formats it walks 4-byte pixels laid out B, G, R, A and gives each pixel
     * with alpha 0 the key's colour.
     */
    public final void applyColorKey(Color2 key) {
        if (hasTransparency(this.bitmap)) {
            byte r = (byte) key.getRed();
            byte g = (byte) key.getGreen();
            byte b = (byte) key.getBlue();
            BitmapInfo map = null;
            try {
                map = this.bitmap.getPixels(new IntRectangle(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), 3, this.bitmap.getPixelFormat());
                if (pixelFormatKind(this.bitmap.getPixelFormat()) == 0) {
                    byte[] tmp = new byte[map.colorCount];
                    long start = map.data.toLong();
                    for (int y = 0; y < map.width; y++) {
                        ArrayUtil.copyFromPointer(new Guid(start), tmp, 0, tmp.length);
                        int idx = 0;
                        for (int x = 0; x < map.height; x++) {
                            int idx2 = idx + 1;
                            byte eb = tmp[idx];
                            int idx3 = idx2 + 1;
                            byte eg = tmp[idx2];
                            int idx4 = idx3 + 1;
                            byte er = tmp[idx3];
                            int idx5 = idx4 + 1;
                            idx = idx5;
                            // fully transparent pixels take the key colour
                            if ((tmp[idx4] & 255) == 0) {
                                if ((er & 255) != (r & 255)) {
                                    // For the pixel at offset 0, idx5 is 4 and alpha sits at 3, so
                                    // idx5 - 2, -3 and -4 address red 2, green 1 and blue 0.
                                    tmp[idx5 - 2] = r;
                                }
                                if ((eg & 255) != (g & 255)) {
                                    tmp[idx5 - 3] = g;
                                }
                                if ((eb & 255) != (b & 255)) {
                                    tmp[idx5 - 4] = b;
                                }
                            }
                        }
                        // The whole row is written back, including untouched pixels.
                        ArrayUtil.copyToPointer(tmp, 0, new Guid(start), tmp.length);
                        start += (long) map.colorCount;
                    }
                }
            } finally {
                if (map != null) {
                    this.bitmap.addFrame(map);
                }
            }
        }
    }

    /**
     * dpiFixed is left as it was and the previous bitmap is not disposed; constructors set the
     * flag after calling this.
     */
    public final void setBitmap(app.drawing3.RasterImage img) {
        this.bitmap = img;
        ImageFormat rawFormat = img.getRawFormat();
        this.colorType = rawFormat.equals(ImageFormat.getJpeg()) ? 4 : rawFormat.equals(ImageFormat.getPng()) ? 5 : rawFormat.equals(ImageFormat.getEmf()) ? 1 : rawFormat.equals(ImageFormat.getWmf()) ? 2 : (rawFormat.equals(ImageFormat.getBmp()) || rawFormat.equals(ImageFormat.getMemoryBmp())) ? 6 : rawFormat.equals(ImageFormat.getGif()) ? 7 : rawFormat.equals(ImageFormat.getTiff()) ? 8 : 0;
    }

    /**
     * Kind-0 formats are copied byte for byte into a new bitmap of the same size and format. The
     * destination advances by the source row length because both share size and format. Other
     * formats use the copy constructor. Either result is set to 96 DPI.
     */
    public final app.drawing3.RasterImage copyBitmap() {
        app.drawing3.RasterImage source = this.bitmap;
        if (pixelFormatKind(source.getPixelFormat()) == 0) {
            app.drawing3.RasterImage result = new app.drawing3.RasterImage(source.getWidth(), source.getHeight(), source.getPixelFormat());
            BitmapInfo srcMap = null;
            BitmapInfo dstMap = null;
            try {
                srcMap = source.getPixels(new IntRectangle(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
                dstMap = result.getPixels(new IntRectangle(0, 0, result.getWidth(), result.getHeight()), 2, result.getPixelFormat());
                byte[] row = new byte[srcMap.colorCount];
                long start = srcMap.data.toLong();
                long startDst = dstMap.data.toLong();
                int stride = srcMap.colorCount;
                for (int y = 0; y < srcMap.width; y++) {
                    ArrayUtil.copyFromPointer(new Guid(start), row, 0, stride);
                    ArrayUtil.copyToPointer(row, 0, new Guid(startDst), stride);
                    start += (long) stride;
                    startDst += (long) stride;
                }
            } catch (Throwable th) {
                if (srcMap != null) {
                    source.addFrame(srcMap);
                }
                if (dstMap != null) {
                    result.addFrame(dstMap);
                }
                throw th;
            }
            source.addFrame(srcMap);
            result.addFrame(dstMap);
            result.setResolution(96.0f, 96.0f);
            return result;
        } else {
            app.drawing3.RasterImage result2 = new app.drawing3.RasterImage(source);
            result2.setResolution(96.0f, 96.0f);
            return result2;
        }
    }

    public final RasterImage crop(IntRectangle rc) {
        // The new image takes this image's reported DPI and format, so a kind-1 format becomes
        // 2498570 and the source region rc is scaled into the whole result.
        RasterImage result = new RasterImage(rc.width, rc.height, getDpiX(), getDpiY(), this.bitmap.getPixelFormat());
        drawTo(rc.duplicate(), result, new IntRectangle(0, 0, result.bitmap.getWidth(), result.bitmap.getHeight()).duplicate());
        return result;
    }

    public final void drawTo(IntRectangle src, RasterImage destImage, IntRectangle dest) {
        // Copies of both rectangles are passed to the draw call, and the Graphics is disposed even
        // when drawing throws.
        Graphics g = Graphics.create(destImage.bitmap);
        try {
            g.setRenderingMode(7);
            g.drawImageSourceDest(this.bitmap, dest.duplicate(), src.duplicate(), 2);
        } finally {
            g.dispose();
        }
    }

    public void dispose(boolean disposing) {
        // Repeat calls do nothing; the disposing argument does not change what is released.
        if (!this.disposed) {
            if (this.bitmap != null) {
                this.bitmap.frames.dispose();
                this.bitmap = null;
            }
            this.disposed = true;
        }
    }

    public final app.drawing3.RasterImage flattenToRgb() {
        // Redraws the whole bitmap into a new 137224-format image with the same reported DPI.
        RasterImage tmpImage = new RasterImage(getWidth(), getHeight(), getDpiX(), getDpiY(), 137224);
        IntRectangle rc = new IntRectangle(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()).duplicate();
        drawTo(rc.duplicate(), tmpImage, rc.duplicate());
        app.drawing3.RasterImage flattenedBitmap = tmpImage.bitmap;
        // Detaching the bitmap from the temporary wrapper leaves the caller as its only owner.
        tmpImage.bitmap = null;
        return flattenedBitmap;
    }

    @Override
    public final void dispose() {
        dispose(true);
    }

    public abstract static class PixelHandler extends MemberInfoBase {
    }

    /**
     * parseArgbPixels calls one instance for the RGB plane and then another for the alpha plane,
     * each sized from the locked map.
     */
    public abstract static class BufferAllocator extends MemberInfoBase {
        public abstract byte[] allocate(BitmapInfo bitmapInfo);
    }
}
