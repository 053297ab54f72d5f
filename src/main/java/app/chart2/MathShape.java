/*
 * Holds the line formatting of a chart element and turns it into pen objects for two drawing
 * layers. Fields use -1 for unset, and the getters map -1 to defaults, so constructors and merges
 * can leave values unset while renderers still read usable numbers. Settings are copied from one
 * PaintFormat, merged in order from Tagged4 objects through collectProperties, or given as a plain
 * color and width. createTextRenderer and createScaledRenderer read the same getters to set width,
 * cap, join, compound stops and dash pattern, and call buildConnector, which uses buildPathShape,
 * to choose arrowhead caps.
 */
package app.chart2;

import app.registry.Provider2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Transformable;
import app.graphics.BrushKind;
import app.graphics.Pen;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.media.chunks.BiMap;
import app.registry.ObjectConverter;

public final class MathShape implements Provider2, Cloneable {

    /**
     * Fill source for both renderers and the source of the color; hasLine counts its effects when
     * lineStyle is unset.
     */
    public EffectList geometry;
    /**
     * Selects the compound stop array in both renderers: 1 to 4 pick an array, while 0 or unset
     * leaves the pen without one.
     */
    public byte paramType;
    public double width;
    /**
     * Arrowhead kind at the start of the line, passed to buildConnector; unset reads as 0, which
     * yields no custom cap.
     */
    public byte topType;
    /**
     * Arrowhead kind at the end of the line; unset reads as 0, which yields no custom cap.
     */
    public byte bottomType;
    public byte cap;
    /**
     * Arrowhead size levels: sideLevel and bottomLevel size the start, rightLevel and topLevel
     * size the end. Unset reads as 1.
     */
    public byte sideLevel;
    public byte rightLevel;
    public byte bottomLevel;
    public byte topLevel;
    /**
     * Key into sizeLookup for the pen line join; unset uses key 0.
     */
    public byte fontIndex;
    /**
     * Negative means unset, and hasLine then falls back to geometry's effect count; 0 hides the
     * line and any positive value shows it.
     */
    public short lineStyle;
    /**
     * Dash kind: 1 to 6 map to fixed patterns, 11 uses adjustValues, and other values go through
     * getPathCount to a dash style.
     */
    public byte shapeKind;
    /**
     * Custom dash lengths, read only when shapeKind is 11; the shown code assigns it only together
     * with kind 11.
     */
    public float[] adjustValues;
    /**
     * Scale for the pen width, divided by 72 in the renderers. The first two constructors set 72,
     * so pen width equals getWidth(); the color-and-width constructor keeps 576, giving pens eight
     * times the width.
     */
    public float fontSize = 72 * 8;
    /**
     * Swaps gradientStopsWide and gradientStopsLow for paramType 2 and 3.
     */
    public boolean mirrored = false;

    public final Color2 getGeometryShape() {
        return this.geometry.getColor();
    }

    public final byte getTopType() {
        return this.topType != -1 ? this.topType : 0;
    }

    public final byte getLeftLevel() {
        return this.sideLevel != -1 ? this.sideLevel : 1;
    }

    public final byte getRightLevel() {
        return this.rightLevel != -1 ? this.rightLevel : 1;
    }

    public final byte getBottomType() {
        return this.bottomType != -1 ? this.bottomType : 0;
    }

    public final byte getCap() {
        return this.cap != -1 ? this.cap : 2;
    }

    public final byte getParamType() {
        return this.paramType != -1 ? this.paramType : 0;
    }

    /**
     * Compound stop arrays chosen by paramType; each one runs from 0 to 1.
     */
    public static final float[] gradientStopsSix = {0, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1};
    public static final float[] gradientStopsWide = {0, 0.6f, 0.8f, 1};
    public static final float[] gradientStopsLow = {0, 0.2f, 0.4f, 1};
    public static final float[] gradientStopsMid = {0, 0.33333334f, 0.6666667f, 1};

