package app.chart2;

import app.cache.ImageSource;
import app.collections2.SortedDictionary;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.GraphicsPath;

/**
 * The fill of one drawn path, ready for FillFactory: the fill type (0 none, 1 solid, 2 gradient,
 * 3 pattern, 4 picture), its colours, gradient stops or image, and the geometry it is laid on
 * (frame, centre, rotation, flips and path).
 */
public class EffectList {
    public byte fillType;
    public Color2 primaryColor = new Color2();
    public Color2 secondaryColor = new Color2();
    /** Gradient stops by position 0..1; null means a two-stop blend of the primary and secondary colour. */
    public SortedDictionary<Float, Color2> stops;
    public byte gradientType = 1;
    public float gradientAngle;
    public int gradientStyle;
    public int steps;
    public int colorMode;
    public int patternCode;
    public BaseImage image;
    public ImageSource imageSource;
    public RectangleF imageFrame = new RectangleF();
    public Presentation cacheOwner;
    /** 1 stretches the picture over the frame; any other mode tiles it. */
    public byte mode;
    public byte alignment;
    public int wrapMode;
    public float offsetX;
    public float offsetY;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public byte pathShape;
    public RelativeRect fillRect = new RelativeRect();
    public RelativeRect focusRect = new RelativeRect(0.5F, 0.5F, 0.0F, 0.0F);
    public RectangleF focusBounds;
    public short focus;
    public RectangleF frame = new RectangleF();
    public FloatPoint center = new FloatPoint();
    public float angle;
    public float angleOffset;
    public boolean flipX;
    public boolean flipY;
    public GraphicsPath path;
    public AffineMatrix transform;
    public boolean filled;
    /** The picture fill a picture effect list (fill type 4) was made from; null for other fills. */
    public PictureFillFormat fill;
    /** The context the list was laid on (box, rotation, flips, path). */
    public RenderContext context;
    /** The picture's effects (fill type 4); null for other fills. */
    public ItemList2 items;

    /** A solid fill of the given colour. */
    public EffectList(Color2 color) {
        this.fillType = 1;
        this.filled = true;
        color.copyTo(this.primaryColor);
    }

    /** No fill, laid on the box, rotation, flips and path of the context. */
    public EffectList(RenderContext context) {
        this.context = context;
        PointStyle box = context.source;
        new RectangleF(box.getX(), box.getY(), box.getWidth(), box.getHeight()).copyTo(this.frame);
        new FloatPoint(this.frame.x + this.frame.width / 2.0F, this.frame.y + this.frame.height / 2.0F).copyTo(this.center);
        this.angle = Float.isNaN(box.getRotation()) ? 0.0F : box.getRotation();
        this.flipX = box.getFlipH() == 1;
        this.flipY = box.getFlipV() == 1;
        this.path = context.bounds;
        new RectangleF(this.frame.x, this.frame.y, this.frame.width, this.frame.height).copyTo(this.imageFrame);
    }

    /** The effective fill laid on the context; flags is the fill slot the path asked for. */
    public EffectList(RenderContext context, ActorState fill, byte flags) {
        this(context);
        this.fillType = fill.getTransparency();
        switch (this.fillType) {
            case 1:
                fill.getSnapshot().copyTo(this.primaryColor);
                break;
            case 2: {
                GradientFill gradient = fill.gradient;
                if (gradient == null) {
                    this.fillType = 0;
                    break;
                }
                this.gradientAngle = gradient.getScale();
                // Shape 0 is linear; other shapes (1 rectangle, 2 circle, 3 path) grow from a
                // corner (direction 0..3 gives types 2..5) or from the centre.
                this.pathShape = gradient.getAlpha();
                int direction = gradient.getIndex();
                this.gradientType = this.pathShape == 0 ? (byte) 1 : (byte) (direction >= 0 && direction <= 3 ? direction + 2 : 6);
                this.stops = gradient.getStopColors(context.formatter, null);
                this.focusRect = new RelativeRect(gradient.getFillLeft(), gradient.getFillTop(),
                        gradient.getFillRight() - gradient.getFillLeft(), gradient.getFillBottom() - gradient.getFillTop());
                if (this.stops != null) {
                    this.stops.getValues().getAt(0).copyTo(this.primaryColor);
                    this.stops.getValues().getAt(this.stops.size() - 1).copyTo(this.secondaryColor);
                }
                break;
            }
            case 3: {
                ShapeStyle pattern = fill.getTextData();
                this.patternCode = pattern.mode;
                pattern.getFirstRange().copyTo(this.primaryColor);
                pattern.getSecondRange().copyTo(this.secondaryColor);
                this.image = PatternFormat.buildPatternImage(false, pattern.mode, this.primaryColor, this.secondaryColor);
                break;
            }
            default:
                this.fillType = 0;
                break;
        }
        this.filled = this.fillType != 0;
        // A fill that does not turn with the shape is laid unrotated.
        if (!fill.isEnabled()) {
            this.angle = 0.0F;
        }
    }

