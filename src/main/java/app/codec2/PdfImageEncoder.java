/*
 * Prepares one source image for a PDF image stream. It picks a compression code, may crop and
 * downscale the bitmap, then writes the stream bytes and records the colour space, bit depth,
 * palette and soft mask that describe them. fromJpeg and fromImage fill a ParseSettings, and the
 * constructor settles settings.minValue, which selects both the write path in writeImage and the
 * filter in createFilter. encode drives the work: scaleForResolution and shouldRecompress decide
 * the target size, then writeImage branches to writeRaw, writeWithMask or writeConverted.
 * createFilter reads imageInfo, colorSpace and bitsPerComponent, which only encode sets, so it
 * belongs after encode.
 */
package app.codec2;

import app.common.ImageMath;
import java.util.ArrayList;

public final class PdfImageEncoder
{
    /**
     * Set by the write methods: 8 after any JPEG write, otherwise the bit depth of the converted
     * pixel data.
     */
    public int bitsPerComponent;
    /**
     * When null or without a positive value, the whole image is used and nothing is cropped.
     */
    public Padding2 options;
    public ParseSettings settings;
    public byte[] sourceBytes;
    public BitmapSize imageInfo;
    public ColorSpace2 colorSpace;
    public byte[] softMask;
    /**
     * Placement matrices for the image. When the list is empty, no resolution is computed and no
     * downscaling happens.
     */
    public ArrayList<Matrix2> shapes;
    /**
     * Computed by scaleForResolution and left at 0 until that method runs with shapes present and
     * resolution checks enabled.
     */
    public double resolutionX;
    public double resolutionY;
    /**
     * Set when pixel values were altered before writing: after drawing onto a background, or after
     * scaling colours by alpha.
     */
    public boolean recompressed;
    /**
     * True when encode wrote the source raster without any crop or scale.
     */
    public boolean transformSkipped;
    /**
     * Filled only for indexed (colour type 1) output.
     */
    public Color2[] palette;
    
    public PdfImageEncoder(final byte[] sourceBytes, final Padding2 options, ParseSettings parseSettings) throws Exception {
        this.shapes = new ArrayList<Matrix2>();
        this.recompressed = false;
        this.sourceBytes = sourceBytes;
        this.options = options;
        this.settings = parseSettings;
        // Code 3 is the default; code 6 is used only for a JPEG source detected below.
        int minValue = 3;
        // With ignoreCase the code is always forced to 3. A preset code other than 0 or 3 is
        // reported before it is replaced.
        if (parseSettings.ignoreCase) {
            if (parseSettings.minValue != 0 && parseSettings.minValue != 3) {
                parseSettings.handler.report(2, parseSettings.depth, "Unsupported codec for Cmyk color space is set. Using Flate instead.");
            }
            parseSettings = this.settings;
        }
        else {
            // Without ignoreCase, an explicit nonzero code is kept as it is. The fields above are
            // already assigned before this early return.
            if (parseSettings.minValue != 0) {
                return;
            }
            // A source whose detected type is 5 gets code 6, which createFilter maps to
            // DctDecodeFilter; every other source gets 3.
            if (ImageProbe.detectType(sourceBytes) == 5) {
                minValue = 6;
            }
        }
        // Writes back into the caller's ParseSettings object, which is the same object as
        // this.settings.
        parseSettings.minValue = minValue;
    }
    
    public static byte blendInverted(final byte value, final double alpha) {
        // Blends the value toward 255 by the given opacity. Example: value 0 at alpha 0.5 gives
        // 255 - 127.5 = 127.5, which rounds half-even to 128.
        return (byte)MathUtil.roundHalfEven(255.0 + alpha * ((value & 0xFF) - 255));
    }
    
    public static byte scaleByte(final byte value, final double alpha) {
        // Scales the value toward 0 by the opacity; value 200 at alpha 0.5 gives 100. Results
        // above 127 wrap to negative bytes but keep their unsigned bits.
        return (byte)MathUtil.roundHalfEven(alpha * (value & 0xFF));
    }
    