    /**
     * Indexed by size level 0 to 2 for the open arrow (kind 5) in buildPathShape: heightRatios by
     * the height level, widthRatios by the width level.
     */
    public static float[] heightRatios = new float[]{1.25f, 1.75f, 2.5f};
    public static float[] widthRatios = new float[]{2.0f, 3.0f, 4.5f};
    /**
     * Line-end outlines in a 10-unit box with the tip at the origin and the body toward negative
     * y; diamondPath is centered on the origin instead.
     */
    public static FloatPoint[] trianglePath = new FloatPoint[]{new FloatPoint(0.0f, 0.0f), new FloatPoint(-5.0f, -10.0f), new FloatPoint(5.0f, -10.0f), new FloatPoint(0.0f, 0.0f)};
    public static FloatPoint[] pentagonPath = new FloatPoint[]{new FloatPoint(0.0f, -6.0f), new FloatPoint(5.0f, -10.0f), new FloatPoint(0.0f, 0.0f), new FloatPoint(-5.0f, -10.0f), new FloatPoint(0.0f, -6.0f)};
    public static FloatPoint[] diamondPath = new FloatPoint[]{new FloatPoint(-5.0f, 0.0f), new FloatPoint(0.0f, -5.0f), new FloatPoint(5.0f, 0.0f), new FloatPoint(0.0f, 5.0f), new FloatPoint(-5.0f, 0.0f)};

    /**
     * Maps fontIndex to a pen line join: 1 gives 1, 2 gives 0 and 0 gives 2.
     */
    public static final BiMap<Byte, Integer> sizeLookup = new BiMap<Byte, Integer>();
    static{
        sizeLookup.add((byte)0x01, 1);
        sizeLookup.add((byte)0x02, 0);
        sizeLookup.add((byte)0x00, 2);
    }

    // Builds the outline of a line-end shape; paddingOut[0] receives the inset along the line.
    public static GraphicsPath buildPathShape(byte kind, byte width, byte height, float[] paddingOut)
    {
        // Padding is cleared first, so callers read 0 for kind 0 and for unknown kinds, both of
        // which return null.
        paddingOut[0] = 0.0f;
        if (kind == 0) {
            return null;
        }
        GraphicsPath path = new GraphicsPath(1);
        // Level n gives 2^n + 1 steps: level 0 gives 2, level 1 gives 3, level 2 gives 5.
        float widthSteps = (1 << width) + 1;
        float heightSteps = (1 << height) + 1;

        // Default scale for diamond and rectangle; the padding written below is scale times
        // widthSteps, so a triangle at width level 1 pads 0.9 * 3 = 2.7.
        float scale = 0.3f;
        switch (kind) {
            case 1: // Triangle
                path.addLines(trianglePath);
                path.closeLastFigure();
                scale = 0.9f;
                break;
            case 2: // Notched arrow
                path.addLines(pentagonPath);
                path.closeLastFigure();
                scale = 0.55f;
                break;
            case 3: // Diamond
                path.addLines(diamondPath);
                path.closeLastFigure();
                break;
            case 4: // Rectangle
                path.addRectangle(-5.0f, -5.0f, 10.0f, 10.0f);
                path.closeLastFigure();
                break;
            case 5: { // Open arrow made of two lines
                // With width and height levels 1: w = 3.0, h = 1.75, r = sqrt(9 + 3.0625) / 2 /
                // 1.75 ≈ 0.992 and widthSteps = 3, so the lines meet at (0, -3.31) from ends at
                // (±5.83, -13.31), and the padding comes out as r. These reads need levels 0 to 2.
                float w = widthRatios[width];
                float h = heightRatios[height];
                float r = (float)(Math.sqrt(w * w + h * h) / 2.0 / h);
                float nr = -r;
                float y = (nr - w) * 10.0f / widthSteps;
                path.addLine(-h * 10.0f / heightSteps, y, 0.0f, nr * 10.0f / widthSteps);
                path.addLine(0.0f, nr * 10.0f / widthSteps, h * 10.0f / heightSteps, y);
                scale = r / widthSteps;
                break;
            }
            default:
                return null;
        }

        paddingOut[0] = scale * widthSteps;
        // Shifts the finished outline by heightSteps / 10 and widthSteps / 10.
        AffineMatrix matrix = new AffineMatrix();
        matrix.translateWithOrder(heightSteps / 10.0f, widthSteps / 10.0f, 0);
        path.transform(matrix);
        return path;
    }

