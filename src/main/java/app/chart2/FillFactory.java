/*
 * Turns one EffectList's fill settings into a paint object, through two parallel families of
 * methods. createFill (with createBitmapFill and fallbackFill) returns BrushKind paints whose
 * transforms live in a cache matrix. createBrush (with createTextureFill,
 * createStretchedTextureBrush and createFallbackBrush) returns Transformable drawing brushes. Both
 * families switch on the fill type and use transformedBounds to get unrotated bounds. Both rotate
 * and flip the paint about fill.center, and replace failed image fills with a solid brush of the
 * primary color. Both also write into the shared fill settings (zero frame sizes become 1, and
 * some image paths overwrite imageFrame), so every call can change what later calls see.
 */
package app.chart2;

import app.display.DisplayInfo;
import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.collections2.SortedDictionary;
import app.drawing3.BaseImage;
import app.drawing3.Transformable;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.graphics.BrushKind;
import app.graphics.CachedBrush;
import app.graphics.ColorStop;
import app.graphics.EmbeddedImageBrush;
import app.graphics.ImageBrush;
import app.graphics.Matrix2;
import app.graphics.MultiColorBrush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.PathGradientBrush;
import app.helpers.Calculations;
import app.image.model.MetafileImage;
import app.media.chunks.ErrorReporter;
import app.media.chunks.ImageHelper;
import app.media.chunks.MatrixFactory;
import app.media.units.UnitHelper;
import app.registry.ObjectConverter;
import app.render.path.PathGroup;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 Creates shape fill paints based on the specified shape fill settings.
 */
public class FillFactory {
    /**
     * Output resolution in dots per inch, derived from the display scale factor; for example, a
     * scale factor of 1.5 gives 108. createBrush passes it on as itemDpi, the tiled image path of
     * createFill scales by it over the image's own dpi, and createTextureFill divides itemDpi by
     * it.
     */
    public final float dpi = DisplayInfo.getScaleFactor() * 72.0F;
    /**
     * The fill settings that the instance methods read. Those methods also write into them: zero
     * frame sizes become 1, and metafile image paths replace imageFrame, so repeated calls see
     * those changes.
     */
    public final EffectList fill;
    public GraphicsPath path;
    /**
     * Renderer that owns this factory. createStretchedTextureBrush checks whether it is a
     * TextPainter to decide where a metafile is rasterized. The one-argument constructor leaves it
     * null.
     */
    public BaseRenderer owner;

