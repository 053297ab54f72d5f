/*
 * Builds the drawing geometry of one chart shape and lazily creates the graphics objects that
 * paint it. The constructor resolves size, position and adjustment values, flags guides, and fills
 * a TimeSpan with path commands and packed points chosen by shape type. It then wraps that
 * TimeSpan in a PictureGeometry. getMarker creates the line on first use; getLine in turn calls
 * getStroke and getFill and adds the line to the cache brush. Each getter keeps what it builds in
 * a field for later calls. getFill recomputes while its field is null or a TransformablePath, and
 * reset clears the marker and a few flags but leaves line, stroke and fill in place.
 */
package app.layout;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.DeflateFilter2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.RectangleElement;
import app.codec2.TransformablePath;

public final class SeriesRenderer2 {
    public GraphicsObject fill;
    public Bitmap2 line;
    public StatsDelegate fillSource;
    public PathBuilder marker;
    public PathNode paintStyle;
    /**
     * Brush that receives the line as a child the first time getLine runs.
     */
    public Brush cache;
    public ByteSource stroke;
    public long lastValue = 0L;
    /**
     * When true, getFill hands image fills to NodeUtil.applyTransform instead of computing scale
     * and offset itself.
     */
    public boolean hasSource;
    public boolean dirty = false;
    /**
     * Holds the stroke width: it is set from data.width on the first getStroke that finds soft
     * edges and is read back with a float cast, so it must hold a Float.
     */
    public Object source;
    public PictureGeometry shape;
    public PageTransform geometry;
    public DrawingShape chartOptions;
    public PlotShapeState data;
    /**
     * Path commands, packed points and text rectangle built by the constructor; getFill reads its
     * startTime as a packed fill size.
     */
    public TimeSpan layout;
    public Visitor3 context;
    public BoolPair lineSegments;

