/*
 * Describes one fill and turns it into a drawing brush. The fill type is not stored here but read
 * from and written to the owner's state, so getFillType, setGradient and the owner share it. Type
 * 3 uses the lazily created gradient color data, type 4 the lazily created picture data, type 5
 * the hatch settings in shadeInfo, and any other type falls back to white. prepare readies the
 * stored data for the current type before drawing, render (also reached through createBrush)
 * builds the brush, sameFill compares two fills, and dispose releases the picture data.
 */
package app.chart;

import app.text.Disposable;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;
import drawing.brush.Transform;
import f.g.a.mc.draw.FramedBox;

public class FillFormat2 implements Disposable {

    public FillOwner owner;
    public GradientPaintFill colorData;
    public ChartPictureFill fillData;
    public Attribute firstPart;
    public Attribute secondPart;
    /**
     * Hatch style plus foreground and background colors for fill type 5; it is null until
     * setGradient runs, so it must be set before any type 5 call to sameFill, render or prepare.
     */
    public Transform shadeInfo = null;
    public boolean disposed = false;

    @Override
    public void dispose() {
        // The flag turns a second call into a no-op, so the picture data is disposed at most once.
        if (disposed == false) {
            if (fillData != null) fillData.dispose();
            disposed = true;
        }
    }

    /**
     * Fills match only when both report the same type and the settings that type uses agree; a
     * null argument gives false, and so does any type other than 3, 4 or 5, even when both sides
     * share it.
     */
    public boolean sameFill(FillFormat2 desc) {
        if (desc == null) {
            return false;
        }
        if (getFillType() != desc.getFillType()) {
            return false;
        }
        if (getFillType() == 3) {
            return getColorData().isSameAs(desc.getColorData());
        }
        if (getFillType() == 5) {
            // Hatch fills match when the style and every ARGB channel of both colors are equal.
            if (shadeInfo.hatchStyle != desc.shadeInfo.hatchStyle) {
                return false;
            }
            if (!(this.shadeInfo.backgroundColor.getAlpha() == desc.shadeInfo.backgroundColor.getAlpha()
                    && this.shadeInfo.backgroundColor.getRed() == desc.shadeInfo.backgroundColor.getRed()
                    && this.shadeInfo.backgroundColor.getGreen() == desc.shadeInfo.backgroundColor.getGreen()
                    && this.shadeInfo.backgroundColor.getBlue() == desc.shadeInfo.backgroundColor.getBlue()
                    && this.shadeInfo.foregroundColor.getAlpha() == desc.shadeInfo.foregroundColor.getAlpha()
                    && this.shadeInfo.foregroundColor.getRed() == desc.shadeInfo.foregroundColor.getRed()
                    && this.shadeInfo.foregroundColor.getGreen() == desc.shadeInfo.foregroundColor.getGreen()
                    && this.shadeInfo.foregroundColor.getBlue() == desc.shadeInfo.foregroundColor.getBlue())) {
                return false;
            }
            return true;
        }
        if (getFillType() == 4) {
            ChartPictureFill dest = getFillData();
            ChartPictureFill src = desc.getFillData();
            if (src == null || dest == null) {
                return false;
            }
            // Image bytes are compared only when both sides have them; a missing byte array on
            // either side does not by itself make the fills differ.
            if (!((dest.imageData == null || src.imageData == null)
                    || MathUtil2.bytesEqual(dest.imageData, src.imageData))) {
                return false;
            }

            if (dest.imageType != src.imageType) {
                return false;
            }

            if (dest.tiled != src.tiled) {
                return false;
            }
            // Tiled pictures are compared on offsets, scales, alignment and mirroring, and the
            // layout settings below are not consulted for them.
            if (dest.tiled) {
                if (dest.offsetX != src.offsetX || dest.scaleX != src.scaleX ||
                        dest.offsetY != src.offsetY || dest.scaleY != src.scaleY ||
                        dest.alignment != src.alignment || dest.mirrorType != src.mirrorType) {
                    return false;
                }
                return true;
            }
            if (dest.layoutMode != src.layoutMode) {
                return false;
            }
            // Mode 0 compares the four edge percentages, mode 2 the scale unit, and any other mode
            // matches once the modes agree.
            switch (dest.layoutMode) {
                case 0:
                    if (dest.leftPercent != src.leftPercent || dest.rightPercent != src.rightPercent
                            || dest.topPercent != src.topPercent || dest.bottomPercent != src.bottomPercent) {
                        return false;
                    }
                    return true;
                case 2:
                    if (dest.scaleUnit != src.scaleUnit) {
                        return false;
                    }
                    return true;
                default:
                    return true;
            }
        }
        return false;
    }

    @Override
    public void finalize() throws Exception {
        if (disposed == false) {
            disposed = true;
        }
    }

    public Brush createBrush(Path2 rect, boolean shaded, float burstRate) throws Exception {
        return render(rect, shaded, burstRate);
    }