    public static PdfImageEncoder fromJpeg(final ImageFormWriter imageFormWriter, final byte[] data, final Padding2 options) throws Exception {
        final ParseSettings parseSettings = new ParseSettings();
        // Only 0..100 is accepted. The limit becomes maxValue, the value later passed to
        // saveAsJpeg.
        final int limit = imageFormWriter.options.limit;
        if (limit >= 0 && limit <= 100) {
            parseSettings.maxValue = limit;
            parseSettings.handler = imageFormWriter.options.getHandler();
            parseSettings.depth = 9;
            parseSettings.trimSpaces = false;
            // minValue stays at its ParseSettings default, so the constructor picks the code.
            return new PdfImageEncoder(data, options, parseSettings);
        }
        throw new IllegalArgumentException("value");
    }
    
    public static PdfImageEncoder fromImage(final RenderContext3 context, final byte[] data, final Padding2 options) throws Exception {
        final ParseSettings parseSettings = new ParseSettings();
        // The page's code is preset, and the constructor keeps it unless it is 0 or ignoreCase is
        // set.
        parseSettings.minValue = context.page.offset;
        final int maxSize = context.page.maxSize;
        if (maxSize >= 0 && maxSize <= 100) {
            parseSettings.maxValue = maxSize;
            int strict;
            // As a result, strict ends up true only when the page is not in double mode.
            if (context.page.isDoubleMode()) {
                strict = 1;
            }
            else {
                strict = 0;
            }
            parseSettings.strict = (strict == 0);
            parseSettings.enabled = context.page.buffer.enabled;
            final int limit = context.page.buffer.limit;
            // The limit must be positive. It becomes defaultValue, the target resolution used in
            // scaleForResolution.
            if (limit > 0) {
                parseSettings.defaultValue = limit;
                final int offset = context.page.buffer.offset;
                // The offset must be at least 0. It becomes the resolution floor checked first in
                // shouldRecompress, where 0 turns that check off.
                if (offset >= 0) {
                    parseSettings.offset = offset;
                    parseSettings.handler = context.page.getHandler();
                    parseSettings.depth = 5;
                    parseSettings.trimSpaces = context.page.strict;
                    // A stride of 1 turns on ignoreCase, which forces code 3 and the CMYK
                    // conversion in writeConverted.
                    parseSettings.ignoreCase = (context.page.stride == 1);
                    parseSettings.allowEmpty = context.page.ready;
                    return new PdfImageEncoder(data, options, parseSettings);
                }
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
            }
            else {
                throw new IllegalArgumentException("value");
            }
        }
        else {
            throw new IllegalArgumentException("value");
        }
    }
    
    public final StreamFilter createFilter() {
        // Any code not listed, including 0, throws; code 1 means no filter.
        switch (this.settings.minValue) {
            default: {
                throw new IllegalStateException("Unknown image compression filter type.");
            }
            case 1: {
                return null;
            }
            case 8:
            case 7: {
                return new Workbook(this.settings.minValue, this.imageInfo);
            }
            case 6: {
                return new DctDecodeFilter();
            }
            case 5:
            case 4: {
                final BookContext params = new BookContext();
                // Each parameter is set only when it differs from its default of 8 or 1, so a
                // plain 8-bit, single-component image gets an object with only initialized set.
                if (this.bitsPerComponent != 8) {
                    params.bits = this.bitsPerComponent;
                    params.bitsSet = true;
                }
                if (this.imageInfo.width != 1) {
                    params.colors = this.imageInfo.width;
                    params.colorsSet = true;
                }
                final int componentCount = this.colorSpace.componentCount();
                if (componentCount != 1) {
                    params.rows = componentCount;
                    params.rowsSet = true;
                }
                // earlyChange is true for code 4 and false for code 5.
                params.earlyChange = (this.settings.minValue == 4);
                params.initialized = true;
                return params;
            }
            case 3: {
                return new FlateFilter();
            }
            case 2: {
                return new RunLengthFilter();
            }
        }
    }
    
    public final void writeRaw(final RasterImage rasterImage, final ByteStream2 output) throws Exception {
        if (this.isPassThrough(rasterImage)) {
            output.write(this.sourceBytes, 0, this.sourceBytes.length);
        }
        else {
            // Otherwise the bitmap is re-encoded with maxValue.
            rasterImage.saveAsJpeg(output, this.settings.maxValue);
        }
        rasterImage.pixelDepth();
        // Both branches leave colorSpace and bitsPerComponent set the same way.
        // A JPEG of the bitmap holds three components.
        this.colorSpace = ColorSpace2.DEVICE_RGB;
        this.bitsPerComponent = 8;
    }
    