    public SeriesRenderer2(PlotShapeState state, TransformState transform, Visitor3 container) {
        this.shape = null;
        this.layout = null;

        this.data = state;
        this.context = container;

        ShapeNode entry = state.shape;
        this.chartOptions = (DrawingShape) entry;

        // Size and position come from the shape itself unless the state carries a specified
        // startOffset; in that case the offset and the origin of state.bounds are used.
        long size = entry.getSizeKey();
        long position = state.shape.getBoundsInParent().getOrigin();

        if (!ByteUtil.isUnspecified(state.startOffset)) {
            size = state.startOffset;
            position = state.bounds.getOrigin();
        }

        this.geometry = new PageTransform(this.chartOptions, size, transform);
        this.cache = new Brush();

        DrawingShape options = this.chartOptions;
        PageTransform geometry = this.geometry;

        // Adjustments are resolved against the padded size. The corners used for the text
        // rectangle are resolved again against the local size, but only when vertical alignment or
        // text direction is nonzero.
        int[] adjustments = RtfDrawingWriter.resolveAdjustments(options, geometry.paddedSize);

        int[] corners;
        if (options.getVerticalAlign() == 0 && options.getTextDirection() == 0) {
            corners = adjustments;
        } else {
            corners = RtfDrawingWriter.resolveAdjustments(options, FontUtils.toFloatPoint(options.getLocalSizeCached()));
        }

        // Guide points computed from the adjustments become the path offsets for shape type 20 and
        // for the default branch.
        long[] metadata = RtfDrawingWriter.toPointValues(options.getGuides(), adjustments);

        TimeSpan samples = new TimeSpan(size, position);

        BoolPair[] guideFlags = null;
        // Example: with getVerticalAlign() at 2, a guide whose x has its flag set and level 3 gets
        // true as its first value, while level 2 or an unset flag gives false; guideFlags stays
        // null when both limits are zero or there are no guides.
        if (options.getVerticalAlign() != 0 || options.getTextDirection() != 0) {
            FixedPoint[] guides = options.getGuides();
            if (guides.length != 0) {
                guideFlags = new BoolPair[guides.length];
                int firstLimit = options.getVerticalAlign();
                int secondLimit = options.getTextDirection();
                // Flag the guide values that refer past the adjusted range.
                for (int g = 0; g < guides.length; g++) {
                    FixedPoint guide = guides[g];
                    StyleLevel first = guide.x;
                    boolean firstBeyond = first.flag && first.level > firstLimit;
                    StyleLevel second = guide.y;
                    boolean secondBeyond = second.flag && second.level > secondLimit;
                    guideFlags[g] = new BoolPair(firstBeyond, secondBeyond);
                }
            }
        }

        samples.entries = guideFlags;
        samples.defaultValue = RtfDrawingWriter.getShapeRectangle(options, corners);

        // Each case sets samples.samples to path commands and samples.offsets to packed points;
        // packed sizes keep the width in the low 32 bits and the height in the high 32 bits.
        int shapeType = options.getShapeType();
        switch (shapeType) {
            case 1:
                RtfDrawingWriter.setRectanglePath(options.getLocalSizeCached(), samples);
                break;
            case 2:
                long localSize = options.getLocalSizeCached();
                int adjustValue = options.getAdjustmentValue(1);
                // A zero or negative corner adjustment draws a plain rectangle instead.
                if (adjustValue <= 0) {
                    RtfDrawingWriter.setRectanglePath(options.getLocalSizeCached(), samples);
                    break;
                }
                int heightF, widthF;

                // Corner radii scaled to the aspect ratio of the shape.
                if (Float.intBitsToFloat((int) samples.endTime) > ByteUtil.getHeight(samples.endTime)) {
                    // Example: width 200, height 100 and adjustment 20 give widthF = 100 / 200 *
                    // 20 = 10 and heightF = 20; when the height is the larger side, the roles
                    // swap.
                    widthF = (int) (ByteUtil.getHeight(samples.endTime) / Float.intBitsToFloat((int) samples.endTime) * adjustValue);
                    heightF = adjustValue;
                } else {
                    heightF = (int) (Float.intBitsToFloat((int) samples.endTime) / ByteUtil.getHeight(samples.endTime) * adjustValue);
                    widthF = adjustValue;
                }
                // Eight packed points trace the outline clockwise from (0, heightF), alternating
                // codes 168 or 167 with code 0; commands 8 and 9 carry no point, so the offsets
                // array has eight entries for ten commands.
                PathCommand[] commands = new PathCommand[10];
                samples.samples = commands;
                samples.offsets = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};

                commands[0] = new PathCommand(2, 0);
                samples.offsets[0] = FontUtils.packPoint(0.0F, (float) heightF);

                samples.samples[1] = new PathCommand(168, 1);
                samples.offsets[1] = FontUtils.packPoint((float) widthF, 0.0F);

                samples.samples[2] = new PathCommand(0, 1);
                samples.offsets[2] = FontUtils.packPoint((float) ((int) localSize - widthF), 0.0F);

                samples.samples[3] = new PathCommand(167, 1);
                samples.offsets[3] = FontUtils.packPoint((float) (int) localSize, (float) heightF);

                samples.samples[4] = new PathCommand(0, 1);
                samples.offsets[4] = FontUtils.packPoint((float) (int) localSize, (float) ((int) (localSize >>> 32) - heightF));

                samples.samples[5] = new PathCommand(168, 1);
                samples.offsets[5] = FontUtils.packPoint((float) ((int) localSize - widthF), (float) (int) (localSize >>> 32));

                samples.samples[6] = new PathCommand(0, 1);
                samples.offsets[6] = FontUtils.packPoint((float) widthF, (float) (int) (localSize >>> 32));

                samples.samples[7] = new PathCommand(167, 1);
                samples.offsets[7] = FontUtils.packPoint(0.0F, (float) ((int) (localSize >>> 32) - heightF));

                samples.samples[8] = new PathCommand(3, 1);

                samples.samples[9] = new PathCommand(4, 0);
                break;

            case 3:
                localSize = options.getLocalSizeCached();
                // One command takes three offsets: the first two both sit at the center (half
                // width, half height), and the third is a constant point.
                samples.samples = new PathCommand[2];
                samples.samples[0] = new PathCommand(162, 3);
                samples.offsets = new long[]{0L, 0L, 0L};
                samples.offsets[0] = FontUtils.packPoint((float) (int) localSize * 0.5F, (float) (int) (localSize >>> 32) * 0.5F);
                samples.offsets[1] = FontUtils.packPoint((float) (int) localSize * 0.5F, (float) (int) (localSize >>> 32) * 0.5F);
                samples.offsets[2] = FontUtils.packPoint(0.0F, -2.359296E7F);

                samples.samples[1] = new PathCommand(3, 0);
                // Text bounds: where the diagonal through the center meets the ellipse.
                float aspectRatio = (float) (int) (localSize >>> 32) / (float) (int) localSize;
                // a / b solves x² / rx² + (kx)² / ry² = 1 for x, where rx and ry are the half
                // width and half height and k is the height-to-width ratio, so f21 is the
                // horizontal distance from the center to the intersection.
                float a = (float) (int) localSize * 0.5F * ((float) (int) localSize * 0.5F) * ((float) (int) (localSize >>> 32) * 0.5F * ((float) (int) (localSize >>> 32) * 0.5F));
                float b = aspectRatio * aspectRatio * ((float) (int) localSize * 0.5F * ((float) (int) localSize * 0.5F)) + ((float) (int) (localSize >>> 32) * 0.5F * ((float) (int) (localSize >>> 32) * 0.5F));
                // For a 200 by 100 shape: rx = 100, ry = 50 and k = 0.5, so a = 10000 * 2500 and b
                // = 0.25 * 10000 + 2500 = 5000. That gives f21 = sqrt(5000) ≈ 70.7 and a text
                // rectangle from (29.3, 14.6) to (170.7, 85.4), 141.4 by 70.7.
                float f21 = (float) Math.sqrt((a / b));
                long packedShape1 = FontUtils.packPoint(-f21 + (float) (int) localSize * 0.5F, aspectRatio * -f21 + (float) (int) (localSize >>> 32) * 0.5F);
                long packedShape2 = FontUtils.packPoint(f21 + (float) (int) localSize * 0.5F, aspectRatio * f21 + (float) (int) (localSize >>> 32) * 0.5F);
                long size2 = ByteUtil.packSize(Float.intBitsToFloat((int) packedShape2) - Float.intBitsToFloat((int) packedShape1), FontUtils.getY(packedShape2) - FontUtils.getY(packedShape1));
                // This rectangle replaces the one from getShapeRectangle for this shape type.
                samples.defaultValue = new FloatRect(packedShape1, size2);
                break;

            case 20:
                localSize = options.getLocalSizeCached();
                samples.samples = new PathCommand[2];
                samples.samples[0] = new PathCommand(2, 0);
                samples.samples[1] = new PathCommand(0, 1);
                // One segment is drawn: through the guide points when there are at least two,
                // otherwise from the origin to the far corner of the local size.
                if (metadata != null && metadata.length > 1) {
                    samples.offsets = metadata;
                } else {
                    samples.offsets = new long[]{0L, 0L};
                    samples.offsets[1] = FontUtils.packPoint((int) localSize, (int) (localSize >>> 32));
                }
                break;

            default:
                // Other types use the shape's own path commands with the guide points, except that
                // shape type 0 with no paths but a specified size gets the rectangle path.
                if (options.getShapeType() == 0 && options.getPaths() == null && !ByteUtil.isUnspecified(options.getSizeKey())) {
                    RtfDrawingWriter.setRectanglePath(options.getLocalSizeCached(), samples);
                } else {
                    samples.samples = options.getPaths();
                    samples.offsets = metadata;
                }
                break;
        }

