/*
 * Base for images that hold a Bitmap2, plus optional raw data, size, options and a resolution
 * defaulting to 96 by 96 dpi. decode picks the concrete subclass from the detected format. The
 * width and height getters read the bitmap, so one must first be set by init, a subclass or
 * loadBitmap. loadBitmap renders imageData into a fresh bitmap, and write encodes the bitmap to a
 * stream. getImageSize decodes bytes only to compute a size rescaled from the image's resolution
 * to a requested dpi.
 */
package app.layout.model;

import app.chart.CellsUtils;
import app.io2.MemoryStream;
import app.chart.ChartOptions;
import app.chart.Color2;
import app.chart.ImageTypes;
import app.chart.FontFallbackResolver;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ImageItem;
import app.draw.PageDrawer;
import f.g.a.mc.draw.SheetState;
import app.graphics.font.FontData;
import app.io2.ByteStream;
import canvas.paint.Graphics2DBase;

import java.io.OutputStream;

public abstract class RasterImage {
    /**
     * Null until init, a subclass or loadBitmap sets it, and reset to null by releaseBitmap;
     * getWidth, getHeight and write dereference it with no check.
     */
    public Bitmap2 bitmap = null;
    public byte[] imageData;
    public ChartOptions options;
    public IntDimension size;
    /**
     * Left at 96 unless changed; getImageSize treats any other value in either axis as the image
     * carrying its own resolution.
     */
    public float dpiX = 96.0f;
    public float dpiY = 96.0f;

    public RasterImage() {
    }

    public abstract RasterImage copy();

    public static RasterImage decode(ByteStream byteStream) throws Exception {
        int formatCode = ImageTypes.detectTypeFromStream(byteStream);
        // Format codes 2 and 3 are handled by FontData, everything else as a bitmap
        if (formatCode == 2 || formatCode == 3) {
            return new FontData(byteStream);
        }
        return new Bitmap2(byteStream);
    }

    public static RasterImage load(ByteStream byteStream) throws Exception {
        return decode(byteStream);
    }

    public void save(ByteStream byteStream, ChartOptions chartOptions) throws Exception {
        write(byteStream, chartOptions);
    }

    public void dispose() {
        releaseBitmap();
    }

    public void flush() {
    }

    public int getHeight() {
        return this.bitmap.getHeight();
    }

    public int getType() {
        return 139273;
    }

    public int getWidth() {
        return this.bitmap.getWidth();
    }

    public void init(Bitmap2 bitmap, ChartOptions chartOptions) {
        this.bitmap = bitmap;
        // The size is captured once from the bitmap here and is not updated if the bitmap is later
        // released or replaced.
        this.size = new IntDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
        this.options = chartOptions;
    }

    public RasterImage(Bitmap2 bitmap, ChartOptions chartOptions) {
        init(bitmap, chartOptions);
    }

    public void releaseBitmap() {
        Bitmap2 current = this.bitmap;
        if (current != null) {
            // Clears the handle on the bitmap as well as this reference, so other holders of that
            // Bitmap2 see a null handle; a second call finds null and does nothing.
            current.handle = null;
            this.bitmap = null;
        }
    }

