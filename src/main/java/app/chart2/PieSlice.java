/*
 * Models one slice of a three-dimensional elliptical pie. initialize records the parametric start
 * and sweep angles, picks an outline pen color from the style, and calls setBounds. setBounds
 * derives the on-screen angles, the shading brushes for the current mode, the top and lower rim
 * points, and the two side faces. draw paints wall segments whose angles lie between 180 and 360,
 * then the side faces, then wall segments between 0 and 180, passing each wall piece to the parent
 * state when one is set. split cuts a slice into two slices that keep only their outer side faces,
 * while getOutline and computeAnchor derive layout geometry from the same points.
 */
package app.chart2;

import app.registry.Provider2;

import app.collections2.ResizableArray;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.SystemColors;
import app.drawing3.Transformable;
import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.util2.EndianUtil;
import app.text.Callback;

/**
 * Angles are in degrees. baseAngle and sweepAngle are parametric ellipse angles fed to polarPoint,
 * while startAngle and normalizedSweep are the matching directions as seen from the center,
 * converted by adjustAngleX.
 */
public class PieSlice implements Provider2, Callback {
    /**
     * Set only by split; drawSegment then builds a clip from partSweep instead of applying alpha.
     */
    public boolean isSplit = false;
    /**
     * split copies the original slice's normalizedSweep here; otherwise it stays 0, so an unsplit
     * slice takes the closed-wall branch of drawSegment's second pass.
     */
    public float partSweep;
    public float baseAngle;
    public float sweepAngle;
    public float startAngle;
    public String label;
    public float depth;
    public RectangleF bounds = new RectangleF();
    public Color2 paint = Color2.empty.copy();
    /**
     * Side shading mode read by setBounds: 0 halves the color channels, 1 uses one shaded brush,
     * and 2 builds angle-dependent brushes and a gradient.
     */
    public int mode = 0;
    /**
     * Holds the style as passed in; initialize remaps 7 and 8 only in its local parameter, after
     * this field is set.
     */
    public int style = 0;
    public Transformable baseShade = null;
    public Transformable highlightShade = null;
    public Transformable startShade = null;
    public Transformable endShade = null;
    public Transformable edgeShade = null;

    public Pen bodyEffect = null;
    public FloatPoint center = new FloatPoint();
    /**
     * centerLow and the two Inner points are the matching top points moved down by depth, so they
     * lie on the lower rim.
     */
    public FloatPoint centerLow = new FloatPoint();
    public FloatPoint startOuter = new FloatPoint();
    public FloatPoint startInner = new FloatPoint();
    public FloatPoint endOuter = new FloatPoint();
    public FloatPoint endInner = new FloatPoint();
    /**
     * Span of the slice measured as directions from the center; setBounds keeps it in the range 0
     * to 360 when it is negative.
     */
    public float normalizedSweep;
    public PathOp frontFace = PathOp.INSTANCE;
    public PathOp backFace = PathOp.INSTANCE;

    /**
     * Guards dispose so that its body runs at most once.
     */
    public boolean drawn = false;

    public TextPortionState parent = null;

    /**
     * Releases the pen, every shade brush and both faces, then sets drawn so a second call does
     * nothing.
     */
    @Override
    public final void dispose() {
        if (!this.drawn) {
            this.bodyEffect.dispose();
            this.baseShade.dispose();

            this.startShade.dispose();
            this.endShade.dispose();
            this.edgeShade.dispose();

            this.highlightShade.dispose();

            this.frontFace.dispose();
            this.backFace.dispose();

            this.drawn = true;
        }
    }