        // layout and shape are assigned only once samples is complete; getFill later reads
        // layout.startTime.
        this.layout = samples;

        this.shape = new PictureGeometry(this.chartOptions, this.geometry, samples);
    }

    /**
     * The marker starts open and sits under the line. Calling this also creates the line, with
     * its stroke and fill, when the line does not exist yet.
     */
    public final PathBuilder getMarker() throws Exception {
        if (marker == null) {
            marker = new PathBuilder();
            marker.closed = false;

            getLine().addChild(marker);
        }
        return marker;
    }

    /**
     * Stroke and fill are read once, when the line is created, and later getStroke or getFill
     * results are not copied onto an existing line. Because line is assigned before getFill runs,
     * getFill sees this new line through the line field.
     */
    public final Bitmap2 getLine() throws Exception {
        if (line == null) {
            line = new Bitmap2();

            line.stroke = getStroke();
            line.fill = getFill();

            cache.addChild(line);
        }
        return line;
    }

    /**
     * While the shape has no soft edges this returns null without caching, so each call checks
     * again; otherwise the stroke is built once and kept.
     */
    public final ByteSource getStroke() throws Exception {
        if (stroke == null) {
            if (!chartOptions.hasSoftEdges()) {
                stroke = null;
            } else {
                ReportSource report = chartOptions.getSoftEdges();

                if (this.source == null) {
                    // The width is taken from data.width only on first use. After that the
                    // stored value in source is reused.
                    this.source = this.data.width;
                }

                float angle = (float) this.source;
                Visitor3 container = this.context;

                ByteSource result = null;

                // Fill type 0 and unknown values give a solid color, 1 a pattern over the image
                // data with the color, and 2 and 3 an image filter.
                switch (report.getLineFormat().getFillType()) {
                    default:
                    case 0:
                        GraphicsObject path = NodeUtil.solidFill(report.getColor(), report.getLineFormat().getAlpha());
                        result = new ByteSource(path, 1.0f);
                        break;

                    case 1:
                        path = NodeUtil.patternFill(report.getLineFormat().getImageData(), null, report.getColor(), report.getLineFormat().getPattern(), (float) report.getLineFormat().getAlpha());
                        result = new ByteSource(path, 1.0f);
                        break;

                    case 2:
                    case 3:
                        DeflateFilter2 filter = new DeflateFilter2(report.getLineFormat().getImageData(), 0);
                        result = new ByteSource(filter, 1.0f);
                        break;
                }

                // Alignment codes are remapped, 0 to 1 and 1 to 0, with 2 unchanged; any other
                // code throws IllegalArgumentException before the stroke is stored, so a later
                // call tries again.
                switch (report.getLineFormat().getAlignmentType()) {
                    case 0:
                        result.alignment = 1;
                        break;

                    case 1:
                        result.alignment = 0;
                        break;

                    case 2:
                        result.alignment = 2;
                        break;

                    default:
                        throw new IllegalArgumentException();
                }

                result.width = angle;
                // Compound arrays list edge positions as fractions of the width from 0 to 1. An
                // unknown type falls back to {0, 1} and reports a warning only when a container is
                // present.
                switch (report.getLineFormat().getCompoundType()) {
                    case 0:
                        result.setCompound(new float[]{0.0F, 1.0F});
                        break;

                    case 1:
                        result.setCompound(new float[]{0.0F, 0.33333334F, 0.6666667F, 1.0F});
                        break;

                    case 2:
                        result.setCompound(new float[]{0.0F, 0.6F, 0.8F, 1.0F});
                        break;

                    case 3:
                        result.setCompound(new float[]{0.0F, 0.2F, 0.4F, 1.0F});
                        break;

                    case 4:
                        result.setCompound(new float[]{0.0F, 0.16666667F, 0.33333334F, 0.6666667F, 0.8333333F, 1.0F});
                        break;

                    default:
                        result.setCompound(new float[]{0.0F, 1.0F});
                        if (container != null) {
                            Calculations.dispatchTabStopEntry(16777216, 4, "Unsupported line style specified. Using defaults instead.", container);
                        }
                        break;
                }

                // Types 0 to 4 map to the dash style with the same number, and 5 to 10 to explicit
                // dash and gap lengths; an unknown type uses style 0 and warns as above.
                switch (report.getLineFormat().getDashType()) {
                    case 0:
                        result.setDashStyle(0);
                        break;

                    case 1:
                        result.setDashStyle(1);
                        break;

                    case 2:
                        result.setDashStyle(2);
                        break;

                    case 3:
                        result.setDashStyle(3);
                        break;

                    case 4:
                        result.setDashStyle(4);
                        break;

                    case 5:
                        result.setDashPattern(new float[]{1.0F, 3.0F});
                        break;

                    case 6:
                        result.setDashPattern(new float[]{4.0F, 3.0F});
                        break;

                    case 7:
                        result.setDashPattern(new float[]{8.0F, 3.0F});
                        break;

                    case 8:
                        result.setDashPattern(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                        break;

                    case 9:
                        result.setDashPattern(new float[]{8.0F, 3.0F, 1.0F, 3.0F});
                        break;

                    case 10:
                        result.setDashPattern(new float[]{8.0F, 3.0F, 1.0F, 3.0F, 1.0F, 3.0F});
                        break;

                    default:
                        result.setDashStyle(0);
                        if (container != null) {
                            Calculations.dispatchTabStopEntry(16777216, 4, "Unsupported dash style specified. Using defaults instead.", container);
                        }
                        break;
                }

                // The cap type is mapped twice: the first mapping takes 0 to 2, 1 to 1 and 2 to 0;
                // the second takes 0 to 2 and both 1 and 2 to 0; any other value throws.
                int startArrow = -1;
                switch (report.getCapType()) {
                    case 0:
                        startArrow = 2;
                        break;

                    case 1:
                        startArrow = 1;
                        break;

                    case 2:
                        startArrow = 0;
                        break;

                    default:
                        throw new IllegalArgumentException();
                }

                int endArrow = -1;
                switch (report.getCapType()) {
                    case 0:
                        endArrow = 2;
                        break;

                    case 1:
                    case 2:
                        endArrow = 0;
                        break;

                    default:
                        throw new IllegalArgumentException();
                }

                // dashCap gets the second mapping, while startCap and endCap both get the first.
                result.dashCap = endArrow;

                result.startCap = startArrow;
                result.endCap = startArrow;

                stroke = result;
            }
        }
        return this.stroke;
    }

    public final GraphicsObject getFill() throws Exception {
        // A built fill is reused unless it is a TransformablePath. A null fill, including one left
        // null because the shape is invisible or has no fill, is computed again on the next call.
        if (fill == null || fill instanceof TransformablePath) {
            if (fillSource == null) {
                fillSource = new StatsDelegate(chartOptions);
            }

            if (fillSource.current().isVisible()) {

                ShapeNode style = chartOptions;

                boolean isLine = false;
                // Connectors and shape type 20 get no fill, and neither do shapes that
                // NodeUtil.hasNoFill reports.
                if (style.isConnector() || style.getShapeType() == 20) {
                    isLine = true;
                }
                if (isLine || NodeUtil.hasNoFill(chartOptions)) {
                    fill = (GraphicsObject) null;

                } else {

                    // Image fills are rotated by the shape's rotation only when isHidden() is set;
                    // otherwise the angle is 0.
                    float baseAngle = 0.0F;
                    if (chartOptions.isHidden()) {
                        baseAngle = (float) chartOptions.getRotation();
                    }

                    long size = this.layout.startTime;

                    if (fillSource == null) {
                        fillSource = new StatsDelegate(chartOptions);
                    }

                    StatsDelegate state = this.fillSource;
                    if (data == null) {
                        throw null;
                    }
                    PageTransform geometry = this.geometry;

                    boolean interactive = this.hasSource;
                    Bitmap2 drawing = this.line;

                    GraphicsObject resultFill = null;

                    DrawingShape style2 = geometry.shape;
                    // The kind from state.getSize() picks the branch. An unlisted kind, or missing
                    // image bytes in kinds 2 and 3, falls back to a solid fill from getStats() and
                    // getD().
                    switch (state.getSize()) {
                        default:
                            resultFill = NodeUtil.solidFill(state.getStats(), state.getD());
                            break;

                        case 1:
                            resultFill = NodeUtil.patternFill(state.getBytes(), null, state.getStats(), state.getRange(), (float) state.getD());
                            break;

                        case 2:
                            byte[] imageData = state.getBytes();
                            if (imageData == null) {
                                resultFill = NodeUtil.solidFill(state.getStats(), state.getD());
                                break;
                            }
                            DeflateFilter2 filter = new DeflateFilter2(imageData, 0);
                            filter.getTransform().rotate(baseAngle, 0);

                            // In interactive mode the filter's transform is applied with no
                            // geometry; otherwise the rotated filter is used as it is.
                            if (interactive) {
                                NodeUtil.applyTransform(filter, null);
                            }
                            resultFill = (GraphicsObject) filter;
                            break;

                        case 3:
                            byte[] data = state.getBytes();
                            if (data == null) {
                                resultFill = NodeUtil.solidFill(state.getStats(), state.getD());
                                break;
                            }
                            // Interactive mode builds the filter with mode 0 and applies the page
                            // geometry; otherwise it uses mode 4 and the matrix computed below.
                            DeflateFilter2 filter2 = new DeflateFilter2(data, interactive ? 0 : 4);
                            filter2.bestScore = (float) state.getD();
                            resultFill = (GraphicsObject) filter2;

                            if (interactive) {
                                NodeUtil.applyTransform(filter2, geometry);
                                break;
                            }

                            // packedSize is the image's own size read from its data, with the
                            // width in the low 32 bits and the height in the high 32 bits.
                            long packedSize = ImageProbe.readInfo(data).getSize();

                            boolean fit = state.current().isLocked();

                            // The four frame corners, clockwise from the origin, are mapped
                            // through the page geometry, and their bounding box gives the fill
                            // origin (a, b) and size (c, w).
                            long[] shape = new long[]{0L, FontUtils.packPoint((float) geometry.shape.getWidth(), 0.0F), FontUtils.packPoint((float) geometry.shape.getWidth(), (float) geometry.shape.getHeight()), FontUtils.packPoint(0.0F, (float) geometry.shape.getHeight())};


                            geometry.transformPoints(shape, ListUtil.computeMask(shape, style2.getVerticalAlign(), style2.getTextDirection()));

                            FloatRect rect = FontUtils.boundsOf(shape);
                            float a = rect.x;
                            float b = rect.y;
                            float c = rect.width;
                            float w = rect.height;

                            // With isHidden() set, the size comes from the rotated bounds of the
                            // scaled frame size instead of the mapped outline.
                            if (geometry.shape.isHidden()) {
                                FloatRect f = FontUtils.rotateBounds(new FloatRect(0.0F, 0.0F, Float.intBitsToFloat((int) geometry.scaledSize), ByteUtil.getHeight(geometry.scaledSize)), (float) geometry.shape.getRotation());
                                c = f.width;
                                w = f.height;
                            }

                            // Example: a 300 by 150 target and a 100 by 100 image give scaleX 3
                            // and scaleY 1.5; with fit set, both become 3, so the image keeps its
                            // proportions and extends past the shorter side.
                            float scaleX = c / (int) packedSize;
                            float scaleY = w / (int) (packedSize >>> 32);

                            // Keep the aspect ratio by using the larger scale for both axes.
                            if (fit) {
                                if (scaleX > scaleY) {
                                    scaleY = scaleX;
                                } else {
                                    scaleX = scaleY;
                                }
                            }

                            Matrix2 transform = new Matrix2();
                            transform.scale(scaleX, scaleY, 0);
                            // The total rotation adds the geometry's extra rotation to the shape's
                            // own. It is applied only when isHidden() is set and the sum is
                            // nonzero, and then the origin moves to the first mapped corner
                            // instead of the bounding box corner.
                            double radians = geometry.extraRotation;
                            radians = geometry.shape.getRotation() + radians;

                            if (geometry.shape.isHidden() && radians != 0.0D) {
                                a = Float.intBitsToFloat((int) shape[0]);
                                b = FontUtils.getY(shape[0]);
                                transform.rotate((float) radians, 1);
                            }
                            // Scale, optional rotation and translation are added to the matrix in
                            // that order.
                            transform.translate(a, b, 1);

                            filter2.matrix = transform;
                            break;

                        case 4:
                        case 7:
                        case 8:
                        case 10:
                            StatsDelegate style3 = style2.getLineFormat();
                            // A zero width or height leaves resultFill null, so fill stays null
                            // and is rebuilt on the next call.
                            boolean flag = (Float.intBitsToFloat((int) size) == 0.0F || ByteUtil.getHeight(size) == 0.0F);

                            if (flag) {
                                break;
                            }

                            // A non-solid line format gets a transparent rectangle rotated by a1 =
                            // -angle - 90, so an angle of 0 gives -90 and 90 gives -180; the
                            // shape's total rotation b1 is then combined around the center.
                            if (!NodeUtil.isSolidFill(style3)) {

                                FloatRect rect1 = new FloatRect(0.0F, 0.0F, Float.intBitsToFloat((int) size), ByteUtil.getHeight(size));
                                float a1 = (-((float) style3.getAngle()) - 90.0F);
                                float b1 = (float) style2.getTotalRotation();

                                Matrix2 transform1 = new Matrix2();

                                FloatRect rect2 = null;

                                // With isHidden() set, a1 is rotated about the center,
                                // adjustRotation uses the unrotated rectangle and b1 is added
                                // about the center. Otherwise a1 is prepended with preRotateAbout,
                                // and both the bounds and adjustRotation use rect1 already rotated
                                // by b1.
                                if (style2.isHidden()) {
                                    transform1.rotateAbout(a1, FontUtils.centerOf(rect1));

                                    rect2 = FontUtils.rotateBounds(rect1, -a1);
                                    NodeUtil.adjustRotation(transform1, a1, rect1);
                                    transform1.rotateAbout(b1, FontUtils.centerOf(rect1));
                                } else {
                                    transform1.preRotateAbout(a1, FontUtils.centerOf(rect1));
                                    FloatRect rect3 = FontUtils.rotateBounds(rect1, b1);

                                    rect2 = FontUtils.rotateBounds(rect3, -a1);
                                    NodeUtil.adjustRotation(transform1, a1, rect3);
                                }

                                Color2 color = Color2.Transparent;
                                RectangleElement rect4 = new RectangleElement(rect2, color, color);

                                resultFill = rect4;
                                rect4.matrix = transform1;

                                // The scale goes on the rectangle's transform after the matrix is
                                // assigned, and channel 1 and any flip of the shape are applied
                                // last.
                                rect4.getTransform().setScale(1.00001F, 1.00001F);
                                rect4.channel = 1;
                                NodeUtil.applyFlip(style2, rect4);

                                break;
                            }

                            // A solid line format gives a plain solid fill from its color and
                            // getD().
                            resultFill = NodeUtil.solidFill(style3.getColor(), style3.getD());
                            break;

                        case 5:
                            resultFill = NodeUtil.shapeFill(style2, size);
                            break;

                        case 6:
                            // Shapes with their own bounds or an image fill use shapeFill over the
                            // size. Others get a fill centered at half the size, for example (100,
                            // 50) for 200 by 100, together with the current line.
                            if (style2.hasOwnBounds() || NodeUtil.hasImageFill(style2)) {

                                resultFill = NodeUtil.shapeFill(style2, size);
                            } else {

                                long center = FontUtils.packPoint(Float.intBitsToFloat((int) size) * 0.5F, ByteUtil.getHeight(size) * 0.5F);


                                resultFill = NodeUtil.centeredFill(style2, drawing, center);
                            }
                            break;
                    }

                    this.fill = resultFill;
                }
            } else {
                fill = null;
            }
        }
        return fill;
    }

    /**
     * Only the marker, lastValue, dirty and paintStyle are cleared; line, stroke and fill stay
     * cached, so the next getMarker makes a new marker and adds it to the existing line.
     */
    public final void reset() {
        marker = null;
        lastValue = 0L;
        dirty = false;
        paintStyle = null;
    }
}