    /**
     Rotates the given path (or the rectangle, when the path has too few points) about the given center
     and returns the bounds of the result.
     */
    public static RectangleF transformedBounds(GraphicsPath path, RectangleF rect, float angle, float centerX, float centerY) {
        // The rotation is built around (centerX, centerY), so the point set turns in place rather
        // than about the origin. Example: a 10 by 20 rect at the origin, rotated 90 degrees about
        // (5, 10), yields bounds at x -5 and y 5 with width 20 and height 10, whichever way the
        // matrix turns.
        AffineMatrix matrix = new AffineMatrix();
        matrix.rotateAt(angle, new FloatPoint(centerX, centerY));
        FloatPoint[] points;
        // A null path, or one with two or fewer points, uses the four rect corners instead. Either
        // way points holds at least three entries, which the min/max scan relies on when it seeds
        // from points[0].
        if (path != null && path.getPointCount() > 2) {
            int count = path.getPointCount();
            // The path points are copied into a newly created array of the same count.
            // transformPoints then works on that array, not on the array returned by
            // getPathPoints.
            points = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createInstance(TypeCache.typeOf(FloatPoint.class), count));
            FloatPoint[] pathPoints = path.getPathPoints();
            for (int i = 0; i < count; i++) {
                pathPoints[i].copyTo(points[i]);
            }
        } else {
            points = new FloatPoint[]{new FloatPoint(rect.x, rect.y), new FloatPoint(rect.getRight(), rect.y),
                    new FloatPoint(rect.getRight(), rect.getBottom()), new FloatPoint(rect.x, rect.getBottom())};
        }
        matrix.transformPoints(points);
        // The extremes start at the first transformed point and are widened by each later point.
        // The result is the axis-aligned box enclosing every rotated point.
        float maxX = points[0].getX();
        float maxY = points[0].getY();
        float minY = maxY;
        float minX = maxX;
        for (int i = 1; i < points.length; i++) {
            if (minX > points[i].getX()) {
                minX = points[i].getX();
            }
            if (maxX < points[i].getX()) {
                maxX = points[i].getX();
            }
            if (minY > points[i].getY()) {
                minY = points[i].getY();
            }
            if (maxY < points[i].getY()) {
                maxY = points[i].getY();
            }
        }
        return new RectangleF(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     Creates fill paint based on the specified shape fill settings.
     @param itemDpi The resolution used to size image fills.
     @returns The fill paint.
     */
    public final BrushKind createFill(float itemDpi) {
        // A zero width or height is replaced by 1 and written back into fill.frame, keeping its
        // location. Later divisions by the frame size, such as the scale from imageFrame to
        // bounds, then see at least 1.
        RectangleF frame = fill.frame;
        float width = frame.width;
        float height = frame.height;
        float safeWidth = width == 0.0F ? 1.0F : width;
        float safeHeight = fill.frame.height == 0.0F ? 1.0F : height;
        new RectangleF(fill.frame.getLocation().duplicate(), new FloatSize(safeWidth, safeHeight)).copyTo(fill.frame);

        BrushKind result;
        // The fill type selects the paint. Type 1 gives the primary-color solid, 2 a gradient, 3 a
        // bitmap brush from the raster image, and 4 an image brush, stretched when mode is 1 and
        // otherwise placed by alignment. Any other value gives a solid brush of the empty color.
        switch (fill.getFillType()) {
            case 1:
                result = fallbackFill();
                break;
            case 2: {
                float frameWidth = fill.frame.width;
                float gradientAngle = fill.getGradientAngle();
                // gradientAngle may be replaced below when the shape is rotated or flipped.
                // colorBlend may be null; the linear branch then reads the first and last gradient
                // stops instead.
                PathBuffer colorBlend = EffectList.toColorBlend(fill.getStopMap(true));
                // Gradient type 1 builds a PathGradientBrush over a rectangle that carries the
                // angle. Every other type builds a MultiColorBrush over the shape outline or the
                // bounds corners.
                if (fill.getGradientType() == 1) {
                    RectangleF bounds = fill.frame.copy();
                    if (ValueConverter.absFloat(fill.angle) > 0.1 || fill.flipX || fill.flipY) {
                        // Mirror the gradient direction the same way the shape is flipped.
                        double radians = gradientAngle / 180.0 * Math.PI;
                        double cos = Math.cos(radians);
                        double sin = Math.sin(radians);
                        double dirX = fill.flipX ? -cos : cos;
                        // Flipping negates the x or y part of the direction vector before the
                        // angle is rebuilt with atan2. For example, angle 30 with flipX gives
                        // atan2(0.5, -0.866) = 150 degrees, flipY alone gives -30, and both flips
                        // give -150.
                        float flippedAngle = (float) (Math.atan2(fill.flipY ? -sin : sin, dirX) * 180.0 / Math.PI);
                        GraphicsPath shapePath = fill.path;
                        // With a path, the deep clone is flattened and its points are unrotated by
                        // -fill.angle to get bounds. Those bounds are then rotated by
                        // -flippedAngle. Without a path, the frame rectangle's corners are used
                        // for the first step. The clone's pathData is cleared afterwards.
                        if (shapePath != null) {
                            GraphicsPath flatPath = (GraphicsPath) shapePath.deepClone();
                            flatPath.flatten();
                            transformedBounds(flatPath, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            transformedBounds(null, bounds.copy(), -flippedAngle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            flatPath.pathData.clear();
                        } else {
                            transformedBounds(null, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            transformedBounds(null, bounds.copy(), -flippedAngle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                        }
                        // A zero-height line through the center, spanning the bounds width, is
                        // rotated by fill.angle + flippedAngle, and its bounding box becomes the
                        // gradient rectangle. At 90 degrees such a line's box has zero width,
                        // which is why both sides are then raised to at least 1.
                        RectangleF line = new RectangleF(bounds.x, fill.center.getY(), bounds.width, 0.0F);
                        transformedBounds(null, line, fill.angle + flippedAngle, fill.center.getX(),
                                fill.center.getY()).copyTo(bounds);
                        if (bounds.width < 1.0F) {
                            bounds.width = 1.0F;
                        }
                        if (bounds.height < 1.0F) {
                            bounds.height = 1.0F;
                        }
                        // From here on, the angle is the flipped gradient angle plus the shape
                        // rotation, matching the rectangle computed above.
                        gradientAngle = flippedAngle + fill.angle;
                    }
                    // The bounds grow by itemDpi / 72 when that ratio exceeds 1. For example,
                    // itemDpi 144 adds 2 to width and height, while 72 or less adds nothing, and
                    // createDefaultFill's 96 adds about 1.33.
                    float inflate = itemDpi / 72.0F;
                    if (inflate > 1.0F) {
                        bounds.width += inflate;
                        bounds.height += inflate;
                    }
                    PathGradientBrush linearBrush;
                    // The brush is built from a start and end color over the normalized bounds.
                    // With a color blend, these come from the first and last blend colors.
                    // Otherwise they come from the gradient stop values at index 0 and at size -
                    // 1.
                    if (colorBlend != null) {
                        RectangleF normalizedRect = EffectList.normalizeRect(bounds.copy()).copy();
                        int startArgb = colorBlend.paths[0].copy().copy().toArgb();
                        Color2 startColor = Color2.fromArgb(startArgb);
                        Color2[] colors = colorBlend.paths;
                        int endArgb = colors[colors.length - 1].copy().copy().toArgb();
                        Color2 endColor = Color2.fromArgb(endArgb);
                        linearBrush = new PathGradientBrush(normalizedRect, startColor, endColor);
                    } else {
                        RectangleF normalizedRect = EffectList.normalizeRect(bounds.copy()).copy();
                        int startArgb = ((Color2) ((SortedDictionary.ValueCollection) fill.getGradientStops().getValues())
                                .get(0)).copy().copy().toArgb();
                        Color2 startColor = Color2.fromArgb(startArgb);
                        int endArgb = ((Color2) ((SortedDictionary.ValueCollection) fill.getGradientStops().getValues())
                                .get(fill.getGradientStops().size() - 1)).copy().copy().toArgb();
                        Color2 endColor = Color2.fromArgb(endArgb);
                        linearBrush = new PathGradientBrush(normalizedRect, startColor, endColor);
                    }
                    result = linearBrush;
                    // The rectangle form carries the gradient angle in focus.
                    linearBrush.focus = gradientAngle;
                    // With a blend, each blend color is paired with the blend position at the same
                    // index to form the stop list. Without one, the brush keeps just its start and
                    // end colors.
                    if (colorBlend != null) {
                        ColorStop[] stops = new ColorStop[colorBlend.paths.length];
                        for (int i = 0; i < colorBlend.paths.length; i++) {
                            int argb = colorBlend.paths[i].copy().copy().toArgb();
                            stops[i] = new ColorStop(Color2.fromArgb(argb), colorBlend.values[i]);
                        }
                        linearBrush.stops = stops;
                    }
                } else {
                    // With no rotation, the frame itself is used. Otherwise the bounds of the path
                    // or frame, unrotated by -fill.angle about the center, are used. Later
                    // geometry is therefore laid out in the shape's unrotated space, and the
                    // rotation is reapplied on the brush matrix at the end.
                    RectangleF rotatedBounds = fill.angle == 0.0F ? fill.frame
                            : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY());
                    RectangleF bounds = rotatedBounds.copy();
                    // The corners in order (x, y), (right, y), (right, bottom), (x, bottom) form
                    // the outline when no usable shape path exists.
                    FloatPoint[] corners = {new FloatPoint(bounds.x, bounds.y), new FloatPoint(bounds.getRight(), bounds.y),
                            new FloatPoint(bounds.getRight(), bounds.getBottom()), new FloatPoint(bounds.x, bounds.getBottom())};
                    float rotation = fill.angle;
                    GraphicsPath shapePath = fill.path;
                    // fillRect is relative to the bounds; toAbsolute maps it into the bounds'
                    // coordinates.
                    RectangleF fillBounds = fill.fillRect.toAbsolute(bounds.copy()).copy();
                    RelativeRect focusRect = fill.focusRect;
                    // focusX and focusY are the center of the relative focus rectangle, and span
                    // is twice the largest distance from that center to a side of fillRect.
                    // Example: focus left 0.25 and width 0.5 give focusX 0.5, and with fillRect
                    // running from 0 to 1, spanX = max(0.5, 0.5) * 2 = 1. Here the larger of spanX
                    // and spanY is kept.
                    float focusX = focusRect.width / 2.0F + focusRect.left;
                    float focusY = focusRect.height / 2.0F + focusRect.top;
                    RelativeRect fillRect = fill.fillRect;
                    float spanX = ValueConverter.maxFloat(focusX - fillRect.left, fillRect.getRight() - focusX) * 2.0F;
                    float span = ValueConverter.maxFloat(spanX,
                            ValueConverter.maxFloat(focusY - fill.fillRect.top, fill.fillRect.getBottom() - focusY) * 2.0F);
                    // The focus center in absolute coordinates; for example, focusX 0.5 on bounds
                    // at x 10 with width 80 gives 50.
                    float centerX = focusX * bounds.width + bounds.x;
                    float centerY = focusY * bounds.height + bounds.y;
                    byte pathShape = fill.pathShape;
                    // pathShape 1 replaces the outline with the absolute fill rectangle, and 2
                    // replaces it with a circle. pathShape 3 keeps the outline but cancels the
                    // rotation. Other values keep fill.path.
                    if (pathShape == 1) {
                        shapePath = new GraphicsPath(0);
                        shapePath.addRectangle(fillBounds.copy());
                    } else if (pathShape == 2) {
                        float maxSide = ValueConverter.maxFloat(fillBounds.width, fillBounds.height);
                        shapePath = new GraphicsPath(0);
                        float fillWidth = fillBounds.width;
                        float fillHeight = fillBounds.height;
                        // The division and multiplication by maxSide cancel, so the diameter is
                        // the fillBounds diagonal times span. For example, 30 by 40 with span 1
                        // gives 50, radius 25. This circle is centered on the focus center.
                        float diameter = (float) Math.sqrt(fillHeight * fillHeight + fillWidth * fillWidth) / maxSide * span * maxSide;
                        float radius = diameter / 2.0F;
                        shapePath.addEllipse(centerX - radius, centerY - radius, diameter, diameter);
                        if (colorBlend != null) {
                            // Blend positions from index 1 on are rescaled in place by
                            // Calculations.rescaleFromEnd using 1 / span; position 0 is left as it
                            // is.
                            float inverseSpan = 1.0F / span;
                            float[] positions = colorBlend.values;
                            for (int i = 1; i < positions.length; i++) {
                                positions[i] = Calculations.rescaleFromEnd(1.0F, positions[i], inverseSpan, 1.0F);
                            }
                            colorBlend.values = positions;
                        }
                    } else if (pathShape == 3) {
                        rotation = 0.0F;
                    }
                    // The focus scales are the relative focus rectangle size; below they are
                    // stored only for the centered gradient types.
                    FloatPoint focusScales = new FloatPoint(fill.focusRect.width, fill.focusRect.height);
                    MultiColorBrush pathBrush;
                    // The shape path is used only when it has points and a positive bounds height.
                    // Otherwise the four bounds corners form the outline, so a flat or empty path
                    // still yields a brush.
                    if (shapePath != null && shapePath.getPointCount() > 0 && shapePath.getBounds().height > 0.0F) {
                        PathGroup multiTrackBarPath = PathGroup.fromPoints(shapePath.getPathPoints(), true);
                        FloatPoint centerPoint = new FloatPoint();
                        pathBrush = new MultiColorBrush(multiTrackBarPath, centerPoint);
                    } else {
                        PathGroup multiTrackBarPath = PathGroup.fromPoints(corners, true);
                        FloatPoint centerPoint = new FloatPoint();
                        pathBrush = new MultiColorBrush(multiTrackBarPath, centerPoint);
                    }
                    // Gradient types 2 to 5 start at the bounds corner (x, y), (right, y), (x,
                    // bottom) or (right, bottom) respectively. Other types start at the focus
                    // center and also copy the focus scales into endState.
                    switch (fill.getGradientType()) {
                        case 2:
                            new FloatPoint(bounds.x, bounds.y).copyTo(pathBrush.startState);
                            break;
                        case 3:
                            new FloatPoint(bounds.getRight(), bounds.y).copyTo(pathBrush.startState);
                            break;
                        case 4:
                            new FloatPoint(bounds.x, bounds.getBottom()).copyTo(pathBrush.startState);
                            break;
                        case 5:
                            new FloatPoint(bounds.getRight(), bounds.getBottom()).copyTo(pathBrush.startState);
                            break;
                        default:
                            new FloatPoint(centerX, centerY).copyTo(pathBrush.startState);
                            focusScales.duplicate().copyTo(pathBrush.endState);
                            break;
                    }
                    if (colorBlend != null) {
                        ColorStop[] stops = new ColorStop[colorBlend.paths.length];
                        for (int i = 0; i < colorBlend.paths.length; i++) {
                            int argb = colorBlend.paths[i].copy().copy().toArgb();
                            stops[i] = new ColorStop(Color2.fromArgb(argb), colorBlend.values[i]);
                        }
                        pathBrush.stops = stops;
                    }
                    // A rotation of more than 0.1 degrees is applied about fill.center by
                    // translating there, rotating and translating back; smaller angles are
                    // ignored. The flip follows, also about the center.
                    if (ValueConverter.absFloat(rotation) > 0.1) {
                        float cx = fill.center.getX();
                        float cy = fill.center.getY();
                        pathBrush.getCache().translate(cx, cy, 0);
                        pathBrush.getCache().rotate(rotation, 0);
                        pathBrush.getCache().translate(-cx, -cy, 0);
                    }
                    if (fill.flipX || fill.flipY) {
                        pathBrush.getCache().transform(MatrixFactory.createFlip(fill.flipX ? -1.0F : 1.0F,
                                fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
                    }
                    result = pathBrush;
                }
                break;
            }
            case 3: {
                // The brush is built from bytes produced by ImageHelper.toBytes, and the finally
                // block disposes the raster once createBitmapFill returns or throws.
                RasterImage bitmap = (RasterImage) fill.getRasterImage();
                try {
                    result = createBitmapFill(bitmap);
                } finally {
                    bitmap.dispose();
                }
                break;
            }
            case 4:
                // Mode 1 stretches the image over the bounds; other modes place it at its own size
                // using alignment, offset and scale. Both branches catch RuntimeException, report
                // it and return the primary-color solid.
                if (fill.mode == 1) {
                    try {
                        RectangleF bounds = (fill.angle == 0.0F ? fill.frame
                                : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                        fill.center.getY())).copy();
                        ImageSource imageSource = fill.imageSource;
                        CachedBrush imageBrush = null;
                        // A metafile source is resized through ImageHelper.resizeImage to the
                        // frame size times itemDpi / 72. For example, a 100 by 50 frame at itemDpi
                        // 144 becomes 200 by 100. imageFrame takes that size at the origin, so the
                        // later scale maps the whole raster onto the bounds.
                        if ((imageSource == null ? null
                                : ObjectConverter.tryCast(imageSource.getSource(), MetafileImage.class)) != null) {
                            float scale = itemDpi / 72.0F;
                            float physicalWidth = fill.frame.width * scale;
                            float physicalHeight = fill.frame.height * scale;
                            FloatSize physicalSize = new FloatSize(physicalWidth, physicalHeight);
                            byte[] sourceBytes = imageSource.getBytes();
                            FloatSize targetSize = physicalSize.copy();
                            byte[] imageBytes = ImageHelper.resizeImage(sourceBytes, targetSize);
                            new RectangleF(fill.imageFrame.getLocation().duplicate(), physicalSize.copy()).copyTo(fill.imageFrame);
                            RectangleF imageFrame = fill.imageFrame;
                            imageFrame.x = 0.0F;
                            imageFrame.y = 0.0F;
                            imageBrush = new ImageBrush(imageBytes, 4);
                        } else if (imageSource != null) {
                            byte[] imageBytes;
                            if (imageSource.hasBytes()) {
                                imageBytes = imageSource.getBytes();
                            } else {
                                imageBytes = ImageHelper.toBytes(imageSource.getSource());
                            }
                            // When the source has an image and the cache owner has a store, the
                            // source is registered under a key built from its bytes, once per key.
                            // The brush then gets a deep clone of the source image together with
                            // the bytes; otherwise a byte-based ImageBrush is built.
                            if (imageSource.hasSource() && fill.cacheOwner != null && fill.cacheOwner.imageStore != null) {
                                ImageCacheKey cacheKey = new ImageCacheKey(imageBytes);
                                if (!fill.cacheOwner.imageStore.index.entries.containsKey(cacheKey)) {
                                    fill.cacheOwner.imageStore.index.put(cacheKey, imageSource);
                                }
                                BaseImage image = ObjectConverter.tryCast(imageSource.getSource().deepClone(), BaseImage.class);
                                imageBrush = new EmbeddedImageBrush(image, imageBytes, 4);
                            } else {
                                imageBrush = new ImageBrush(imageBytes, 4);
                            }
                        }
                        // Transform order on the brush cache: rotation about the center, flip
                        // about the center, move to the bounds origin, scale from the imageFrame
                        // size to the bounds size, then shift by the imageFrame origin. Example:
                        // bounds 200 wide over an imageFrame 100 wide scale by 2 horizontally.
                        if (ValueConverter.absFloat(fill.angle) > 0.1) {
                            float cx = fill.center.getX();
                            float cy = fill.center.getY();
                            imageBrush.getCache().translate(cx, cy, 0);
                            imageBrush.getCache().rotate(fill.angle, 0);
                            imageBrush.getCache().translate(-cx, -cy, 0);
                        }
                        if (imageBrush.getCache() == null) {
                            imageBrush.cache = new Matrix2();
                        }
                        if (fill.flipX || fill.flipY) {
                            imageBrush.getCache().transform(MatrixFactory.createFlip(fill.flipX ? -1.0F : 1.0F,
                                    fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
                        }
                        imageBrush.getCache().translate(bounds.x, bounds.y, 0);
                        imageBrush.getCache().scaleWithOrder(bounds.width / fill.imageFrame.width,
                                bounds.height / fill.imageFrame.height, 0);
                        imageBrush.getCache().translate(-fill.imageFrame.x, -fill.imageFrame.y, 0);
                        result = imageBrush;
                    } catch (RuntimeException e) {
                        ErrorReporter.report();
                        result = fallbackFill();
                    }
                } else {
                    try {
                        RectangleF bounds = (fill.angle == 0.0F ? fill.frame
                                : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                        fill.center.getY())).copy();
                        ImageSource imageSource = fill.imageSource;
                        BaseImage image = fill.getImage();
                        // Bytes come from the image source when it has them, or else from encoding
                        // fill.getImage().
                        byte[] imageBytes = imageSource.hasBytes() ? imageSource.getBytes() : ImageHelper.toBytes(image);
                        CachedBrush bitmapBrush = new ImageBrush(imageBytes, 0);
                        float bitmapLeft = bounds.x;
                        float bitmapTop = bounds.y;
                        // The image's own resolution converts pixels to output size, and metafiles
                        // count as 96 dpi. Example: a 200-pixel-wide image at 96 dpi, with itemDpi
                        // 96 and scaleX 1, is 200 units wide; at itemDpi 192 it is 400.
                        float imageDpiX = UnitHelper.horizontalDpi(image);
                        float imageDpiY = UnitHelper.verticalDpi(image);
                        if (ObjectConverter.isInstanceOfType(image, MetafileImage.class)) {
                            imageDpiX = 96.0F;
                            imageDpiY = 96.0F;
                        }
                        float itemWidth = image.getWidth() * itemDpi / imageDpiX * fill.scaleX;
                        float itemHeight = image.getHeight() * itemDpi / imageDpiY * fill.scaleY;
                        // Alignment picks the image's top-left within the bounds. Cases 2, 5 and 8
                        // put its right edge on the bounds right, and 6, 7 and 8 put its bottom
                        // edge on the bounds bottom. Cases 1, 4 and 7 compute left, and 3, 4 and 5
                        // compute top, from the bounds and item sizes with divisor 2 via
                        // Calculations.affineQuotientPlus. Other values keep the bounds origin.
                        switch (fill.alignment) {
                            case 1:
                                bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                                break;
                            case 2:
                                bitmapLeft = bounds.getRight() - itemWidth;
                                break;
                            case 3:
                                bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                                break;
                            case 4:
                                bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                                bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                                break;
                            case 5:
                                bitmapLeft = bounds.getRight() - itemWidth;
                                bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                                break;
                            case 6:
                                bitmapTop = bounds.getBottom() - itemHeight;
                                break;
                            case 7:
                                bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                                bitmapTop = bounds.getBottom() - itemHeight;
                                break;
                            case 8:
                                bitmapLeft = bounds.getRight() - itemWidth;
                                bitmapTop = bounds.getBottom() - itemHeight;
                                break;
                            default:
                                break;
                        }
                        // The wrap mode comes from the fill settings; rotation and flip about the
                        // center follow, as in the other image paths.
                        bitmapBrush.flags = fill.wrapMode;
                        if (ValueConverter.absFloat(fill.angle) > 0.1) {
                            bitmapBrush.getCache().translate(fill.center.getX(), fill.center.getY(), 0);
                            bitmapBrush.getCache().rotate(fill.angle, 0);
                            bitmapBrush.getCache().translate(-fill.center.getX(), -fill.center.getY(), 0);
                        }
                        if (fill.flipX || fill.flipY) {
                            bitmapBrush.getCache().transform(MatrixFactory.createFlip(fill.flipX ? -1.0F : 1.0F,
                                    fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
                        }
                        // Placement adds the fill offsets to the aligned origin, and the scale is
                        // dpi over the image dpi times the fill scale on each axis. For example, a
                        // 72 dpi image with dpi 96 and scale 1 scales by about 1.33.
                        bitmapBrush.getCache().translate(bitmapLeft + fill.offsetX, bitmapTop + fill.offsetY, 0);
                        bitmapBrush.getCache().scale(dpi / imageDpiX * fill.scaleX, dpi / imageDpiY * fill.scaleY);
                        result = bitmapBrush;
                    } catch (RuntimeException e) {
                        ErrorReporter.report();
                        result = fallbackFill();
                    }
                }
                break;
            default: {
                // Unrecognized fill types give a solid brush of the empty color.
                int argb = Color2.getEmpty().copy().copy().toArgb();
                result = new app.graphics.SolidBrush(Color2.fromArgb(argb));
                break;
            }
        }
        return result;
    }

    /**
     * Encodes the raster to bytes for an ImageBrush with a new Matrix2 cache, then applies
     * rotation above 0.1 degrees and the flip, both about fill.center. No placement or scaling is
     * added. A RuntimeException is reported and the primary-color solid returned.
     */
    public final BrushKind createBitmapFill(RasterImage bitmap) {
        try {
            CachedBrush bitmapBrush = new ImageBrush(ImageHelper.toBytes(bitmap), 0);
            bitmapBrush.cache = new Matrix2();
            if (ValueConverter.absFloat(fill.angle) > 0.1) {
                bitmapBrush.getCache().translate(fill.center.getX(), fill.center.getY(), 0);
                bitmapBrush.getCache().rotate(fill.angle, 0);
                bitmapBrush.getCache().translate(-fill.center.getX(), -fill.center.getY(), 0);
            }
            if (fill.flipX || fill.flipY) {
                bitmapBrush.getCache().transform(MatrixFactory.createFlip(fill.flipX ? -1.0F : 1.0F,
                        fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
            }
            return bitmapBrush;
        } catch (RuntimeException e) {
            ErrorReporter.report();
            return fallbackFill();
        }
    }

    /**
     * Solid brush of the fill's primary color. createFill uses it for fill type 1 and whenever an
     * image fill throws.
     */
    public final BrushKind fallbackFill() {
        int color = fill.getPrimaryColor().copy().copy().toArgb();
        return new app.graphics.SolidBrush(Color2.fromArgb(color));
    }

    /**
     * Builds a TextureBrush from the raster, rotates and flips it about fill.center, and scales it
     * by itemDpi / dpi. createBrush passes dpi as itemDpi, so that factor is 1 there. The bitmap
     * is disposed before returning, so callers must not use it afterwards.
     */
    public final TextureBrush createTextureFill(float itemDpi, RasterImage bitmap) {
        TextureBrush result = new TextureBrush(bitmap, 0);
        if (ValueConverter.absFloat(fill.angle) > 0.1) {
            result.translateTransform(fill.center.getX(), fill.center.getY(), 0);
            result.rotateTransform(fill.angle, 0);
            result.translateTransform(-fill.center.getX(), -fill.center.getY(), 0);
        }
        if (fill.flipX || fill.flipY) {
            result.multiplyTransform(MatrixFactory.createFlipMatrix(fill.flipX ? -1.0F : 1.0F, fill.flipY ? -1.0F : 1.0F,
                    fill.center.getX(), fill.center.getY()), 0);
        }
        float zoomFactor = itemDpi / dpi;
        result.scaleTransform(zoomFactor, zoomFactor, 0);
        bitmap.dispose();
        return result;
    }

    /** createBrush under the name the renderers call it by. */
    public final Transformable createGradientPaint() {
        return createBrush();
    }

    /**
     Creates a drawing brush based on the specified shape fill settings.
     @returns The brush.
     */
    public final Transformable createBrush() {
        // The display resolution serves as item dpi here. Zero frame sizes are set to 1 directly
        // on fill.frame, as createFill also does.
        float itemDpi = this.dpi;
        RectangleF frame = fill.frame;
        if (frame.width == 0.0F) {
            frame.width = 1.0F;
        }
        if (fill.frame.height == 0.0F) {
            fill.frame.height = 1.0F;
        }
        byte fillType = fill.getFillType();
        // Type 1 skips to the final solid fallback; type 2 builds and returns a gradient below;
        // other types are handled after the gradient block.
        if (fillType != 1) {
            if (fillType == 2) {
                int colorMode = fill.getColorMode();
                Color2 primary = fill.getPrimaryColor().copy();
                Color2 secondary = fill.getSecondaryColor().copy();
                int steps = fill.getSteps();
                float gradientAngle = fill.getGradientAngle();
                SortedDictionary<Float, Color2> stopMap = fill.getStopMap(true);
                if (fill.frame.width == 0.0F) {
                    fill.frame.width = 1.0F;
                }
                if (fill.frame.height == 0.0F) {
                    fill.frame.height = 1.0F;
                }
                Color2 startColor = primary.copy();
                Color2 endColor = secondary.copy();
                // The focus is stored in hundredths: values below -100 become 0, then the value is
                // divided by 100, so -50 gives -0.5, -150 gives 0 and 100 gives 1. A negative
                // focus swaps the colors below. A focus above 100 makes focusAbs exceed 1, which
                // the blend builders reject with ArgumentException when no color blend exists.
                short focusValue = fill.focus;
                float focus = (focusValue < -100 ? (short) 0 : focusValue) / 100.0F;
                if (colorMode == 1) {
                    // Derive the second color by darkening or lightening the first one.
                    primary.copyTo(startColor);
                    int red;
                    int green;
                    int blue;
                    // Below 10 steps, each channel is scaled toward 0 by steps / 9; from 10 on, it
                    // moves toward 255 by (steps - 9) / 10, using integer division. Example: red
                    // 180 with steps 3 gives 60, and red 55 with steps 14 gives 200 * 5 / 10 + 55
                    // = 155. Green and blue use Calculations.scaleRange with matching arguments,
                    // and alpha comes from the secondary color.
                    if (steps < 10) {
                        red = (startColor.getRed() & 0xff) * steps / 9;
                        green = (startColor.getGreen() & 0xff) * steps / 9;
                        blue = (startColor.getBlue() & 0xff) * steps / 9;
                    } else {
                        int redRange = 255 - (startColor.getRed() & 0xff);
                        steps -= 9;
                        red = redRange * steps / 10 + (startColor.getRed() & 0xff);
                        green = Calculations.scaleRange(255, startColor.getGreen() & 0xff, steps, 10) + (startColor.getGreen() & 0xff);
                        blue = Calculations.scaleRange(255, startColor.getBlue() & 0xff, steps, 10) + (startColor.getBlue() & 0xff);
                    }
                    Color2.fromArgb(secondary.getAlpha() & 0xff, red, green, blue).copyTo(endColor);
                }
                // A negative focus exchanges start and end colors, so the gradient runs the other
                // way while its magnitude still shapes the blend.
                if (focus < 0.0F) {
                    Color2 swap = startColor.copy();
                    endColor.copyTo(startColor);
                    swap.copyTo(endColor);
                }
                PathBuffer colorBlend = EffectList.toColorBlend(stopMap);
                Transformable brush;
                // Gradient type 1 gives a LinearGradientBrush; every other type gives a
                // GradientBrush over the shape outline.
                if (fill.getGradientType() == 1) {
                    RectangleF bounds = fill.frame.copy();
                    if (ValueConverter.absFloat(fill.angle) > 0.1 || fill.flipX || fill.flipY) {
                        // Mirror the gradient direction the same way the shape is flipped.
                        double radians = gradientAngle / 180.0 * Math.PI;
                        double cos = Math.cos(radians);
                        double sin = Math.sin(radians);
                        double dirX = fill.flipX ? -cos : cos;
                        float flippedAngle = (float) (Math.atan2(fill.flipY ? -sin : sin, dirX) * 180.0 / Math.PI);
                        GraphicsPath shapePath = fill.path;
                        if (shapePath != null) {
                            GraphicsPath flatPath = (GraphicsPath) shapePath.deepClone();
                            flatPath.flatten();
                            transformedBounds(flatPath, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            transformedBounds(null, bounds.copy(), -flippedAngle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            flatPath.pathData.clear();
                        } else {
                            transformedBounds(null, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                            transformedBounds(null, bounds.copy(), -flippedAngle, fill.center.getX(),
                                    fill.center.getY()).copyTo(bounds);
                        }
                        RectangleF line = new RectangleF(bounds.x, fill.center.getY(), bounds.width, 0.0F);
                        transformedBounds(null, line, fill.angle + flippedAngle, fill.center.getX(),
                                fill.center.getY()).copyTo(bounds);
                        if (bounds.width < 1.0F) {
                            bounds.width = 1.0F;
                        }
                        if (bounds.height < 1.0F) {
                            bounds.height = 1.0F;
                        }
                        gradientAngle = flippedAngle + fill.angle;
                    }
                    // The linear brush spans the normalized bounds at gradientAngle with wrap mode
                    // 3. A color blend, when present, becomes its interpolation colors and the
                    // plain blend is dropped.
                    RectangleF normalizedRect = EffectList.normalizeRect(bounds.copy()).copy();
                    LinearGradientBrush linearBrush = new LinearGradientBrush(normalizedRect, startColor.copy().copy(),
                            endColor.copy().copy(), gradientAngle, false);
                    brush = linearBrush;
                    linearBrush.setWrapMode(3);
                    if (colorBlend != null) {
                        linearBrush.setInterpolationColors(colorBlend);
                        linearBrush.blend = null;
                    } else {
                        // Build a sigma-bell blend around the focus point.
                        float focusAbs = ValueConverter.absFloat(focus);
                        if (focusAbs < 0.0F || focusAbs > 1.0F) {
                            throw new ArgumentException("Parameter is invalid");
                        }
                        // A focus strictly between 0 and 1 needs two curves meeting at the focus,
                        // 511 entries in all: a rise from 0 to the focus at indices 0 to 254, the
                        // peak at index 255, and a fall to position 1 ending at index 510. A focus
                        // of 0 or 1 needs one curve of 256 entries.
                        int count;
                        if (focusAbs != 0.0F && focusAbs != 1.0F) {
                            count = 511;
                        } else {
                            count = 256;
                        }
                        // The blend arrays are replaced only when their length differs from count.
                        // Interpolation colors are cleared next, so the brush uses the blend.
                        if (linearBrush.getBlend().xValues.length != count) {
                            float[] factors = new float[count];
                            float[] positions = new float[count];
                            if (linearBrush.getBlend().xValues.length != 0) {
                                CoordinateBuffer blend = linearBrush.blend;
                                blend.yValues = null;
                                blend.xValues = null;
                            }
                            CoordinateBuffer blend = linearBrush.blend;
                            blend.yValues = factors;
                            blend.xValues = positions;
                        }
                        PathBuffer interpolation = linearBrush.interpolationColors;
                        if (interpolation.paths.length != 0) {
                            interpolation.paths = null;
                            interpolation.values = null;
                            linearBrush.hasInterpolationColors = false;
                        }
                        // Focus 0: factor 1 at position 0 falls to 0 at position 1. offset and
                        // range normalize the sigma-bell values so position 0 maps to exactly 1
                        // and position 1 to exactly 0. The loop fills indices 1 to 254 at even
                        // steps, and the final entry lands at index 255.
                        if (focusAbs == 0.0F) {
                            float offset = (1.0F - linearBrush.sigmaBell(1.0F, 0.5F, 0.5F)) * 0.5F;
                            float range = (1.0F - linearBrush.sigmaBell(focusAbs, 0.5F, 0.5F)) * 0.5F - offset;
                            CoordinateBuffer blend = linearBrush.blend;
                            blend.xValues[0] = focusAbs;
                            blend.yValues[0] = 1.0F;
                            int index = 1;
                            float position = 0.003921569F;
                            while (index < 255) {
                                CoordinateBuffer current = linearBrush.blend;
                                current.xValues[index] = position;
                                current.yValues[index] = ((1.0F - linearBrush.sigmaBell(position, 0.5F, 0.5F)) * 0.5F - offset) * (1.0F / range);
                                index++;
                                position += 0.003921569F;
                            }
                            CoordinateBuffer last = linearBrush.blend;
                            last.xValues[count - 1] = 1.0F;
                            last.yValues[count - 1] = 0.0F;
                        } else if (focusAbs != 1.0F) {
                            // Middle focus: the left half uses a bell centered at focus / 2 with
                            // scale focus / 4, stepping by focus / 255. It is normalized to run
                            // from 0 at position 0 to 1 at the focus. Example: focus 0.4 gives
                            // center 0.2, scale 0.1 and a step of about 0.00157.
                            float leftScale = focusAbs / 4.0F;
                            float leftCenter = focusAbs / 2.0F;
                            float leftStep = focusAbs / 255.0F;
                            CoordinateBuffer blend = linearBrush.blend;
                            blend.xValues[0] = 0.0F;
                            blend.yValues[0] = 0.0F;
                            float leftOffset = (linearBrush.sigmaBell(0.0F, leftScale, leftCenter) + 1.0F) * 0.5F;
                            float leftRange = (linearBrush.sigmaBell(focusAbs, leftScale, leftCenter) + 1.0F) * 0.5F - leftOffset;
                            int index = 1;
                            float position = leftStep;
                            while (index < 255) {
                                CoordinateBuffer current = linearBrush.blend;
                                current.xValues[index] = position;
                                current.yValues[index] = ((linearBrush.sigmaBell(position, leftScale, leftCenter) + 1.0F) * 0.5F - leftOffset) * (1.0F / leftRange);
                                index++;
                                position += leftStep;
                            }
                            // The loop leaves index at 255, where the peak pairs the focus
                            // position with factor 1.
                            CoordinateBuffer middle = linearBrush.blend;
                            middle.xValues[index] = focusAbs;
                            middle.yValues[index] = 1.0F;
                            // The right half mirrors the left: centered at (focus + 1) / 2 with
                            // scale (1 - focus) / 4, normalized from 1 at the focus to 0 at
                            // position 1. With focus 0.4 the center is 0.7 and the scale 0.15.
                            float rightWidth = 1.0F - focusAbs;
                            float rightScale = rightWidth / 4.0F;
                            float rightCenter = (focusAbs + 1.0F) / 2.0F;
                            float rightStep = rightWidth / 255.0F;
                            float rightOffset = (1.0F - linearBrush.sigmaBell(1.0F, rightScale, rightCenter)) * 0.5F;
                            float rightRange = (1.0F - linearBrush.sigmaBell(focusAbs, rightScale, rightCenter)) * 0.5F - rightOffset;
                            float rightPosition = focusAbs;
                            // Index and position are advanced before the check, so indices 256 to
                            // 509 are written and the loop stops when index reaches 510, leaving
                            // that slot for the last entry.
                            while (true) {
                                index++;
                                rightPosition += rightStep;
                                if (index >= 510) {
                                    break;
                                }
                                CoordinateBuffer current = linearBrush.blend;
                                current.xValues[index] = rightPosition;
                                current.yValues[index] = ((1.0F - linearBrush.sigmaBell(rightPosition, rightScale, rightCenter)) * 0.5F - rightOffset) * (1.0F / rightRange);
                            }
                            CoordinateBuffer last = linearBrush.blend;
                            last.xValues[count - 1] = 1.0F;
                            last.yValues[count - 1] = 0.0F;
                        } else {
                            // Focus 1: factor 0 at position 0 rises to 1 at position 1, normalized
                            // as in the focus-0 case but increasing. The last entry, at index 255,
                            // pairs position 1 with factor 1.
                            float offset = (linearBrush.sigmaBell(0.0F, 0.5F, 0.5F) + 1.0F) * 0.5F;
                            float range = (linearBrush.sigmaBell(focusAbs, 0.5F, 0.5F) + 1.0F) * 0.5F - offset;
                            CoordinateBuffer blend = linearBrush.blend;
                            blend.xValues[0] = 0.0F;
                            blend.yValues[0] = 0.0F;
                            int index = 1;
                            float position = 0.003921569F;
                            while (index < 255) {
                                CoordinateBuffer current = linearBrush.blend;
                                current.xValues[index] = position;
                                current.yValues[index] = ((linearBrush.sigmaBell(position, 0.5F, 0.5F) + 1.0F) * 0.5F - offset) * (1.0F / range);
                                index++;
                                position += 0.003921569F;
                            }
                            CoordinateBuffer last = linearBrush.blend;
                            last.xValues[count - 1] = focusAbs;
                            last.yValues[count - 1] = 1.0F;
                        }
                        linearBrush.hasBlend = true;
                    }
                    // Only the linear brush receives fill.transform, after all steps
                    // above.
                    brush.appendTransform(ObjectConverter.tryCast(fill.transform.copy(), AffineMatrix.class), 1);
                } else {
                    RectangleF rotatedBounds = fill.angle == 0.0F ? fill.frame
                            : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY());
                    RectangleF bounds = rotatedBounds.copy();
                    FloatPoint[] corners = {new FloatPoint(bounds.x, bounds.y), new FloatPoint(bounds.getRight(), bounds.y),
                            new FloatPoint(bounds.getRight(), bounds.getBottom()), new FloatPoint(bounds.x, bounds.getBottom())};
                    float rotation = fill.angle;
                    GraphicsPath shapePath = fill.path;
                    RectangleF fillBounds = fill.fillRect.toAbsolute(bounds.copy()).copy();
                    RelativeRect focusRect = fill.focusRect;
                    float focusX = focusRect.width / 2.0F + focusRect.left;
                    float focusY = focusRect.height / 2.0F + focusRect.top;
                    RelativeRect fillRect = fill.fillRect;
                    float spanX = ValueConverter.maxFloat(focusX - fillRect.left, fillRect.getRight() - focusX) * 2.0F;
                    // Equal spans are each reduced by the focus rectangle's left or top offset
                    // when that keeps them at 1 or more. The smaller span then wins if both are at
                    // least 1; otherwise the larger wins. Example: spanX = spanY = 1.5 with focus
                    // left and top 0.25 gives 1.25 each, so span is 1.25.
                    float spanY = ValueConverter.maxFloat(focusY - fill.fillRect.top, fill.fillRect.getBottom() - focusY) * 2.0F;
                    if (spanX == spanY) {
                        float reducedX = spanX - fill.focusRect.left;
                        if (reducedX >= 1.0F) {
                            spanX = reducedX;
                        }
                        float reducedY = spanY - fill.focusRect.top;
                        if (reducedY >= 1.0F) {
                            spanY = reducedY;
                        }
                    }
                    float span;
                    if (ValueConverter.minFloat(spanX, spanY) >= 1.0F) {
                        span = ValueConverter.minFloat(spanX, spanY);
                    } else {
                        span = ValueConverter.maxFloat(spanX, spanY);
                    }
                    float centerX = focusX * bounds.width + bounds.x;
                    float centerY = focusY * bounds.height + bounds.y;
                    byte pathShape = fill.pathShape;
                    if (pathShape == 1) {
                        shapePath = new GraphicsPath(0);
                        shapePath.addRectangle(fillBounds.copy());
                    } else if (pathShape == 2) {
                        // This circle is centered on the fill rectangle's center rather than the
                        // focus center; its diameter is again the diagonal times span.
                        float maxSide = ValueConverter.maxFloat(fillBounds.width, fillBounds.height);
                        float ellipseCenterX = fillBounds.width / 2.0F + fillBounds.x;
                        float ellipseCenterY = fillBounds.height / 2.0F + fillBounds.y;
                        shapePath = new GraphicsPath(0);
                        float fillWidth = fillBounds.width;
                        float fillHeight = fillBounds.height;
                        float diameter = (float) Math.sqrt(fillHeight * fillHeight + fillWidth * fillWidth) / maxSide * span * maxSide;
                        float radius = diameter / 2.0F;
                        shapePath.addEllipse(ellipseCenterX - radius, ellipseCenterY - radius, diameter, diameter);
                        if (colorBlend != null) {
                            float inverseSpan = 1.0F / span;
                            float[] positions = colorBlend.values;
                            for (int i = 1; i < positions.length; i++) {
                                positions[i] = Calculations.rescaleFromEnd(1.0F, positions[i], inverseSpan, 1.0F);
                            }
                            colorBlend.values = positions;
                        }
                    } else if (pathShape == 3) {
                        rotation = 0.0F;
                    }
                    FloatPoint focusScales = new FloatPoint(fill.focusRect.width, fill.focusRect.height);
                    GradientBrush pathBrush;
                    if (shapePath != null && shapePath.getPointCount() > 0 && shapePath.getBounds().height > 0.0F) {
                        pathBrush = new GradientBrush(shapePath);
                    } else {
                        pathBrush = new GradientBrush(corners);
                    }
                    brush = pathBrush;
                    // The end color surrounds the outline and the start color fills the center,
                    // after any swap for a negative focus.
                    pathBrush.setSurroundColors(new Color2[]{endColor});
                    pathBrush.setCenterColor(startColor.copy());
                    // Types 2 to 5 put the center point on a bounds corner; other types use the
                    // focus center and copy the focus scales.
                    switch (fill.getGradientType()) {
                        case 2:
                            pathBrush.setCenterPoint(new FloatPoint(bounds.x, bounds.y));
                            break;
                        case 3:
                            pathBrush.setCenterPoint(new FloatPoint(bounds.getRight(), bounds.y));
                            break;
                        case 4:
                            pathBrush.setCenterPoint(new FloatPoint(bounds.x, bounds.getBottom()));
                            break;
                        case 5:
                            pathBrush.setCenterPoint(new FloatPoint(bounds.getRight(), bounds.getBottom()));
                            break;
                        default:
                            pathBrush.setCenterPoint(new FloatPoint(centerX, centerY));
                            focusScales.duplicate().copyTo(pathBrush.focusScales);
                            break;
                    }
                    // With a blend, empty focus scales are first set to a tenth of the focus
                    // rectangle size, so 0.5 by 0.5 gives 0.05 by 0.05, and then the interpolation
                    // colors are applied.
                    if (colorBlend != null) {
                        if (pathBrush.focusScales.isEmpty()) {
                            new FloatPoint(fill.focusRect.width / 10.0F, fill.focusRect.height / 10.0F).copyTo(pathBrush.focusScales);
                        }
                        pathBrush.setInterpolationColors(colorBlend);
                    } else {
                        float focusAbs = ValueConverter.absFloat(focus);
                        if (focusAbs > 1.0F || focusAbs < 0.0F) {
                            throw new ArgumentException("Parameter 'focus' is not valid");
                        }
                        // The blend is reset to its default; the sigma-bell blend built below
                        // replaces it.
                        pathBrush.rebuild(pathBrush.path, pathBrush.wrapMode, false, false, true, true);
                        // Entry counts match the linear brush: 511 for a focus strictly between 0
                        // and 1, otherwise 256. The fillSigmaBell helpers fill the interior
                        // entries. The fixed endpoints and, for a middle focus, the peak at index
                        // 255 are written here.
                        int count;
                        if (focusAbs != 0.0F && focusAbs != 1.0F) {
                            count = 511;
                        } else {
                            count = 256;
                        }
                        float[] factors = new float[count];
                        float[] positions = new float[count];
                        if (focusAbs == 0.0F) {
                            positions[0] = focusAbs;
                            factors[0] = 1.0F;
                            pathBrush.fillSigmaBellDescending(positions, factors, 0, focusAbs, 1.0F, 2.0F);
                            positions[count - 1] = 1.0F;
                            factors[count - 1] = 0.0F;
                        } else if (focusAbs == 1.0F) {
                            positions[0] = 0.0F;
                            factors[0] = 0.0F;
                            pathBrush.fillSigmaBellAscending(positions, factors, focusAbs, 1.0F, 2.0F);
                            positions[count - 1] = focusAbs;
                            factors[count - 1] = 1.0F;
                        } else {
                            positions[0] = 0.0F;
                            factors[0] = 0.0F;
                            pathBrush.fillSigmaBellAscending(positions, factors, focusAbs, 1.0F, 2.0F);
                            positions[255] = focusAbs;
                            factors[255] = 1.0F;
                            pathBrush.fillSigmaBellDescending(positions, factors, 255, focusAbs, 1.0F, 2.0F);
                            positions[count - 1] = 1.0F;
                            factors[count - 1] = 0.0F;
                        }
                        // The factor and position arrays go into a new buffer, each written only
                        // if the buffer is not locked, and setBlend applies it.
                        CoordinateBuffer blend = new CoordinateBuffer();
                        if (!blend.locked) {
                            blend.yValues = factors;
                        }
                        if (!blend.locked) {
                            blend.xValues = positions;
                        }
                        pathBrush.setBlend(blend);
                    }
                    // The rotation is applied to brush.matrix about fill.center, and the flip is
                    // appended about the center.
                    if (ValueConverter.absFloat(rotation) > 0.1) {
                        float cx = fill.center.getX();
                        float cy = fill.center.getY();
                        brush.matrix.translateWithOrder(cx, cy, 0);
                        brush.matrix.rotateWithOrder(rotation, 0);
                        brush.matrix.translateWithOrder(-cx, -cy, 0);
                    }
                    if (fill.flipX || fill.flipY) {
                        pathBrush.appendTransform(MatrixFactory.createFlipMatrix(fill.flipX ? -1.0F : 1.0F,
                                fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
                    }
                    // When focus bounds are set, they override the center chosen above. The center
                    // moves to their middle, and the focus scales become the larger margin on each
                    // axis divided by the frame size. Example: frame (0, 0, 100, 50) with focus
                    // bounds (20, 10, 40, 20) gives center (40, 20), margins max(20, 60) = 60 and
                    // max(10, 30) = 30, and scales of 0.6 each.
                    RectangleF focusBounds = fill.focusBounds;
                    if (focusBounds != null) {
                        float left = focusBounds.getLeft();
                        float boundsCenterX = fill.focusBounds.getWidth() / 2.0F + left;
                        float top = fill.focusBounds.getTop();
                        float boundsCenterY = fill.focusBounds.getHeight() / 2.0F + top;
                        FloatPoint boundsCenter = new FloatPoint(boundsCenterX, boundsCenterY);
                        float marginX = ValueConverter.maxFloat(fill.focusBounds.getLeft() - fill.frame.x,
                                fill.frame.width - fill.focusBounds.getWidth());
                        float marginY = ValueConverter.maxFloat(fill.focusBounds.getTop() - fill.frame.y,
                                fill.frame.height - fill.focusBounds.getHeight());
                        float scaleX = marginX / fill.frame.width;
                        float scaleY = marginY / fill.frame.height;
                        new FloatPoint(scaleY, scaleX).copyTo(pathBrush.focusScales);
                        pathBrush.setCenterPoint(boundsCenter.duplicate());
                    }
                }
                return brush;
            }
            // Type 3 yields a texture fill, type 4 an image brush, and other types the stock
            // default brush (solid black, as the layout engine's Brushes.DEFAULT). Type 1 reaches the solid fallback.
            if (fillType != 3) {
                if (fillType != 4) {
                    return new SolidBrush(Color2.getBlack().copy());
                }
                // Mode 1 stretches the image via createStretchedTextureBrush; otherwise a tiled
                // texture is placed with the same alignment rules as createFill.
                if (fill.mode == 1) {
                    return createStretchedTextureBrush();
                }
                try {
                    BaseImage image = fill.getImage();
                    TextureBrush textureBrush = new TextureBrush(image, 0);
                    float bitmapLeft = fill.frame.x;
                    float bitmapTop = fill.frame.y;
                    float imageDpiX = UnitHelper.horizontalDpi(image);
                    float imageDpiY = UnitHelper.verticalDpi(image);
                    if (ObjectConverter.isInstanceOfType(image, MetafileImage.class)) {
                        imageDpiX = 96.0F;
                        imageDpiY = 96.0F;
                    }
                    // The item size uses the image read back from the brush, converted by itemDpi
                    // over the image dpi and the fill scale, with metafiles counted as 96 dpi.
                    float itemWidth = textureBrush.getImage().getWidth() * itemDpi / imageDpiX * fill.scaleX;
                    float itemHeight = textureBrush.getImage().getHeight() * itemDpi / imageDpiY * fill.scaleY;
                    RectangleF bounds = (fill.angle == 0.0F ? fill.frame
                            : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                                    fill.center.getY())).copy();
                    switch (fill.alignment) {
                        case 1:
                            bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                            break;
                        case 2:
                            bitmapLeft = bounds.getRight() - itemWidth;
                            break;
                        case 3:
                            bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                            break;
                        case 4:
                            bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                            bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                            break;
                        case 5:
                            bitmapLeft = bounds.getRight() - itemWidth;
                            bitmapTop = Calculations.affineQuotientPlus(bounds.height, itemHeight, 2.0F, bounds.y);
                            break;
                        case 6:
                            bitmapTop = bounds.getBottom() - itemHeight;
                            break;
                        case 7:
                            bitmapLeft = Calculations.affineQuotientPlus(bounds.width, itemWidth, 2.0F, bounds.x);
                            bitmapTop = bounds.getBottom() - itemHeight;
                            break;
                        case 8:
                            bitmapLeft = bounds.getRight() - itemWidth;
                            bitmapTop = bounds.getBottom() - itemHeight;
                            break;
                        default:
                            break;
                    }
                    textureBrush.setWrapMode(fill.wrapMode);
                    if (ValueConverter.absFloat(fill.angle) > 0.1) {
                        textureBrush.translateTransform(fill.center.getX(), fill.center.getY(), 0);
                        textureBrush.rotateTransform(fill.angle, 0);
                        textureBrush.translateTransform(-fill.center.getX(), -fill.center.getY(), 0);
                    }
                    if (fill.flipX || fill.flipY) {
                        textureBrush.multiplyTransform(MatrixFactory.createFlipMatrix(fill.flipX ? -1.0F : 1.0F,
                                fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
                    }
                    // Placement is the aligned origin plus the fill offsets, after rotation and
                    // flip about the center. The scale is itemDpi over the image dpi times the
                    // fill scale; for example, a 96 dpi image at itemDpi 72 with scale 1 scales by
                    // 0.75.
                    textureBrush.translateTransform(bitmapLeft + fill.offsetX, bitmapTop + fill.offsetY, 0);
                    textureBrush.scaleTransform(itemDpi / imageDpiX * fill.scaleX, itemDpi / imageDpiY * fill.scaleY);
                    return textureBrush;
                } catch (RuntimeException e) {
                    ErrorReporter.report();
                    return createFallbackBrush();
                }
            }
            // Fill type 3 becomes a texture from the raster image. A RuntimeException is reported
            // and control falls through to the primary-color solid below.
            try {
                return createTextureFill(itemDpi, (RasterImage) fill.getRasterImage());
            } catch (RuntimeException e) {
                ErrorReporter.report();
            }
        }
        return createFallbackBrush();
    }

    /**
     * Solid brush of the fill's primary color. createBrush returns it for type 1 and when a
     * texture or image brush throws.
     */
    public final Transformable createFallbackBrush() {
        return new SolidBrush(fill.getPrimaryColor().copy());
    }

    /**
     * Stretches a single copy of the image over the bounds, which are unrotated when the shape is
     * rotated. sourceRect starts at the source image size, and the texture brush is built over
     * that size from the origin.
     */
    public final Transformable createStretchedTextureBrush() {
        try {
            RectangleF bounds = (fill.angle == 0.0F ? fill.frame
                    : transformedBounds(fill.path, fill.frame.copy(), -fill.angle, fill.center.getX(),
                            fill.center.getY())).copy();
            BaseImage image = fill.getImage();
            ImageSource imageSource = fill.imageSource;
            IntRectangle sourceRect = new IntRectangle(0, 0, imageSource.getSource().getWidth(),
                    imageSource.getSource().getHeight());
            if (ObjectConverter.isInstanceOfType(image, MetafileImage.class)) {
                // Metafiles are rasterized at four times the target size.
                RectangleF imageFrame;
                if (ObjectConverter.isInstanceOfType(owner, TextPainter.class)) {
                    // The raster renderer (TextPainter) rasterizes at the origin, while other owners keep the
                    // bounds origin. Both render at four times the bounds size; example: 50x20
                    // bounds give a 200x80 raster.
                    FloatSize renderSize = new FloatSize(bounds.getSize().width * 4.0F, bounds.getSize().height * 4.0F);
                    image = ImageHelper.renderToSize(imageSource.getBytes(),
                            new RectangleF(0.0F, 0.0F, renderSize.width, renderSize.height));
                    imageFrame = new RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight());
                } else {
                    RectangleF renderBounds = new RectangleF(bounds.x, bounds.y, bounds.width * 4.0F, bounds.height * 4.0F);
                    image = ImageHelper.renderToSize(imageSource.getBytes(), renderBounds.copy());
                    imageFrame = new RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight());
                }
                // The rendered raster's size replaces fill.imageFrame, so the scale below maps the
                // raster onto the bounds. For example, 50 by 20 bounds rendered at 200 by 80 scale
                // by 0.25 on each axis.
                imageFrame.copyTo(fill.imageFrame);
                sourceRect = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
            }
            // Wrap mode 4 is used unless either scale reaches 10. In that case the bounds origin
            // moves by half of each scale factor and wrap mode 0 is used. Example: bounds 500 wide
            // over an image frame 40 wide give 12.5, shifting x by 6.25.
            int wrapMode = 4;
            float scaleX = bounds.width / fill.imageFrame.width;
            float scaleY = bounds.height / fill.imageFrame.height;
            float threshold = 10;
            if (scaleX >= threshold || scaleY >= threshold) {
                bounds.x = scaleX / 2.0F + bounds.x;
                bounds.y = scaleY / 2.0F + bounds.y;
                wrapMode = 0;
            }
            IntRectangle clip = sourceRect.copy();
            ObjectConverter.isInstanceOfType(owner, ShapeCanvas.class);
            // The texture covers the whole source rectangle, taken from the origin at the source's
            // width and height.
            TextureBrush textureBrush = new TextureBrush(image, wrapMode, new IntRectangle(0, 0, clip.width, clip.height));
            if (ValueConverter.absFloat(fill.angle) > 0.1) {
                float cx = fill.center.getX();
                float cy = fill.center.getY();
                textureBrush.translateTransform(cx, cy);
                textureBrush.rotateTransform(fill.angle, 0);
                textureBrush.translateTransform(-cx, -cy);
            }
            if (fill.flipX || fill.flipY) {
                textureBrush.multiplyTransform(MatrixFactory.createFlipMatrix(fill.flipX ? -1.0F : 1.0F,
                        fill.flipY ? -1.0F : 1.0F, fill.center.getX(), fill.center.getY()), 0);
            }
            // The rotation and flip about the center come first, then placement at the bounds
            // origin, then the scale, then the shift by the frame origin. The disposed check runs
            // before the transform is scaled directly.
            textureBrush.translateTransform(bounds.x, bounds.y);
            textureBrush.checkDisposed();
            textureBrush.matrix.scale(scaleX, scaleY, 0);
            textureBrush.translateTransform(-fill.imageFrame.x, -fill.imageFrame.y, 0);
            return textureBrush;
        } catch (RuntimeException e) {
            ErrorReporter.report();
            return createFallbackBrush();
        }
    }

    /**
     Creates fill paint based on the specified shape fill settings.
     @param fill The shape fill settings to use.
     */
    public FillFactory(EffectList fill) {
        // This constructor leaves path and owner null, so createStretchedTextureBrush sees no
        // TextPainter owner.
        if (fill == null) {
            throw new ArgumentNullException("fill");
        }
        this.fill = fill;
    }

    /**
     Creates fill paint based on the specified shape fill settings.
     @param fill The shape fill settings to use.
     @param path The normalized path of the shape.
     @param owner The owner renderer.
     */
    public FillFactory(EffectList fill, GraphicsPath path, BaseRenderer owner) {
        // The path is required here while the owner may still be null.
        if (fill == null) {
            throw new ArgumentNullException("fill");
        }
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        this.fill = fill;
        this.path = path;
        this.owner = owner;
    }

    /**
     Creates the default fill paint.
     @returns The fill paint.
     */
    public final BrushKind createDefaultFill() {
        // Runs createFill at 96 dpi. Linear gradient bounds then grow by 96 / 72, about 1.33, and
        // metafile image fills render at 96 / 72 of the frame size.
        return createFill(96.0F);
    }
}