    public final boolean isPassThrough(final RasterImage rasterImage) {
        // Copying the original bytes needs all three: compression 5, no DPI set on the raster, and
        // maxValue exactly 100. Any lower value forces re-encoding.
        if (rasterImage.compression == 5) {
            rasterImage.pixelDepth();
            if (!rasterImage.hasDpiSet && this.settings.maxValue == 100) {
                return true;
            }
        }
        return false;
    }
    
    public final long scaleForResolution(long packedSize) {
        // With no shapes, or with resolution checks disabled, the size passes through unchanged
        // and resolutionX and resolutionY keep their previous values.
        if (this.shapes.size() != 0 && this.settings.enabled) {
            double maxWidth = 0.0;
            double maxHeight = 0.0;
            // The largest extent along each axis, over all placements, gives the smallest
            // effective resolution.
            for (final Matrix2 matrix2 : this.shapes) {
                // Each matrix maps the unit square. The distance from corner 0 to corner 1 gives
                // the horizontal extent, and from corner 0 to corner 3 the vertical extent.
                final long[] transformBounds = matrix2.transformBounds(new FloatRect(0.0f, 0.0f, 1.0f, 1.0f));
                final double pointDistance = FontUtils.pointDistance(transformBounds[0], transformBounds[1]);
                final double pointDistance2 = FontUtils.pointDistance(transformBounds[0], transformBounds[3]);
                if (pointDistance > maxWidth) {
                    maxWidth = pointDistance;
                }
                if (pointDistance2 <= maxHeight) {
                    continue;
                }
                maxHeight = pointDistance2;
            }
            // packedSize keeps the width in the low 32 bits and the height in the high 32 bits.
            final int width = (int)packedSize;
            // Resolution is pixels per 72 units of extent. Example: 1000 pixels over an extent of
            // 360 give 1000 / 5 = 200; with defaultValue 150 the scale is 0.75 and the width
            // becomes 750.
            this.resolutionX = width / (maxWidth / 72.0);
            final int height = (int)(packedSize >>> 32);
            this.resolutionY = height / (maxHeight / 72.0);
            final double scaleX = this.settings.defaultValue / this.resolutionX;
            final double scaleY = this.settings.defaultValue / this.resolutionY;
            // Each axis can only shrink: a scale of 1 or more leaves that dimension as it is.
            packedSize = FontUtils.packInts((scaleX < 1.0) ? ((int)(width * scaleX)) : width, (scaleY < 1.0) ? ((int)(height * scaleY)) : height);
        }
        return packedSize;
    }
    
    public final void writeImage(final RasterImage rasterImage, final ByteStream2 output) throws Exception {
        rasterImage.pixelDepth();
        switch (this.settings.minValue) {
            case 6: {
                // Without transparency, the JPEG path applies directly.
                if (!rasterImage.bitmap.hasAlpha()) {
                    this.writeRaw(rasterImage, output);
                    break;
                }
                // Non-strict output cannot keep alpha, so the image is flattened onto white.
                if (!this.settings.strict) {
                    this.settings.handler.report(2, this.settings.depth, "Transparency does not conform to PDF/A standard. Transparent image has been made opaque.");
                    this.writeWithMask(rasterImage, output, Color2.White);
                    break;
                }
                rasterImage.pixelDepth();
                // In strict mode, the alpha channel is kept as a soft mask if the bitmap still
                // reports alpha.
                byte[] alpha = null;
                if (rasterImage.bitmap.hasAlpha()) {
                    RasterImage.checkConfig(rasterImage.bitmap.getConfig());
                    if (rasterImage.bitmap.hasAlpha()) {
                        final ImageData bitmapToPixels = BitmapOps.extractAlphaData(rasterImage.bitmap, true);
                        if (bitmapToPixels.hasAlpha) {
                            alpha = bitmapToPixels.alpha;
                        }
                    }
                }
                this.softMask = alpha;
                // With trimSpaces, a masked image is drawn over black before encoding, and
                // softMask stays set. Otherwise writeRaw writes the colours and the mask is
                // recorded separately.
                if (this.softMask != null && this.settings.trimSpaces) {
                    this.writeWithMask(rasterImage, output, Color2.Black);
                    break;
                }
                this.writeRaw(rasterImage, output);
                break;
            }
            case 8:
            case 7: {
                // Codes 7 and 8 ask for one-bit conversion; every other code passes monochrome
                // false.
                this.writeConverted(rasterImage, true, output);
                break;
            }
            default: {
                this.writeConverted(rasterImage, false, output);
                break;
            }
        }
    }
    
