/*
 * Records slide drawing calls as a tree of vector elements (paths, images and text runs) instead
 * of painting pixels, converting raster and metafile pictures into embedded encoded bytes along
 * the way. Elements are appended to the root canvas in graphicsState, or to the group opened by
 * beginElement until restoreOutput moves back to its parent. Each path's paint and pen are handed
 * over through the fields clipTransform and fillBrush, which a draw method sets just before
 * writeStateRecord reads them. textBounds holds the rectangle that a hyperlink action gets, so it
 * is updated before an action is created. Picture fills either embed their bytes directly
 * (drawImage) or are rendered through a texture brush and cropped (drawPicture), and both can
 * store results in the session image cache.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.UriFormatException;
import app.drawing3.RasterImage;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.BaseImage;
import app.drawing3.Pen;
import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.drawing3.FloatSize;
import app.drawing3.TextureBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import com.aspose.slides.internal.formats.ImageFormatDetector;
import com.aspose.slides.internal.graphics.ArgbColor;
import com.aspose.slides.internal.graphics.FontDescriptor;
import com.aspose.slides.internal.imagecache.CachedImage;
import com.aspose.slides.internal.imagecache.ImageCacheKey;
import com.aspose.slides.internal.imagecache.ImageDimensions;
import com.aspose.slides.internal.imaging.ImageFormat;
import app.io2.MemoryStream;
import com.aspose.slides.internal.layout.Insets;
import com.aspose.slides.internal.measure.TextMeasurer;
import com.aspose.slides.internal.numeric.MathOps;
import com.aspose.slides.internal.paint.ImagePaint;
import com.aspose.slides.internal.paint.Paint;
import com.aspose.slides.internal.paint.SolidPaint;
import com.aspose.slides.internal.paint.Stroke;
import com.aspose.slides.internal.paint.TexturePaint;
import com.aspose.slides.internal.paint.Transform;
import app.registry.ObjectConverter;
import app.encoding.TextBuilder;
import com.aspose.slides.internal.util.BitmapUtil;
import com.aspose.slides.internal.util.CommonUtil;
import com.aspose.slides.internal.util.ImageUtil;
import com.aspose.slides.internal.vector.Canvas;
import com.aspose.slides.internal.vector.Element;
import com.aspose.slides.internal.vector.GroupElement;
import com.aspose.slides.internal.vector.HyperlinkAction;
import com.aspose.slides.internal.vector.ImageElement;
import com.aspose.slides.internal.vector.PathElement;
import com.aspose.slides.internal.vector.TextElement;
import com.aspose.slides.internal.vector.ValueLists;
import com.aspose.slides.ms.System.FloatUtil;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;
import com.aspose.slides.ms.System.Uri;

/**
 * Vector rendering context: it passes a null raster image to the base class and stores every
 * drawing call as an element, copying the current transform into each element it writes.
 */
class SlideRenderer extends RenderContext {
    /**
     * Reported by getDefaultWidth; not used for any scaling here.
     */
    private final float width;
    /**
     * Reported by getHeight; not used for any scaling here.
     */
    private final float height;

    /**
     * Group that receives new elements; while null, writeToOutput adds to the root canvas instead.
     */
    private GroupElement currentOutput;
    /**
     * Paint for the next path's fill; writeStateRecord reads it only when hasFill is true.
     */
    private Paint clipTransform;
    /**
     * Pen for the next path's outline; writeStateRecord reads it only when hasStroke is true, and
     * setting it to null makes a path fill-only.
     */
    private Stroke fillBrush;
    /**
     * Current drawing transform; every element gets its own copy, so later changes don't move
     * elements already written.
     */
    private Transform transform;
    /**
     * Holds the dpi pair from the constructor, which getPixelWidth and getPixelHeight report and
     * applyScale divides by.
     */
    private FloatSize slideSize = new FloatSize();
    private final FontsManager fontsManager;

    /**
     * Root canvas holding top-level elements; it carries the dpi scale transform and any clip set
     * through addSetting.
     */
    private Canvas graphicsState = new Canvas();
    /**
     * Rectangle given to each HyperlinkAction; shape draw methods and buildTextPortion overwrite
     * it before an action is built.
     */
    private RectangleF textBounds = new RectangleF();

    /**
     * Link set through setHyperlink; buildTextPortion attaches it to every text element written
     * while it is set.
     */
    private IHyperlink pendingHyperlink;
    /**
     * Link for the current shape; writeStateRecord attaches it to the first path written after it
     * was set.
     */
    private IHyperlink shapeHyperlink;
    /**
     * True once shapeHyperlink has been attached, so later paths of the same shape don't get it
     * again.
     */
    private boolean hyperlinkApplied;
    /**
     * Optional map from slide number to output slide index, used for slide-jump hyperlinks.
     */
    private SortedList<Integer, Integer> slideIndexMap;
    /**
     * When true, external hyperlink addresses go through normalizeUrl.
     */
    private final boolean encodeUrls;
    /**
     * When true, EMF/WMF pictures are rasterized to PNG before embedding.
     */
    private final boolean scaleImages;

    /**
     * fontsManager is required; slideIndexMap may be null. With dpi 96 the scale is 96/72 = 1.333,
     * slideSize becomes 96 x 96, and applyScale sets the root transform to 1.333/96 = 0.01389 on
     * each axis.
     */
    SlideRenderer(int dpiX, int dpiY, float width, float height, boolean scaleImages, boolean encodeUrls, FontsManager fontsManager, SortedList<Integer, Integer> slideIndexMap) {
        super((RasterImage) null);
        // Rejected up front because buildTextPortion asks this manager for every font.
        if (fontsManager == null)
            throw new ArgumentNullException("fontsManager");
        this.encodeUrls = encodeUrls;
        this.fontsManager = fontsManager;
        this.width = width;
        this.height = height;
        this.scaleImages = scaleImages;
        this.slideIndexMap = slideIndexMap;

        // Scale from points to pixels: dpi divided by 72 points per inch.
        FloatSize scale = new FloatSize((float) MathOps.divide(dpiX, 72.0), (float) MathOps.divide(dpiY, 72.0));
        slideSize = new FloatSize(dpiX, dpiY);
        transform = new Transform();
        textBounds = new RectangleF(0.0F, 0.0F, 0.0F, 0.0F);
        // Must run after slideSize is assigned, because applyScale divides by it.
        applyScale(scale.copy());
    }

    /**
     * Converts the stored float with the conversion mode 13 used throughout this class.
     */
    @Override
    public int getPixelWidth() {
        return ObjectConverter.toInt32(slideSize.getWidth(), 13);
    }

    @Override
    public int getPixelHeight() {
        return ObjectConverter.toInt32(slideSize.getHeight(), 13);
    }

    /**
     * Exposes the live transform object, not a copy; callers that keep it should copy it.
     */
    @Override
    protected Transform getTransform() {
        return transform;
    }

    /**
     * Only text portions drawn after this call lose the link; the shape hyperlink is separate.
     */
    @Override
    public void clearHyperlink() {
        pendingHyperlink = null;
    }

    /**
     * Stays active for every following text portion until clearHyperlink is called.
     */
    @Override
    public void setHyperlink(IHyperlink hyperlink) {
        pendingHyperlink = hyperlink;
    }

    /**
     * clipRect is not used here; the image is placed at rc with the given margin.
     */
    @Override
    public void drawImageBox(IPPImage image, RectangleF rc, RectangleF clipRect, BoundsHolder margin) {
        drawImageAt(image, rc.copy(), margin);
    }

    /**
     * Images narrower or shorter than one pixel are skipped without writing anything.
     */
    @Override
    public void drawImageAt(IPPImage image, RectangleF location, BoundsHolder margin) {
        if (image.getWidth() < 1 || image.getHeight() < 1)
            return;

        FloatSize size = new FloatSize(location.getWidth(), location.getHeight());
        Canvas drawImage = new Canvas();
        // Metafiles are rasterized at the target size when scaleImages is set; other bytes pass
        // through.
        byte[] data = getImageBytes(image, size.copy());
        // A null margin means no padding.
        Insets padding = margin == null
                ? new Insets(0.0, 0.0, 0.0, 0.0)
                : margin.getInsets();
        drawImage.add(new ImageElement(location.getLocation().copy(), location.getSize().copy(), data, padding));
        // Wrapping the image in its own canvas lets it carry a snapshot of the current transform.
        drawImage.setTransform(getTransform().copy());
        writeToOutput(drawImage);
    }