    /**
     * Starts with a zero-size rectangle at startOuter and passes it to MathUtils.shiftX or shiftY
     * with each extreme coordinate the slice reaches, then with all six center and rim points. An
     * axis angle counts as reached when it lies between startAngle and the slice end, or when the
     * end passes it after wrapping (90 plus 360 gives 450, and so on). Example: startAngle 60 with
     * sweep 60 reaches 90, so bounds.getBottom() plus depth is used.
     */
    public final RectangleF getOutline() {
        RectangleF rc = new RectangleF(this.startOuter.getX(), this.startOuter.getY(), 0, 0);

        if ((this.startAngle == 0) || (this.startAngle + this.normalizedSweep >= 360)) {
            // After each helper call the rectangle is read back from the one-element array into
            // rc.
            RectangleF[] x = {rc};
            MathUtils.shiftX(x, this.bounds.getRight());
            x[0].copyTo(rc);
        }
        if (((this.startAngle <= 90) && (this.startAngle + this.normalizedSweep >= 90))
                || (this.startAngle + this.normalizedSweep >= 450)) {
            RectangleF[] x = {rc};
            // Angle 90 gives the largest y on the ellipse (see polarPoint), and adding depth moves
            // it onto the lower rim.
            MathUtils.shiftY(x, this.bounds.getBottom() + this.depth);
            x[0].copyTo(rc);
        }
        if (((this.startAngle <= 180) && (this.startAngle + this.normalizedSweep >= 180))
                || (this.startAngle + this.normalizedSweep >= 540)) {
            RectangleF[] x = {rc};
            MathUtils.shiftX(x, this.bounds.x);
            x[0].copyTo(rc);
        }
        if (((this.startAngle <= 270) && (this.startAngle + this.normalizedSweep >= 270))
                || (this.startAngle + this.normalizedSweep >= 630)) {
            RectangleF[] x = {rc};
            MathUtils.shiftY(x, this.bounds.y);
            x[0].copyTo(rc);
        }
        {
            // Each of the six points is passed in turn, x then y: centers first, then the start
            // and end points on the top and lower rims.
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.center.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        {
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.centerLow.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        {
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.startOuter.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        {
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.startInner.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        {
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.endOuter.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        {
            RectangleF[] x = {rc};
            FloatPoint[] s = {this.endInner.duplicate()};
            MathUtils.shiftX(x, s[0].getX());
            MathUtils.shiftY(x, s[0].getY());
            x[0].copyTo(rc);
        }
        return rc;
    }

    /**
     * The copy is rebuilt from baseAngle and sweepAngle. isSplit, partSweep and the face
     * choice made by split are not carried over.
     */
    public final PieSlice duplicate() {
        PieSlice result = new PieSlice(this.bounds.copy(),
                this.depth,
                this.baseAngle,
                this.sweepAngle,
                this.paint.copy(),
                this.mode,
                this.style,
                this.bodyEffect.width,
                this.parent);
        return result;
    }

    /**
     * Returns a point along the slice's middle direction and writes that direction, as a
     * parametric angle in the range 0 to 360, into angle[0]. The radii are the full bounds width
     * and height times distanceRatio, so a ratio of 0.5 lands on the rim.
     */
    public FloatPoint computeAnchor(float distanceRatio, float[] angle) {

        FloatPoint pt = FloatPoint.empty.duplicate();

        float num;
        float val;
        float num2;
        float num3;
        // For a sweep of exactly 180 the midpoint of the start and end points is the center
        // itself, and for larger sweeps it lies on the opposite side. This branch therefore
        // offsets the parametric start by half the sweep instead.
        if (normalizedSweep >= 180) {
            num = this.adjustAngleY(startAngle);
            angle[0] = num + normalizedSweep / 2;
            val = this.center.getX();
            num2 = this.center.getY();
            num3 = this.bounds.width * distanceRatio;
            num = this.bounds.height * distanceRatio;
            FloatPoint q = this.polarPoint(val, num2, num3, num, angle[0]);
            q.copyTo(pt);
            angle[0] %= 360;
            if (angle[0] < 0) {
                angle[0] += 360;
            }
        } else {
            // Example: center (100,50), bounds 200 by 100, startOuter (200,50), endOuter
            // (100,100). The midpoint (150,75) lies at atan2(25,50) = 26.565 degrees, which
            // adjustAngleY turns into 45. A ratio of 0.5 then gives about (170.7, 85.4).
            val = (this.startOuter.getX() + this.endOuter.getX()) / 2;
            num2 = (this.startOuter.getY() + this.endOuter.getY()) / 2;
            angle[0] = this.adjustAngleY((float) (Math.atan2(num2 - this.center.getY(), val - this.center.getX()) * 180 / Math.PI));
            val = this.center.getX();
            num2 = this.center.getY();
            num3 = this.bounds.width * distanceRatio;
            num = this.bounds.height * distanceRatio;
            FloatPoint p = this.polarPoint(val, num2, num3, num, angle[0]);
            p.copyTo(pt);
            angle[0] %= 360;
            if (angle[0] < 0) {
                angle[0] += 360;
            }
        }
        return pt;
    }

    /**
     * Maps an angle p to a shade percent of -(1 - 0.8 cos p) * 0.3, which runs from -0.06 at 0
     * degrees through -0.3 at 90 to -0.54 at 180, and returns a solid brush of the shaded color.
     */
    public Transformable makeShade(Color2 c, double p) {
        double nRad = p * 3.1415926535897931 / 180.0;
        float nPercent = -(float) ((1.0 - Math.cos(nRad) * 0.8) * (double) 0.3F);
        return ((Transformable) (new SolidBrush((ArrayUtil.shadeColor((Color2) c.copy(), nPercent)).copy())));
    }

    /**
     * Fields that setBounds reads (baseAngle, sweepAngle, paint, mode) are assigned before it is
     * called. The outline pen uses the style-derived tint, while the fill and side brushes come
     * from the untinted paint.
     */
    public final void initialize(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color2 color, int mode, int style,
                            float strokeWidth, TextPortionState state) {
        float red;
        this.baseAngle = startAngle;
        this.sweepAngle = sweepAngle;
        color.copyTo(this.paint);

        this.mode = mode;
        this.style = style;

        Color2 tint = color.copy();
        // Styles 7 and 8 resolve by brightness: above 0.4 they become 3 or 4, which shade by -0.3
        // or -0.5, and otherwise 5 or 6, which shade by +0.3 or +0.5.
        if ((style == 7) || (style == 8)) {
            if (tint.copy().getBrightness() > 0.4F) {
                if (style == 7) {
                    style = 3;
                } else {
                    style = 4;
                }
            } else if (style == 7) {
                style = 5;
            } else {
                style = 6;
            }
        }
        red = 0F;

        // Style 9 picks one of two preset colors by the same 0.4 brightness threshold; style 2
        // keeps the paint color unchanged.
        if (style == 9) {
            tint = (tint.copy().getBrightness() > 0.4F ? Color2.getPreset35() : Color2.getPreset164()).copy();
        } else {
            switch (style) {
                case 0:
                    tint = Color2.getPreset27().copy();
                    break;
                case 1:
                    tint = EndianUtil.getDefaultColor();
                    break;
                case 2:
                    break;

                case 3:
                    red = -0.3F;
                    tint = ArrayUtil.shadeColor(tint.copy(), red);
                    break;
                case 4:
                    red = -0.5F;
                    tint = ArrayUtil.shadeColor(tint.copy(), red);
                    break;
                case 5:
                    red = 0.3F;
                    tint = ArrayUtil.shadeColor(tint.copy(), red);
                    break;
                case 6:
                    red = 0.5F;
                    tint = ArrayUtil.shadeColor(tint.copy(), red);
                    break;
                default:
                    tint = ArrayUtil.shadeColor(tint.copy(), red);
                    break;
            }
        }

        Color2 i = tint.copy();

        Color2 cf = i.copy().copy();

        SolidBrush brForDrawing = new SolidBrush(cf);
        this.bodyEffect = new Pen(brForDrawing, strokeWidth);
        // setLineJoin is called with the numeric join code 2.
        this.bodyEffect.setLineJoin(2);

        setBounds(x, y, width, height, depth);
        this.parent = state;

        // With a parent state, the pen is replaced by one built by ChartRenderer.createPen from
        // the parent's end color, its frame state and its plot area.
        if (parent != null) {
            RectangleF rc = new RectangleF(x, y, width, height);
            GraphicsPath gp = new GraphicsPath(0);
            gp.addRectangleFigure(rc.copy());
            FrameState frameState = (FrameState) ((ShapeFormat) parent.owner.getFormat()).getFrameState();
            this.bodyEffect = ChartRenderer.createPen(
                    parent.getEndColor().copy(),
                    frameState,
                    parent.props.plotArea,
                    1f);
        }
    }

    /**
     * Builds a closed wall between the two angles: the top arc from start to end, a line down by
     * depth, the lower arc back, and a line up at the start point. It then hands the wall to the
     * parent state in two passes, and does nothing when parent is null.
     */
    public final void drawSegment(float startAngle, float endAngle, FloatPoint startPoint, FloatPoint endPoint) {
        GraphicsPath gp;
        EffectList eff;

        if (this.parent != null) {
            FloatPoint startCopy = startPoint.duplicate();
            FloatPoint endCopy = endPoint.duplicate();

            gp = new GraphicsPath(0);
            gp.addArc(this.bounds.copy(), startAngle, endAngle - startAngle);
            gp.addLine(endCopy.getX(), endCopy.getY(), endCopy.getX(),
                    endCopy.getY() + this.depth);
            gp.addArc(this.bounds.x, this.bounds.y + this.depth, this.bounds.width, this.bounds.height, endAngle, startAngle - endAngle);
            gp.addLine(startCopy.getX(), startCopy.getY() + this.depth, startCopy.getX(), startCopy.getY());

            // A split part draws the wall through an effect clipped to arcs that span the whole
            // original slice (partSweep). An unsplit slice gets the parent's 0.5 alpha instead.
            if (this.isSplit) {
                startPoint.duplicate();
                endPoint.duplicate();

                GraphicsPath clip = new GraphicsPath(0);
                clip.addArc(this.bounds.copy(), startAngle, this.partSweep);
                clip.addArc(this.bounds.x, this.bounds.y + this.depth, this.bounds.width, this.bounds.height, endAngle, -this.partSweep);

                TextPortionState state = this.parent;
                FillFormat fillFormat = state.resolveStyle();
                Color2 color = state.getStartColor().copy();

                ChartContext chartFormat = state.props.plotArea;
                eff =
                        ChartRenderer.createEffect(color.copy(),
                                fillFormat,

                                chartFormat,
                                0.5f,
                                clip);
                chartFormat.host.drawPath(gp, new MathShape(Color2.empty.copy(), 0.0F), eff);
                eff.flags = (short) 1;
            } else {
                this.parent.applyAlpha(gp, 0.5f);

            }
        }
        // The second pass applies the parent paint to each built path in order.
        if (this.parent != null) {
            FloatPoint startCopy = startPoint.duplicate();
            FloatPoint endCopy = endPoint.duplicate();

            float a = this.partSweep;
            ResizableArray<GraphicsPath> paths = new ResizableArray<>();

            // For a full 360 part there is no closed wall: only the two arcs are painted, plus a
            // vertical edge at any end whose rounded angle is a multiple of 180. Those are the
            // points where the rim reaches the left or right edge of the ellipse.
            if (a != 360) {
                gp = new GraphicsPath(0);
                gp.addArc(this.bounds.copy(), startAngle, endAngle - startAngle);
                gp.addLine(endCopy.getX(), endCopy.getY(), endCopy.getX(),
                        endCopy.getY() + this.depth);
                gp.addArc(this.bounds.x, this.bounds.y + this.depth, this.bounds.width, this.bounds.height, endAngle, startAngle - endAngle);
                gp.addLine(startCopy.getX(), startCopy.getY() + this.depth, startCopy.getX(), startCopy.getY());
                paths.appendItem(gp);
            } else {
                gp = new GraphicsPath(0);
                gp.addArc(this.bounds.copy(), startAngle, endAngle - startAngle);
                paths.appendItem(gp);
                gp = new GraphicsPath(0);
                gp.addArc(this.bounds.x, this.bounds.y + this.depth, this.bounds.width, this.bounds.height, endAngle, startAngle - endAngle);
                paths.appendItem(gp);
                // The angle is rounded by ValueConverter.roundWithMode and converted to an int
                // before the modulo, so values such as 179.9 can count as 180.
                if (ObjectConverter.toInt32(Double.valueOf(ValueConverter.roundWithMode(startAngle, (short) 1)), 14) % 180 == 0) {
                    gp = new GraphicsPath(0);
                    gp.addLine(startCopy.getX(), startCopy.getY() + this.depth, startCopy.getX(), startCopy.getY());
                    paths.appendItem(gp);
                }
                if (ObjectConverter.toInt32(Double.valueOf(ValueConverter.roundWithMode(endAngle, (short) 1)), 14) % 180 == 0) {
                    gp = new GraphicsPath(0);
                    gp.addLine(endCopy.getX(), endCopy.getY(), endCopy.getX(), endCopy.getY() + this.depth);
                    paths.appendItem(gp);
                }
            }

            ResizableArray.ListEnumerator<GraphicsPath> enumerator = paths.getEnumerator();

            try {
                while (enumerator.hasNext()) {
                    gp = enumerator.next();
                    this.parent.applyPaint(gp);
                }
            } finally {
                Callback.class.isInstance(enumerator);
            }
        }
    }

    /**
     * Recomputes every derived value from bounds, depth, baseAngle, sweepAngle, paint and mode.
     * Those must be set before this call; it ends by rebuilding both faces.
     */
    public final void setBounds(float x, float y, float width, float height, float depth) {
        this.bounds = new RectangleF(x, y, width, height);
        this.depth = depth;
        this.startAngle = adjustAngleX(baseAngle);
        this.normalizedSweep = this.sweepAngle;
        // Sweeps that are multiples of 180 are kept as they are. For 360 the difference of
        // converted angles would be 0, and for 180 the span stays 180 on any ellipse. Example with
        // bounds 200 by 100, base 45 and sweep 90: start 26.565, end 153.435, normalized 126.87.
        if (this.sweepAngle % 180.0F != 0) {
            this.normalizedSweep = this.adjustAngleX(baseAngle + this.sweepAngle) - this.startAngle;
        }
        if (this.normalizedSweep < 0) {
            this.normalizedSweep = (this.normalizedSweep + 360);
        }

        Color2 c = this.paint.copy();
        int m = this.mode;
        this.baseShade = new SolidBrush(c.copy());
        this.highlightShade = new SolidBrush((ArrayUtil.shadeColor(c.copy(), 0.3F)).copy());

        double a;
        // Any mode other than 0, 1 or 2 leaves startShade, endShade and edgeShade as they were.
        if (m != 0) {
            if (m != 1) {
                if (m == 2) {
                    // Example: startAngle 30 gives a start-shade angle of -170, wrapped to 190. A
                    // sweep of 60 gives an end-shade angle of 70. Only one 360 is added, so the
                    // value is not fully wrapped.
                    a = this.startAngle - 180.0F - 20.0F;
                    if (a < 0.0) {
                        a = a + 360.0;
                    }

                    this.startShade = this.makeShade(c.copy(), a);
                    a = this.startAngle + this.normalizedSweep - 20.0F;
                    if (a < 0.0) {
                        a = a + 360.0;
                    }

                    this.endShade = this.makeShade(c.copy(), a);
                    Color2 c2 = c.copy();
                    PathBuffer c2buf = new PathBuffer();
                    // Three gradient stops at 0, 0.1 and 1: the color shaded by -0.15, the color
                    // itself, and the color shaded by -0.3. The two colors given to the
                    // constructor are superseded by this blend.
                    c2buf.paths = new Color2[]{ArrayUtil.shadeColor(c2.copy(), -0.15F), c2, ArrayUtil.shadeColor(c2.copy(), -0.3F)};
                    c2buf.values = new float[]{0.0F, 0.1F, 1.0F};
                    RectangleF rec = this.bounds;
                    LinearGradientBrush gradient = new LinearGradientBrush(rec, SystemColors.byIndex(37), Color2.getPreset164(), 0);

                    gradient.setColorBlend(c2buf);
                    gradient.blend = null;
                    this.edgeShade = gradient;
                }
            } else {
                this.edgeShade = new SolidBrush((ArrayUtil.shadeColor(c.copy(), -0.3F)).copy());
                this.endShade = this.edgeShade;
                this.startShade = this.edgeShade;
            }
        } else {
            // Each RGB channel is halved, for example 200 becomes 100, and the result is shared by
            // the edge, start and end shades.
            c = Color2.fromRgb((c.getRed() & 255) / 2, (c.getGreen() & 255) / 2, (c.getBlue() & 255) / 2).copy();
            this.edgeShade = new SolidBrush(c.copy());
            this.endShade = this.edgeShade;
            this.startShade = this.edgeShade;
        }

        this.center = new FloatPoint(x + width / 2.0F, y + height / 2.0F);
        this.centerLow = new FloatPoint(center.getX(), center.getY() + depth);

        // The rim points use the parametric angles, so their directions from the center match
        // startAngle and startAngle plus normalizedSweep.
        FloatPoint pt = this.polarPoint(x + width / 2.0F, y + height / 2.0F, width / 2.0F, height / 2.0F, baseAngle);
        pt.copyTo(this.startOuter);
        this.startInner = new FloatPoint(startOuter.getX(), startOuter.getY() + depth);

        pt = this.polarPoint(x + width / 2.0F, y + height / 2.0F, width / 2.0F, height / 2.0F, baseAngle + this.sweepAngle);
        pt.copyTo(this.endOuter);
        this.endInner = new FloatPoint(endOuter.getX(), endOuter.getY() + depth);

        buildFaces(true, true);
    }

    /**
     * Returns a single duplicate when splitAngle equals the start or the end. Otherwise it returns
     * two parts that share bounds, paint, mode, style and parent and carry the original
     * normalizedSweep in partSweep. Example with a circle: start 150, sweep 60, split at 180 gives
     * parts 150 to 180 and 180 to 210.
     */
    public final PieSlice[] split(float splitAngle) {
        if ((this.startAngle == splitAngle) || (this.getEndAngle() == splitAngle)) {
            PieSlice[] r = {duplicate()};
            return r;
        }

        // adjustAngleY turns the on-screen start back into a parametric angle, because the
        // constructor expects one.
        float curStart = adjustAngleY(this.startAngle);
        // Adding 360 before the modulo keeps the first sweep positive when splitAngle is
        // numerically below the start.
        PieSlice part1 = new PieSlice(this.bounds.copy(), this.depth, curStart, ((splitAngle - curStart) + 360.0F) % 360.0F, this.paint.copy(), this.mode, this.style, this.bodyEffect.width, this.parent);
        part1.partSweep = this.normalizedSweep;
        part1.isSplit = true;
        // The first part keeps only its start face and the second only its end face, so the cut
        // between the parts gets no face. A full 360 original gets no faces at all.
        if (part1.partSweep == 360.0F) {
            part1.buildFaces(false, false);
        } else {
            part1.buildFaces(true, false);
        }

        curStart = splitAngle;
        float a = adjustAngleY(getEndAngle());
        // This sweep is not wrapped, so it is negative when the parametric end lies numerically
        // below splitAngle.
        float sweep = a - curStart;
        PieSlice part2 = new PieSlice(this.bounds.copy(), this.depth, curStart, sweep, this.paint.copy(), this.mode, this.style, this.bodyEffect.width, this.parent);
        part2.partSweep = this.normalizedSweep;
        part2.isSplit = true;
        if (part2.partSweep == 360.0F) {
            part2.buildFaces(false, false);
        } else {
            part2.buildFaces(false, true);
        }
        return new PieSlice[]{part1, part2};
    }

    /**
     * Paints wall segments between 180 and 360 first, then the two side faces, then wall segments
     * between 0 and 180. Each pass collects ArcSegment values clipped to its half and calls
     * drawSegment for each one.
     */
    public final void draw() {
        float top;
        ResizableArray<ArcSegment> style = new ResizableArray<>();
        if ((this.normalizedSweep != 0.0F) && ((this.startAngle < 0.0F) || (this.startAngle + this.normalizedSweep > 180.0F))) {
            top = this.startAngle;
            if (this.normalizedSweep + top > 180.0F) {
                FloatPoint start = new FloatPoint(this.startOuter.getX(), this.startOuter.getY());
                float endAngle = this.startAngle + this.normalizedSweep;
                FloatPoint end = new FloatPoint(this.endOuter.getX(), this.endOuter.getY());
                // When a range is clipped, its endpoint is moved to the ellipse's left edge (180)
                // or right edge (360) at center height, which is where polarPoint puts those
                // angles.
                if (top < 180.0F) {
                    start.setX(this.bounds.x);
                    start.setY(this.center.getY());
                    top = 180.0F;
                }
                if (endAngle > 360.0F) {
                    end.setX(this.bounds.getRight());
                    end.setY(this.center.getY());
                    endAngle = 360.0F;
                }
                style.appendItem(new ArcSegment(top, endAngle, start.duplicate(), end.duplicate()));
                top = this.startAngle;
                // A slice that wraps past 540 needs a second segment on the same half. Example:
                // start 300, sweep 300 gives 300 to 360 and then 180 to 240.
                if ((top < 360.0F) && (top + this.normalizedSweep > 540.0F)) {
                    FloatPoint start2 = new FloatPoint(this.bounds.x, this.center.getY());
                    endAngle = this.getEndAngle();
                    FloatPoint end2 = new FloatPoint(this.endOuter.getX(), this.endOuter.getY());
                    style.appendItem(new ArcSegment(180.0F, endAngle, start2.duplicate(), end2.duplicate()));
                }
            }
        }

        for (ArcSegment segment : (ArcSegment[]) style.toArray(new ArcSegment[0])) {
            this.drawSegment(segment.startAngle, segment.endAngle, segment.startPoint.duplicate(), segment.endPoint.duplicate());
        }

        // A slice starting between 90 and 270 paints its end face before its start face; any other
        // slice paints the start face first.
        if ((this.startAngle > 90.0F) && (this.startAngle < 270.0F)) {
            this.drawBack();
            this.drawFront();
        } else {
            this.drawFront();
            this.drawBack();
        }

        style = new ResizableArray<>();
        if ((this.normalizedSweep != 0.0F) && ((this.startAngle < 180.0F) || (this.startAngle + this.normalizedSweep > 360.0F))) {
            if (this.startAngle < 180.0F) {
                FloatPoint start = new FloatPoint(this.startOuter.getX(), this.startOuter.getY());
                top = this.getEndAngle();
                FloatPoint end = new FloatPoint(this.endOuter.getX(), this.endOuter.getY());
                if (this.startAngle + this.normalizedSweep > 180.0F) {
                    end.setX(this.bounds.x);
                    end.setY(this.center.getY());
                    top = 180.0F;
                }
                style.appendItem(new ArcSegment(this.startAngle, top, start.duplicate(), end.duplicate()));
            }

            // The part that wraps past 360 re-enters the 0 to 180 half at the right edge. Example:
            // start 300, sweep 100 gives a segment from 0 to 40; if the wrapped end passes 180, it
            // is clipped there.
            if (this.startAngle + this.normalizedSweep > 360.0F) {
                FloatPoint start = new FloatPoint(this.bounds.getRight(), this.center.getY());
                top = this.getEndAngle();
                FloatPoint end2 = new FloatPoint(this.endOuter.getX(), this.endOuter.getY());
                float r = 180.0F;
                if (top > 180.0F) {
                    end2.setX(this.bounds.x);
                    end2.setY(this.center.getY());
                } else {
                    r = top;
                }
                style.appendItem(new ArcSegment(0.0F, r, start.duplicate(), end2.duplicate()));
            }
        }

        for (ArcSegment segment : (ArcSegment[]) style.toArray(new ArcSegment[0])) {
            this.drawSegment(segment.startAngle, segment.endAngle, segment.startPoint.duplicate(), segment.endPoint.duplicate());
        }

    }

    /**
     * Returns the point at a parametric angle on an ellipse with the given center and radii. Angle
     * 0 gives (centerX + radiusX, centerY), and 90 gives the largest y, centerY + radiusY.
     */
    public final FloatPoint polarPoint(float centerX, float centerY, float radiusX, float radiusY, float angle) {
        double nAngle = (double) angle * 3.141592653589793 / 180.0;
        return new FloatPoint(
                centerX + (float) ((double) radiusX * Math.cos(nAngle)),
                centerY + (float) ((double) radiusY * Math.sin(nAngle)));
    }

    /**
     * Inverse of adjustAngleX: turns a direction from the center into the parametric angle of the
     * rim point lying in that direction. Example with bounds 200 by 100: 26.565 becomes 45. The
     * result lies in the range 0 to 360.
     */
    public final float adjustAngleY(float angle) {
        double a = ((double) angle * 3.141592653589793) / 180.0;
        double x = (double) this.bounds.height * Math.cos(a);
        double y = (double) this.bounds.width * Math.sin(a);
        float result = (float) ((Math.atan2(y, x) * (double) 180.0F) / 3.141592653589793);
        if (result < 0) {
            result = (result + 360);
        }

        return result;
    }

    /**
     * On-screen end angle wrapped below 360. Example: start 300 and sweep 100 give 40, and a full
     * 360 sweep from 0 gives 0.
     */
    public final float getEndAngle() {
        return ((this.startAngle + this.normalizedSweep) % 360.0F);
    }

    /**
     * Turns a parametric angle into the direction of its rim point from the center by scaling
     * cosine by width and sine by height. Example with bounds 200 by 100: 45 becomes 26.565.
     * Negative results are lifted into the range 0 to 360.
     */
    public final float adjustAngleX(float angle) {
        double a = ((double) angle * 3.141592653589793) / 180.0;
        double x = (double) this.bounds.width * Math.cos(a);
        double y = (double) this.bounds.height * Math.sin(a);
        float result = (float) ((Math.atan2(y, x) * (double) 180.0F) / 3.141592653589793);
        if (result < 0) {
            result = (result + 360);
        }

        return result;
    }

    /**
     * Renders the start-side face through the parent state.
     */
    public final void drawFront() {
        PathOp face = this.frontFace;
        if (face != null) {
            face.render(parent);
        }
    }

    /**
     * Renders the end-side face through the parent state.
     */
    public final void drawBack() {
        if (this.backFace != null) {
            if (getEndAngle() > 90) {
                float end = getEndAngle();
                int result = end < 270 ? -1 : end == 270 ? 0 : 1;
            }
            this.backFace.render(parent);
        }
    }

    /**
     * One wall range to draw: start and end angles plus the rim points at each end. The
     * constructor copies the given points into fresh objects, so later changes to the caller's
     * points do not reach the segment.
     */
    public static class ArcSegment extends BaseValue {
        public float startAngle;
        public float endAngle;
        public FloatPoint startPoint;
        public FloatPoint endPoint;

        /**
         * Equal when both angles match exactly and both points compare equal through
         * ValueConverter.objectsEqual.
         */
        @Override
        public boolean equals(Object objB) {
            if (ValueConverter.referenceEquals(null, objB)) {
                return false;
            } else if (ValueConverter.referenceEquals(this, objB)) {
                return true;
            } else {
                if (objB instanceof ArcSegment) {
                    ArcSegment value = (ArcSegment) objB;
                    return value.startAngle == this.startAngle && value.endAngle == this.endAngle && ValueConverter.objectsEqual(value.startPoint, this.startPoint) && ValueConverter.objectsEqual(value.endPoint, this.endPoint);
                } else {
                    return false;
                }
            }
        }

        /**
         * Deep copy: the angles and copies of both points go into a new segment.
         */
        public ArcSegment duplicateSegment() {
            ArcSegment result = new ArcSegment();
            result.startAngle = this.startAngle;
            result.endAngle = this.endAngle;
            this.startPoint.copyTo(result.startPoint);
            this.endPoint.copyTo(result.endPoint);
            return result;
        }


        public ArcSegment() {
            this.startPoint = new FloatPoint();
            this.endPoint = new FloatPoint();
        }

        public ArcSegment(float startAngle, float endAngle, FloatPoint startPoint, FloatPoint endPoint) {
            this.startPoint = new FloatPoint();
            this.endPoint = new FloatPoint();

            this.startAngle = startAngle;
            this.endAngle = endAngle;
            startPoint.copyTo(this.startPoint);
            endPoint.copyTo(this.endPoint);
        }

        @Override
        public Object clone() {
            return this.duplicateSegment();
        }

        @Override
        public Object copyValue() {
            return this.duplicateSegment();
        }
    }

    /**
     * Leaves every field at its default, so bodyEffect is null and no derived geometry exists
     * until initialize is called.
     */
    public PieSlice() {
    }

    /**
     * Copies paint before initialize so that later changes to the caller's color do not affect
     * this slice.
     */
    public PieSlice(RectangleF bounds, float depth, float startAngle, float sweepAngle, Color2 paint, int mode, int style, float width, TextPortionState parent) {
        initialize(bounds.x, bounds.y, bounds.width, bounds.height, depth, startAngle, sweepAngle, paint.copy(),
                mode, style, width, parent);
    }

    /**
     * Same as the full constructor with no parent, so drawSegment and the parent pen both do
     * nothing.
     */
    public PieSlice(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color2 paint, int mode, int style, float width2) {
        initialize(x, y, width, height, depth, startAngle, sweepAngle, paint.copy(), mode, style, width2, null);
    }

    public PieSlice(float x, float y, float width, float height, float depth, float startAngle, float sweepAngle, Color2 paint, int mode, int style, float width2, TextPortionState parent) {
        initialize(x, y, width, height, depth, startAngle, sweepAngle, paint.copy(), mode, style, width2, parent);
    }

    /**
     * Each face is a quad from the center down to centerLow and across to the start or end rim
     * points. A face that is not built is set to the shared PathOp.INSTANCE. The last argument is
     * false only when normalizedSweep is exactly 180.
     */
    public final void buildFaces(boolean buildFront, boolean buildBack) {
        this.frontFace = buildFront ? new PathOp(this.center.duplicate(), this.startOuter.duplicate(), this.startInner.duplicate(), this.centerLow.duplicate(), this.normalizedSweep != 180.0F) : PathOp.INSTANCE;
        this.backFace = buildBack ? new PathOp(this.center.duplicate(), this.endOuter.duplicate(), this.endInner.duplicate(), this.centerLow.duplicate(), this.normalizedSweep != 180.0F) : PathOp.INSTANCE;
    }

    /**
     * Provider2 access returns a fresh duplicate built from the base angles and sweep, not this
     * instance.
     */
    @Override
    public Object get() {
        return this.duplicate();
    }
}