    public final void writeWithMask(final RasterImage rasterImage, final ByteStream2 output, final Color2 background) throws Exception {
        // A new raster of the same size and DPI is filled with the background colour. The source
        // pixels are then copied over it, and the result is JPEG-encoded.
        final RasterImage target = new RasterImage(rasterImage.width(), rasterImage.height(), rasterImage.dpiX(), rasterImage.dpiY(), 2498570);
        try {
            final GlyphCanvas glyphCanvas = new GlyphCanvas(target);
            try {
                glyphCanvas.fillBackground(background, rasterImage.width(), rasterImage.height());
            }
            finally {
                // The canvas is released before the pixel copy.
                glyphCanvas.releaseCanvas();
            }
            final Rect2 rect = new Rect2(0, 0, rasterImage.width(), rasterImage.height());
            BitmapOps.copyRegion(rasterImage.bitmap, rect, target.bitmap, rect);
            target.saveAsJpeg(output, this.settings.maxValue);
        }
        finally {
            // The temporary raster is recycled even if encoding throws.
            target.recycle();
        }
        // A JPEG of the bitmap holds three components.
        this.colorSpace = ColorSpace2.DEVICE_RGB;
        this.bitsPerComponent = 8;
        this.recompressed = true;
    }
    
    public final void writeConverted(final RasterImage rasterImage, final boolean monochrome, final ByteStream2 output) throws Exception {
        ImageData imageData;
        // toPixelData is used only when the bitmap has alpha, monochrome is false and strict is
        // off. Every other case goes through binarize.
        if (!rasterImage.bitmap.hasAlpha() || monochrome || this.settings.strict) {
            imageData = rasterImage.binarize(monochrome);
        }
        else {
            imageData = rasterImage.toPixelData();
        }
        // Non-strict output drops alpha. RGB pixels (type 0) are first blended toward white by
        // their opacity; other types lose alpha as they are.
        if (!this.settings.strict && imageData.hasAlpha) {
            if (imageData.colorType == 0) {
                for (int i = 0; i < imageData.alpha.length; ++i) {
                    if ((imageData.alpha[i] & 0xFF) != 0xFF) {
                        final double factor = (imageData.alpha[i] & 0xFF) / 255.0;
                        final int offset = i * 3;
                        imageData.data[offset] = blendInverted(imageData.data[offset], factor);
                        imageData.data[offset + 1] = blendInverted(imageData.data[offset + 1], factor);
                        imageData.data[offset + 2] = blendInverted(imageData.data[offset + 2], factor);
                    }
                }
            }
            imageData.alpha = ArrayUtils2.EMPTY;
            imageData.hasAlpha = false;
            this.settings.handler.report(2, this.settings.depth, "Transparency does not conform to PDF/A standard. Transparent image has been made opaque.");
        }
        // Alpha can only reach this point in strict mode.
        if (imageData.hasAlpha) {
            final int colorType = imageData.colorType;
            if (colorType != 0) {
                if (colorType == 1) {
                    for (int j = 0; j < imageData.palette.length; ++j) {
                        // Fully transparent palette entries become SilverWhite, while partly
                        // transparent ones stay as they are.
                        if (imageData.palette[j].alpha() == 0) {
                            imageData.palette[j] = Color2.SilverWhite;
                        }
                    }
                }
                else if (colorType != 2) {
                    throw new IllegalStateException("Unexpected color model.");
                }
            }
            else if (this.settings.trimSpaces) {
                // With trimSpaces, the colours of each partly transparent pixel are scaled toward
                // black by its alpha.
                for (int l = 0; l < imageData.alpha.length; ++l) {
                    if ((imageData.alpha[l] & 0xFF) != 0xFF) {
                        final double factor = (imageData.alpha[l] & 0xFF) / 255.0;
                        final int offset = l * 3;
                        imageData.data[offset] = scaleByte(imageData.data[offset], factor);
                        imageData.data[offset + 1] = scaleByte(imageData.data[offset + 1], factor);
                        imageData.data[offset + 2] = scaleByte(imageData.data[offset + 2], factor);
                    }
                }
                this.recompressed = true;
            }
            else {
                // Otherwise only fully transparent pixels change, to 0xFF in each channel, and
                // partly transparent ones keep their colour.
                for (int index = 0; index < imageData.alpha.length; ++index) {
                    if (imageData.alpha[index] == 0) {
                        final int offset = index * 3;
                        imageData.data[offset] = -1;
                        imageData.data[offset + 1] = -1;
                        imageData.data[offset + 2] = -1;
                    }
                }
            }
        }
        if (this.settings.ignoreCase) {
            // Types other than 0, 1 and 3 are reported and left unconverted, so their own colour
            // space is chosen below.
            if (imageData.colorType != 0 && imageData.colorType != 1 && imageData.colorType != 3) {
                this.settings.handler.report(2, this.settings.depth, "Unsupported color mode of source image for Cmyk conversion.");
            }
            else {
                if (imageData.colorType == 0) {
                    // Each three-byte pixel becomes four bytes, so 6 input bytes give 8.
                    final byte[] converted = new byte[imageData.data.length / 3 * 4];
                    for (int source = 0; source < imageData.data.length; source += 3) {
                        final int target = source / 3 * 4;
                        ImageData.encodeTriplet(imageData.data[source], imageData.data[source + 1], imageData.data[source + 2], converted, target);
                    }
                    imageData = new ImageData(converted, imageData.alpha, imageData.hasAlpha, 3, 8);
                }
                else if (imageData.colorType == 1) {
                    // Each source byte holds 8/bits palette indices, read from the low bits
                    // upward. Example: at 2 bits, pixel 1 uses mask 0b1100 and shift 2. Any unused
                    // bits at a row end are skipped.
                    final int pixelsPerByte = 8 / imageData.bitsPerComponent;
                    final int rowWidth = rasterImage.width();
                    // Example: a width of 10 at 2 bits gives 4 pixels a byte and 3 bytes a row,
                    // and the last byte of each row carries 2 unused pixels.
                    final int rowBytes = (rowWidth + pixelsPerByte - 1) / pixelsPerByte;
                    // The output size is rows times width times four bytes, with the row count
                    // derived from the packed length.
                    final byte[] converted = new byte[imageData.data.length / rowBytes * rowWidth * 4];
                    int target = 0;
                    for (int source = 0; source < imageData.data.length; ++source) {
                        for (int pixel = 0; pixel < pixelsPerByte; ++pixel) {
                            if ((source % rowBytes) * pixelsPerByte + pixel >= rowWidth) {
                                break;
                            }
                            final byte packed = imageData.data[source];
                            final int bitsPerComponent = imageData.bitsPerComponent;
                            final int shift = pixel * bitsPerComponent % 8;
                            final Color2 color = imageData.palette[((packed & 0xFF) & (1 << bitsPerComponent) - 1 << shift) >> shift];
                            ImageData.encodeTriplet((byte)color.red(), (byte)color.green(), (byte)color.blue(), converted, target);
                            target += 4;
                        }
                    }
                    imageData = new ImageData(converted, imageData.alpha, imageData.hasAlpha, 3, 8);
                }
            }
        }
        // With ignoreCase, type 0 and type 1 data have already become type 3 above, so they map to
        // DEVICE_CMYK.
        ColorSpace2 space = null;
        switch (imageData.colorType) {
            default: {
                throw new IllegalStateException("Unknown bitmap color space.");
            }
            case 3: {
                space = ColorSpace2.DEVICE_CMYK;
                break;
            }
            case 2: {
                // One-bit grey (binarize).
                space = ColorSpace2.DEVICE_GRAY;
                break;
            }
            case 1: {
                space = ColorSpace2.INDEXED;
                break;
            }
            case 0: {
                // Three bytes a pixel (BitmapOps.toImageData).
                space = ColorSpace2.DEVICE_RGB;
                break;
            }
        }
        this.colorSpace = space;
        this.bitsPerComponent = imageData.bitsPerComponent;
        // The palette is only stored for indexed output, and softMask only while alpha remains.
        if (imageData.colorType == 1) {
            this.palette = imageData.palette;
        }
        if (imageData.hasAlpha) {
            this.softMask = imageData.alpha;
        }
        // The pixel bytes are written as they are, with no encoding applied in this method.
        output.write(imageData.data, 0, imageData.data.length);
    }
    