    /**
     * Stores a copy so the caller can go on changing its object; reset is a no-op in this class.
     */
    @Override
    protected void setTransform(Transform oldTransform) {
        transform = oldTransform.copy();
        reset();
    }

    /**
     * Converts the integer frame to floats and takes the same path as drawShapeFrame.
     */
    @Override
    public void drawPart(IntRectangle shapeFrame, LineStyle ls, FillContext fill) {
        drawShapeFrame(new RectangleF(shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight()).copy(), ls, fill);
    }

    /**
     * Draws a rectangle with optional fill and outline; fill type 0 or a null fill means no fill,
     * and a null or line-less style means no outline.
     */
    @Override
    public void drawSimpleShape(RectangleF rect, LineStyle ls, FillContext fill) {
        // Updated first so a shape hyperlink on this path covers this rectangle.
        rect.copyTo(textBounds);

        boolean hasStroke = true;
        boolean hasFill;

        if (fill != null && fill.getFillType() != 0) {
            // The paint is assigned first and then passed through applyCropTransform, which turns
            // texture paints into image paints.
            clipTransform = applyCropTransform(clipTransform = new BrushBuilder(fill).createPaint(), fill);
            hasFill = true;
        } else {
            hasFill = false;
        }

        if (ls != null && ls.hasLine()) {
            fillBrush = ls.createPen();
        } else {
            hasStroke = false;
        }

        // Fill mode 0 is used; the hyperlink, if any, is attached in writeStateRecord.
        writeWithHyperlink(PathElement.fromRectangle(rect.copy()), hasStroke, hasFill);
    }

    // Texture paints are rendered into a bitmap and replaced by an image paint.
    private static Paint applyCropTransform(Paint baseBrush, FillContext fillContext) {
        // Null and non-texture paints are returned unchanged. The texture is filled into a surface
        // sized to the ceiling of the fill bounds, e.g. bounds 10.2 x 5.5 give an 11 x 6 pixel
        // surface.
        if (baseBrush == null || ObjectConverter.asType(baseBrush, TexturePaint.class) == null)
            return baseBrush;

        FloatSize size = new FloatSize(fillContext.getBounds().getWidth(), fillContext.getBounds().getHeight());

        RasterImage renderSurface = new RasterImage(
                ObjectConverter.toInt32(Double.valueOf(MathHelper.ceiling(size.getWidth())), 14),
                ObjectConverter.toInt32(Double.valueOf(MathHelper.ceiling(size.getHeight())), 14));
        // A fixed 96 dpi makes one pixel per unit on the surface.
        renderSurface.setResolution(96.0F, 96.0F);

        Graphics surfaceGraphics = Graphics.fromImage(renderSurface);
        Matrix2 transposed = surfaceGraphics.getTransform();
        // Shifting by minus the bounds' top-left puts the bounds' corner at the surface origin.
        transposed.translate(
                -fillContext.getBounds().getLeft(),
                -fillContext.getBounds().getTop());
        surfaceGraphics.setTransform(transposed);
        surfaceGraphics.fillRectangle(new BrushBuilder(fillContext).createBrush(), fillContext.getBounds().copy());

        MemoryStream data = new MemoryStream();
        ImagePaint returnValue;
        try {
            // The surface is encoded to PNG before the stream is disposed; the image paint keeps
            // the byte array.
            renderSurface.save(data, ImageFormat.getPng());
            returnValue = new ImagePaint(data.toArray());
        } finally {
            data.dispose();
        }

        // Moves the image back to the bounds' top-left, undoing the translation applied while
        // rendering.
        Transform matrix = new Transform();
        matrix.translate(fillContext.getBounds().getLeft(), fillContext.getBounds().getTop());
        returnValue.setTransform(matrix);

        // The surface and its graphics are disposed only after encoding.
        surfaceGraphics.dispose();
        renderSurface.dispose();
        return returnValue;
    }

    /**
     * Image-only rectangles go to drawImage or drawPicture; any other rectangle becomes a path
     * with the fill built at 288 and an optional outline.
     */
    @Override
    public void drawShapeFrame(RectangleF rect, LineStyle ls, FillContext fill) {
        GraphicsPath sg = new GraphicsPath();
        sg.addRectangle(rect.copy());

        // The shortcut needs a four-point path, so the rectangle is first turned into a path.
        if (isSimpleCase(sg, ls, fill)) {
            if (isSimpleImage(fill))
                drawImage(fill);
            else
                drawPicture(sg, fill);
        } else {
            rect.copyTo(textBounds);

            boolean hasStroke = true;
            boolean hasFill;

            if (fill != null && fill.getFillType() != 0) {
                clipTransform = applyCropTransform(clipTransform = new BrushBuilder(fill).createPaintAt(288.0F), fill);
                hasFill = true;
            } else {
                hasFill = false;
            }

            if (ls != null && ls.hasLine()) {
                fillBrush = ls.createPen();
            } else {
                hasStroke = false;
            }

            writeWithHyperlink(PathElement.fromRectangle(rect.copy()), hasStroke, hasFill);
        }
    }

    /**
     * True only when a picture is present, its transform list is a no-op, raw bytes exist, and
     * those bytes are PNG, JPEG or detector result 4; such bytes can be embedded without
     * re-rendering.
     */
    private boolean isSimpleImage(FillContext fillContext) {
        if (fillContext.getPictureFill() == null || fillContext.getPictureFill().getPicture().getImage() == null) {
            return false;
        }

        if (!ImageTransformChecker.isNoOp(fillContext.getPictureFill().getPicture().getImageTransform())) {
            return false;
        }

        PPImage image = (PPImage) fillContext.getPictureFill().getPicture().getImage();
        byte[] imageData = image.getRawData();
        if (imageData == null) {
            return false;
        }

        if (ImageUtil.isPng(imageData)) {
            return true;
        }
        if (ImageUtil.isJpeg(imageData)) {
            return true;
        }
        if (ImageFormatDetector.detect(imageData) == 4) {
            return true;
        }
        return false;
    }

    /**
     * All conditions must hold: a rectangle-like four-point path, no line style, fill settings of
     * kind 5, fill type 4, tile mode 1, and an image rectangle with non-negative x and y.
     */
    private boolean isSimpleCase(GraphicsPath sg, LineStyle ls, FillContext fillContext) {
        return fillContext != null
                && fillContext.getFillSettings() != null
                && sg.getPointCount() == 4
                && fillContext.getFillSettings().getKind() == 5
                && fillContext.getFillType() != 0
                && ls == null
                && fillContext.getFillType() == 4
                && fillContext.getTileMode() == 1
                && fillContext.getImageRect().getX() >= 0.0F
                && fillContext.getImageRect().getY() >= 0.0F;
    }