    // Wraps a line-end shape as a custom cap; shape 5 is stroked, the others are filled.
    public static CompoundPath buildConnector(byte kind, byte width, byte height)
    {
        // One-element array so buildPathShape can hand back its padding, which becomes the cap's
        // width argument.
        float[] padding = new float[]{0};
        GraphicsPath primaryPath = buildPathShape(kind, width, height, padding);
        float penWidth = padding[0];
        if (primaryPath == null) {
            return null;
        }
        if (kind == 5) {
            CompoundPath paddedPen = new CompoundPath(null, primaryPath, 2, penWidth);
            paddedPen.originX = 2;
            paddedPen.originY = 2;
            return paddedPen;
        }
        return new CompoundPath(primaryPath, null, 3, penWidth);
    }

    public final byte getBottomLevel() {
        return this.bottomLevel != -1 ? this.bottomLevel : 1;
    }

    public final byte getTopLevel() {
        return this.topLevel != -1 ? this.topLevel : 1;
    }

    /**
     * Gives the dash style for the renderers' default branch; only kinds 0, 7 to 10 and values
     * outside 1 to 11 reach it there, so 7 gives 1, 8 gives 2, 9 gives 3, 10 gives 4 and 0 gives
     * 0.
     */
    public final int getPathCount()
    {
        switch (getShapeKind())
        {
            case 1:
            case 8:
                return 2;
            case 2:
            case 3:
            case 7:
                return 1;
            case 4:
            case 5:
            case 9:
                return 3;
            case 6:
            case 10:
                return 4;
            default:
                return 0;
        }
    }

    public final byte getShapeKind()
    {
        return this.shapeKind == -1 ? 0 : this.shapeKind;
    }