    public final void encode(final ByteStream2 output) throws Exception {
        RasterImage rasterImage = new RasterImage(this.sourceBytes, null);
        RasterImage scaled = null;
        try {
            boolean expand = false;
            Rect2 rect = null;
            checkOptions: {
                // expand becomes true only when options exist and hasPositive reports true.
                if (this.options != null) {
                    if (this.options.hasPositive()) {
                        expand = true;
                        break checkOptions;
                    }
                }
                expand = false;
            }
            // The rectangle starts from the image size probed from the source bytes.
            final BitmapSize info = ImageProbe.readInfo(this.sourceBytes);
            if (expand) {
                rect = this.options.expandRect(new Rect2(0L, info.getSize()));
            }
            else {
                rect = new Rect2(0L, info.getSize());
            }
            final long scaleForResolution = this.scaleForResolution(rect.packedSize());
            // The scaled size is used only when shouldRecompress agrees; otherwise a crop keeps
            // the rectangle's own size.
            final boolean recompress = this.shouldRecompress(rect.packedSize(), scaleForResolution, rasterImage);
            final long packedSize = recompress ? scaleForResolution : rect.packedSize();
            // With neither a crop nor a rescale, the original raster is written as it is.
            if (!expand && !recompress) {
                this.transformSkipped = true;
            }
            else {
                scaled = rasterImage.cropAndScale(rect, packedSize, rasterImage.dpiX(), rasterImage.dpiY());
                this.transformSkipped = false;
            }
        }
        catch (Throwable e) {
            // transformSkipped is false until the no-transform branch runs, so a failure while
            // probing, checking sizes or in cropAndScale recycles the original before rethrowing.
            if (!this.transformSkipped) {
                rasterImage.recycle();
            }
            throw e;
        }
        // After a transform, the original is recycled and the scaled raster takes its place.
        if (!this.transformSkipped) {
            rasterImage.recycle();
            rasterImage = scaled;
        }
        try {
            // imageInfo describes the raster actually written, after any crop or scale.
            this.imageInfo = BitmapSize.of(rasterImage.width(), rasterImage.height(), rasterImage.dpiX(), rasterImage.dpiY());
            this.writeImage(rasterImage, output);
        }
        finally {
            rasterImage.recycle();
        }
    }
    