    /**
     * Embeds the picture at the destination rectangle, rounding its top-left to integers. Cached
     * bytes are preferred over the picture's raw data.
     */
    private void drawImage(FillContext fillContext) {
        RectangleF targetRect = fillContext.getDestinationRect().copy();

        double left = targetRect.getX();
        int x = ObjectConverter.toInt32(MathHelper.round(left, (short) 1), 14);
        int y = ObjectConverter.toInt32(MathHelper.round(targetRect.getY(), (short) 1), 14);
        FloatSize targetSize = new FloatSize(targetRect.getWidth(), targetRect.getHeight());

        Canvas paint = new Canvas();
        byte[] data;
        CachedImage cachedImageData = fillContext.getCachedImage();

        if (cachedImageData != null && cachedImageData.hasData()) {
            data = cachedImageData.getData();
        } else {
            PPImage image = (PPImage) fillContext.getPictureFill().getPicture().getImage();
            data = image.getRawData();
        }

        // Non-metafiles may be recoloured; metafiles are only rasterized, and only when
        // scaleImages is set.
        if (!ImageUtil.isEmf(data) && !ImageUtil.isWmf(data)) {
            // Decoding is skipped when a cache entry exists and the bytes give detector result 4;
            // those bytes are embedded as they are.
            if (cachedImageData == null || ImageFormatDetector.detect(data) != 4) {
                RasterImage image = new RasterImage(new MemoryStream(data));
                try {
                    ColorChange[] outChange = new ColorChange[]{null};
                    // The first ColorChange operation is used, and only if it reports itself
                    // applicable.
                    boolean hasColorChange = findColorChange(fillContext.getPictureFill().getPicture().getImageTransform(), outChange) && outChange[0].isApplicable();
                    ColorChange colorChange = outChange[0];
                    if (hasColorChange) {
                        RasterImage image2;
                        // Images with an alpha format are edited in place; others are first copied
                        // into the alpha format.
                        if (!BaseImage.isAlphaPixelFormat(image.getPixelFormat())) {
                            // 2498570 is the 32-bit ARGB pixel format.
                            image2 = image.cloneRegion(new RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight()),
                                    2498570);
                        } else {
                            image2 = image;
                        }
                        // Replaces the target colour with tolerance 99, then re-encodes the result
                        // to PNG.
                        BitmapUtil.replaceColor(image2, ((ColorFormat) colorChange.getToColor()).getDrawingColor().copy(), 99);
                        MemoryStream s = new MemoryStream();
                        try {
                            image2.save(s, ImageFormat.getPng());
                            data = s.toArray();
                        } finally {
                            s.dispose();
                            // Only the copy is disposed here; the decoded original is disposed in
                            // the outer finally.
                            if (image2 != image) {
                                image2.dispose();
                            }
                        }
                    }
                } finally {
                    image.dispose();
                }

                // The possibly recoloured bytes are cached under a key made from those bytes, with
                // the decoded image.
                if (getSession() != null) {
                    ImageCacheKey cacheKey = ImageCacheKey.fromData(data);
                    BaseImage cachedImage = ImageUtil.load(data);
                    getSession().getImageCache().put(cacheKey, new CachedImage(cachedImage, data));
                }
            }
        } else if (scaleImages) {
            // Renders at four times the dpi ratio to 96; at 96 dpi a 100 x 50 target becomes a 400
            // x 200 pixel PNG.
            float scale = getSession().getDpi() / 96.0F * 4.0F;
            data = convertVectorImage(data,
                    new FloatSize(targetSize.getWidth() * scale, targetSize.getHeight() * scale).copy());
        }

        // Position is the rounded top-left, and size is the unrounded target size; the crop insets
        // go with the element.
        ImageElement transformedRect = new ImageElement(new FloatPoint(x, y),
                targetSize.copy(), data, fillContext.getCropInsets());

        // Alternative text is copied only when the fill's direct parent is a PictureFrame.
        PictureFrame sh = ObjectConverter.asType(fillContext.getPictureFill().getParent_Immediate(), PictureFrame.class);
        if (sh != null) {
            transformedRect.setAlternativeText(sh.getAlternativeText());
        }

