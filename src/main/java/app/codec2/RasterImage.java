/*
 * Holds an Android Bitmap together with its pixel size, resolution and a numeric format code in
 * fields inherited from DataReader4, and moves images in and out of it. Constructors decode bytes,
 * streams or a texture brush through decode, which substitutes a placeholder when decoding fails,
 * and then pass through setBitmap, which pads bitmaps smaller than the stored size. Saving picks
 * an ImageCollection encoder by format code; saveAsPng, saveAsTiff and saveAsJpeg then adopt
 * options.bitmap as the held bitmap. The remaining methods derive new bitmaps or images by
 * cropping, scaling, mirroring, recolouring or reducing to one bit per pixel.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

import com.aspose.words.internal.zzXC;

import java.nio.ByteBuffer;

public final class RasterImage extends DataReader4 {
    public boolean hasDpiSet;

    public RasterImage() {
    }

    public final void save(ByteStream2 stream, int format) throws Exception {
        // A dirty image has its size refreshed from the bitmap at 96 DPI before encoding, and the
        // flag is cleared.
        if(this.dirty) {
            this.size = BitmapSize.of(this.bitmap.getWidth(), this.bitmap.getHeight(), 96.0, 96.0);
            this.dirty = false;
        }

        // Codes 5 to 8 go to the save methods below, code 5 to saveAsJpeg at quality 80; code 9
        // uses the default encoder without options, and any other code throws.
        switch(format) {
            case 5: {
                this.saveAsJpeg(stream, 80);
                return;
            }
            case 6: {
                this.saveAsPng(stream);
                return;
            }
            case 7: {
                this.saveAsTiff(stream);
                return;
            }
            case 8: {
                this.saveAsCcitt(stream, 6, 0, (byte) -128);
                return;
            }
            case 9: {
                ImageCollection collection = new ImageCollection();
                collection.addDefaults();
                collection.firstOrNew().encode(this.bitmap, stream, 9, null);
                return;
            }
        }

        throw new IllegalStateException("Cannot save in this image format.");
    }

    /**
     * Acts as a check only: the three listed configs give 0 and any other config, including null,
     * throws.
     */
    public static int checkConfig(Bitmap.Config config) {
        if(config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ARGB_8888) {
            return 0;
        }

        throw new IllegalStateException("Unknown bitmap type.");
    }

    public final void saveAsCcitt(ByteStream2 stream, int frameCount, int ccittBorder, byte pixelFormat) throws Exception {
        ImageCollection.ImageOptions options = new ImageCollection.ImageOptions();
        // Frame count, border width, pixel format and this image's resolutions go to the encoder;
        // save passes 6, 0 and -128.
        options.frameCount = frameCount;
        options.borderWidth = ccittBorder;
        options.xResolution = this.getXResolution();
        options.yResolution = this.getYResolution();
        options.pixelFormat = pixelFormat;
        ImageCollection collection = new ImageCollection();
        collection.addDefaults();
        collection.firstOrNew().encode(this.bitmap, stream, 8, options);
    }

    public final ImageData binarize(boolean monochrome) {
        if(!monochrome) {
            // Without monochrome the bitmap is only validated and converted by
            // BitmapOps.toImageData.
            RasterImage.checkConfig(this.bitmap.getConfig());
            return BitmapOps.toImageData(this.bitmap, false);
        }

        Bitmap source = this.bitmap;
        Bitmap converted = null;
        int width;
        int height;
        int stride;
        byte[] pixels;
        try {
            // Non-ARGB_8888 bitmaps are copied to ARGB_8888 so every pixel is 4 bytes and the
            // stride is width * 4; only that copy is recycled, here or on failure, never the
            // source.
            if(source.getConfig() != Bitmap.Config.ARGB_8888) {
                converted = source.copy(Bitmap.Config.ARGB_8888, true);
            }
            else {
                converted = source;
            }

            width = converted.getWidth();
            height = converted.getHeight();
            stride = converted.getWidth() * 4;
            ByteBuffer buffer = ByteBuffer.allocate(stride * converted.getHeight());
            converted.copyPixelsToBuffer(buffer);
            pixels = buffer.array();
        }
        catch(Throwable e) {
            if(converted != source && converted != null) {
                converted.recycle();
            }
            throw e;
        }

        if(converted != source) {
            converted.recycle();
        }

        // Each row is padded to whole bytes: a width of 10 needs 10 / 8 + 1 = 2 bytes per row.
        int rowBytes = width / 8 + (width % 8 > 0 ? 1 : 0);
        byte[] bits = new byte[height * rowBytes];
        BitWriter writer = new BitWriter(bits);
        int row;
        for(row = 0; row < height; ++row) {
            int position = stride * row;
            // Rows start on byte boundaries at row * rowBytes, matching the padded layout.
            writer.seek((row * rowBytes));
            int column;
            for(column = 0; column < width; ++column) {
                // A pixel whose RGB sum is below 500 counts as dark and sets its bit
                int dark = (pixels[position] & 255) + (pixels[position + 1] & 255) + (pixels[position + 2] & 255) < 500 ? 1 : 0;
                // Only the first three bytes of each pixel are summed, so the fourth byte is
                // ignored; mid grey 128 + 128 + 128 = 384 sets a bit while 200 * 3 = 600 leaves it
                // clear.
                if(dark != 0) {
                    writer.accumulate();
                }

                writer.shift();
                position += 4;
            }
        }

        writer.flush();
        return new ImageData(bits, null, false, 2, 1);
    }


    public final void saveAsTiff(ByteStream2 stream) throws Exception {
        ImageCollection.ImageOptions options =  new ImageCollection.ImageOptions();
        this.fullBounds();
        ImageCollection collection = new ImageCollection();
        collection.addDefaults();
        collection.firstOrNew().encode(this.bitmap, stream, 7, options);
        // The bitmap the encoder leaves in options.bitmap replaces the one held here.
        this.bitmap = options.bitmap;
    }

    public final void saveAsPng(ByteStream2 stream) throws Exception {
        ImageCollection.ImageOptions options = new ImageCollection.ImageOptions();
        // Unlike saveAsTiff, PNG and JPEG saving pass this image's resolutions to the encoder.
        options.xResolution = this.getXResolution();
        options.yResolution = this.getYResolution();
        this.fullBounds();
        ImageCollection collection = new ImageCollection();
        collection.addDefaults();
        collection.firstOrNew().encode(this.bitmap, stream, 6, options);
        this.bitmap = options.bitmap;
    }

    public static void writePng(Bitmap bitmap, ByteStream2 stream) throws Exception {
        RasterImage image =   new RasterImage(bitmap);
        image.saveAsPng(stream);
        // Detaches the caller's bitmap from the temporary wrapper once it has been written.
        image.bitmap = null;
    }

    public final PixelBuffer toGraphics() {
        return new PixelBuffer(this.bitmap);
    }

    public final ImageData toPixelData() {
        RasterImage converted = null;
        try {
            // Other configs are redrawn into a new ARGB_8888 bitmap wrapped in a temporary image,
            // which the finally block disposes; this image itself is never disposed here.
            if(this.bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap source = this.bitmap;
                Rect2 bounds = this.fullBounds();
                Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                BitmapOps.copyRegion(source, bounds, target, bounds);
                converted = new RasterImage(target);
            }
            else {
                converted = this;
            }

            // Binarize without monochrome then returns the pixel data of the ARGB_8888 image.
            return converted.binarize(false);
        }
        finally {
            if(converted != this && converted != null) {
                converted.dispose();
            }
        }
    }

    // Bounds covering the whole bitmap
    public final Rect2 fullBounds() {
        return new Rect2(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    public final int pixelDepth() {
        // Always returns 0 once the config passes checkConfig.
        RasterImage.checkConfig(this.bitmap.getConfig());
        return 0;
    }


    public final void saveAsJpeg(ByteStream2 stream, int quality) throws Exception {
        ImageCollection.ImageOptions options = new ImageCollection.ImageOptions();
        options.quality = quality;
        options.xResolution = this.getXResolution();
        options.yResolution = this.getYResolution();
        this.fullBounds();
        ImageCollection collection = new ImageCollection();
        collection.addDefaults();
        collection.firstOrNew().encode(this.bitmap, stream, 5, options);
        this.bitmap = options.bitmap;
    }

    public final RasterImage crop(Rect2 area) {
        // A request for the whole bitmap at the origin returns an independent ARGB_8888 copy at
        // default resolution. Anything else is clipped to the bitmap and keeps this image's
        // resolutions and format.
        if(!area.isAtOrigin() || !MathUtil2.areEqual(this.bitmap.getWidth(), area.width) || !MathUtil2.areEqual(this.bitmap.getHeight(), area.height)) {
            Rect2 clipped = Rect2.intersect(area, this.fullBounds());
            // Clipping first keeps the requested region inside the bitmap, which
            // Bitmap.createBitmap requires.
            Bitmap cropped = Bitmap.createBitmap(this.bitmap, clipped.x, clipped.y, clipped.width, clipped.height);
            RasterImage result = new RasterImage(cropped, this.getXResolution(), this.getYResolution());
            // The crop keeps this image's format code instead of the default 7 set by the
            // constructor.
            result.compression = this.compression;
            return result;
        }

        return new RasterImage(this.bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public final RasterImage cropAndScale(Rect2 area, long targetSize, float xResolution, float yResolution) {
        Rect2 clipped = Rect2.intersect(this.fullBounds(), area);
        Bitmap result = Bitmap.createBitmap(this.bitmap, clipped.x, clipped.y, clipped.width, clipped.height);
        // targetSize holds the width in its low and the height in its high 32 bits
        int targetWidth = Math.abs(((int)targetSize));
        int targetHeight = Math.abs(((int)(targetSize >>> 32)));
        // Absolute values are used, and a zero width or height leaves the crop unscaled. Growing
        // in both directions uses scaleSimple; otherwise scaleSmooth is tried, with scaleSimple as
        // fallback if it throws. For a 100 x 50 crop, target 200 x 100 gives ratios 2 and 2 and so
        // scaleSimple, while 50 x 100 gives 0.5 and 2 and so scaleSmooth.
        if(targetWidth != 0 && targetHeight != 0) {
            int width = result.getWidth();
            int height = result.getHeight();
            if(width != targetWidth || height != targetHeight) {
                if((float)targetWidth / width > 1.0F && (float)targetHeight / height > 1.0F) {
                    result = ByteUtil.scaleSimple(result, targetWidth, targetHeight);
                }
                else {
                    try {
                        result = ByteUtil.scaleSmooth(result, targetWidth, targetHeight);
                    }
                    catch(Exception e) {
                        result = ByteUtil.scaleSimple(result, targetWidth, targetHeight);
                    }
                }
            }
        }

        return new RasterImage(result, xResolution, yResolution);
    }


    public static RasterImage decode(ByteStream2 stream, int format, BitmapSize hint, FontFactory fontFactory) throws Exception {
        if(format == 0) {
            throw new IllegalArgumentException("The image format is not supported. FileFormat=" + FieldOps2.getFormatName(format));
        }

        EntryList decoders = new EntryList();
        EntryList.Options options = new EntryList.Options();
        options.count = format;
        // Holds the stream's length, and the stream is left positioned there when decoding
        // finishes or the fallback fails; decoding itself always starts from position 0.
        long savedPosition = stream.getLength();
        long scaledSize = 0L;
        Bitmap bitmap;
        BitmapSize imageSize;
        try {
            stream.setPosition(0L);
            if(ImageProbe.isPreferredType(format)) {
                if(hint != null) {
                    // The hint's width and height are packed into one long, which with 2048 is
                    // passed in the options fields below after the non-negative checks.
                    scaledSize = FontUtils.packInts(hint.width, hint.height);
                }
                options.count = format;
                options.enabled = true;
                EntryList.Options.checkNonNegative("scaledSize", scaledSize);
                options.timeoutMillis = scaledSize;
                EntryList.Options.checkNonNegative("maxWidth", 2048L);
                options.retries = 2048;
                options.target = fontFactory;
                decoders.items.add(new BitmapRenderer());
                bitmap = decoders.firstOrNew().decode(stream, options);
                // This path takes its DPI from what the decoder stored in options.
                imageSize = BitmapSize.of(bitmap.getWidth(), bitmap.getHeight(), options.xDpi, options.yDpi);
            }
            else {
                // Here size and resolution are read by ImageProbe before the decoder runs on the
                // same stream.
                imageSize = ImageProbe.readInfoForType(stream, format);
                decoders.items.add(new ImageDecoder3());
                bitmap = decoders.firstOrNew().decode(stream, options);
            }
        }
        catch(Throwable decodeError) {
            // Any decoding error is swallowed; only a failure while taking the placeholder
            // escapes, after the stream position is restored.
            try {
                // Decoding failed: fall back to the placeholder bitmap
                bitmap = BitmapOps.fallbackBitmap;
                imageSize = BitmapSize.ofUniformDpi(bitmap.getWidth(), bitmap.getHeight(), 96.0);
            }
            catch(Throwable fallbackError) {
                stream.setPosition(savedPosition);
                throw fallbackError;
            }
        }

        stream.setPosition(savedPosition);
        RasterImage image = new RasterImage();
        image.size = imageSize;
        image.bitmap = bitmap;
        // hasDpiSet is false on every path, and the constructors copy it from here.
        image.hasDpiSet = false;
        return image;
    }


    public final void flipInto(FloatRect source, RasterImage target, FloatRect destination, boolean flipX, boolean flipY) {
        Canvas canvas = new Canvas(target.bitmap);
        int positive = 1;
        Matrix matrix = new Matrix();
        int scaleY = -1;
        int scaleX = 1;
        // scaleY still holds -1 when flipX is tested, so a flipped X axis gets -1; only then may
        // scaleY be reset to 1, so this order matters.
        if(flipX) {
            scaleX = scaleY;
        }

        if(!flipY) {
            scaleY = positive;
        }

        matrix.setValues(new float[]{((float)scaleX), 0.0F, 0.0F, 0.0F, ((float)scaleY), 0.0F, 0.0F, 0.0F, 1f});
        // The destination is negated along a flipped axis so the mirroring matrix maps it back
        // onto itself; with flipX, x = 10 and width 20, left is -30 and right -10, which the
        // matrix maps to 30 and 10.
        float left = flipX ? -destination.x - destination.width : destination.x;
        float top = flipY ? -destination.y - destination.height : destination.y;
        float roundedLeft = (float)Math.round(left);
        float roundedTop = (float)Math.round(top);
        float roundedRight = (float)Math.round((left + destination.width));
        float bottom = top + destination.height;
        // The source rectangle is rounded to whole pixels because Rect takes ints.
        int sourceLeft = Math.round(source.x);
        int sourceTop = Math.round(source.y);
        int sourceRight = Math.round(source.right());
        int sourceBottom = Math.round(source.bottom());
        canvas.setMatrix(matrix);
        canvas.drawBitmap(this.bitmap, new Rect(sourceLeft, sourceTop, sourceRight, sourceBottom), new RectF(roundedLeft, roundedTop, roundedRight, bottom), PaintDefaults.imagePaint);
    }

    public final void applyEffect(ColorTransform transform) {
        this.bitmap = ByteUtil.applyColorTransform(this.bitmap, transform);
    }

    public final void recolor(ColorRange range) {
        Color2 transparent = new Color2(0, 0, 0, 0);
        Color2 fallback = Color2.DEFAULT;
        DataReader4 result = new RasterImage(this.getWidth(), this.getHeight(), this.getXResolution(), this.getYResolution(), Bitmap.Config.ARGB_8888);
        int x;
        for(x = 0; x < this.bitmap.getWidth(); ++x) {
            int y;
            for(y = 0; y < this.bitmap.getHeight(); ++y) {
                Color2 pixel = new Color2(this.bitmap.getPixel(x, y));
                // Pixels whose RGB lies in range become fully transparent and all others take
                // Color2.DEFAULT, so the result is a two-colour mask.
                int color = range.contains(pixel.red(), pixel.green(), pixel.blue()) ? transparent.argb : fallback.argb;
                result.bitmap.setPixel(x, y, color);
            }
        }

        // The new bitmap is taken over and cleared from the temporary image so that image no
        // longer refers to it.
        this.bitmap = result.bitmap;
        result.bitmap = null;
    }

    public RasterImage(int width, int height, float xResolution, float yResolution) {
        this(width, height, xResolution, yResolution, Bitmap.Config.ARGB_8888);
    }

    public RasterImage(int width, int height, float xResolution, float yResolution, int pixelFormat) {
        this(width, height, xResolution, yResolution, ByteUtil.toBitmapConfig(pixelFormat));
    }

    public RasterImage(int width, int height, float xResolution, float yResolution, Bitmap.Config config) {
        super();
        // Images created from dimensions get format code 7.
        this.setBitmap(Bitmap.createBitmap(width, height, config), 7, BitmapSize.of(width, height, xResolution, yResolution));
    }

    public RasterImage(int width, int height, int pixelFormat, byte[] pixels) {
        super();
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, ByteUtil.toBitmapConfig(pixelFormat));
            BitmapOps.fillPixels(bitmap, pixels, pixelFormat);
            this.setBitmap(bitmap, 7, BitmapSize.of(width, height, 96.0, 96.0));
        }
        catch(Throwable e) {
            // Any failure, including errors, is rethrown as zzXC carrying only the original's
            // toString text.
            throw new zzXC(e.toString());
        }
    }

    public RasterImage(byte[] data) throws Exception {
        this(data, null);
    }

    public RasterImage(byte[] data, BitmapSize hint) throws Exception {
        super();
        int format = ImageProbe.detectType(data);
        // An unrecognised buffer that has a DIB header is rewritten and detected again before the
        // support check.
        if(format == 0 && ImageProbe.hasDibHeader(data)) {
            data = ImageProbe.rewriteBmp(new BinaryReader2(new ByteBuffer2(data, true)), data.length);
            format = ImageProbe.detectType(data);
        }

        if(!ImageProbe.isSupportedType(format)) {
            throw new IllegalArgumentException(Calculations.concatStringInt("Parameter is not valid. FileFormat=", format));
        }

        // Decoding fills a temporary image whose bitmap, size and flag are then copied into this
        // one.
        RasterImage temp = RasterImage.decode(new ByteBuffer2(data, true), format, hint, null);
        this.setBitmap(temp.bitmap, format, temp.size);
        this.updateFormat(temp.size, format);
        this.hasDpiSet = temp.hasDpiSet;
    }

    public RasterImage(ByteStream2 stream, FontFactory fontFactory) throws Exception {
        super();
        int format = ImageProbe.detectStreamType(stream);
        if(!ImageProbe.isSupportedType(format)) {
            throw new IllegalArgumentException(Calculations.concatStringInt("Parameter is not valid. FileFormat=", format));
        }

        RasterImage decoded = RasterImage.decode(stream, format, null, fontFactory);
        this.setBitmap(decoded.bitmap, format, decoded.size);
        this.updateFormat(decoded.size, format);
        this.hasDpiSet = decoded.hasDpiSet;
    }

    /** Replaces the colours of the bitmap by pairs: each colors[2i] becomes colors[2i + 1]. */
    public static Bitmap applyTransform(Color2[] colors, Bitmap source) {
        // Null or fewer than two colours return the source object itself; otherwise a new
        // ARGB_8888 bitmap is built even when no pixel matches.
        if (colors == null || colors.length < 2) {
            return source;
        }
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Matching is by exact ARGB value; the bound ignores a trailing unpaired colour, and
            // the break lets the first matching pair win so a replaced pixel is not rematched by
            // later pairs.
            for (int j = 0; j + 1 < colors.length; j += 2) {
                if (pixels[i] == colors[j].argb) {
                    pixels[i] = colors[j + 1].argb;
                    break;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public RasterImage(DeflateFilter2 brush) throws Exception {
        super();
        if(brush.flags != 2) {
            throw new IllegalArgumentException("Texture brush is expected.");
        }

        byte[] payload = brush.payload;
        int format = ImageProbe.detectType(payload);
        if(!ImageProbe.isSupportedType(format)) {
            throw new IllegalArgumentException(Calculations.concatStringInt("Parameter is not valid. FileFormat=", format));
        }

        RasterImage decoded = RasterImage.decode(new ByteBuffer2(payload, true), format, null, null);
        Bitmap source = decoded.bitmap;
        BitmapSize imageSize = decoded.size;
        FloatRect region = brush.mode;
        // A non-empty region selects part of the decoded image; its float coordinates are
        // truncated to ints and the size becomes the region's at the decoded DPI.
        if(!FloatRect.areEqual(region, FloatRect.EMPTY)) {
            Rect2 sourceRect = new Rect2(((int)region.x), ((int)region.y), ((int)region.width), ((int)region.height));
            Rect2 targetRect = new Rect2(0, 0, sourceRect.width, sourceRect.height);
            Bitmap cropped = Bitmap.createBitmap(targetRect.width, targetRect.height, Bitmap.Config.ARGB_8888);
            BitmapOps.copyRegion(source, sourceRect, cropped, targetRect);
            imageSize = BitmapSize.ofRegion(0, 0, targetRect.width, targetRect.height, decoded.size.dpiX, decoded.size.dpiY);
            source = cropped;
        }

        // Colour pairs are applied after the crop, so they only see the pixels kept.
        Bitmap transformed = applyTransform(brush.pixels, source);
        // A score in [0, 1) fades the bitmap by setting paint alpha to score * 255. For example,
        // 0.5 gives alpha 127 of 255.
        if(((double)brush.bestScore) >= 0 && ((double)brush.bestScore) < 1) {
            // Drawing through the alpha paint onto a fresh transparent bitmap produces the faded
            // copy; scores of 1 or more, or below 0, skip this step.
            Bitmap faded = Bitmap.createBitmap(transformed.getWidth(), transformed.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(faded);
            Paint paint = new Paint();
            paint.setAlpha(((int)(brush.bestScore * 255f)));
            canvas.drawBitmap(transformed, 0f, 0f, paint);
            transformed = faded;
        }

        this.setBitmap(transformed, format, imageSize);
        this.updateFormat(imageSize, format);
        this.hasDpiSet = decoded.hasDpiSet;
    }



    public final int width() { return getWidth(); }
    public final int height() { return getHeight(); }
    public final float dpiX() { return getXResolution(); }
    public final float dpiY() { return getYResolution(); }
    public final void recycle() { dispose(); }

    public RasterImage(Bitmap bitmap) {
        super();
        // Wrapping a bitmap directly records 96 DPI and format code 7, and never pads because the
        // size matches the bitmap.
        this.setBitmap(bitmap, 7, BitmapSize.of(bitmap.getWidth(), bitmap.getHeight(), 96.0, 96.0));
    }

    public RasterImage(Bitmap bitmap, float xResolution, float yResolution) {
        super();
        this.setBitmap(bitmap, 7, BitmapSize.of(bitmap.getWidth(), bitmap.getHeight(), xResolution, yResolution));
    }

    public final void setPixel(int x, int y, Color2 color) {
        this.bitmap.setPixel(x, y, color.argb);
    }

    public final void setBitmap(Bitmap source, int format, BitmapSize targetSize) {
        // A bitmap smaller than the target size is drawn centred onto a new canvas of that size
        if (source.getWidth() < targetSize.width || source.getHeight() < targetSize.height) {
            // Padding applies when either side falls short of the target size.
            int canvasWidth = targetSize.width;
            int canvasHeight = targetSize.height;
            int width = source.getWidth();
            int height = source.getHeight();
            // Centring rounds down and a positive left offset is moved one more pixel left; a 51 x
            // 60 source on a 100 x 100 canvas lands at left (100 - 51) / 2 - 1 = 23, top (100 -
            // 60) / 2 = 20.
            int left = (canvasWidth - width) / 2;
            int top = (canvasHeight - height) / 2;
            if (left > 0) {
                left += -1;
            }
            Bitmap padded = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(padded);
            Paint paint = new Paint();
            // Anti-aliasing and filtering are off so pixels are copied unchanged onto the
            // transparent canvas.
            paint.setAntiAlias(false);
            paint.setFilterBitmap(false);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(source, ((float) left), ((float) top), paint);
            source = padded;
        }

        // The target size is stored even when the bitmap was not padded.
        this.bitmap = source;
        this.compression = format;
        this.size = targetSize;
    }

    public final void close() { dispose(); }

    public final void release() { dispose(); }
}