    /**
     * Builds the brush for the current fill type; rect gives the area to cover and burstRate
     * scales the hatch colors.
     */
    public Brush render(Path2 rect, boolean shaded, float burstRate) throws Exception {
        switch (getFillType()) {
            case 3:
                return getColorData().createShader(rect, null, burstRate);
            case 4: {
                ChartPictureFill data = getFillData();
                Bounds bounds = CellsUtils.toBounds(rect);
                Brush brush;
                // A zero or negative width or height skips the picture and yields a solid brush
                // with a default color; sizes between 0 and 1 are raised to 1 so the int casts
                // below still give at least one pixel.
                if (!(bounds.width <= 0.0F) && !(bounds.height <= 0.0F)) {
                    if (bounds.width < 1.0F) {
                        bounds.width = 1.0F;
                    }
                    if (bounds.height < 1.0F) {
                        bounds.height = 1.0F;
                    }
                    // Uses the image cached by prepare when there is one, otherwise loads it from
                    // imageData at the size of the bounds.
                    RasterImage image = data.image == null
                            ? MathUtil2.loadImage(data.imageData, bounds.getSize()) : data.image;
                    if (data.tiled) {
                        brush = new FramedBox(image, 0, bounds.x, bounds.y, bounds.width, bounds.height);
                    } else if (data.layoutMode == 0) {
                        // stretch the picture into the area left by the percentage offsets
                        RasterImage canvasImage = new Bitmap2((int) bounds.width, (int) bounds.height, 2498570);
                        RasterCanvas canvas = RasterCanvas.fromImage(canvasImage);
                        // Example: a 200 by 100 area with left 10, right 20, top 0 and bottom 50
                        // percent gives left 20, right 200 - 40 = 160, top 0 and bottom 100 - 50 =
                        // 50, so the picture is drawn into (20, 0, 140, 50).
                        float left = (float) (canvasImage.getWidth() * data.leftPercent / 100.0);
                        float top = (float) (canvasImage.getHeight() * data.topPercent / 100.0);
                        float right = (float) canvasImage.getWidth()
                                - (float) (canvasImage.getWidth() * data.rightPercent / 100.0);
                        float bottom = (float) canvasImage.getHeight()
                                - (float) (canvasImage.getHeight() * data.bottomPercent / 100.0);
                        Bounds target = new Bounds(left, top, right - left, bottom - top);
                        Bounds source = new Bounds(0.0F, 0.0F, image.getWidth(), image.getHeight());
                        canvas.drawImage(image, target, source);
                        // The picture itself backs the brush only when the target rectangle has
                        // zero offsets and exactly the picture's size; otherwise the composed
                        // canvas does.
                        brush = target.x == source.x && target.y == source.y && target.width == source.width
                                && target.height == source.height
                                ? new FramedBox(image, bounds) : new FramedBox(canvasImage, bounds);
                    } else if (data.layoutMode == 1) {
                        // stack unscaled copies of the picture
                        RasterImage canvasImage = new Bitmap2(MathUtil2.toInt(bounds.width),
                                MathUtil2.toInt(bounds.height), 2498570);
                        if (data.horizontal) {
                            // Each tile keeps the picture's aspect ratio at the full area height.
                            // Example: a 50 by 25 picture in a 120 by 50 area gives tileWidth 100
                            // and count 120 / 100 + 1 = 2, drawn at x 0 and 100, the second cut
                            // off at the edge.
                            int tileWidth = (int) (image.getWidth() * bounds.height / image.getHeight());
                            RasterCanvas canvas = RasterCanvas.fromImage(canvasImage);
                            int count = (int) bounds.width / tileWidth + 1;
                            float x = 0.0F;
                            for (int i = 0; i < count; i++) {
                                float next = tileWidth + x;
                                float height = canvasImage.getHeight();
                                canvas.drawImage(image, new Bounds(x, 0.0F, next - x, height - 0.0F),
                                        new Bounds(0.0F, 0.0F, image.getWidth() - 1, image.getHeight()));
                                x = next;
                            }
                        } else {
                            int tileHeight = (int) (image.getHeight() * bounds.width / image.getWidth());
                            RasterCanvas canvas = RasterCanvas.fromImage(canvasImage);
                            // Vertical stacking starts at the bottom edge and moves up one tile
                            // height per step, so any partial tile ends up at the top.
                            float y = bounds.height;
                            int count = (int) y / tileHeight + 1;
                            for (int i = 0; i < count; i++) {
                                float top = y - tileHeight;
                                float width = canvasImage.getWidth();
                                canvas.drawImage(image, new Bounds(0.0F, top, width - 0.0F, y - top),
                                        new Bounds(0.0F, 0.0F, image.getWidth(), image.getHeight() - 1));
                                y = top;
                            }
                        }
                        brush = new FramedBox(canvasImage, bounds);
                    } else {
                        // stack copies scaled by the unit ratio
                        double ratio = data.scaleValue / data.scaleUnit;
                        RasterImage canvasImage = new Bitmap2(MathUtil2.toInt(bounds.width),
                                MathUtil2.toInt(bounds.height), 2498570);
                        if (data.horizontal) {
                            // The tile size is the canvas size divided by scaleValue / scaleUnit.
                            // Example: a width of 300 and a ratio of 3 give tileWidth 100 and
                            // count 4, placed at x 0, 100, 200 and 300, the last lying past the
                            // edge.
                            int tileWidth = MathUtil2.toInt(canvasImage.getWidth() / ratio);
                            RasterCanvas canvas = RasterCanvas.fromImage(canvasImage);
                            int count = (int) bounds.width / tileWidth + 1;
                            for (int i = 0; i < count; i++) {
                                float x = tileWidth * i;
                                float height = bounds.height;
                                canvas.drawImage(image, new Bounds(x, 0.0F, tileWidth + x - x, height - 0.0F),
                                        new Bounds(0.0F, 0.0F, image.getWidth() - 1, image.getHeight()));
                            }
                        } else {
                            int tileHeight = MathUtil2.toInt(canvasImage.getHeight() / ratio);
                            RasterCanvas canvas = RasterCanvas.fromImage(canvasImage);
                            int count = (int) bounds.height / tileHeight + 1;
                            // Counting from 1 places the first tile flush with the bottom edge and
                            // each later one a tile height higher.
                            for (int i = 1; i <= count; i++) {
                                float height = bounds.height;
                                float y = height - tileHeight * i;
                                float width = canvasImage.getWidth();
                                canvas.drawImage(image, new Bounds(0.0F, y, width - 0.0F, tileHeight + y - y),
                                        new Bounds(0.0F, 0.0F, image.getWidth(), image.getHeight() - 1.0F));
                            }
                        }
                        brush = new FramedBox(canvasImage, bounds);
                    }
                } else {
                    brush = new SolidBrush(new Color2());
                }
                return brush;
            }
            case 5:
                // Hatch colors keep their alpha while each RGB channel is multiplied by burstRate
                // and truncated, so red 200 at 0.5 becomes 100; the brush takes the foreground as
                // its first color and the background as its second.
                Color2 end = Color2.fromArgb(shadeInfo.foregroundColor.getAlpha() & 0xFF,
                        (int) ((shadeInfo.foregroundColor.getRed() & 0xFF) * burstRate),
                        (int) ((shadeInfo.foregroundColor.getGreen() & 0xFF) * burstRate),
                        (int) ((shadeInfo.foregroundColor.getBlue() & 0xFF) * burstRate));
                Color2 begin = Color2.fromArgb(shadeInfo.backgroundColor.getAlpha() & 0xFF,
                        (int) ((shadeInfo.backgroundColor.getRed() & 0xFF) * burstRate),
                        (int) ((shadeInfo.backgroundColor.getGreen() & 0xFF) * burstRate),
                        (int) ((shadeInfo.backgroundColor.getBlue() & 0xFF) * burstRate));
                return new Transform(shadeInfo.hatchStyle, end, begin);
        }
        // Types other than 3, 4 and 5 end here with a plain white brush.
        return new SolidBrush(Color2.white());
    }

