/*
 * Draws a run's underline and its strikethrough or caps effect lines as vector paths added to the
 * node builder's current node. drawDecoration packs the line's two ends from offsetX, offsetY and
 * the given y, draws any extra effect lines, then always the main underline in strokeColor. Each
 * line passes through drawUnderline, which picks a wavy polyline, a dashed pen or a solid pen from
 * the run's font index and text metrics. It then goes through writeStrokePath, which routes the
 * path through the span's layout info when there is any. The constructor's arguments stay in
 * public fields that these methods read, and fillColor can be replaced while drawing.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.DisposableList;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.Polyline;
import app.codec2.ByteSource;
import app.helpers.Calculations;

public final class UnderlineRenderer {
    ///
    /// Ctor
    ///
    public UnderlineRenderer(BoundsCalculator textFormat, CharacterProperties runProp, Color2 penColor, Color2 effectColor
            , Color2 fillColor, float leftX, float rightX) {
        this.textFormat = textFormat;
        this.runProps = runProp;
        this.strokeColor = penColor;
        this.effectColor = effectColor;
        this.fillColor = fillColor;
        this.offsetX = leftX;
        this.offsetY = rightX;
    }

    ///
    /// Draws underline and other effects.
    ///
    public final void drawDecoration(float underLineY, NodeBuilder2 nodeBuilder) throws Exception {
        // A packed point holds x and y in one long; throughout this class the low 32 bits, read
        // back with Float.intBitsToFloat, give x, and FontUtils.getY gives y.
        long start = FontUtils.packPoint(offsetX, underLineY);
        long end = FontUtils.packPoint(offsetY, underLineY);

        if (runProps.isStrikethrough()) {
            // The strikethrough offset scales with font size: a 24 pt run gives 24 * 0.042 =
            // 1.008, and x plus that amount is passed for each end.
            final float strikethroughY = (float) runProps.getFontSize() * 0.042F;
            float strikethroughDelta = strikethroughY;
            drawUnderline(Calculations.packLongOffset(start, strikethroughY, Float.intBitsToFloat((int)start) + strikethroughDelta),
                Calculations.packLongOffset(end, strikethroughY, Float.intBitsToFloat((int)end) + strikethroughDelta), effectColor, nodeBuilder);
        } else if (runProps.isSmallCapsComplex() || runProps.isCaps()) {
            // A transparent fill is swapped for Color2.DEFAULT_FILL before the light and dark
            // brushes are derived from it; the field itself is changed, so later calls see the
            // replacement.
            if (fillColor.isTransparent())
                fillColor = Color2.DEFAULT_FILL;
            Color2 whiteBrush = PageRenderer3.shrinkColor(fillColor);
            Color2 blackBrush = PageRenderer3.darkenColor(fillColor);
            // The two effect lines sit 0.8 units from the main line, diagonally and on opposite
            // sides; the sign chooses which side gets the lighter brush. For small caps the white
            // line moves by -0.8 in x and y and the dark one by +0.8.
            float delta = (runProps.isSmallCapsComplex()) ? 0.8F : -0.8F;
            drawUnderline(FontUtils.packPoint(Float.intBitsToFloat((int)start) - delta, FontUtils.getY(start) - delta), FontUtils.packPoint(Float.intBitsToFloat((int)end) - delta
                , FontUtils.getY(end) - delta), whiteBrush, nodeBuilder);
            drawUnderline(Calculations.packLongOffset(start, delta, Float.intBitsToFloat((int)start) + delta), FontUtils.packPoint(Float.intBitsToFloat((int)end) + delta
                , FontUtils.getY(end) + delta), blackBrush, nodeBuilder);
        }

        // The main underline is drawn for every run, with or without effect lines, and it is added
        // after them.
        drawUnderline(start, end, strokeColor, nodeBuilder);
    }

    ///
    /// Draws underline defined by the specified line.
    ///
    public final void drawUnderline(long start, long end, Color2 pen, NodeBuilder2 nodeBuilder)
            throws Exception {
        float[] dashes;
        // Right-to-left runs skip both the wavy case and the dash table, and always get a fixed
        // dash of 1 on and 2 off with pen width 1.
        boolean isArabic = runProps.isRtl();
        if (!isArabic) {
            switch (runProps.getFontIndex()) {
                //wavy underlines are drawn as a zigzag polyline
                case 11:
                // Index 27 gets a wave pen 1 unit wide; 11 and 43 get 0.25.
                case 27:
                case 43:
                    final long gp = nodeBuilder.shiftOffset(start);
                    final long gq = nodeBuilder.shiftOffset(end);
                    float waveThickness = (runProps.getFontIndex() != 27) ? 0.25f : 1f;
                    ByteSource sample = new ByteSource(pen, waveThickness);
                    Bitmap2 wavePoly = new Bitmap2(sample);
                    PathBuilder figure = new PathBuilder();
                    figure.closed = false;
                    wavePoly.addFigure(figure);
                    {
                        // There is one point per 2 units of width, plus one: from x 10 to x 20
                        // this gives 6 points. The first point sits at the line's y. The loop then
                        // alternates half a wave height above (even i) and below (odd i), stepping
                        // x by 2 from the start, so the points fall at x 10, 10, 12, 14, 16, 18.
                        int upperPointCount = (int)((Float.intBitsToFloat((int)gq) - Float.intBitsToFloat((int)gp)) / 2f) + 1;
                        float[] arr = new float[upperPointCount * 2];
                        arr[0] = Float.intBitsToFloat((int)gp);
                        arr[1] = FontUtils.getY(gp);
                        TextMetrics2 metricsDelegate = textFormat.metrics;
                        float waveHeight = metricsDelegate.minWidth / metricsDelegate.mode;
                        for (int i = 0; i < upperPointCount - 1; i++) {
                            arr[i * 2 + 2] = i * 2f + Float.intBitsToFloat((int)gp);
                            if (MathUtil2.isEven(i))
                                arr[i * 2 + 3] = FontUtils.getY(gp) - waveHeight / 2f;
                            else
                                arr[i * 2 + 3] = waveHeight / 2f + FontUtils.getY(gp);
                        }
                        // The flat x,y array is packed into one long per point for the Polyline.
                        long[] points = new long[upperPointCount];
                        for (int i = 0; i < upperPointCount; i++)
                            points[i] = FontUtils.packPoint(arr[i * 2], arr[i * 2 + 1]);
                        figure.addSegment(new Polyline(points));
                    }

                    writeStrokePath(nodeBuilder, wavePoly);
                    // Returning here keeps the straight pen below from also being drawn.
                    return;
            }
        }
        float scale = 1f;
        if (isArabic)
            dashes = new float[] {1F,  2F};
        else {
            TextMetrics2 mu = textFormat.metrics;
            // The ratio minWidth / mode becomes the pen width; when it exceeds 1, the dash lengths
            // and the phase are divided by it.
            scale = mu.minWidth / mu.mode;
            float[] arr = dashPatterns.get(runProps.getFontIndex());
            if (arr != null) {
                // The table entry is copied so that the scaling below never changes the shared
                // static pattern.
                dashes = new float[arr.length];
                System.arraycopy(arr, 0, dashes, 0, arr.length);
                if (scale > 1f)
                    for (int i1 = 0; i1 < dashes.length; i1++)
                        dashes[i1] = dashes[i1] / scale;
            } else
                dashes = null;
        }
        ByteSource renderPen2 = new ByteSource(pen, scale);
        if (dashes != null) {
            renderPen2.setDashPattern(dashes);
            float phase = 0;
            if (isArabic)
                phase = 0f;
            else {
                switch (runProps.getFontIndex()) {
                    case 4:
                    case 20:
                        // The phase is the start x modulo one full pattern period: 1.5 + 1.5 = 3
                        // here, and 9, 10.5, 12 and 18 for the other pairs. This keeps dashes at
                        // fixed x positions whatever x the line starts at; for example, x 10 gives
                        // phase 1.
                        phase = Float.intBitsToFloat((int)start) % 3f;
                        break;
                    case 7:
                    case 23:
                        phase = Float.intBitsToFloat((int)start) % 9f;
                        break;
                    case 9:
                    case 25:
                        phase = Float.intBitsToFloat((int)start) % 10.5f;
                        break;
                    case 10:
                    case 26:
                        phase = Float.intBitsToFloat((int)start) % 12f;
                        break;
                    case 39:
                    case 55:
                        phase = Float.intBitsToFloat((int)start) % 18f;
                        break;
                    // Every key in dashPatterns has a case above, so this line is reached only if
                    // a pattern is added to the table without a matching case.
                    default:
                        throw new IllegalArgumentException(
                            "Specified argument was out of the range of valid values.\r\nParameter name: underline");//$NON-NLS-1$
                }
                if (scale > 1f)
                    phase = phase / scale;
            }
            renderPen2.dashOffset = phase;
        }
        // The line's ends are moved by the node builder's offset before the path is built, as in
        // the wavy case.
        Bitmap2 underline = Bitmap2.createLine(nodeBuilder.shiftOffset(start), nodeBuilder.shiftOffset(end));
        underline.stroke = renderPen2;
        writeStrokePath(nodeBuilder, underline);
    }

    ///
    /// Adds the path to the current node, converted first by the span's text effect renderer when it has one
    /// (as PageRenderer3.drawUnderline applies the text effect to the line).
    ///
    public final void writeStrokePath(NodeBuilder2 nodeBuilder, Bitmap2 pathToStroke) throws Exception {
        // Without layout info the path is added as it is; otherwise renderPath turns it into a
        // node, and that node is added in its place.
        if (textFormat.shape.getSpan().buildLayoutInfo() != null) {
            PathNode polygonGeom = textFormat.shape.getSpan().buildLayoutInfo().renderPath(pathToStroke);
            nodeBuilder.currentNode.addChild(polygonGeom);
        } else
            nodeBuilder.currentNode.addChild(pathToStroke);
    }

    ///dash patterns applied to underlines, keyed by underline type
    public static DisposableList<float[]> dashPatterns = new DisposableList<float[]>(0);

    static {
        dashPatterns.put(4, new float[] {1.5f, 1.5f}, true);
        dashPatterns.put(20, new float[] {1.5f, 1.5f}, true);
        dashPatterns.put(7, new float[] {6, 3}, true);
        dashPatterns.put(23, new float[] {6, 3}, true);
        dashPatterns.put(9, new float[] {6f, 1.5f, 1.5f, 1.5f}, true);
        dashPatterns.put(25, new float[] {6f, 1.5f, 1.5f, 1.5f}, true);
        dashPatterns.put(10, new float[] {4.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f}, true);
        dashPatterns.put(26, new float[] {4.5F, 1.5F, 1.5F, 1.5F, 1.5F, 1.5F}, true);
        dashPatterns.put(39, new float[] {12f, 6}, true);
        dashPatterns.put(55, new float[] {12, 6}, true);
    }

    public CharacterProperties runProps;
    public Color2 strokeColor;
    public Color2 effectColor;
    public Color2 fillColor;
    /**
     * offsetX and offsetY hold the left and right x of the line, from the constructor's leftX and
     * rightX; the y is supplied on each call.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Supplies the text metrics used for wave height and pen scale, and the shape whose span may
     * reshape each path.
     */
    public BoundsCalculator textFormat;

}