    public final boolean shouldRecompress(final long size, final long scaledSize, final RasterImage rasterImage) throws Exception {
        // A nonzero offset acts as a resolution floor: if either axis is at or below it, there is
        // no rescale. While resolutionX and resolutionY are still 0, as when no shapes were found,
        // this always refuses.
        if (this.settings.offset != 0 && (this.resolutionX <= this.settings.offset || this.resolutionY <= this.settings.offset)) {
            return false;
        }
        rasterImage.pixelDepth();
        // Rescaling is refused when the estimated size at the new dimensions is not below the raw
        // three-bytes-a-pixel size of the original.
        if (ImageMath.estimateSize((int)scaledSize, (int)(scaledSize >>> 32), 3, 76800) >= (int)size * (int)(size >>> 32) * 3) {
            return false;
        }
        // a JPEG that could be copied as is is only rescaled if that makes it smaller
        if (this.settings.minValue == 6 && this.isPassThrough(rasterImage)) {
            final RasterImage cropAndScale = rasterImage.cropAndScale(new Rect2(0L, size), scaledSize, rasterImage.dpiX(), rasterImage.dpiY());
            try {
                final ByteBuffer2 buffer = new ByteBuffer2(0);
                try {
                    cropAndScale.saveAsJpeg(buffer, this.settings.maxValue);
                    // If a trial JPEG of the scaled image is larger than the source bytes,
                    // rescaling is refused.
                    if (buffer.getSize() > this.sourceBytes.length) {
                        return false;
                    }
                }
                finally {
                    buffer.release();
                }
            }
            finally {
                cropAndScale.recycle();
            }
        }
        return true;
    }
}