    // Renders the stored image data into a new bitmap on first use
    public Bitmap2 loadBitmap() {
        Bitmap2 current = this.bitmap;
        // An existing bitmap is returned as is, so imageData is rendered only when no bitmap is
        // present.
        if (current != null) {
            return current;
        }
        byte[] data = this.imageData;
        if (data != null) {
            int width = getWidth();
            int height = getHeight();
            // Negative sizes are raised to 1, but a zero size stays zero.
            if (width < 0) {
                width = 1;
            }
            if (height < 0) {
                height = 1;
            }
            FloatPoint floatPoint = new FloatPoint(0.0f, 0.0f);
            // The sheet and image item are sized in points converted from the pixel size, while
            // the bitmap below is sized in pixels and drawn at scale 1.
            Vector2F vector2F = new Vector2F((float) CellsUtils.pixelsToPoints((float) width), (float) CellsUtils.pixelsToPoints((float) height));
            SheetState sheetState = new SheetState(vector2F);
            ImageItem imageItem = new ImageItem(floatPoint, vector2F, data);
            try {
                FontFallbackResolver rectangleShape = new FontFallbackResolver(null, null);
                // The same resolver is used to build the node and, below, to draw the sheet.
                sheetState.addContent(ByteUtil.toTiledNode(imageItem, rectangleShape, false));
                this.bitmap = new Bitmap2(width, height, 2);
                Graphics2DBase graphics2DBase = this.bitmap.createGraphics();
                try {
                    Color2 color2 = new Color2();
                    // Fills the whole bitmap with a default Color2 first, so any area the drawn
                    // sheet leaves uncovered keeps that fill.
                    graphics2DBase.setPaint(color2.toColorValue());
                    graphics2DBase.fillRect(0, 0, width, height);
                    new PageDrawer(rectangleShape).drawSheet(sheetState, graphics2DBase, 0.0f, 0.0f, 1.0f, 1.0f);
                } finally {
                    // Disposed in finally, so the graphics are released even when drawing throws.
                    graphics2DBase.dispose();
                }
            } catch (Exception e) {
            }
        }
        // Exceptions in building or drawing are swallowed. If one occurs after the bitmap was
        // created, that partly drawn bitmap is kept and returned; if it occurs earlier, or
        // imageData is null, the result is null.
        return this.bitmap;
    }

    public void write(ByteStream byteStream, ChartOptions chartOptions) throws Exception {
        OutputStream stream = byteStream.getOutputStream();
        // Falls back to BMP when the options supply no format name.
        String format = ChartOptions.getFormatName(chartOptions);
        if (format == null) {
            format = "BMP";
        }
        // Encodes the bitmap's native image into the caller's stream, which is flushed here but
        // not closed.
        ByteUtil.saveImage(this.bitmap.nativeBitmap, format, stream);
        stream.flush();
    }

    /**
     * Decodes the bytes only to read the pixel size and resolution, then returns {width, height}.
     * Any exception along the way leaves the result as {0, 0}.
     */
    public static int[] getImageSize(boolean isJpeg, byte[] data, int defaultDpi) {
        final int[] result = new int[2];

        try {
            final MemoryStream stream = new MemoryStream(data, false);
            final RasterImage image = RasterImage.decode(stream);

            // Flag bits: 2 marks alpha, 0x10 pixel formats 1 to 9, 0x40 formats 10 and 11, and
            // 0x1000 a resolution other than 96 dpi.
            int pixelOptions = 2;
            if (!image.bitmap.hasAlpha()) {
                pixelOptions = 0;
            }

            final int format = image.bitmap.pixelFormat;
            switch (format) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    pixelOptions |= 0x10;
                    break;
                case 10:
                case 11:
                    pixelOptions |= 0x40;
                    break;
                default:
                    break;
            }

            if (image.dpiX != 96.0f || image.dpiY != 96.0f) {
                pixelOptions |= 0x1000;
            }
            // hasDPI is true exactly when dpiX or dpiY differs from 96, since only those lines set
            // bit 0x1000.
            final boolean hasDPI = ((format == 5 ? pixelOptions | 4 : pixelOptions) & 0x1000) == 0x1000;
            double dpix = 96.0;
            double dpiy;
            if (hasDPI) {
                dpix = image.dpiX;
                dpiy = image.dpiY;
            } else {
                dpiy = 96.0;
            }

            // A JPEG at the default 96 dpi keeps its pixel size; every other case is rescaled and
            // rounded half up. For example, 600 px at 300 dpi with defaultDpi 96 gives
            // (int)(600*96/300.0 + 0.5) = 192, and 200 px at 96 dpi with defaultDpi 72 gives 150.
            if (isJpeg && !hasDPI) {
                result[0] = image.getWidth();
                result[1] = image.getHeight();
            } else {
                result[0] = (int) (image.getWidth() * defaultDpi / dpix + 0.5d);
                result[1] = (int) (image.getHeight() * defaultDpi / dpiy + 0.5d);
            }

            // Reached only on success, so an exception earlier skips both the release and the
            // close.
            image.releaseBitmap();
            stream.close();
        } catch (Exception e) {
            // default values
        }

        return result;
    }

    public static int[] readImageSize(boolean isJpeg, byte[] data, int defaultDpi) {
        return getImageSize(isJpeg, data, defaultDpi);
    }
}
