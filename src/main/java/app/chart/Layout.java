/*
 * Turns a shape geometry into drawable paths in a 21600-unit space. buildVertices resolves each
 * geometry point; a coordinate whose top two bits are 10 is a formula reference and is evaluated
 * by resolveAdjustedValue against the adjustment values and the width/height ratio. drawShape maps
 * the vertices onto the target bounds. It then calls buildGeometryPath repeatedly, sharing one
 * TextData cursor that records where the previous call stopped. Each call decodes segment words
 * into one path plus fill, stroke, dash and winding modes. When a call returns null, every
 * collected part is filled first and then stroked.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntPoint;
import app.layout.model.SolidBrush;
import app.layout.model.StrokeStyle;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

import java.util.ArrayList;

public class Layout {

    /**
     * Width and height are the two bounds given to resolveAdjustedValue, and their ratio scales
     * formula results; buildVertices passes them in the same order.
     */
    public int width;
    public int height;
    /**
     * Type 19 makes drawShape run normalizeVertices before the transform.
     */
    public int shapeType;
    /**
     * Outline colour: its automatic flag suppresses every pen, and it seeds the default pen used
     * for stroke mode 2.
     */
    public Color2 shapeStyle;
    public float scale;
    /**
     * Fill colour: when automatic, no part gets a brush.
     */
    public Color2 fillColor;
    public ShapeGeometry2 geometry;
    /**
     * Operands handed to geometry.evaluateFormula; normalizeVertices reads entries 0 and 1. This
     * stays null when the geometry has none.
     */
    public int[] adjustmentValues;

    public Layout(int shapeType, int left, int top, int width, int height,
                  Color2 shapeStyle, float scale, Color2 fillColor, ShapeGeometry2 geometry) {
        this.width = width;
        this.height = height;
        this.shapeType = shapeType;
        this.shapeStyle = shapeStyle;
        this.scale = scale;
        this.fillColor = fillColor;
        this.geometry = geometry;
        int[] adjValues = geometry.formulaOperands;
        // Without formula operands the constructor stops here, so adjustmentValues stays null.
        if (adjValues == null) return;
        adjustmentValues = ByteUtil.cloneArray(adjValues);
    }

    /**
     * Evaluates formula op and rescales it by the ratio of the smaller bound to the larger. The
     * larger bound picks the flag bits: bits 1 and 2 when boundA is larger, bits 4 and 8
     * otherwise, so equal bounds use ratio 1. Example with bounds 200 and 100 (ratio 0.5) and
     * value 16200: bit 1 alone gives 8100; bits 1 and 2 give (16200-10800)*0.5+10800 = 13500;
     * neither bit returns 16200. If both bounds are zero the ratio is NaN.
     */
    public final float resolveAdjustedValue(short op, float boundA, float boundB) {
        // A one-element array so evaluateFormula can report its flag byte next to the returned
        // value.
        byte[] flagsOut = {0};
        float value = geometry.evaluateFormula(op, adjustmentValues, flagsOut);
        byte flags = flagsOut[0];
        float result;
        if (boundA > boundB) {
            float ratio = boundB / boundA;
            int f = flags & 0xFF;
            boolean bothFlag = (f & 2) != 0;
            boolean eitherFlag = (f & 1) != 0;
            if (!eitherFlag) {
                if (bothFlag) {
                    // getAdjustedWidth can itself call back into this method when geometry.width
                    // is a formula reference.
                    float edge = getAdjustedWidth();
                    value = Calculations.subtractDiffScaled(getAdjustedWidth(), value, ratio, edge);
                }
                return value;
            } else if (bothFlag) {
                result = (value - 10800.0f) * ratio;
            } else {
                return value * ratio;
            }
        } else {
            float ratio = boundA / boundB;
            int f = flags & 0xFF;
            boolean bothFlag = (f & 8) != 0;
            boolean eitherFlag = (f & 4) != 0;
            if (!eitherFlag) {
                if (bothFlag) {
                    float edge = getAdjustedHeight();
                    value = Calculations.subtractDiffScaled(getAdjustedHeight(), value, ratio, edge);
                }
                return value;
            } else if (bothFlag) {
                result = (value - 10800.0f) * ratio;
            } else {
                return value * ratio;
            }
        }

        // scaled around the centre of the 21600 coordinate space
        return result + 10800.0f;
    }

    /**
     * Decodes seg from the position saved in session[0] up to the next end segment, and returns
     * that path with its modes written into the one-element out arrays. It returns null once
     * nothing is left. vCursor walks verts while a segment draws; vNext is where the next segment
     * starts, computed before drawing. noFill and noStroke are locals, so they last only for the
     * current call.
     */
    public final Path2 buildGeometryPath(TextData[] session, int[] seg, FloatPoint[] verts,
                                         int[] fillOut, int[] strokeOut, boolean[] dashOut, boolean[] evenOddOut) {
        // Defaults kept when no end segment is met. A list that runs out recomputes fill and
        // stroke, but dash and even-odd keep these values.
        fillOut[0] = 3;
        strokeOut[0] = 1;
        dashOut[0] = false;
        evenOddOut[0] = true;

        // Without segment words, all vertices form one closed polyline, returned once. Setting
        // segmentIndex to 1 makes the next call return null, as does an empty vertex array.
        if ((seg == null || seg.length == 0)) {
            if (verts.length != 0 && session[0].segmentIndex == 0) {
                Path2 path = new Path2();
                path.addLines(verts);
                path.closeFigure();
                session[0].segmentIndex = 1;
                session[0].vertexIndex = verts.length;
                return path;
            }
            return null;
        }
        Path2 path = new Path2();

        int segOffset = session[0].segmentIndex;
        int vCursor = session[0].vertexIndex;
        int vNext = session[0].vertexIndex;
        // vFigureStart is the vertex an end segment compares against to decide whether an open
        // figure returns to its start.
        int vFigureStart = session[0].vertexIndex;
        // newFigure is set by a move-to and cleared by any drawing segment. hasContent records
        // that a closed figure held points.
        boolean newFigure = false;
        boolean hasContent = false;
        boolean figureClosed = false;
        boolean noFill = false;
        boolean noStroke = false;

        while (segOffset < seg.length) {
            // Computed before the try so that a segment which throws still advances the loop.
            int nextSegment = segOffset + 1;
            try {
                int raw = seg[segOffset];
                // Only the low 16 bits of each entry count; the 0..15 type value fits a byte.
                int opWord = 0xFFFF & raw;
                // the high nibble selects the segment type
                byte opByte = (byte) (opWord >> 12);
                switch (opByte) {
                    case 0: {
                        // Straight lines; the low 12 bits give how many vertices follow.
                        int count = opWord & 0xFFF;
                        // At the start of a path or after a move-to, verts[vCursor] is the start
                        // point, so the cursor steps past it. From vCursor 0 on an empty path with
                        // count 2, the lines are 0→1 and 1→2, and vNext is 3.
                        if (newFigure || path.pointCount() == 0) {
                            ++vCursor;
                        }
                        vNext = vCursor + count;
                        try {
                            for (int i = 0; i < count; ++i) {
                                path.addLine(verts[vCursor - 1], verts[vCursor]);
                                ++vCursor;
                            }
                        } finally {
                            newFigure = false;
                        }
                        break;
                    }

                    case 2: {
                        // Cubic Béziers, three vertices each after the current point. From vCursor
                        // 1 with count 2 the curves use vertices 0-3 and 3-6, and vNext is 7.
                        int count = opWord & 0xFFF;
                        if (newFigure || path.pointCount() == 0) {
                            ++vCursor;
                        }
                        vNext = count * 3 + vCursor;
                        try {
                            for (int i = 0; i < count; ++i) {
                                path.addBezier(verts[vCursor - 1], verts[vCursor], verts[vCursor + 1], verts[vCursor + 2]);
                                vCursor += 3;
                            }
                        } finally {
                            newFigure = false;
                        }
                        break;
                    }

                    case 4: {
                        // starts a new figure at the current vertex
                        if (newFigure) {
                            ++vNext;
                        }
                        path.startFigure();
                        // A figure closed before this move-to counts as content.
                        hasContent |= figureClosed;
                        newFigure = true;
                        figureClosed = false;
                        vFigureStart = vCursor;
                        break;
                    }

                    case 6: {
                        // hasContent is set only if the path already has points, but figureClosed
                        // is set regardless.
                        path.closeFigure();
                        try {
                            if (path.pointCount() > 0) {
                                hasContent = true;
                            }
                        } finally {
                            figureClosed = true;
                        }
                        break;
                    }

                    case 8: {
                        // end of a path: hand it back together with its fill and stroke modes
                        int pointCount = path.pointCount();
                        // An end segment reached with an empty path is ignored, and scanning goes
                        // on to the next word.
                        if (pointCount != 0) {
                            FloatPoint[] pathPoints = path.getPoints();
                            // An open figure of at least two points whose last point equals its
                            // start vertex is closed here.
                            if (!figureClosed && pointCount > 1
                                    && FloatPoint.equalPoints(pathPoints[pointCount - 1], verts[vFigureStart])) {
                                try {
                                    path.closeFigure();
                                } finally {
                                    figureClosed = true;
                                }
                            }
                            hasContent |= figureClosed;
                            if (!noFill) {
                                // The low nibble picks the reported fill mode. drawShape only
                                // tests it against zero, and nibble 3 gives zero, so that part
                                // gets no brush.
                                switch (opWord & 0xF) {
                                    case 1:
                                        fillOut[0] = 2;
                                        break;
                                    case 2:
                                        fillOut[0] = 4;
                                        break;
                                    case 3:
                                        fillOut[0] = 0;
                                        break;
                                    case 4:
                                        fillOut[0] = 3;
                                        dashOut[0] = true;
                                        break;
                                    case 5:
                                        fillOut[0] = 1;
                                        break;
                                    case 6:
                                        fillOut[0] = 5;
                                        break;
                                    default:
                                        fillOut[0] = 3;
                                        break;
                                }
                            } else {
                                fillOut[0] = 0;
                            }
                            // Bit 0x10 or an earlier kind-11 escape disables the stroke. Otherwise
                            // bit 0x20 selects mode 2, which drawShape draws with its default pen.
                            if ((opWord & 0x10) == 0 && !noStroke) {
                                strokeOut[0] = (opWord & 0x20) != 0 ? 2 : 1;
                            } else {
                                strokeOut[0] = 0;
                            }
                            // The even-odd result is true when bit 0x100 is clear.
                            evenOddOut[0] = (opWord & 0x100) == 0;
                            // Saves the resume point, the word after this end marker and the
                            // vertex after the last consumed one, for the next call.
                            session[0].vertexIndex = vNext;
                            session[0].segmentIndex = nextSegment;
                            return path;
                        }
                        break;
                    }

                    case 10:
                    case 11: {
                        // escape segments: the second nibble selects the kind
                        int count = opWord & 0xFF;
                        byte kind = (byte) ((opWord & 0xF00) >> 8);
                        // Kinds 3, 4 and 5 are ellipses or arcs. Kinds 10 and 11 switch off fill
                        // and stroke. Other kinds with a non-zero count draw bent connectors, and
                        // those with a zero count do nothing.
                        if (kind == 3 || kind == 4 || kind == 5) {
                            if (count != 0) {
                                vNext = vCursor + count;
                                // Two vertices are the opposite corners of an ellipse.
                                if (count == 2) {
                                    // After a move-to, a zero-length line records the start vertex
                                    // in the path, and both cursors move past it. From vCursor 4,
                                    // vNext becomes 7 and the ellipse spans verts[5] to verts[6].
                                    if (newFigure) {
                                        ++vCursor;
                                        ++vNext;
                                        path.addLine(verts[vCursor - 1], verts[vCursor - 1]);
                                    }
                                    try {
                                        float left = verts[vCursor].x;
                                        float top = verts[vCursor].y;
                                        path.addEllipse(left, top, verts[vCursor + 1].x - verts[vCursor].x,
                                                verts[vCursor + 1].y - verts[vCursor].y);
                                        figureClosed = true;
                                    } finally {
                                        newFigure = false;
                                    }
                                } else {
                                    // This throw is caught below, so the segment is skipped; vNext
                                    // has already moved past its count vertices, though.
                                    if (count % 4 != 0) {
                                        throw new CellsException(6, "Invalid data autoshape segment" + Integer.toString(raw));
                                    }
                                    if (newFigure) {
                                        ++vCursor;
                                        ++vNext;
                                        path.addLine(verts[vCursor - 1], verts[vCursor - 1]);
                                    }
                                    try {
                                        // Each arc takes four vertices: two box corners, then a
                                        // start point and an end point, whose angles are measured
                                        // from the box centre. Box (0,0)-(100,100) has centre
                                        // (50,50); start (100,50) is 0° and end (50,100) is 90°.
                                        // The sweep is 90 for kind 5 and -270 for kinds 3 and 4.
                                        while (count > 0) {
                                            float left = verts[vCursor].x;
                                            float top = verts[vCursor].y;
                                            float deltaX = verts[vCursor + 1].x - verts[vCursor].x;
                                            float deltaY = verts[vCursor + 1].y - verts[vCursor].y;
                                            FloatPoint p3 = verts[vCursor + 2];
                                            FloatPoint p4 = verts[vCursor + 3];
                                            float centerX = deltaX / 2.0F + left;
                                            float centerY = deltaY / 2.0F + top;
                                            float startDeg = computeAngle(p3.x - centerX, p3.y - centerY);
                                            float sweepDeg = computeAngle(p4.x - centerX, p4.y - centerY) - startDeg;
                                            // Brings the sweep into [0, 360) before kinds 3 and 4
                                            // turn it negative.
                                            if (sweepDeg < 0.0F) {
                                                sweepDeg += 360.0F;
                                            }
                                            if (kind != 5) {
                                                sweepDeg -= 360.0F;
                                            }
                                            path.addArc(left, top, deltaX, deltaY, startDeg, sweepDeg);
                                            vCursor += 4;
                                            count -= 4;
                                        }
                                    } finally {
                                        newFigure = false;
                                    }
                                }
                            }
                        } else if (kind == 10) {
                            noFill = true;
                        } else if (kind == 11) {
                            noStroke = true;
                        } else if (count != 0) {
                            if (newFigure || path.pointCount() == 0) {
                                ++vCursor;
                            }
                            vNext = vCursor + count;
                            try {
                                // Sign agreement of the first step's x and y change; the direction
                                // of each later step is judged against it.
                                boolean sameSign = Math.signum(verts[vCursor].x - verts[vCursor - 1].x)
                                        == Math.signum(verts[vCursor].y - verts[vCursor - 1].y);
                                for (int i = 0; i < count; ++i) {
                                    FloatPoint from = verts[vCursor - 1];
                                    FloatPoint to = verts[vCursor];
                                    float deltaX = to.x - from.x;
                                    float deltaY = to.y - from.y;
                                    // quadrants alternate direction; kind 7 starts with the other one
                                    boolean horizontalFirst = sameSign != (Math.signum(deltaX) == Math.signum(deltaY));
                                    if (kind == 7) {
                                        horizontalFirst = !horizontalFirst;
                                    }
                                    // Tangent horizontal at the start, vertical at the end. From
                                    // (0,0) to (100,50) the control points are (50,0) and
                                    // (100,25).
                                    if (horizontalFirst) {
                                        path.addBezierCoords(from.x, from.y, from.x + deltaX / 2.0F, from.y,
                                                to.x, to.y - deltaY / 2.0F, to.x, to.y);
                                    } else {
                                        path.addBezierCoords(from.x, from.y, from.x, from.y + deltaY / 2.0F,
                                                to.x - deltaX / 2.0F, to.y, to.x, to.y);
                                    }
                                    ++vCursor;
                                }
                            } finally {
                                newFigure = false;
                            }
                        }
                        break;
                    }

                    // Unknown segment types consume no vertices.
                    default:
                        break;
                }
            } catch (Exception e) {
                // a malformed segment is skipped
            }
            segOffset = nextSegment;
            // Snapping to vNext keeps the cursor consistent even when drawing stopped partway
            // through a segment.
            vCursor = vNext;
        }

        // The list ended without an end segment. Fill mode 3 is kept only if some closed figure
        // held points and fill is still on, and the session is moved to the end so the next call
        // returns null.
        if (path.pointCount() > 0) {
            fillOut[0] = hasContent && !noFill ? 3 : 0;
            strokeOut[0] = noStroke ? 0 : 1;
            session[0].vertexIndex = verts.length;
            session[0].segmentIndex = seg.length;
            return path;
        } else {
            return null;
        }
    }

    /**
     * Draws the geometry into bounds on graphics, saving the graphics state first and restoring it
     * on every exit. Any exception in building or drawing ends the method silently without drawing
     * the collected parts.
     */
    public void drawShape(AbstractGraphicsContext graphics, ViewElement element, Bounds bounds) throws Exception {
        graphics.saveState();
        Color2 style = this.shapeStyle;
        new Matrix2();
        new SolidBrush(Color2.fromArgbInt(style.argb));
        new Matrix2();
        // Pen built from the outline colour and scale, with both caps set to 0; parts with stroke
        // mode 2 use it.
        PageStyle defaultPen = new PageStyle(this.shapeStyle, this.scale);
        StrokeStyle stroke = defaultPen.stroke;
        stroke.startCap = 0;
        stroke.endCap = 0;
        new Matrix2();
        Color2.fromArgb(this.fillColor.alpha() & 255,
                (int) ((double) (this.fillColor.redComponent() & 255) * 0.8D + 0.5D),
                (int) ((double) (this.fillColor.greenComponent() & 255) * 0.8D + 0.5D),
                (int) ((double) (this.fillColor.blueComponent() & 255) * 0.8D + 0.5D));
        new Matrix2();
        Color2.fromArgb(this.fillColor.alpha() & 255,
                255 - (int) ((double) (255 - (this.fillColor.redComponent() & 255)) * 0.8D + 0.5D),
                255 - (int) ((double) (255 - (this.fillColor.greenComponent() & 255)) * 0.8D + 0.5D),
                255 - (int) ((double) (255 - (this.fillColor.blueComponent() & 255)) * 0.8D + 0.5D));
        new Matrix2();
        Color2.fromArgb(this.fillColor.alpha() & 255,
                (int) ((double) (this.fillColor.redComponent() & 255) * 0.6D + 0.5D),
                (int) ((double) (this.fillColor.greenComponent() & 255) * 0.6D + 0.5D),
                (int) ((double) (this.fillColor.blueComponent() & 255) * 0.6D + 0.5D));
        new Matrix2();
        Color2.fromArgb(this.fillColor.alpha() & 255,
                255 - (int) ((double) (255 - (this.fillColor.redComponent() & 255)) * 0.6D + 0.5D),
                255 - (int) ((double) (255 - (this.fillColor.greenComponent() & 255)) * 0.6D + 0.5D),
                255 - (int) ((double) (255 - (this.fillColor.blueComponent() & 255)) * 0.6D + 0.5D));
        new Matrix2();
        try {
            // The segment words passed to buildGeometryPath.
            int[] seg = this.geometry.adjustValues;
            // Scale factors map the adjusted geometry extent onto the bounds; an extent of 21600
            // drawn 216 wide gives a factor of 0.01.
            float scaleX = (float) this.getAdjustedWidth();
            float scaleY = (float) this.getAdjustedHeight();
            Matrix2 transform = new Matrix2();
            transform.translate(bounds.x, bounds.y, 0);
            transform.scale(bounds.width / scaleX, bounds.height / scaleY, 0);
            FloatPoint[] verts = this.buildVertices();
            // Normalization runs before the transform because it compares coordinates against
            // 10800 geometry units.
            if (this.shapeType == 19) {
                this.normalizeVertices(verts);
            }

            transform.transformPoints(verts);
            ArrayList<ShapePathPart> result = new ArrayList<>();
            // A single cursor starts at segment 0 and vertex 0 and carries each call's stopping
            // point into the next.
            TextData session = new TextData();

            while (true) {
                TextData[] sessionOut = {session};
                int[] fillOut = {0};
                int[] strokeOut = {0};
                boolean[] dashOut = {false};
                boolean[] evenOddOut = {false};
                Path2 path = this.buildGeometryPath(sessionOut, seg, verts, fillOut, strokeOut, dashOut, evenOddOut);
                session = sessionOut[0];
                int fillMode = fillOut[0];
                int strokeMode = strokeOut[0];
                boolean evenOdd = evenOddOut[0];
                PageStyle pen = null;
                // Null from buildGeometryPath means the segment list is exhausted.
                if (path == null) {
                    // fill all parts first, then stroke them
                    for (ShapePathPart part : result) {
                        if (part.brush != null) {
                            graphics.drawShapeFromPath(null, part.brush, part.path);
                        }
                    }
                    for (ShapePathPart part : result) {
                        if (part.pen != null) {
                            graphics.strokePath(part.pen, part.path);
                        }
                    }
                    return;
                }

                // A brush is created only for a non-automatic fill colour and a non-zero fill
                // mode.
                Brush shapeBrush = !this.fillColor.automatic && fillMode != 0
                        ? ShapeFactory.createBrush(element.resizeHandle, path) : null;
                if (!this.shapeStyle.automatic && strokeMode != 0) {
                    // Stroke mode 2 uses the default pen; any other non-zero mode uses a pen built
                    // from the element's frame handle.
                    pen = strokeMode != 2 ? ShapeFactory.createPen(element.frameHandle) : defaultPen;
                }

                result.add(new ShapePathPart(path, shapeBrush, pen, evenOdd));
            }
        } catch (Exception e) {
        } finally {
            graphics.restoreState();
        }
    }

    /**
     * Rescales vertices of type 19 so that the box of the arc between two angles, together with
     * the point 10800,10800, fills the extent given by verts[1]. adjustmentValues needs at least
     * two entries, otherwise adRef is null and the next line throws.
     */
    public final void normalizeVertices(FloatPoint[] verts) {
        LayoutHolder adRef = this.adjustmentValues != null ? new LayoutHolder(this) : null;
        int[] adV = adRef.layout.adjustmentValues;
        // Integer division by 65536 happens before conversion to float, so fractions are dropped;
        // 5898240 gives 90. Modulo can leave a negative result, and -1966080 gives -30, which is
        // shifted to 330 below.
        float startAngle = adV[0] / 65536 % 360;
        LayoutHolder adRef2 = this.adjustmentValues != null ? new LayoutHolder(this) : null;
        float endAngle = adRef2.layout.adjustmentValues[1] / 65536 % 360;
        if (startAngle < 0.0F) {
            startAngle += 360.0F;
        }

        if (endAngle < 0.0F) {
            endAngle += 360.0F;
        }

        float top;
        float left;
        float bottom;
        float right;
        // If the range from start to end passes 270, 180 or 90 degrees, that edge comes from
        // verts[0] or verts[1]; otherwise it is the outer one of the end points verts[2] and
        // verts[3].
        if (startAngle < endAngle) {
            top = startAngle < 270.0F && endAngle > 270.0F ? verts[0].y : Math.min(verts[2].y, verts[3].y);
            left = startAngle < 180.0F && endAngle > 180.0F ? verts[0].x : Math.min(verts[2].x, verts[3].x);
            bottom = startAngle < 90.0F && endAngle > 90.0F ? verts[1].y : Math.max(verts[2].y, verts[3].y);
            right = Math.max(verts[2].x, verts[3].x);
        } else {
            top = !(startAngle < 270.0F) && !(endAngle > 270.0F) ? Math.min(verts[2].y, verts[3].y) : verts[0].y;
            left = !(startAngle < 180.0F) && !(endAngle > 180.0F) ? Math.min(verts[2].x, verts[3].x) : verts[0].x;
            bottom = !(startAngle < 90.0F) && !(endAngle > 90.0F) ? Math.max(verts[2].y, verts[3].y) : verts[1].y;
            right = verts[1].x;
        }

        // The box always includes the centre point 10800,10800.
        float minTop = Math.min(top, 10800.0F);
        float minLeft = Math.min(left, 10800.0F);
        float maxBottom = Math.max(bottom, 10800.0F);
        float width = Math.max(right, 10800.0F) - minLeft;
        float height = maxBottom - minTop;
        // Read before the loop, because the loop rewrites verts[1] as well.
        float targetWidth = verts[1].x;
        float targetHeight = verts[1].y;
        // A box under one unit in either direction leaves the vertices unchanged. With minLeft
        // 10800, width 10800 and target 21600, x 16200 maps to 10800.
        if (!(height < 1.0F) && !(width < 1.0F)) {
            for (int i = 0; i < verts.length; ++i) {
                verts[i].x = (verts[i].x - minLeft) / width * targetWidth;
                verts[i].y = (verts[i].y - minTop) / height * targetHeight;
            }
        }
    }

    /**
     * A value negative and below -1073741824, so with its top bits 10, is a formula reference
     * whose low 16 bits give the formula index; 0x80000003 evaluates formula 3. Any other value is
     * returned as-is.
     */
    public final int getAdjustedWidth() {
        int adj = this.geometry.width;
        return (adj & Integer.MIN_VALUE) != 0 && adj < -1073741824 ? (int) this.resolveAdjustedValue((short) (adj & '\uffff'), (float) this.width, (float) this.height) : adj;
    }

    /**
     * The same reference rule as getAdjustedWidth, with the bounds passed in the same width,
     * height order.
     */
    public final int getAdjustedHeight() {
        int adj = this.geometry.height;
        return (adj & Integer.MIN_VALUE) != 0 && adj < -1073741824 ? (int) this.resolveAdjustedValue((short) (adj & '\uffff'), (float) this.width, (float) this.height) : adj;
    }

    /**
     * Each coordinate is resolved on its own: formula references, under the same bit rule as
     * getAdjustedWidth, go through resolveAdjustedValue, and other coordinates are converted to
     * float.
     */
    public final FloatPoint[] buildVertices() {
        IntPoint[] points = this.geometry.points;
        FloatPoint[] result = new FloatPoint[points.length];
        float scaleX = (float) this.width;
        float scaleY = (float) this.height;

        for (int i = 0; i < points.length; ++i) {
            IntPoint p = points[i];
            int rawX = p._pointX;
            float x = (rawX & Integer.MIN_VALUE) != 0 && rawX < -1073741824
                    ? this.resolveAdjustedValue((short) (rawX & '\uffff'), scaleX, scaleY) : (float) p._pointX;
            int rawY = p._pointY;
            float y = (rawY & Integer.MIN_VALUE) != 0 && rawY < -1073741824
                    ? this.resolveAdjustedValue((short) (rawY & '\uffff'), scaleX, scaleY) : (float) p._pointY;
            result[i] = new FloatPoint(x, y);
        }

        return result;
    }

    /**
     * Returns the direction of (x, y) in degrees within [0, 360); the constant is 180/π. (0,1)
     * gives 90 and (0,-1) gives 270.
     */
    public static float computeAngle(float x, float y) {
        float angle = (float) (Math.atan2((double) y, (double) x) * 57.29577951308232);
        return angle < 0.0F ? angle + 360.0F : angle;
    }

    /** Where buildGeometryPath stopped: the next segment entry and the next vertex. */
    public static final class TextData {
        /**
         * Next segment word to decode. It is 1 after the vertex-only polyline and seg.length once
         * the list is exhausted.
         */
        public int segmentIndex;
        /**
         * Vertex where the next path resumes.
         */
        public int vertexIndex;
    }

    /** One built path of the shape with the brush and pen it is filled and stroked with. */
    public static final class ShapePathPart {
        public Path2 path;
        public Brush brush;
        public PageStyle pen;
        /**
         * True when bit 0x100 of the end segment was clear.
         */
        public boolean evenOdd;

        public ShapePathPart(Path2 path, Brush brush, PageStyle pen, boolean evenOdd) {
            this.path = path;
            this.brush = brush;
            this.pen = pen;
            this.evenOdd = evenOdd;
        }
    }

    /** A reference to the layout whose adjustment values are read. */
    public static final class LayoutHolder {
        public Layout layout;

        public LayoutHolder(Layout layout) {
            this.layout = layout;
        }
    }
}