    /**
     * Builds a pen for the app.graphics layer from the same settings as createScaledRenderer,
     * filled from geometry's default fill; here the adapters only decide between cap codes 255 and
     * 16.
     */
    public final Pen createTextRenderer()
    {
        float penWidth = fontSize;
        BrushKind brush = new FillFactory(geometry).createDefaultFill();
        // Width 2 at fontSize 72 gives a pen width of 2; at 576 it gives 16.
        Pen pen = new Pen(brush, (float)getWidth() * penWidth / 72.0f);
        pen.compoundCount = this.getCap() == 0 ? 2 : 0;
        // Unset fontIndex uses key 0, which sizeLookup maps to join 2.
        pen.joinStyle = sizeLookup.getValueByKey(fontIndex != -1 ? fontIndex : (byte)0x00).intValue();
        // Dash style 5 is set before the shape switch, and only the default branch replaces it
        // with getPathCount.
        pen.setDashStyle(5);
        switch (getParamType())
        {
            case 3:
                pen.setCompoundArray(mirrored ? MathShape.gradientStopsWide : MathShape.gradientStopsLow);
                break;
            case 2:
                pen.setCompoundArray(mirrored ? MathShape.gradientStopsLow : MathShape.gradientStopsWide);
                break;
            case 1:
                pen.setCompoundArray(MathShape.gradientStopsMid);
                break;
            case 4:
                pen.setCompoundArray(MathShape.gradientStopsSix);
                break;
            default:
                break;
        }

        switch (getShapeKind())
        {
            case 1:
                pen.setCustomDash(new float[] {1.0f, 3.0f});
                break;
            case 2:
                pen.setCustomDash(new float[] {4.0f, 3.0f});
                break;
            case 3:
                pen.setCustomDash(new float[] {8.0f, 3.0f});
                break;
            case 4:
                pen.setCustomDash(new float[] {4.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 5:
                pen.setCustomDash(new float[] {8.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 6:
                pen.setCustomDash(new float[] {8.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 11:
                if (this.adjustValues.length > 0)
                {
                    pen.setCustomDash(this.adjustValues);
                }
                break;
            default:
                pen.setDashStyle(getPathCount());
                break;
        }

        // The start takes topType with the side and bottom levels, and the end takes bottomType
        // with the right and top levels; kind 0, the unset default, yields no adapter and cap 16.
        CompoundPath startAdapter = MathShape.buildConnector(getTopType(), getLeftLevel(), getBottomLevel());
        CompoundPath endAdapter = MathShape.buildConnector(getBottomType(), getRightLevel(), getTopLevel());
        if (startAdapter != null)
        {
            pen.startCap = 255;
        }
        else
        {
            pen.startCap = 16;
        }
        if (endAdapter != null)
        {
            pen.endCap = 255;
        }
        else
        {
            pen.endCap = 16;
        }
        return pen;
    }

    public final app.drawing3.Pen createRenderer() {
        return createScaledRenderer(this.fontSize);
    }

    /**
     * penWidth takes the place of fontSize as the width scale, so createScaledRenderer(72) gives a
     * pen width of getWidth().
     */
    public final app.drawing3.Pen createScaledRenderer(float penWidth) {
        Transformable brush = new FillFactory(this.geometry).createGradientPaint();
        app.drawing3.Pen pen = new app.drawing3.Pen(brush, (float) getWidth() * penWidth / 72.0f);
        // Cap 0 selects dash cap 2 (round). Any other cap, including unset (2), selects 0 (flat).
        pen.setDashCap(getCap() == 0 ? 2 : 0);
        pen.setLineJoin(sizeLookup.getValueByKey(this.fontIndex != -1 ? this.fontIndex : (byte) 0x00).intValue());
        switch (getParamType()) {
            case 0x04:
                pen.setCompoundArray(gradientStopsSix);
                break;
            case 0x03:
                pen.setCompoundArray(mirrored ? gradientStopsWide : gradientStopsLow);
                break;
            case 0x02:
                pen.setCompoundArray(mirrored ? gradientStopsLow : gradientStopsWide);
                break;
            case 0x01:
                pen.setCompoundArray(gradientStopsMid);
                break;

            default:
                //do nothing
        }

        switch (getShapeKind())
        {
            case 1:
                pen.setDashPattern(new float[] {1, 3});
                break;
            case 2:
                pen.setDashPattern(new float[] {4, 3});
                break;
            case 3:
                pen.setDashPattern(new float[] {8, 3});
                break;
            case 4:
                pen.setDashPattern(new float[] {4, 3, 1, 3});
                break;
            case 5:
                pen.setDashPattern(new float[] {8, 3, 1, 3});
                break;
            case 6:
                pen.setDashPattern(new float[] {8, 3, 1, 3, 1, 3});
                break;
            case 11:
                // Unlike createTextRenderer, dash style 5 is set only here, after a non-empty
                // custom pattern.
                if (adjustValues.length > 0)
                {
                    pen.setDashPattern(this.adjustValues);
                    pen.setDashStyle(5);
                }
                break;
            default:
                pen.setDashStyle(getPathCount());
                break;
        }

        CompoundPath startAdapter = MathShape.buildConnector(getTopType(), getLeftLevel(), getBottomLevel());
        CompoundPath endAdapter = MathShape.buildConnector(getBottomType(), getRightLevel(), getTopLevel());
        if (startAdapter != null)
        {
            // The built adapters are attached as custom caps and paired with cap code 255.
            pen.setStartCap(255);
            pen.setCustomStartCap(startAdapter);
        }
        else
        {
            pen.setStartCap(16);
        }

        if (endAdapter != null)
        {
            pen.setEndCap(255);
            pen.setCustomEndCap(endAdapter);
        }
        else
        {
            pen.setEndCap(16);
        }

        return pen;
    }

    /**
     * Negative values, including the unset -1, read as 1; NaN is not negative and passes through,
     * and the PaintFormat constructor stores NaN as -1 instead.
     */
    public final double getWidth() {
        return this.width < 0 ? (double) 1 : this.width;
    }

    public final boolean isVisible() {
        return hasLine();
    }

    public final boolean hasLine() {
        return this.lineStyle < 0 ? this.geometry.getEffectCount() != 0 : this.lineStyle != 0;
    }

    /**
     * Replaces geometry with a new EffectList over a copy of color, together with any effects
     * merged into the old list.
     */
    public final void setColor(Color2 color) {
        this.geometry = new EffectList(color.copy());
    }

    /**
     * Starts with every setting unset and fontSize 72, then merges objArr in order so later
     * objects override earlier ones; with no objects every getter returns its default.
     */
    public MathShape(RenderContext ctx, Tagged4 ... objArr)
    {
        this.width = -1;
        this.paramType = -1;
        this.cap = -1;
        this.fontIndex = -1;
        this.lineStyle = -1;
        this.geometry = new EffectList(ctx);
        this.bottomType = -1;
        this.topType = -1;
        this.rightLevel = -1;
        this.sideLevel = -1;
        this.topLevel = -1;
        this.bottomLevel = -1;
        this.shapeKind = -1;

        this.fontSize = 72;

        // The one-element array carries the current ColorValue2 override from one object to the
        // next, so an override found in a StyleBinding2 stays in effect for later objects.
        ColorValue2 format = null;
        for (Tagged4 obj : objArr)
        {
            ColorValue2[] formats = {format};
            collectProperties(ctx, formats, obj);
            format = formats[0];
        }
    }

    /**
     * Copies every setting from data as is, so -1 values stay unset for the getters; adjustValues
     * is filled only for kind 11 and stays null otherwise.
     */
    public MathShape(RenderContext ctx, PaintFormat data)
    {
        this.lineStyle = -1;
        this.fontSize = 72;
        this.paramType = data.getStyleIndex();
        this.topType = data.getIndentLevel();
        this.bottomType = data.getOpacityLevel();
        this.sideLevel = data.getThemeIndex();
        this.rightLevel = data.getRedLevel();
        this.bottomLevel = data.getPatternType();
        this.topLevel = data.getBlueLevel();
        this.cap = data.getEdgeStyle();
        this.fontIndex = data.getDashType();
        this.shapeKind = data.getGreenLevel();
        if (data.getGreenLevel() == 11)
        {
            this.adjustValues = data.getDashPattern();
        }
        this.geometry = new EffectList(ctx, (LineFillFormat) data.getLineFormat());
        this.width = Double.isNaN(data.getWidth()) ? -1 : data.getWidth();
    }

    /**
     * The explicit values equal the getter defaults, the levels stay unset and read as 1, and
     * lineStyle 1 makes hasLine true without any effects; fontSize keeps its initializer value
     * 576.
     */
    public MathShape(Color2 color, float width)
    {
        this.rightLevel = -1;
        this.sideLevel = -1;
        this.topLevel = -1;
        this.bottomLevel = -1;
        this.width = width;
        this.geometry = new EffectList(color.copy());
        this.paramType = 0;
        this.lineStyle = 1;
        this.shapeKind = 0;
        this.bottomType = 0;
        this.topType = 0;
        this.cap = 2;
        this.fontIndex = 0;
    }

    // Merges the line settings of obj into this shape; formats[0] carries the current override.
    public final void collectProperties(RenderContext ctx, ColorValue2[] formats, Tagged4 obj)
    {
        // A null obj, like an object of any other type, leaves the shape unchanged.
        if (obj == null)
        {
            return;
        }
        if (ObjectConverter.isInstanceOfType(obj, PaintFormat.class))
        {
            PaintFormat pf = (PaintFormat) obj;
            // PaintFormat overlays only its set fields (not -1) and its width only when not NaN,
            // so earlier values survive where it is silent.
            if (pf.getStyleIndex() != -1)
            {
                this.paramType = pf.getStyleIndex();
            }
            if (pf.getIndentLevel() != -1)
            {
                this.topType = pf.getIndentLevel();
            }
            if (pf.getOpacityLevel() != -1)
            {
                this.bottomType = pf.getOpacityLevel();
            }
            if (pf.getThemeIndex() != -1)
            {
                this.sideLevel = pf.getThemeIndex();
            }
            if (pf.getRedLevel() != -1)
            {
                this.rightLevel = pf.getRedLevel();
            }
            if (pf.getPatternType() != -1)
            {
                this.bottomLevel = pf.getPatternType();
            }
            if (pf.getBlueLevel() != -1)
            {
                this.topLevel = pf.getBlueLevel();
            }
            if (pf.getEdgeStyle() != -1)
            {
                this.cap = pf.getEdgeStyle();
            }
            if (pf.getDashType() != -1)
            {
                this.fontIndex = pf.getDashType();
            }
            if (pf.getGreenLevel() != -1)
            {
                this.shapeKind = pf.getGreenLevel();
                // adjustValues changes only with kind 11; a later non-11 kind keeps the old array,
                // which the renderers then ignore.
                if (pf.getGreenLevel() == 11)
                {
                    this.adjustValues = pf.getDashPattern();
                }
            }
            this.geometry.applyFormat(ctx, formats, pf.getLineFormat());
            if (!Double.isNaN(pf.getWidth()))
            {
                this.width = pf.getWidth();
            }
        }
        else if (ObjectConverter.isInstanceOfType(obj, LineStyle2.class))
        {
            LineStyle2 lf = (LineStyle2) obj;
            // LineStyle2 overwrites every setting unconditionally, width included, unlike the
            // PaintFormat branch.
            this.width = lf.getWidth();
            this.paramType = lf.getEndArrowheadStyle();
            this.topType = lf.getJoinStyle();
            this.bottomType = lf.getBeginArrowheadWidth();
            this.sideLevel = lf.getAlignment();
            this.rightLevel = lf.getDashStyle();
            this.bottomLevel = lf.getEndArrowheadWidth();
            this.topLevel = lf.getLineStyle();
            this.cap = lf.getBeginArrowheadStyle();
            this.fontIndex = lf.getEndArrowheadLength();
            this.shapeKind = lf.getCapStyle();
            if (lf.getCapStyle() == 11)
            {
                this.adjustValues = lf.getDashArray();
            }
            this.geometry.applyFormat(ctx, formats, lf.state);
        }
        else if (ObjectConverter.isInstanceOfType(obj, StyleBinding2.class))
        {
            StyleBinding2 s = (StyleBinding2) obj;
            ColorValue2 format = s.format;
            if (format != null)
            {
                // A null format keeps the override already in formats[0]; the base style is then
                // merged under the updated override.
                formats[0] = format;
            }
            collectProperties(ctx, formats, s.baseStyle);
        }
    }

    public final MathShape copy()
    {
        MathShape result;
        try
        {
            // MathShape implements Cloneable, so clone does not throw here; the catch only
            // satisfies the checked exception.
            result = (MathShape) this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);

        }
        // clone copies references, so geometry is duplicated to keep the copy's effects
        // independent; adjustValues stays shared.
        result.geometry = this.geometry.duplicate();
        return result;
    }

    @Override
    public Object get()
    {
        // Each call returns a new copy.
        return copy();
    }
}