    /**
     * The effective fill of a line format laid on the context, as the ActorState form lays a shape
     * fill: 1 solid (the solid colour), 2 gradient, 3 pattern (foreground and background colours);
     * other types fill nothing.
     */
    public EffectList(RenderContext context, LineFillFormat fill) {
        this(context);
        this.fillType = fill.getFillType();
        switch (this.fillType) {
            case 1:
                ((ColorFormat3) fill.getStyle()).getColorValue().copyTo(this.primaryColor);
                break;
            case 2: {
                GradientFill gradient = (GradientFill) fill.getLineStyle();
                if (gradient == null) {
                    this.fillType = 0;
                    break;
                }
                this.gradientAngle = gradient.getScale();
                this.pathShape = gradient.getAlpha();
                int direction = gradient.getIndex();
                this.gradientType = this.pathShape == 0 ? (byte) 1 : (byte) (direction >= 0 && direction <= 3 ? direction + 2 : 6);
                this.stops = gradient.getStopColors(context.formatter, null);
                this.focusRect = new RelativeRect(gradient.getFillLeft(), gradient.getFillTop(),
                        gradient.getFillRight() - gradient.getFillLeft(), gradient.getFillBottom() - gradient.getFillTop());
                if (this.stops != null) {
                    this.stops.getValues().getAt(0).copyTo(this.primaryColor);
                    this.stops.getValues().getAt(this.stops.size() - 1).copyTo(this.secondaryColor);
                }
                break;
            }
            case 3: {
                PatternFormat pattern = (PatternFormat) fill.getBorders();
                byte code = pattern.getCode();
                this.patternCode = code;
                ((ColorFormat3) pattern.getLeft()).getColorValue().copyTo(this.primaryColor);
                ((ColorFormat3) pattern.getRight()).getColorValue().copyTo(this.secondaryColor);
                this.image = PatternFormat.buildPatternImage(false, code, this.primaryColor, this.secondaryColor);
                break;
            }
            default:
                this.fillType = 0;
                break;
        }
        this.filled = this.fillType != 0;
    }

    /**
     * Merges a line format's fill into this fill, as a pen built from a chain of line formats
     * takes them in turn: a line fill whose type is set (level not -1) replaces the fill as the
     * LineFillFormat constructor lays it; an unset one leaves it. formats is the colour chain the
     * callers carry along; it is not read here.
     */
    public final void applyFormat(RenderContext context, ColorValue2[] formats, MutableStyle fill) {
        if (fill instanceof LineFillFormat && ((LineFillFormat) fill).getLevel() != -1) {
            takeFill(new EffectList(context, (LineFillFormat) fill));
        }
    }

    /**
     * Merges an effective line fill (a line style's ValueSelector) into this fill: kind -1 leaves
     * it, 0 clears it, 1 takes the resolved solid colour, 2 the gradient (stops, angle, path shape,
     * direction and focus rectangle, as the GradientFill form), 3 the pattern and its two colours.
     */
    public final void applyFormat(RenderContext context, ColorValue2[] formats, ValueSelector fill) {
        if (fill == null || fill.kind == -1) {
            return;
        }
        EffectList source = new EffectList(context);
        source.fillType = fill.kind;
        switch (fill.kind) {
            case 1:
                fill.getCurrent().copyTo(source.primaryColor);
                break;
            case 2: {
                GradientFormatData gradient = fill.getText();
                source.gradientAngle = gradient.offset;
                source.pathShape = gradient.kind;
                int direction = gradient.extend;
                source.gradientType = source.pathShape == 0 ? (byte) 1 : (byte) (direction >= 0 && direction <= 3 ? direction + 2 : 6);
                source.stops = gradient.buildColorMap();
                source.focusRect = new RelativeRect(gradient.matrix.left, gradient.matrix.top,
                        gradient.matrix.right - gradient.matrix.left, gradient.matrix.bottom - gradient.matrix.top);
                if (source.stops != null) {
                    source.stops.getValues().getAt(0).copyTo(source.primaryColor);
                    source.stops.getValues().getAt(source.stops.size() - 1).copyTo(source.secondaryColor);
                }
                break;
            }
            case 3: {
                ShapeStyle pattern = fill.getShape();
                source.patternCode = pattern.mode;
                pattern.getFirstRange().copyTo(source.primaryColor);
                pattern.getSecondRange().copyTo(source.secondaryColor);
                source.image = PatternFormat.buildPatternImage(false, pattern.mode, source.primaryColor, source.secondaryColor);
                break;
            }
            default:
                source.fillType = 0;
                break;
        }
        source.filled = source.fillType != 0;
        takeFill(source);
    }