    public FillFormat2(FillOwner owner) {
        this.owner = owner;

    }

    /**
     * Created on first use so callers never get null; getFillData and ensureFillData do the same
     * for the picture data.
     */
    public GradientPaintFill getColorData() {
        if (colorData == null) {
            colorData = new GradientPaintFill();
        }

        return colorData;
    }

    public ChartPictureFill getFillData() {
        if (fillData == null) {
            fillData = new ChartPictureFill();
        }
        return fillData;
    }

    /**
     * The type lives in the owner's state, so a change made by setGradient also changes how every
     * other method here treats this fill.
     */
    public int getFillType() {
        return owner.getState();
    }

    public ChartPictureFill ensureFillData() {
        if (fillData == null) {
            fillData = new ChartPictureFill();
        }
        return fillData;
    }

    /**
     * Switches the owner to type 5 and replaces the hatch settings with the given colors and
     * style.
     */
    public void setGradient(Color2 endColor, Color2 beginColor, int style) {
        owner.setState(5);
        shadeInfo = new Transform(style, endColor, beginColor);
    }

    /**
     * Readies data for the current type: type 3 resets its colors, type 4 caches a bitmap in image
     * so render need not load imageData, and type 5 resets the hatch colors.
     */
    public void prepare() throws Exception {
        if (getFillType() == 3) {
            this.getColorData().resetColors();
        }
        else if (getFillType() == 4) {
            ChartPictureFill data = getFillData();
            RasterImage bitmap = null;
            if (data.image == null) {
                if (data.imageData != null) {
                    // Decoding happens only when no image is cached; an image already present is
                    // rescaled instead.
                    bitmap = RasterImage
                            .decode(new MemoryStream(data.imageData, true));
                }
            } else {
                bitmap = data.image;
            }

            if (bitmap != null) {
                // Rescaling to the bitmap's own width and height keeps its size, and the result
                // replaces data.image.
                data.image = MathUtil2.scaleImage(bitmap,
                        bitmap.getWidth(), bitmap.getHeight());
            }
        }
        else if (getFillType() == 5) {
            // The current hatch style is kept while the colors become black and white, so
            // shadeInfo must already be set.
            setGradient(Color2.black(), Color2.white(), shadeInfo.hatchStyle);
        }
    }
}