        paint.add(transformedRect);
        paint.setTransform(getTransform().copy());
        writeToOutput(paint);
    }

    /**
     * Renders the picture through its texture brush into a bitmap that reaches the image
     * rectangle's right and bottom edges, crops the image rectangle out of it, and embeds the crop
     * as PNG. A cached resized copy is used instead when the session has one.
     */
    private void drawPicture(GraphicsPath path, FillContext fillContext) {
        RectangleF targetRect = fillContext.getDestinationRect().copy();
        RectangleF imageRect = fillContext.getImageRect().copy();
        // The brush source is the image rectangle's size at the origin, and its target is the
        // destination rectangle.
        fillContext.setSourceBounds(new RectangleF(0.0F, 0.0F, fillContext.getImageRect().getWidth(), fillContext.getImageRect().getHeight()));
        fillContext.setTargetBounds(fillContext.getDestinationRect().copy());
        BrushBuilder builder = new BrushBuilder(fillContext, path, this);
        BaseImage image = fillContext.getImage();
        // Pixel size of the bitmap, covering from the origin to the image rectangle's right and
        // bottom edges.
        Size imageSize = toPixelSize(imageRect.copy()).copy();
        TextureBrush brush = (TextureBrush) builder.createBrush();

        float scale;
        // When scaling applies, fitScale may enlarge the bitmap and set a factor that is also
        // applied to the brush.
        if (needsScaling(fillContext, imageSize.copy(), brush)) {
            float[] rsc = {1.0F};
            fitScale(imageSize.copy(), brush, rsc).copyTo(imageSize);
            scale = rsc[0];
            brush.scaleTransform(scale, scale);
        } else {
            scale = 1.0F;
        }

        int pixelFormat = image.getPixelFormat();
        // Metafiles are drawn into the same alpha format code used for the copy in drawImage;
        // other images keep their own format.
        int format = ImageUtil.isMetafile(image) ? 2498570 : pixelFormat;
        RasterImage bitmap = new RasterImage(imageSize.getWidth(), imageSize.getHeight(), format);
        try {
            // Starting transparent leaves any area the brush does not cover transparent.
            bitmap.makeTransparent();
            Graphics graphics = Graphics.fromImage(bitmap);
            try {
                graphics.setInterpolationMode(3);
                graphics.setPixelOffsetMode(2);
                GraphicsPath imagePath = new GraphicsPath();
                imagePath.addRectangle(new RectangleF(imageRect.getX(), imageRect.getY(),
                        imageSize.getWidth(), imageSize.getHeight()));
                // Inverse of the brush's horizontal and vertical scale; with factor 2.35, scaleX
                // is 0.4255, and an image x of 10 shifts the brush by 10 x 0.4255 x 2 = 8.51.
                float scaleX = 1.0F / brush.getTransform().getElements()[0];
                float scaleY = 1.0F / brush.getTransform().getElements()[3];
                if (scaleX != 1.0F || scaleY != 1.0F) {
                    brush.translateTransform(imageRect.getX() * scaleX * 2.0F, imageRect.getY() * scaleY * 2.0F);
                }
                graphics.fillPath(brush, imagePath);

                int x = ObjectConverter.toInt32(MathHelper.round(targetRect.getX(), (short) 1), 14);
                int y = ObjectConverter.toInt32(MathHelper.round(targetRect.getY(), (short) 1), 14);
                // The crop origin rounds up, so a fractional offset of 3.2 starts the crop at
                // pixel 4.
                int cropX = ObjectConverter.toInt32(MathHelper.ceiling(imageRect.getX()), 14);
                int cropY = ObjectConverter.toInt32(MathHelper.ceiling(imageRect.getY()), 14);

                CachedImage cached = fillContext.getCachedImage();
                CachedImage scaled = null;
                // A cached resized copy is looked up only when the cached image size differs from
                // the image rectangle.
                if (cached != null) {
                    boolean sizeChanged = !(CommonUtil.nearlyEquals(imageRect.getWidth(), cached.getImage().getWidth())
                            && CommonUtil.nearlyEquals(imageRect.getHeight(), cached.getImage().getHeight()));
                    if (getSession() != null && sizeChanged) {
                        // The key combines the bytes' key, or the image's key when no bytes are
                        // held, with the requested width and height.
                        ImageCacheKey key = ImageCacheKey.withSize(cached.hasData()
                                ? ImageCacheKey.fromData(cached.getData())
                                : ImageCacheKey.fromImage(cached.getImage()),
                                new ImageDimensions(imageRect.getWidth(), imageRect.getHeight()));
                        CachedImage[] found = {null};
                        getSession().getImageCache().tryGet(key, found);
                        scaled = found[0];
                    }
                }

                if (scaled != null) {
                    drawImageRect(scaled.getImage(), x, y,
                            new FloatSize(targetRect.getWidth(), targetRect.getHeight()));
                    // Returning here still runs both finally blocks, so graphics and bitmap are
                    // disposed.
                    return;
                }

                // Crop size is the image rectangle times the scale factor; 200 x 100 at 2.35 gives
                // 470 x 235.
                RasterImage cropped = new RasterImage(ObjectConverter.toInt32(Float.valueOf(imageRect.getWidth() * scale), 13),
                        ObjectConverter.toInt32(Float.valueOf(imageRect.getHeight() * scale), 13));
                byte[] data;
                try {
                    cropped.makeTransparent();
                    IntRectangle source = new IntRectangle(cropX, cropY,
                            ObjectConverter.toInt32(Float.valueOf(imageRect.getWidth() * scale), 13),
                            ObjectConverter.toInt32(Float.valueOf(imageRect.getHeight() * scale), 13));
                    Graphics croppedGraphics = Graphics.fromImage(cropped);
                    try {
                        croppedGraphics.setInterpolationMode(3);
                        croppedGraphics.setPixelOffsetMode(2);
                        // Copies the source region of the rendered bitmap into the whole crop
                        // surface.
                        croppedGraphics.drawImage(bitmap,
                                new IntRectangle(0, 0, cropped.getWidth(), cropped.getHeight()),
                                source.copy(), 2);
                    } finally {
                        if (croppedGraphics != null) {
                            croppedGraphics.dispose();
                        }
                    }
                    data = ImageUtil.encode(cropped);
                } finally {
                    cropped.dispose();
                }

                // Caching happens only when the fill had a cache entry; the key is made from the
                // new bytes alone.
                if (getSession() != null && cached != null) {
                    ImageCacheKey cacheKey = ImageCacheKey.fromData(data);
                    BaseImage cachedImage = ImageUtil.load(data);
                    getSession().getImageCache().put(cacheKey, new CachedImage(cachedImage, data));
                }
                drawRasterImage(data, x, y, new FloatSize(targetRect.getWidth(), targetRect.getHeight()));
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
        } finally {
            bitmap.dispose();
        }
    }

    /**
     * Root canvas holding all top-level elements recorded so far.
     */
    final Canvas getGraphicsState() {
        return graphicsState;
    }

    /**
     * Width and height here are the rectangle's right and bottom edges: x 10.3 and width 89.96
     * give 100.26, rounded to 100.3 and then to 100.
     */
    private Size toPixelSize(RectangleF rect) {
        int x = ObjectConverter.toInt32(MathHelper.round(MathHelper.roundToDigits(rect.getWidth() + rect.getX(), 1, (short) 1), (short) 1), 14);
        int y = ObjectConverter.toInt32(MathHelper.round(MathHelper.roundToDigits(rect.getHeight() + rect.getY(), 1, (short) 1), (short) 1), 14);

        return new Size(x, y);
    }

    /**
     * Scans for the first ColorChange; outChange is always reset to null first, so it stays null
     * when false is returned.
     */
    private boolean findColorChange(IImageTransformOperationCollection operations, ColorChange[] outChange) {
        outChange[0] = null;

        if (operations == null || operations.size() == 0)
            return false;

        for (IImageTransformOperation operation : operations) {
            if (ObjectConverter.isInstance(operation, ColorChange.class)) {
                outChange[0] = (ColorChange) operation;
                return true;
            }
        }

        return false;
    }

    /**
     * False when the destination already covers the brush image in both dimensions. Otherwise true
     * for fill type 4 with a cached bitmap and fill mode 5, or when a resizable cache entry's size
     * differs from the image rectangle.
     */
    private boolean needsScaling(FillContext fillContext, Size dstImageSize,
            TextureBrush toBitmapTransf) {
        if (dstImageSize.getWidth() >= toBitmapTransf.getImage().getWidth() &&
                dstImageSize.getHeight() >= toBitmapTransf.getImage().getHeight())
            return false;

        if (fillContext.getFillType() == 4 && fillContext.getCachedImage() != null
                && ImageUtil.isBitmapImage(fillContext.getCachedImage().getImage())
                && fillContext.getFillMode() == 5)
            return true;

        CachedImage cacheRec = fillContext.getCachedImage();
        if (cacheRec == null || !cacheRec.isResizable())
            return false;
        boolean rv = !(CommonUtil.nearlyEquals(cacheRec.getImage().getWidth(), fillContext.getImageRect().getWidth()) &&
                CommonUtil.nearlyEquals(cacheRec.getImage().getHeight(), fillContext.getImageRect().getHeight()));

        return rv;
    }

    /**
     * Tries a fixed factor of 2.35. If either scaled dimension reaches the brush image size, the
     * factor becomes 1 and the full image size is used; 100 x 80 against a 500 x 400 image gives
     * 235 x 188 at 2.35, while 300 x 80 gives 500 x 400 at 1.
     */
    private Size fitScale(Size dstImageSize,
            TextureBrush toBitmapTransf, float[] rsc) {
        rsc[0] = 2.35f;

        if (dstImageSize.getWidth() * 2.35f >= toBitmapTransf.getImage().getWidth() ||
                dstImageSize.getHeight() * 2.35f >= toBitmapTransf.getImage().getHeight()) {
            rsc[0] = 1.0f;
            return toBitmapTransf.getImage().getSize();
        }

        return new Size(
                ObjectConverter.toInt32(Float.valueOf(dstImageSize.getWidth() * rsc[0]), 13),
                ObjectConverter.toInt32(Float.valueOf(dstImageSize.getHeight() * rsc[0]), 13));
    }

    /**
     * Only EMF and WMF content types are converted, and only when scaleImages is set. Passing the
     * empty colour makes rasterize return the bytes unchanged.
     */
    private byte[] getImageBytes(IPPImage image, FloatSize size) {
        String type = image.getContentType();
        byte[] data = ((PPImage) image).getRawData();

        boolean needsConvert = "image/x-emf".equals(type) || "image/x-wmf".equals(type);
        if (needsConvert && scaleImages) {
            data = convertVectorImage(data, size.copy());
        }

        return rasterize(data, Color2.EMPTY.copy());
    }

    /**
     * With an empty background colour the bytes are returned untouched. Otherwise that colour is
     * made transparent, also replaced for BMP, JPEG and GIF sources, and the result is re-encoded
     * to PNG.
     */
    private static byte[] rasterize(byte[] data, Color2 background) {
        if (background.isEmpty())
            return data;

        RasterImage image = new RasterImage(new MemoryStream(data));

        try {
            image.makeTransparent(background.copy());

            if (image.getRawFormat().getGuid().equals(ImageFormat.getBmp().getGuid().copy()) ||
                    image.getRawFormat().getGuid().equals(ImageFormat.getJpeg().getGuid().copy()) ||
                    image.getRawFormat().getGuid().equals(ImageFormat.getGif().getGuid().copy()))
                BitmapUtil.replaceColor(image, background.copy(), 99);

            MemoryStream s = new MemoryStream();
            try {
                image.save(s, ImageFormat.getPng());
                return s.toArray();
            } finally {
                s.dispose();
            }
        } finally {
            image.dispose();
        }
    }

    /**
     * Draws the metafile into a rectangle of the given size at the origin and returns PNG bytes;
     * the rendered image is disposed even if encoding fails.
     */
    private static byte[] convertVectorImage(byte[] data, FloatSize size) {
        RasterImage image = ImageUtil.renderMetafile(data, new RectangleF(new FloatPoint(0.0F, 0.0F), size.copy()));

        try {
            MemoryStream inMemoryStream = new MemoryStream();
            try {
                image.save(inMemoryStream, ImageFormat.getPng());
                return inMemoryStream.toArray();
            } finally {
                inMemoryStream.dispose();
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Draws an arbitrary path. Image-only rectangles take the same shortcut as drawShapeFrame,
     * arrowed open lines go to drawSplitFill, and dashed lines are widened into a filled outline.
     */
    @Override
    public void drawTextBody(GraphicsPath sg, LineStyle ls, FillContext fillContext) {
        if (isSimpleCase(sg, ls, fillContext)) {
            if (isSimpleImage(fillContext)) {
                drawImage(fillContext);
            } else {
                drawPicture(sg, fillContext);
            }
        } else {
            // The path's bounds become the hyperlink rectangle for this shape.
            sg.getBounds().copyTo(textBounds);

            boolean hasStroke = false;
            boolean fillAfterWiden = true;
            boolean hasFill;

            if (fillContext != null && fillContext.getFillType() != 0) {
                clipTransform = applyCropTransform(clipTransform = new BrushBuilder(fillContext, sg, this).createPaint(), fillContext);
                hasFill = true;
            } else {
                hasFill = false;
            }

            int fillMode;
            if (ls != null && ls.hasLine()) {
                // Flattening replaces curves with line segments before widening, splitting or
                // point extraction.
                sg.flatten();

                // Arrow handling is needed only when at least one end has an arrow and the path is
                // open.
                boolean drawAsPath = !(ls.getTailArrowType() == 0 && ls.getHeadArrowType() == 0 || isClosedPath(sg));

                // Solid lines, dash style -1 or 0, are stored as a pen stroke on the path itself.
                if (!drawAsPath && (ls.getDashStyle() == -1 || ls.getDashStyle() == 0)) {
                    fillBrush = ls.createPen();
                    fillMode = 0;
                    hasStroke = true;
                } else {
                    Pen path = ls.createDrawingPen();
                    if (drawAsPath) {
                        drawSplitFill(sg, ls);
                        return;
                    }

                    // The outline is widened into a path and filled instead of stroked.
                    deviceContext.preparePen(path, sg);
                    // After widening, the path is the outline's area, so hasStroke stays false and
                    // the outline is drawn by filling.
                    sg.widen(path);

                    // Without a shape fill, the widened outline is filled with the line colour
                    // using fill mode 1; with one, fill mode 0 is used and the shape fill decides
                    // whether anything is filled.
                    if (fillContext == null) {
                        clipTransform = new SolidPaint(ArgbColor.fromColor(ls.getColor().copy()));
                        fillBrush = null;
                        fillMode = 1;
                    } else {
                        fillMode = 0;
                        fillAfterWiden = hasFill;
                    }
                    hasFill = fillAfterWiden;
                }
            } else {
                fillMode = 0;
            }

            // The path, now possibly flattened or widened, is split into figures and written.
            writePathSegments(sg, hasStroke, hasFill, fillMode);
        }
    }

    /**
     * True when any character lies above 255, outside the Latin-1 range.
     */
    private static boolean hasWideChars(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 255)
                return true;
        }
        return false;
    }

    /**
     * Splits the path into figures and appends them all to one PathElement, then writes it with
     * the given style.
     */
    private void writePathSegments(GraphicsPath sg, boolean hasStroke, boolean hasFill, int fillMode) {
        FloatPoint[] rawPoints = sg.getPathPoints();
        byte[] rawFlags = sg.getPathTypes();

        int length = rawFlags.length;
        int[] points = new int[length];
        for (int i = 0; i < rawFlags.length; i++) {
            // Masking turns the signed byte into 0 to 255; byte -127 becomes 129, which is 0x81.
            points[i] = rawFlags[i] & 0xFF;
        }

        // Point type 0 starts a new figure; the 0x80 flag closes it.
        List<PathFigure> pathList = new List<PathFigure>();
        // Points before the first type-0 point belong to no figure and are skipped.
        PathFigure current = null;
        for (int i = 0; i < length; i += 1) {
            if (points[i] == 0) {
                current = new PathFigure();
                pathList.addItem(current);
            }

            if (current == null)
                continue;
            if ((points[i] & 0x80) == 0x80)
                current.setClosed(true);

            // The full type value is stored, including the close flag.
            current.addPoint(rawPoints[i].copy(), points[i]);
        }

        PathElement throwGuy = new PathElement();
        for (PathFigure path : pathList) {
            PathElement[] target = {throwGuy};
            // The writer gets the element through a one-slot array and may put a different element
            // back in it.
            PathFigureWriter.appendFigure(target, path.getPoints(), path.getTypes(), path.isClosed());
            throwGuy = target[0];
        }

        writeStateRecord(throwGuy, hasStroke, hasFill, fillMode);
    }

    /**
     * Draws an arrowed open line in three steps: the body as a stroke, then each end segment
     * filled or stroked with its own arrow style. splitArrowheads returns the body and fills the
     * head and tail slots, which stay null when an end has no arrow.
     */
    private void drawSplitFill(GraphicsPath fillPath, LineStyle ls) {
        GraphicsPath[] lineInner = new GraphicsPath[]{null};
        GraphicsPath[] lineOuter = new GraphicsPath[]{null};
        GraphicsPath path = splitArrowheads(fillPath, ls, lineInner, lineOuter);
        GraphicsPath lineInnerPath = lineInner[0];
        GraphicsPath lineOuterPath = lineOuter[0];

        // stroke and fillBrush are the same pen object.
        Stroke stroke = this.fillBrush = ls.createPen();
        // Ends that carry an arrowhead get cap 0 so the body ends flush where the arrow piece
        // starts.
        if (lineInnerPath != null)
            stroke.setStartCap(0);
        if (lineOuterPath != null)
            fillBrush.setEndCap(0);
        // The body is outline-only: hasFill is false and fill mode 1 is used.
        writePathSegments(path, true, false, 1);

        // Paint for the arrowheads: the line's own fill when it has one, otherwise a solid of the
        // line colour.
        clipTransform = ls.fill == null
                ? new SolidPaint(ArgbColor.fromColor(ls.getColor().copy()))
                : applyCropTransform(clipTransform = new BrushBuilder(ls.fill, fillPath, this).createPaint(), ls.fill);
        // Each arrowhead gets a fresh pen because setStrokeStyle changes the pen's caps and joins.
        if (lineInnerPath != null) {
            (this.fillBrush = ls.createPen()).setStartCap(0);
            this.setStrokeStyle(lineInnerPath, ls.getHeadArrowType());
        }
        if (lineOuterPath != null) {
            (this.fillBrush = ls.createPen()).setEndCap(0);
            this.setStrokeStyle(lineOuterPath, ls.getTailArrowType());
        }
    }

    /**
     * The parameter holds an arrow type. Type 5 is stroked with caps 2, dash cap 0 and join 0;
     * every other type is filled with clipTransform and not stroked, because fillBrush becomes
     * null.
     */
    private void setStrokeStyle(GraphicsPath path, byte lineCap) {
        if (lineCap == 5) {
            fillBrush.setStartCap(2);
            fillBrush.setEndCap(2);
            fillBrush.setDashCap(0);
            fillBrush.setLineJoin(0);
            writePathSegments(path, true, false, 1);
        } else {
            fillBrush = null;
            writePathSegments(path, true, true, 1);
        }
    }

    /**
     * Writes with fill mode 0; writeStateRecord adds the shape hyperlink if one is pending.
     */
    private void writeWithHyperlink(PathElement sg, boolean hasStroke, boolean hasFill) {
        this.writeStateRecord(sg, hasStroke, hasFill, 0);
    }

    /**
     * Paths with neither fill nor stroke are dropped unless a shape hyperlink is active; then the
     * style is cleared and the element is kept as the link area.
     */
    private void writeStateRecord(PathElement sg, boolean hasStroke, boolean hasFill, int fillMode) {
        if (!hasFill && !hasStroke) {
            if (this.shapeHyperlink == null) {
                return;
            }
            sg.clearStyle();
        } else {
            sg.setStroke(hasStroke ? fillBrush : null);
            sg.setFill(hasFill ? clipTransform : null);
            sg.setFillMode(fillMode);
            sg.setTransform(getTransform().copy());
        }

        IHyperlink hyperlink = this.shapeHyperlink;
        // Attached once per shape hyperlink; setShapeHyperlink and clearShapeHyperlink reset the
        // flag.
        if (hyperlink != null && !hyperlinkApplied) {
            // The action uses textBounds as set by the draw method that called this.
            sg.setHyperlink(createHyperlinkAction(hyperlink));
            hyperlinkApplied = true;
        }
        writeToOutput(sg);
    }

    /**
     * Sends an element to the open group when there is one, otherwise to the root canvas.
     */
    private void writeToOutput(Element sg) {
        GroupElement output = this.currentOutput;
        if (output == null)
            graphicsState.add(sg);
        else
            output.add(sg);
    }

    /**
     * Divides the points-to-pixels scale by the dpi held in slideSize; with dpi 96 both factors
     * are 1.333 / 96 = 0.01389.
     */
    private void applyScale(FloatSize scale) {
        float scaleX = scale.getWidth() / slideSize.getWidth();
        float scaleY = scale.getHeight() / slideSize.getHeight();
        graphicsState.setTransform(new Transform(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F));
    }

    /**
     * Places the glyph image at its own pixel size.
     */
    @Override
    public void drawGlyph(BaseImage background, int x, int y) {
        drawImageRect(background, x, y, new FloatSize(background.getWidth(), background.getHeight()));
    }

    /**
     * Embeds already encoded bytes at an integer position, without padding.
     */
    private void drawRasterImage(byte[] data, int x, int y, FloatSize size) {
        ImageElement bmpData = new ImageElement(new FloatPoint(x, y),
                size.copy(), data, new Insets(0.0, 0.0, 0.0, 0.0));

        Canvas sg = new Canvas();
        sg.add(bmpData);
        sg.setTransform(getTransform().copy());
        writeToOutput(sg);
    }

    /**
     * Reuses cached bytes for an image found in the session cache by equality, scanning the
     * entries in order. Otherwise it encodes the image to PNG.
     */
    private void drawImageRect(BaseImage background, int x, int y, FloatSize size) {
        Canvas dictIm = new Canvas();
        RenderSession session = getSession();

        byte[] content = null;

        if (session != null) {
            for (KeyValuePair<ImageCacheKey, CachedImage> cacheData : getSession().getImageCache().getEntries()) {
                if (cacheData.getValue().hasData()
                        && background.equals(cacheData.getValue().getImage())) {
                    content = cacheData.getValue().getData();
                    break;
                }
            }
        }

        if (content == null) {
            MemoryStream s = new MemoryStream();
            try {
                background.save(s, ImageFormat.getPng());
                content = s.toArray();
            } finally {
                s.dispose();
            }
        }

        ImageElement bmpData = new ImageElement(new FloatPoint(x, y),
                size.copy(), content, new Insets(0.0, 0.0, 0.0, 0.0));

        dictIm.add(bmpData);
        dictIm.setTransform(getTransform().copy());
        writeToOutput(dictIm);
    }

    /**
     * Maps the hyperlink's action type to a HyperlinkAction over textBounds. Types not listed, and
     * slide jumps without a usable target, give null, which setHyperlink receives as is.
     */
    private HyperlinkAction createHyperlinkAction(IHyperlink sh) {
        Hyperlink hl = (Hyperlink) sh;
        HyperlinkAction action;

        switch (hl.getActionType()) {
            // External targets, optionally with an encoded address.
            case 1:
            // Only these three types use the external address, passed through normalizeUrl when
            // encodeUrls is set.
            case 10:
            case 11: {
                String url = hl.getExternalUrl();
                action = new HyperlinkAction(textBounds.copy(),
                        encodeUrls ? normalizeUrl(url) : url,
                        sh.getTooltip());
                break;
            }
            case 2:
                action = new HyperlinkAction(3, textBounds.copy(), sh.getTooltip());
                break;
            case 3:
                action = new HyperlinkAction(2, textBounds.copy(), sh.getTooltip());
                break;
            case 4:
                action = new HyperlinkAction(1, textBounds.copy(), sh.getTooltip());
                break;
            case 5:
                action = new HyperlinkAction(4, textBounds.copy(), sh.getTooltip());
                break;
            case 7:
                action = new HyperlinkAction(5, textBounds.copy(), sh.getTooltip());
                break;
            // Slide jump: slide 3 maps to index 2, unless slideIndexMap has key 3, whose value is
            // used instead.
            case 8: {
                ISlide targetSlide = hl.getTargetSlide();
                if (targetSlide != null) {
                    int slidePosition = targetSlide.getSlideNumber() - 1;
                    SortedList<Integer, Integer> indexMap = this.slideIndexMap;
                    if (indexMap != null && indexMap.containsKey(targetSlide.getSlideNumber())) {
                        slidePosition = this.slideIndexMap.get_Item(targetSlide.getSlideNumber()).intValue();
                    }
                    // When there is no target slide or the index is negative, control continues
                    // into default and the action is null.
                    if (slidePosition > -1) {
                        action = new HyperlinkAction(textBounds.copy(), slidePosition, hl.getTooltip());
                        break;
                    }
                }
            }
            default:
                action = null;
                break;
        }

        return action;
    }

    /**
     * Leaves addresses with a non-file scheme alone, except that absolute ones with characters
     * above 255 become the parsed absolute form. UNC paths become "//" plus host plus escaped
     * path, other absolute paths keep only their escaped path, and relative ones are escaped
     * whole.
     */
    private static String normalizeUrl(String url) {
        if (url == null)
            url = "";

        try {
            Uri uri = new Uri(url);
            if (!StringUtils.isNullOrEmpty(uri.getScheme())
                    && !StringUtils.areEqual(uri.getScheme(), Uri.FILE_SCHEME)) {
                if (hasWideChars(url) && uri.isAbsoluteUri())
                    url = uri.getAbsoluteUri();
            } else if (uri.isUnc())
                url = StringUtils.concat("//", uri.getHost(), Uri.escapeUriString(uri.getAbsolutePath()));
            else if (uri.isAbsoluteUri())
                url = Uri.escapeUriString(uri.getAbsolutePath());
            else
                url = Uri.escapeUriString(url);
        } catch (UriFormatException ex) {
            // When parsing fails, text with characters above 255 gets data escaping; other text
            // gets URI escaping.
            if (hasWideChars(url))
                url = Uri.escapeDataString(url);
            else
                url = Uri.escapeUriString(url);
        } catch (RuntimeException ex) {
            // Any other runtime error is reported, and the address is returned as it stood.
            CommonUtil.reportError(ex);
        }
        return url;
    }

    /**
     * Writes effect and shadow elements before the main text element, so in output order the text
     * follows and covers them. Path, offset and outer shadow effects all start from the portion's
     * glyph path.
     */
    private void drawText(String portion, TextStyle style,
            FloatPoint position, TextPortionProperties properties, boolean formatMark) {
        Paint brush = new BrushBuilder(properties.getFillFormat()).createPaint();
        Color2 endBrushPoint = Color2.EMPTY.copy();
        FontDescriptor font = style.getFont();

        if (properties.hasPathEffect() || properties.hasOffsetEffect() || properties.hasOuterShadow()) {
            GraphicsPath sg = TextPathBuilder.buildPath(portion, this, properties, position.copy(), pathBuilderOptions, 0.0F, formatMark);

            if (properties.hasPathEffect()) {
                new PathEffectRenderer(properties.getPathEffect()).render(this, sg, properties);
            }

            if (properties.hasOffsetEffect()) {
                new OffsetEffectRenderer(properties.getOffsetEffect()).render(this, sg, properties, position.copy());
            }

            if (properties.hasOuterShadow()) {
                OuterShadowEffectiveData os = ObjectConverter.asType(properties.getOuterShadow(), OuterShadowEffectiveData.class);
                if (os != null) {
                    ShadowRenderer shadow = new ShadowRenderer(os);

                    // Skewed or scaled shadows, or blur over 2 unless the font is at most 28 and
                    // the blur under 4, are rendered from glyph paths. Blur 3 at 24 pt takes the
                    // text-element branch; blur 3 at 30 pt takes the path branch.
                    if (os.isSkewed()
                            || os.getScaleHorizontal() != 100.0
                            || os.getScaleVertical() != 100.0
                            || properties.getOuterShadowBlurRadius() > 2.0
                                    && (!(properties.getFontSize() <= 28.0F) || !(properties.getOuterShadowBlurRadius() < 4.0))) {
                        FloatPoint point1 = position.copy();
                        // For brush type 3 the shadow path starts lower by a tenth of the font
                        // size, 2 units at 20 pt.
                        FloatPoint point2 = brush.getType() == 3
                                ? new FloatPoint(position.getX(), position.getY() + properties.getFontSize() / 10.0F)
                                : point1;

                        GraphicsPath sg1 = TextPathBuilder.buildPath(portion, this, properties, point2.copy(), pathBuilderOptions, 0.0F, formatMark);
                        shadow.render(this, sg1, properties);
                    } else {
                        IShapeFrame autoShape = properties.getSourceFrame();
                        // Flips are mirror matrices about the shape centre: with centre x 100, a
                        // point at 30 maps to -30 + 200 = 170.
                        float x = (autoShape.getFlipH() == 1 ? -1.0F : 1.0F);
                        float y = 0.0F;
                        float z = (autoShape.getFlipV() == 1 ? -1.0F : 1.0F);
                        float dx = (autoShape.getFlipH() == 1 ? (autoShape.getCenterX() * 2.0F) : 0.0F);
                        float dy = (autoShape.getFlipV() == 1 ? (autoShape.getCenterY() * 2.0F) : 0.0F);
                        Transform transform1 = new Transform(x, y, y, z, dx, dy);

                        if (!FloatUtil.isNaN(autoShape.getRotation())) {
                            // With exactly one flip the rotation direction is reversed.
                            transform1.rotateAt(((autoShape.getFlipH() == 1) ^ (autoShape.getFlipV() == 1)) ? -(autoShape.getRotation()) : autoShape.getRotation(),
                                    new FloatPoint(autoShape.getCenterX(), autoShape.getCenterY()), 0);
                        }
                        Matrix2 sg1 = shadow.createTransform(properties.getSourceFrame().toRectangleF().copy(),
                                BitmapUtil.toMatrix(transform1), properties.getFontSize(), false);

                        // The text origin is moved through the shadow matrix to get the shadow's
                        // position.
                        FloatPoint[] shadowPoints = {position.copy()};
                        sg1.transformPoints(shadowPoints);
                        FloatPoint point = shadowPoints[0].copy();

                        // Shadow outline colour, only when the line fill type is 1: the shadow
                        // variant when the text also has a fill, otherwise the plain text colour.
                        Color2 ptIndent1 = Color2.EMPTY.copy();
                        if (properties.getLineStyle() != null && properties.getLineStyle().fill.getFillType() == 1) {
                            (properties.getFillFormat() != null && properties.getFillFormat().getFillType() != 0
                                    ? getShadowColor(properties.getColor().copy())
                                    : properties.getColor()).copyTo(ptIndent1);
                        }
                        Color2 ptIndent2 = Color2.EMPTY.copy();
                        if (properties.getFillFormat() != null && properties.getFillFormat().getFillType() != 0) {
                            properties.getColor().copyTo(ptIndent2);
                        }
                        // A shadow text element is written only when the text has a fill or an
                        // outline fill.
                        if (properties.getFillFormat() != null && properties.getFillFormat().getFillType() != 0 ||
                                (properties.getLineStyle() != null && properties.getLineStyle().fill.getFillType() != 0)) {
                            writeToOutput(buildTextPortion(font, null, ptIndent1.copy(), ptIndent2.copy(),
                                    point.copy(), portion, properties));
                        }
                    }
                } else {
                    // When the shadow data is not OuterShadowEffectiveData, a fixed offset is
                    // scaled by font size over 20: offset (2, 2) at 20 pt moves the shadow by (2,
                    // 2).
                    FloatPoint curPos = getShadowOffset().copy();
                    float fairyDust = style.getMetrics().getSizeInPoints(deviceContext);
                    FloatPoint point1 = new FloatPoint(
                            position.getX() + curPos.getX() * fairyDust / 20.0F,
                            position.getY() + curPos.getY() * fairyDust / 20.0F);
                    Color2 endPoint = Color2.EMPTY.copy();
                    Color2 startPoint = getShadowColor(properties.getColor().copy()).copy();
                    writeToOutput(buildTextPortion(font, null, endPoint.copy(), startPoint.copy(),
                            point1.copy(), portion, properties));
                }
            }
        }

        Color2 startBrushPoint = Color2.EMPTY.copy();
        // The main text gets an outline colour only when the line fill type is 1; its fill comes
        // from the brush.
        if (properties.getLineStyle() != null && properties.getLineStyle().fill.getFillType() == 1)
            properties.getLineStyle().getColor().copyTo(startBrushPoint);
        writeToOutput(buildTextPortion(font, brush, startBrushPoint.copy(), endBrushPoint.copy(),
                position.copy(), portion, properties));
    }

    /**
     * Builds one text element. It measures the whole portion, sets per-character advances when
     * extra spacing is set, and attaches transform, pending hyperlink, placeholder kind and
     * language. With a brush the paint constructor is used; otherwise the two colours become the
     * fill and the outline.
     */
    private TextElement buildTextPortion(FontDescriptor font, Paint brush,
            Color2 startBrushPoint,
            Color2 endBrushPoint,
            FloatPoint position,
            String portion,
            TextPortionProperties properties) {
        String normalizedPortion;
        // Portions of two or more characters that start with U+202D and end with U+202C are cut
        // down with StringUtils.substring from index 1; others pass through unchanged.
        if (portion.length() > 1 && portion.charAt(0) == '\u202d' && portion.charAt(portion.length() - 1) == '\u202c')
            normalizedPortion = StringUtils.substring(portion, 1, portion.length() - 2);
        else
            normalizedPortion = portion;

        TextMeasurer sf2 = new TextMeasurer();
        TextElement layout1;
        FloatSize sizef5;
        try {
            // Fonts come from fontsManager by family, size and style on every call.
            Font fontEx5 = fontsManager.getFont(font.getFamily(), font.getSize(), font.getStyle());
            ArgbColor endFont = new ArgbColor(endBrushPoint.toArgb());
            ArgbColor startFont = Color2.notEquals(startBrushPoint, Color2.EMPTY)
                    ? new ArgbColor(startBrushPoint.toArgb())
                    : ArgbColor.EMPTY;

            // Measuring is retried up to three times before the error is passed on.
            sizef5 = new FloatSize();
            // Three failed layouts rethrow the last exception, and the measurer is still disposed
            // in the finally.
            for (int i = 0; i < 3; i++) {
                try {
                    sf2.layout(normalizedPortion, fontEx5).copySizeTo(sizef5);
                    break;
                } catch (RuntimeException ex) {
                    if (i == 2) {
                        throw ex;
                    }
                }
            }

            Stroke stroke = new Stroke(startFont);
            float spacing = properties.getSpacing();
            if (brush != null) {
                layout1 = new TextElement(font, brush, stroke, position.copy(), normalizedPortion, sizef5.copy(), spacing);
                layout1.setTabStops(properties.getTabStops());
            } else {
                layout1 = new TextElement(font, endFont, startFont, position.copy(), normalizedPortion, sizef5.copy(), spacing, properties.getTabStops());
            }
            // Each advance is the character's own width plus the spacing; "ab" with widths 6 and 7
            // and spacing 1.5 gives 7.5 and 8.5.
            if (!FloatUtil.isNaN(spacing) && spacing != 0.0F) {
                ValueLists.FloatList sfEx = new ValueLists.FloatList();
                for (int i = 0; i < normalizedPortion.length(); i++) {
                    for (int j = 0; j < 3; j++) {
                        try {
                            // sizef5 is reused here; the element already holds its own copy of the
                            // whole-portion size.
                            sf2.layout(StringUtils.repeat(normalizedPortion.charAt(i), 1), fontEx5).copySizeTo(sizef5);
                            break;
                        } catch (RuntimeException ex) {
                            if (j == 2) {
                                throw ex;
                            }
                        }
                    }
                    sfEx.add(sizef5.getWidth() + spacing);
                }
                layout1.setAdvances(sfEx.toArray());
            }
        } finally {
            sf2.dispose();
        }

        layout1.setTransform(getTransform().copy());
        layout1.setOrigin(position.copy());
        // The link area starts at the baseline position minus the ascent, i.e. the top of the text
        // box, and stays in textBounds afterwards.
        if (pendingHyperlink != null) {
            FloatPoint bounds = new FloatPoint(layout1.getPosition().getX(),
                    layout1.getPosition().getY() - layout1.getFontMetrics().getAscent());
            textBounds = new RectangleF(bounds.copy(), layout1.getSize().copy());

            layout1.setHyperlink(createHyperlinkAction(pendingHyperlink));
        }

        // The owning shape is searched only when source properties exist; without a placeholder
        // the kind is 0.
        AutoShape shPositionShadow = findParentShape(properties.getSourceProperties() != null
                ? properties.getSourceProperties().getPortion()
                : null);
        layout1.setPlaceholderKind(shPositionShadow != null && shPositionShadow.getPlaceholder() != null
                ? mapAlignment(shPositionShadow.getPlaceholder().getType())
                : 0);

        layout1.setLanguage(properties.getSourceProperties() != null
                && properties.getSourceProperties().getFormat() != null
                ? properties.getSourceProperties().getFormat().getLanguageId()
                : null);

        return layout1;
    }

    /**
     * Placeholder types 0 and 2 give 1, type 1 gives 3, type 3 gives 2, and any other gives 0.
     */
    private static int mapAlignment(byte placeholderType) {
        switch (placeholderType) {
            case 0:
            case 2:
                return 1;
            case 1:
                return 3;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns the first AutoShape on the portion's slide whose paragraphs contain the portion, or
     * null. Shapes without text frames or paragraphs are skipped, and each call scans every shape
     * and paragraph.
     */
    private AutoShape findParentShape(IPortion portion) {
        if (portion == null)
            return null;
        for (IShape shape1 : portion.getSlide().getShapes()) {
            AutoShape shape = ObjectConverter.asType(shape1, AutoShape.class);
            if (shape != null) {
                if (shape.getTextFrame() == null || shape.getTextFrame().getParagraphs() == null)
                    continue;
                for (IParagraph para : shape.getTextFrame().getParagraphs()) {
                    if (para.getPortions().contains(portion))
                        return shape;
                }
            }
        }
        return null;
    }

    /**
     * Returns the height passed to the constructor.
     */
    @Override
    public float getHeight() {
        return height;
    }

    /**
     * Returns the width passed to the constructor.
     */
    @Override
    public float getDefaultWidth() {
        return width;
    }

    /**
     * The group is written into the current output before it becomes current, so groups nest in
     * call order; every beginElement needs a matching restoreOutput.
     */
    @Override
    public void beginElement(String name) {
        GroupElement out = new GroupElement();
        out.setName(name);

        writeToOutput(out);
        currentOutput = out;
    }

    /**
     * Moves to the parent of the open group. If that parent is not a GroupElement, asType gives
     * null and later writes go to the root canvas; calling this with no open group dereferences
     * null.
     */
    @Override
    public void restoreOutput() {
        currentOutput = ObjectConverter.asType(currentOutput.getParent(),
                GroupElement.class);
    }

    /**
     * Also resets the applied flag so a later link is attached again.
     */
    @Override
    public void clearShapeHyperlink() {
        shapeHyperlink = null;
        hyperlinkApplied = false;
    }

    /**
     * Resetting the flag lets the next written path carry this link.
     */
    @Override
    public void setShapeHyperlink(IHyperlink hyperlink) {
        shapeHyperlink = hyperlink;
        hyperlinkApplied = false;
    }

    /**
     * getPixelWidth and getPixelHeight return the stored dpi values, so the copy gets the same
     * scale. Only render state and textBounds are carried over; recorded elements, links and the
     * open group are not.
     */
    final SlideRenderer copy() {
        SlideRenderer rc = new SlideRenderer(getPixelWidth(), getPixelHeight(),
                width, height, scaleImages, encodeUrls, fontsManager, slideIndexMap);
        rc.setRenderState(getRenderState());
        textBounds.copyTo(rc.textBounds);

        return rc;
    }

    /**
     * True when metafiles are rasterized before embedding.
     */
    final boolean shouldScaleImages() {
        return scaleImages;
    }

    /**
     * Nothing to rebuild, since elements copy the transform when they are written.
     */
    @Override
    protected void reset() {
    }

    /**
     * Always a new empty rectangle.
     */
    @Override
    RectangleF getBounds() {
        return new RectangleF();
    }

    /**
     * The clip always goes on the root canvas, even while a group is open.
     */
    @Override
    void addSetting(RectangleF rc) {
        getGraphicsState().setClip(PathElement.fromRectangle(rc.copy()));
    }

    /**
     * Strips U+200D, U+202D, U+202E and U+202C from the text and flags that any were present. It
     * raises or lowers the baseline by escapement, then draws either the whole portion or
     * small-caps runs.
     */
    @Override
    public void drawTextLine(String text, RectangleF rect1, TextPortionProperties properties) {
        boolean formatMark = false;
        String portion = text;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u200D' || text.charAt(i) == '\u202d' || text.charAt(i) == '\u202e' || text.charAt(i) == '\u202c') {
                TextBuilder sb = new TextBuilder();
                for (int j = 0; j < text.length(); j++)
                    if (text.charAt(j) != '\u200D' && text.charAt(j) != '\u202d'
                            && text.charAt(j) != '\u202e' && text.charAt(j) != '\u202c')
                        sb.append(text.charAt(j));

                portion = sb.toString();
                formatMark = true;
                break;
            }
        }

        TextStyle capStyle = properties.getTextStyle();
        // Escapement is a percentage of font size: 30 at 20 pt moves the text up 6 units.
        float escapement = properties.getEscapement() / 100.0F;
        FloatPoint xy = rect1.getLocation().copy();
        xy.setY(xy.getY() - properties.getFontSize() * escapement);

        // Small caps apply only with cap type 1 and a fill type above 1; everything else draws the
        // portion in one call.
        if (properties.getCapType() == 1
                && properties.getFillFormat() != null
                && properties.getFillFormat().getFillType() > 1) {
            TextPortionProperties smallCapsProperties = properties.createSmallCapsProperties();
            // A NaN scale leaves the small-caps font size as it was.
            if (!FloatUtil.isNaN(capStyle.getScale())) {
                smallCapsProperties.setFontSize(smallCapsProperties.getFontSize() * capStyle.getScale());
            }
            TextStyle pvStyle = smallCapsProperties.getTextStyle();
            TextBuilder sb = new TextBuilder(portion.length());
            boolean special = isLowerCaseAt(portion, 0);
            int next;
            for (int i = 0; i < portion.length(); i = next) {
                // Collect a run of characters that share the same case.
                while (true) {
                    // Collects characters while the lower-case state matches the run's first
                    // character; "Hello" gives "H", then "ello".
                    next = i + 1;
                    sb.append(portion.charAt(i));
                    if (next >= portion.length() || special != isLowerCaseAt(portion, next)) {
                        break;
                    }
                    i = next;
                }
                String contentPart = sb.toString();
                TextStyle partStyle;
                TextPortionProperties partProperties;
                // Lower-case runs are upper-cased and drawn with the small-caps properties, so
                // "ello" is drawn as "ELLO".
                if (special) {
                    contentPart = StringUtils.toUpper(contentPart);
                    partProperties = smallCapsProperties;
                    partStyle = pvStyle;
                } else {
                    partStyle = properties.getTextStyle();
                    partProperties = properties;
                }
                drawText(contentPart, partStyle, xy.copy(), partProperties, formatMark);
                // After each run except the last, rect1 advances by that run's measured width, the
                // next origin is taken from it, and the builder is emptied.
                if (next < portion.length()) {
                    rect1.offset(measureText(contentPart, partProperties).copy().getWidth(), 0.0F);
                    rect1.getLocation().copyTo(xy);
                    special = isLowerCaseAt(portion, next);
                    sb.remove(0, sb.length());
                }
            }
        } else {
            drawText(portion, capStyle, xy.copy(), properties, formatMark);
        }
    }
}