    /** Takes the fill settings (type, colours, gradient, pattern) of another list. */
    private void takeFill(EffectList source) {
        this.fillType = source.fillType;
        source.primaryColor.copyTo(this.primaryColor);
        source.secondaryColor.copyTo(this.secondaryColor);
        this.stops = source.stops;
        this.gradientType = source.gradientType;
        this.gradientAngle = source.gradientAngle;
        this.pathShape = source.pathShape;
        this.focusRect = source.focusRect;
        this.patternCode = source.patternCode;
        this.image = source.image;
        this.filled = source.filled;
    }

    /** The effective fill of the format, laid on the context. */
    public EffectList(RenderContext context, FillFormat fill) {
        this(context, fill.getFillOwner(), (byte) 1);
    }

    public EffectList(RenderContext context, ActorState fill, byte flags, EffectFormatImpl geometry) {
        this(context, fill, flags);
    }

    /**
     * A picture fill laid on the context (fill type 4): the picture's image with its effects
     * (RenderState), cropped by the source rectangle (percent insets, as FillSerializer reads
     * them), stretched over the frame (anchor type 1) or tiled (anchor type 0) with the tile
     * offsets, scales, flip and alignment. A picture without an image fills nothing.
     */
    public EffectList(RenderContext context, TextFrameProperties picture) {
        this(context);
        PictureFillFormat fill = (PictureFillFormat) picture;
        this.fill = fill;
        if (((PictureFormat) fill.getTextBody()).getImage() == null) {
            return;
        }
        CellStyle style = new CellStyle();
        style.copyFromSource(fill);
        ImageSource source = style.fontSettings.renderImage(context.styleSet,
                new app.drawing3.FloatSize(this.frame.width, this.frame.height), context.options);
        if (!source.hasSource()) {
            source = new ImageSource(app.media.chunks.ImageHelper.loadImage(source.getBytes()), source.getBytes());
        }
        this.imageSource = source;
        this.image = source.getSource();
        this.items = style.fontSettings.effects;
        this.fillType = 4;
        this.mode = (byte) style.rowIndex;
        float width = this.image.getWidth();
        float height = this.image.getHeight();
        float left = percentOf(fill.getSpacingAfter());
        float top = percentOf(fill.getLineSpacing());
        float right = percentOf(fill.getLeftInset());
        float bottom = percentOf(fill.getMarginTop());
        new RectangleF(width * left, height * top, width * (1.0F - left - right), height * (1.0F - top - bottom)).copyTo(this.imageFrame);
        this.offsetX = (float) style.topMargin;
        this.offsetY = (float) style.bottomMargin;
        this.scaleX = style.scaleX;
        this.scaleY = style.scaleY;
        this.wrapMode = style.flags;
        this.alignment = style.opacity;
        this.filled = true;
    }

    /** The picture fill laid on the context, for callers that hand the shape geometry too. */
    public EffectList(RenderContext context, EffectFormatImpl geometry, TextFrameProperties picture) {
        this(context, picture);
    }

    /** A crop inset in percent as a fraction; an unset (NaN) inset is 0. */
    private static float percentOf(float value) {
        return Float.isNaN(value) ? 0.0F : value / 100.0F;
    }

    public final byte getFillType() {
        return this.fillType;
    }

    // The other names callers read the fill type by.
    public final byte getFillKind() {
        return this.fillType;
    }

    public final int getMode() {
        return this.fillType;
    }

    public final int getEffectType() {
        return this.fillType;
    }

    public final int size() {
        return this.fillType;
    }

    public final int count() {
        return this.fillType;
    }

    public final int getDataSize() {
        return this.fillType;
    }

    public final int getEffectCount() {
        return this.fillType;
    }

    public final Color2 getPrimaryColor() {
        return this.primaryColor;
    }

