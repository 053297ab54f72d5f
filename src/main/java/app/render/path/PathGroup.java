package app.render.path;

import app.collections2.LookupMap;
import app.draw.text.FontMetrics;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Task;
import app.text.StringUtils;
import app.util2.Strings;
import app.util2.Units;
import app.wmf.math.ValueConverter;
import font.tables2.GlyphEntry;
import font.tables2.FontFace;
import font.tables2.FontFallback;
import font.tables2.FontManager;
import font.tables2.FontProvider2;
import font.tables2.EmptyFontTable;
import font.tables2.FontSubsetter;
import font.tables2.GlyphState;

/**
 * A group of paths.
 */
public class PathGroup extends GroupShape implements ShapeSource {

    public Pen stroke;

    public BrushKind fill;

    public PathGroup parent;

    public Matrix2 transform;

    public int depth = 0;

    public int maxSegments = 13;

    public PathGroup clip;

    /** Fill rule: 0 even-odd (alternate), 1 nonzero (winding). */
    public int fillMode;

    /** Hyperlink of the group, or null. */
    public ShapeRef link;

    /** The node the group was built from, or null. */
    public Node source;

    public PathGroup() {
    }

    /**
     * Returns false at the first character that maps to the font's missing glyph, so an empty
     * string returns true.
     */
    public static boolean fontContains(FontMetrics newFont, String text) {
        for (int i = 0; i < text.length(); i++) {
            char unicode = text.charAt(i);
            if (newFont.font.glyphMap.getOrCreateGlyph(unicode) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds metrics with the size and style of the given metrics, using the named font face.
     */
    private static FontMetrics withFace(FontMetrics original, String faceName) {
        float size = original.size;
        int style = original.style;
        FontProvider2 provider = EmptyFontTable.empty;
        provider.ensureLoaded();
        // The provider's cache is tried first. On a miss, FontManager loads the face by name and
        // style.
        FontFace cached = provider.fonts.findFont(faceName, style, true);
        FontFace face = cached == null ? FontManager.instance.findFont(faceName, style, null) : cached;
        return new FontMetrics(size, style, face, 1);
    }

    /**
     * Takes a sheet and converts its text into glyph outlines
     *
     * @param sheet Sheet element to dissect and convert
     * @return PathGroup to be rendered
     */
    public static PathGroup fromText(Sheet sheet) {
        String text = sheet.text;
        FontMetrics metrics = sheet.metrics;
        BrushKind fill1 = sheet.fill;
        Pen outlineWeight1 = sheet.outline;
        float crisp = sheet.letterSpacing;

        float designUnit = 20480.0f;
        // A candidate is kept only if its style name contains the requested face name and it maps
        // every character of the text, so a face returned under another name is rejected. Faces
        // are tried in a fixed order. If none qualifies, the default font at the same size and
        // style is used.
        if (!fontContains(metrics, text)) {
            // Try Arial Unicode MS in case the glyphs are not found
            FontMetrics candidate = withFace(metrics, "Arial Unicode MS");
            if (!candidate.font.styleName.contains("Arial Unicode MS") || !fontContains(candidate, text)) {
                // Try the other faces in turn
                candidate = withFace(metrics, "Arial");
                if (!candidate.font.styleName.contains("Arial") || !fontContains(candidate, text)) {
                    candidate = withFace(metrics, "Calibri");
                    if (!candidate.font.styleName.contains("Calibri") || !fontContains(candidate, text)) {
                        candidate = withFace(metrics, "MS PGothic");
                        if (!candidate.font.styleName.contains("MS PGothic") || !fontContains(candidate, text)) {
                            candidate = withFace(metrics, "MS Gothic");
                            if (!candidate.font.styleName.contains("MS Gothic") || !fontContains(candidate, text)) {
                                candidate = withFace(metrics, "Times New Roman");
                                if (!candidate.font.styleName.contains("Times New Roman") || !fontContains(candidate, text)) {
                                    candidate = withFace(metrics, "Cambria Math");
                                    if (!candidate.font.styleName.contains("Cambria Math") || !fontContains(candidate, text)) {
                                        candidate = withFace(metrics, "SimSun");
                                        if (!candidate.font.styleName.contains("SimSun") || !fontContains(candidate, text)) {
                                            candidate = withFace(metrics, "Segoe UI");
                                            if (!candidate.font.styleName.contains("Segoe UI") || !fontContains(candidate, text)) {
                                                candidate = withFace(metrics, "Microsoft YaHei");
                                                if (!candidate.font.styleName.contains("Microsoft YaHei") || !fontContains(candidate, text)) {
                                                    candidate = withFace(metrics, "Gulim");
                                                    if (!candidate.font.styleName.contains("Gulim") || !fontContains(candidate, text)) {
                                                        // No face covers the text: use the default font
                                                        candidate = FontFallback.INSTANCE.createFont(FontManager.instance.defaultFont().fullName, metrics.size, metrics.style);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            metrics = candidate;
        }


        // Outlines are built in a 20480-unit design space and scaled down by size/20480. At size
        // 12 the scale is 12/20480, about 0.000586.
        float scale = metrics.size / designUnit;

        // a transparent solid outline is not drawn
        Pen outline = outlineWeight1;
        // Only a SolidBrush is tested. An outline with any other brush kind is kept.
        if (outline != null && ObjectConverter.isInstanceOfType(outline.brush, SolidBrush.class) && ((SolidBrush) outline.brush).color.getA() == 0) {
            outline = null;
        }

        // express the outline width in glyph units
        if (outline != null && outline.width != 1.0f) {
            // The glyph transform multiplies by scale, so dividing here restores the pen width on
            // output. Width 2 at size 12 becomes 2/0.000586, about 3413 glyph units. A width of
            // exactly 1 is left unchanged. The pen is the sheet's own object, so its width is
            // rewritten in place.
            outline.width = outline.width / scale;
        }

        FontFace font = metrics.font;

        FontSubsetter fs = new FontSubsetter(font, false, false);

        // Every character is registered before loadGlyphs, so the loaded map has an entry for each
        // index requested in the loop below.
        for (int i = 0; i < text.length(); i++)
            fs.getGlyphIndex(text.charAt(i));

        LookupMap<Integer, GlyphState> results = fs.loadGlyphs();

        PathGroup fillGroup = new PathGroup();

        float advance = 0;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            // Space and the zero-width characters get no outline, but they still move the pen
            // below.
            boolean discardBlank = ch == ' ' || ch == '\u200b' || ch == '\u200c' || ch == '\u200d' || ch == '\uFEFF';

            if (!discardBlank) {

                int position = fs.getGlyphIndex(ch);

                // An index of -1 means the subset has no glyph for the character, so nothing is
                // drawn for it.
                if (position != -1) {
                    GlyphState glyph2 = results.get(position);

                    PathGroup implFill = PathGroup.fromContour(glyph2);
                    implFill.fill = fill1;
                    implFill.stroke = outline;

                    implFill.transform = new Matrix2();
                    // Each glyph gets its own matrix: the shared scale, an x offset of the running
                    // advance, and a y offset of one design unit applied to outlines whose y
                    // values fromContour negated.
                    implFill.transform.scale(scale, scale, 0);
                    implFill.transform.translate(advance, designUnit, 0);
                    fillGroup.addChild(implFill);
                }
            }

            // blanks advance the pen as well
            advance += (float) Units.pointsToTwips(font.glyphMap.getGlyphOrDefault(ch).advanceWidth * 1024 / font.unitsPerEm);
            // Letter spacing within 0.005 of zero is ignored. Otherwise it is divided by scale to
            // match the glyph units of advance.
            if (ValueConverter.absFloat(crisp) > 0.005) {
                advance += crisp / scale;
            }
        }


        // The group carries the same fill and stroke as each glyph in it.
        fillGroup.fill = fill1;
        fillGroup.stroke = outline;

        return fillGroup;
    }

    /**
     * Utility function to quickly generate a line with a specified
     * start and end position
     *
     * @param startWrite Start of the line
     * @param endWrite   End of the line
     * @return PathGroup holding the line
     */
    public static PathGroup fromLine(FloatPoint startWrite, FloatPoint endWrite) {
        PathGroup fillGroup = new PathGroup();

        FloatPoint startLocal = startWrite.duplicate();
        FloatPoint endLocal = endWrite.duplicate();

        GeometryPath flatPath2 = new GeometryPath();

        PolyNode interPath = new PolyNode();

        FloatPoint start = startLocal.duplicate();
        FloatPoint end2 = endLocal.duplicate();
        // The line is one open two-point polyline inside a single GeometryPath.
        interPath.points.appendItem(start.duplicate());
        interPath.points.appendItem(end2.duplicate());


        flatPath2.addChild(interPath);
        fillGroup.addChild(flatPath2);

        return fillGroup;
    }

    /**
     * Builds the outline paths of a glyph from its contour points.
     */
    public static PathGroup fromContour(GlyphState glyph) {
        String empty = StringUtils.EMPTY;
        PathGroup implFill = new PathGroup();


        GeometryPath outlinePath = new GeometryPath();
        GlyphEntry nextNext;
        GlyphEntry currentPoint;

        // A glyph without contour points yields an empty group.
        // glyph.lastPoint holds the first point of the contour being built, and visited marks such
        // starting points.
        nextNext = glyph.scaler.glyphAt(0);
        if (nextNext == null) {
            return implFill;
        }

        nextNext.visited = true;
        glyph.lastPoint = nextNext;

        currentPoint = nextNext;
        //flip y;
        PolyNode firstLine = new PolyNode(new float[]{
                currentPoint.x,
                -currentPoint.y});
        outlinePath.addChild(firstLine);

        // The loop runs one index past the last point so the final contour can close back to its
        // start. The results of glyphAt at that index are checked for null.
        for (int index = 1; index <= glyph.scaler.glyphs.size; index++) {
            GlyphEntry next;
            if ((index < glyph.scaler.glyphs.size)
                    && !currentPoint.endPoint) {
                next = glyph.scaler.glyphAt(index);
            } else {
                // At a contour end, the next point is the contour's first point, and the following
                // point becomes the start of the next contour.
                nextNext = glyph.scaler.glyphAt(index);
                next = glyph.lastPoint;
                if (nextNext != null) {
                    glyph.lastPoint = nextNext;
                    nextNext.visited = true;
                }
            }
            // An on-curve or already visited point ends a straight segment
            if ((next.onCurve) || next.visited) {
                PolyNode line3 = new PolyNode(new float[]{
                        next.x,
                        -next.y});
                outlinePath.addChild(line3);

            } else {
                // An off-curve point is a quadratic control point. The point after it, which wraps
                // to the contour start at a contour end, decides how the curve ends.
                int nextIndex = index + 1;

                if ((nextIndex < glyph.scaler.glyphs.size) && !next.endPoint) {
                    nextNext = glyph.scaler.glyphAt(nextIndex);
                } else {
                    GlyphEntry following = glyph.scaler.glyphAt(nextIndex);
                    nextNext = glyph.lastPoint;
                    if (following != null) {
                        glyph.lastPoint = following;
                        following.visited = true;
                    }
                }

                //If cp After is on curve
                if (nextNext.onCurve)
                {
                    //flip ys
                    CurveShape curve = new CurveShape(
                            new FloatPoint(currentPoint.x, -currentPoint.y),
                            new FloatPoint(next.x, -next.y),
                            new FloatPoint(nextNext.x, -nextNext.y));


                    outlinePath.addChild(curve);

                    // The end point was consumed by this curve, so index skips it.
                    index = nextIndex;

                    currentPoint = next;
                    next = nextNext;

                } else //if cpAfter is a CP too
                {
                    // Two control points in a row imply an on-curve point halfway between them,
                    // rounded to whole units: 100 and 150 give 125. index is not advanced, so the
                    // second control point is handled on the next pass, starting from that
                    // midpoint.
                    int nextNextX = Strings.roundToInt((nextNext.x - next.x) / 2f);
                    int nextNextY = Strings.roundToInt((nextNext.y - next.y) / 2f);

                    nextNext = new GlyphEntry(nextNextX, nextNextY, next.x + nextNextX, next.y + nextNextY, true, false);

                    CurveShape addNext = new CurveShape(
                            new FloatPoint(currentPoint.x, -currentPoint.y),
                            new FloatPoint(next.x, -next.y),
                            new FloatPoint(nextNext.x, -nextNext.y)
                    );

                    outlinePath.addChild(addNext);


                    currentPoint = next;
                    next = nextNext;
                }
            }

            // A finished contour is closed and stored. The next one starts at the point at index.
            if (currentPoint.endPoint) {
                outlinePath.closed = true;
                implFill.addChild(outlinePath);

                //new contour
                outlinePath = new GeometryPath();
                if (index < glyph.scaler.glyphs.size) {
                    currentPoint = glyph.scaler.glyphAt(index);
                } else {
                    currentPoint = next;
                }
            } else {
                currentPoint = next;
            }
        }

        // The start of the last contour is appended to the path still open after the loop, and
        // that path is then closed and added.
        currentPoint = glyph.lastPoint;
        if (currentPoint != null) {
            outlinePath.addChild(new PolyNode(new float[]{
                    currentPoint.x,
                    -currentPoint.y}));
        }
        outlinePath.closed = true;
        implFill.addChild(outlinePath);
        return implFill;
    }

    /**
     * Only the last child decides. An empty group, or a last child that is neither a GeometryPath
     * nor a PathGroup, counts as open. Nested groups are checked recursively.
     */
    public final boolean isClosed() {
        if (children.size == 0) {
            return false;
        }

        Node last = getChild(
                (children.size - 1));

        GeometryPath path = ObjectConverter.castOrNull(last, GeometryPath.class);
        if (path != null) {
            return path.closed;
        }

        PathGroup group = ObjectConverter.castOrNull(last, PathGroup.class);
        return group != null && group.isClosed();
    }

    /**
     * Utility function to quickly generate rectangle geometry using
     * a geometry path
     *
     * @param rect Rectangle to generate GeometryPath geometry for
     * @return PathGroup holding the rectangle
     */
    public static PathGroup fromRect(RectangleF rect) {
        PathGroup fillGroup = new PathGroup();

        RectangleF local = rect.copy();

        fillGroup.addChild(GeometryPath.ofRectangle(local));

        return fillGroup;
    }

    /**
     * Utility function to quickly generate geometry using
     * a geometry path from an array of points and a closed flag
     *
     * @param points Array of points representing a GeometryPath
     * @param closed Whether or not the path should be a closed
     * @return PathGroup holding the path built from the points
     */
    public static PathGroup fromPoints(FloatPoint[] points, boolean closed) {
        PathGroup fillGroup = new PathGroup();

        fillGroup.addChild(GeometryPath.ofPoints(points, closed));

        return fillGroup;
    }

    /**
     * One group holding a path per polygon, so a fill covers them together as one compound path.
     */
    public static PathGroup fromPolygons(FloatPoint[][] polygons, boolean closed) {
        PathGroup fillGroup = new PathGroup();

        for (FloatPoint[] points : polygons) {
            fillGroup.addChild(GeometryPath.ofPoints(points, closed));
        }

        return fillGroup;
    }

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task task) {
        // leaveTextFrame runs before the children and visitTextFrame after them. BoundsVisitor2
        // pushes its transform and stroke width in the first and pops them in the second, so this
        // order must hold.
        visitor.leaveTextFrame(this);

        super.acceptWithContext(visitor, task);

        visitor.visitTextFrame(this);
    }

    @Override
    public final Matrix2 getTransform() {
        // May be null, in which case BoundsVisitor2 pushes a new Matrix2 instead.
        return transform;
    }

    @Override
    public final PathGroup getParent() {
        return parent;
    }

    @Override
    public final PathGroup getClipPath() {
        return clip;
    }
}
