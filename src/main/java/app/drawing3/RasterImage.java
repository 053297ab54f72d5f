/*
 * A bitmap image built on BaseImage whose frames are Snapshots, and whose current state's primary
 * source is the BitmapImage that pixel calls use. Constructors make a blank bitmap, resize another
 * image, wrap one frame, or decode a stream with a detected codec, falling back to a metafile
 * render when no codec matches. getPixel and setPixel refuse to run while regionLock holds a
 * locked region, so getPixels must be paired with addFrame (lockBits with unlockBits) first. crop
 * and transform build a new image frame by frame, and save chooses what to write from the codec's
 * format and whether the image was saved before.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.io.IOException;

import bitmap.pixels.BitmapImage;
import app.display.DisplayInfo;
import app.image.model.BitmapInfo;
import app.image.model.FrameDimension;
import app.image.model.ImageFrame;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.MetafileImage;
import app.imaging.codec2.ImageCodec;
import app.imaging.codec2.Snapshot;
import app.io2.ByteStream;
import gfx.bitmap.BitmapLocker;
import render.api.GraphicsFactory;
import app.image.tiff.io.ImageReaderBase;
import app.image.tiff.io.ImageWriter;
import app.image.tiff.io.ImageSource;

public final class RasterImage extends BaseImage {
    /**
     * A copy of white, used by fillBackground() as the colour when the image has no pixels to
     * sample.
     */
    public static final Color2 defaultColor = Color2.getWhite().copy();

    /**
     * Tracks the region locked by getPixels; the pixel accessors throw InvalidOperationException
     * until addFrame releases it.
     */
    public BitmapLocker regionLock = new BitmapLocker(this);

    public RasterImage(int width, int height, int pixelFormat) {
        super(createBitmap(width, height, pixelFormat), ImageFormat.getMemoryBmp());
    }

    public RasterImage(BaseImage original, int width, int height) {
        super(resizeBitmap(original, width, height), ImageFormat.getMemoryBmp());
    }

    public RasterImage(BaseImage original, Size size) {
        this(original, size.width, size.height);
    }

    public RasterImage(ByteStream s) {
        // The stream is moved back to position 0 before decoding, so earlier reads do not make the
        // codec miss the start of the data.
        this(rewind(s), null);
    }

    /**
     * Replaces whatever frames the base constructor set up with exactly this one frame.
     */
    public RasterImage(Snapshot frame) {
        frames.clear();
        frames.items.add(frame);
    }

    public RasterImage(ByteStream s, ImageFormat originalFormat) {
        boolean success = false;
        // A null codec means no raster format was recognised, so the stream is tried as a metafile
        // and rendered to a raster instead.
        ImageCodec codec = ImageCodec.detectCodec(s);
        if (codec == null) {
            try {
                // Any exception during the metafile attempt is swallowed, and failure is then
                // reported as an ArgumentException for unsupported format.
                ImageSource nativeRaster = new MetafileImage(s).getRenderSettings().getNativeRaster();
                // The rendered frame takes the display's DPI and the page frame dimension.
                Snapshot frame = new Snapshot(nativeRaster, null, ImageFormat.getMemoryBmp(), DisplayInfo.getDpiX(), DisplayInfo.getDpiY(), FrameDimension.getPage());
                this.frames.clear();
                this.frames.items.add(frame);
                success = true;
            } catch (Exception ignored) {
            }
            if (!success) {
                throw new ArgumentException("Error loading file: Unsupported file format", "input");
            }
        } else {
            if (codec == null) {
                throw new NullPointerException("ImageCodec was not found for format: ");
            }
            try {
                // The codec, its reader and its writer are all pointed at the same stream before
                // reading starts.
                codec.outputStream = s;
                ImageReaderBase reader = codec.imageSource;
                if (reader != null) {
                    reader.setStream(s);
                }
                ImageWriter writer = codec.imageSink;
                if (writer != null) {
                    writer.stream = s;
                }
                if (!codec.pixelFormat.equals(ImageFormat.getIcon())) {
                    Snapshot frame = codec.readFrame();
                    checkPixelFormat(frame);
                    // The first frame becomes the current state, and each later frame is appended
                    // to frames.items until nextFrame returns null.
                    super.pushState(frame, false);
                    for (; ; ) {
                        Snapshot f = codec.nextFrame();
                        if (f == null) {
                            break;
                        }
                        this.frames.items.add(f);
                    }
                } else {
                    // icons keep only the last frame
                    Snapshot frame = codec.readFrame();
                    Snapshot f = frame;
                    // For icons the loop keeps only the last frame read: with three frames, f ends
                    // as the third.
                    for (; frame != null; ) {
                        f = frame;
                        frame = codec.nextFrame();
                    }
                    checkPixelFormat(f);
                    super.pushState(f, false);
                }
                this.flags |= 0x12000;
            } finally {
                // The codec is disposed even when reading throws.
                codec.dispose();
            }
        }
    }

    private static ImageSource createBitmap(int width, int height, int pixelFormat) {
        if (GraphicsFactory.getRasterFactory() == null) {
            throw new NullPointerException();
        }
        return BitmapImage.create(width, height, pixelFormat);
    }

    private static ImageSource resizeBitmap(BaseImage original, int width, int height) {
        if (original == null) {
            throw new ArgumentNullException("original");
        }
        // Resizes the original's current primary source, which must be a BitmapImage for the cast
        // to succeed.
        return ((BitmapImage) original.currentState().primary).resize(width, height);
    }

    private static ByteStream rewind(ByteStream s) {
        s.setPosition(0L);
        return s;
    }

    public final void checkPixelFormat(Snapshot f) {
        if (f != null && f.properties.get("pixelFormat") != null) {
            ((Integer) f.properties.get("pixelFormat")).intValue();
        }
    }

    public RasterImage(BaseImage original) {
        this(original, original.getSize());
    }

    public void fillBackground() {
        Color2 bkg = defaultColor;
        final int width = getWidth();
        final int height = getHeight();
        if (width > 0 && height > 0) {
            // Samples the bottom-left pixel, for example (0, 7) in a 10x8 image; an image with no
            // width or height keeps the default colour.
            bkg = getPixel(0, height - 1);
        }

        // Alpha is masked to 0..255; any colour that is not fully opaque leaves the image
        // unchanged.
        if ((bkg.getAlpha() & 0xff) < 255) {
            return;
        }

        fillBackground(bkg);
    }

    public final boolean isInBounds(int x, int y) {
        final int w = getWidth();
        final int h = getHeight();
        // The bounds are half-open: x = width or y = height is outside.
        return (x >= 0) && (x < w) && (y >= 0) && (y < h);
    }

    public void setPixel2(int x, int y, Color2 pixel) {
            if (hasAlphaChannel(getPixelFormat())) {
                throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
            }

            final int w = getWidth();
            final int h = getHeight();
            if ((x < 0) || (x >= w) || (y < 0) || (y >= h)) {
                throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
            }

            if (this.regionLock.isLocked()) {
                throw new InvalidOperationException("Bitmap region is already locked");
            }

            final ImageSource g = this.getNativeRaster();

            int argb = pixel.toInt();
            ((BitmapImage) g).getBitmap().setPixel(x, y, argb);
    }

    /** The length of a row of the image's pixels, one int each: its width. */
    public int getStride() {
        return getWidth();
    }

    public Color2 getPixel(int x, int y) {
        final int w = getWidth();
        final int h = getHeight();
        if ((x < 0) || (x >= w) || (y < 0) || (y >= h)) {
            // The message carries both the requested coordinates and the image size.
            throw new ArgumentOutOfRangeException(new StringBuilder("x/y (").append(x).append(", ").append(y).append(") must be non-negative and less than width/height(").append(getWidth()).append(",").append(getHeight()).append(")").toString());
        }

        if (this.regionLock.isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }
        final ImageSource g = this.getNativeRaster();
        int color = ((BitmapImage) g).getPixel(x, y);
        Color2 pixel = Color2.fromArgb(color);
        return pixel;
    }

    /**
     * Turns premultiplied colours, as a metafile's alpha-blend bitmaps hold them, into the
     * straight colours image files store: each channel of a partly transparent pixel is divided
     * by its alpha. Opaque and fully transparent pixels stay as they are.
     */
    public void prepareForSave() {
        // Pixel by pixel through getPixel and setPixel2, so it throws while a region is locked.
        // With alpha 128 and red 64: (64*255 + 64) / 128 = 128. The alpha/2 term rounds to the
        // nearest value. Math.min clamps a channel above its alpha, for example red 200 with alpha
        // 100 gives 510, stored as 255.
        for (int y = 0; y < getHeight(); y++) {
            for (int x = 0; x < getWidth(); x++) {
                Color2 pixel = getPixel(x, y);
                int alpha = pixel.getAlpha() & 255;
                if (alpha == 0 || alpha == 255) {
                    continue;
                }
                setPixel2(x, y, Color2.fromArgb(alpha,
                        Math.min(255, ((pixel.getRed() & 255) * 255 + alpha / 2) / alpha),
                        Math.min(255, ((pixel.getGreen() & 255) * 255 + alpha / 2) / alpha),
                        Math.min(255, ((pixel.getBlue() & 255) * 255 + alpha / 2) / alpha)));
            }
        }
    }

    public void fillBackground(Color2 color2) {
        // Icon images are rejected by comparing format GUIDs.
        if (ImageFormat.getIcon().guid.equals(getRawFormat().guid)) {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }

        final int width = getWidth();
        final int height = getHeight();

        BaseImage temp = new RasterImage(width, height, 2498570);

        try {
            Graphics g = Graphics.create(temp);
            try {
                g.setTransform(Color2.getPreset27());

                final IntRectangle bounds = new IntRectangle(0, 0, width, height);
                ImageFrame a = new ImageFrame();
                a.copyRange(color2, color2);
                g.drawImageRegion(this, bounds, 0, 0, width, height, 2, a);
            } finally {
                g.dispose();
            }
            // The temporary image's current state becomes this image's state; clearing temp's
            // frames afterwards leaves that snapshot to this image alone.
            this.pushState(temp.currentState(), false);
        } finally {
            temp.frames.clear();
        }
    }

    public RasterImage crop(IntRectangle bounds, int pixelFormat) {
        // Integer bounds are turned into a RectangleF and handled by transform.
        return transform(new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), pixelFormat);
    }

    public RasterImage transform(RectangleF bounds, int pixelFormat) {
        // In the same format, each frame's bitmap is cropped directly into a deep copy of the
        // frame. In a different format, the region is locked in the target format on a one-frame
        // image, a new image of the bounds' size is locked in full, and addFrame(bi) unlocks it
        // with the data. Bounds are truncated: (2.7, 1.2, 10.9, 5.5) gives x 2, y 1, width 10,
        // height 5.
        final boolean sameFormat = this.getPixelFormat() == pixelFormat;
        RasterImage copy = null;
        for (Snapshot frame : frames) {
            Snapshot result = null;
            if (sameFormat) {
                ImageSource source = ((BitmapImage) frame.primary).crop((int) bounds.x, (int) bounds.y, (int) bounds.width, (int) bounds.height);
                result = frame.deepCopy(false);
                result.primary = source;
            } else {
                RasterImage original = new RasterImage(frame);
                BitmapInfo bi = original.getPixels(IntRectangle.ofTruncated(bounds), 1, pixelFormat);
                RasterImage newImage = new RasterImage((int) bounds.width, (int) bounds.height, pixelFormat);
                newImage.getPixels(new IntRectangle(0, 0, (int) bounds.width, (int) bounds.height), 1, pixelFormat);
                newImage.addFrame(bi);
                result = newImage.frames.last();
            }

            // The first converted frame starts the result image and later ones are pushed onto it;
            // an image with no frames returns null.
            if (copy == null) {
                copy = new RasterImage(result);
            } else {
                copy.pushState(result, true);
            }
        }

        return copy;
    }

    // lockBits
    public BitmapInfo getFrame(IntRectangle bounds, int bytesPerPixel, int pixelFormat) {
        return getPixels(bounds, bytesPerPixel, pixelFormat);
    }

    public synchronized BitmapInfo getPixels(IntRectangle bounds, int bytesPerPixel, int pixelFormat) {
        // synchronized together with addFrame, so one thread's lock and unlock cannot interleave
        // with another's on the same image.
        return this.regionLock.lockBits(bounds, bytesPerPixel, pixelFormat, false);
    }

    public synchronized void addFrame(BitmapInfo bitmapInfo) {
        this.regionLock.unlockBits(bitmapInfo);
    }

    public ImageSource getNativeRaster() {
        Snapshot s = this.currentState();
        return s.primary;
    }

    public RasterImage(ImageSource source,  ImageFormat rawFormat)
    {
        super(source, rawFormat);
    }

    @Override
    public Object cloneImage() {
        // The crop covers the whole image in its own pixel format, so every frame takes the direct
        // same-format path in transform.
        final RasterImage newImage = crop(new IntRectangle(0, 0, this.getWidth(), this.getHeight()), this.getPixelFormat());
        return newImage;
    }

    @Override
    public void save(ByteStream stream, ImageCodec withCodec, ItemCollection options) {
        Snapshot s = this.currentState();
        // Metadata from options is put into the current state before any bytes are written.
        this.fillMetadata(options, s);
        withCodec.outputStream = stream;
        if (stream != null) {
            ImageReaderBase reader = withCodec.imageSource;
            if (reader != null) {
                reader.setStream(stream);
            }
            ImageWriter writer = withCodec.imageSink;
            if (writer != null) {
                writer.stream = stream;
            }
        }

        // For TIFF or GIF, a first save writes only the current frame (TIFF) or all frames (GIF)
        // and returns. When the image has been saved before, the header is rewritten instead, and
        // control falls through to append the current frame. Every other format writes all frames.
        // An IOException from the header is rethrown as the unchecked IOException from the
        // imported exceptions package.
        if (withCodec.pixelFormat.equals(ImageFormat.getTiff())) {
            if (!this.saved) {
                withCodec.writeFrame(s);
                return;
            }
            else {
                try {
                    withCodec.imageSink.writeHeader();
                } catch (IOException e) {
                    throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
                }
            }
        }
        else if (withCodec.pixelFormat.equals(ImageFormat.getGif())) {
            if (!this.saved)
            {
                withCodec.writeFrames(this.frames);
                return;
            }
            else
                {
                try {
                    withCodec.imageSink.writeHeader();
                } catch (IOException e) {
                    throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
                }
            }
        }
        else {
            withCodec.writeFrames(this.frames);
            return;
        }
        // Reached only by TIFF and GIF after a header rewrite, and appends just the current
        // state's frame.
        withCodec.appendFrame(s);
    }


    /** getPixels */
    public BitmapInfo lockBits(IntRectangle bounds, int bytesPerPixel, int pixelFormat) {
        return getPixels(bounds, bytesPerPixel, pixelFormat);
    }

    /** addFrame */
    public void unlockBits(BitmapInfo bitmapInfo) { addFrame(bitmapInfo); }

    /** setPixel2 */
    public void setPixel(int x, int y, Color2 pixel) { setPixel2(x, y, pixel); }
}