    public final Color2 getColor() {
        return this.primaryColor;
    }

    public final Color2 getStartColor() {
        return this.primaryColor;
    }

    public final Color2 getSecondaryColor() {
        return this.secondaryColor;
    }

    public final Color2 getEndColor() {
        return this.secondaryColor;
    }

    public final byte getGradientType() {
        return this.gradientType;
    }

    public final int getGradientMode() {
        return this.gradientType;
    }

    public final float getGradientAngle() {
        return this.gradientAngle;
    }

    public final int getStyle() {
        return this.gradientStyle;
    }

    public final int getSteps() {
        return this.steps;
    }

    public final int getColorMode() {
        return this.colorMode;
    }

    public final SortedDictionary<Float, Color2> getStops() {
        return this.stops;
    }

    public final SortedDictionary<Float, Color2> getGradientStops() {
        return getStopMap(true);
    }

    /**
     * The stops, or a two-stop map of the primary and secondary colour when none are set;
     * withDefault false returns the set stops only (possibly null).
     */
    public final SortedDictionary<Float, Color2> getStopMap(boolean withDefault) {
        if (this.stops != null || !withDefault) {
            return this.stops;
        }
        SortedDictionary<Float, Color2> map = new SortedDictionary<Float, Color2>();
        map.add(0.0F, this.primaryColor.copy());
        map.add(1.0F, this.secondaryColor.copy());
        return map;
    }

    public final BaseImage getImage() {
        return this.image;
    }

    public final BaseImage getRasterImage() {
        return this.image;
    }

    public final BaseImage getPicture() {
        return this.image;
    }

    public final BaseImage getReflectionImage() {
        return this.image;
    }

    /** The fill colour, as the text renderer reads it. */
    public final Color2 getTransform() {
        return this.primaryColor;
    }

    /** Drops the picture this fill holds. */
    public final void release() {
        if (this.image != null) {
            this.image.dispose();
            this.image = null;
        }
    }

    public final EffectList duplicate() {
        EffectList copy = new EffectList(this.primaryColor);
        copy.fillType = this.fillType;
        copy.filled = this.filled;
        this.secondaryColor.copyTo(copy.secondaryColor);
        copy.stops = this.stops;
        copy.gradientType = this.gradientType;
        copy.gradientAngle = this.gradientAngle;
        copy.gradientStyle = this.gradientStyle;
        copy.steps = this.steps;
        copy.colorMode = this.colorMode;
        copy.patternCode = this.patternCode;
        copy.image = this.image;
        copy.imageSource = this.imageSource;
        this.imageFrame.copyTo(copy.imageFrame);
        copy.cacheOwner = this.cacheOwner;
        copy.mode = this.mode;
        copy.alignment = this.alignment;
        copy.wrapMode = this.wrapMode;
        copy.offsetX = this.offsetX;
        copy.offsetY = this.offsetY;
        copy.scaleX = this.scaleX;
        copy.scaleY = this.scaleY;
        copy.pathShape = this.pathShape;
        copy.fillRect = this.fillRect;
        copy.focusRect = this.focusRect;
        copy.focusBounds = this.focusBounds;
        copy.focus = this.focus;
        this.frame.copyTo(copy.frame);
        this.center.copyTo(copy.center);
        copy.angle = this.angle;
        copy.angleOffset = this.angleOffset;
        copy.flipX = this.flipX;
        copy.flipY = this.flipY;
        copy.path = this.path;
        copy.transform = this.transform;
        copy.fill = this.fill;
        copy.context = this.context;
        copy.items = this.items;
        return copy;
    }

    /** The stops as a colour blend, in position order; null when there are fewer than two. */
    public static PathBuffer toColorBlend(SortedDictionary<Float, Color2> stops) {
        if (stops == null || stops.size() < 2) {
            return null;
        }
        PathBuffer blend = new PathBuffer(stops.size());
        for (int i = 0; i < stops.size(); i++) {
            blend.values[i] = stops.getKeys().getAt(i);
            blend.paths[i] = stops.getValues().getAt(i).copy();
        }
        return blend;
    }

    /** The rectangle with a negative width or height turned round, so both are positive. */
    public static RectangleF normalizeRect(RectangleF rect) {
        float x = rect.width < 0.0F ? rect.x + rect.width : rect.x;
        float y = rect.height < 0.0F ? rect.y + rect.height : rect.y;
        return new RectangleF(x, y, Math.abs(rect.width), Math.abs(rect.height));
    }
}
