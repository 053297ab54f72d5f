/*
 * Builds a shape outline as two parallel arrays: verbTypes holds one code per drawing step (0
 * close, 1 move, 2 line, 3 arc, 4 quadratic, 5 cubic), and coords holds that step's whole-number
 * values back to back. A move or line takes two values, an arc or quadratic four, a cubic six and
 * a close none. Each constructor fills these arrays from a different source: a point list, a
 * Path2D element whose values go through GuideEvaluator.parseGuide, a letter-coded path string, an
 * SVG-style path string, or arrays supplied directly. The letter-coded parser tracks a current
 * point and hands its arc commands to arcToCubics, which uses computeRotation to turn a rectangle
 * and two points into start and sweep angles and appends the arc as cubic segments. width and
 * height record the coordinate space, and fillType, visible and closed carry flags taken from the
 * source.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.ValueConverter;
import graphics.core.regex.MatchList;
import graphics.core.regex.RegexUtil;
import odf.elements.ArcElement2;
import odf.elements.Path2D;
import odf.elements.PointListElement;
import odf.elements.PointListElement2;
import odf.elements.PointListElement3;
import odf.elements.PointParser;
import odf.elements.Points;
import odf.elements.StyleEntry;

public class SvgPath {
    /**
     * The position of each name is the verb code stored in verbTypes. The Path2D constructor
     * stores VERB_TABLE.indexOf of an element name directly, so this order must stay in step with
     * the codes the other constructors write as numbers.
     */
    public static final NameTable2 VERB_TABLE = new NameTable2(new String[] { "close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo" });
    /**
     * Holds the same names in the same order. The Path2D constructor uses it only in its sizing
     * pass, so both lists must keep an identical order or the counted coordinates would not match
     * what the second pass writes.
     */
    public static final AttributeNames VERB_INDEX = new AttributeNames(new String[] { "close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo" });

    /**
     * An 'F' command in the letter-coded parser sets this to 0, and the Path2D constructor copies
     * it from Path2D.fill; every other source keeps 1 unless one is passed in.
     */
    public byte fillType = 1;
    /**
     * An 'S' command in the letter-coded parser clears this, and the Path2D constructor copies it
     * from Path2D.stroke.
     */
    public boolean visible = true;
    /**
     * Set only from Path2D.extrusionOk or a constructor argument; none of the string parsers
     * changes it.
     */
    public boolean closed = true;
    /**
     * Read in step with coords: each code fixes how many values it takes from coords before the
     * next code starts.
     */
    public byte[] verbTypes;
    /**
     * Flat list of values with no separators between verbs, so an index can be found only by
     * walking verbTypes from the start.
     */
    public long[] coords;
    /**
     * The letter-coded parser replaces 0 with 21600. The Path2D constructor scales the element's
     * stored size back up.
     */
    public long width;
    public long height;

    /**
     * Turns a point list into an open polyline. The first point becomes a move and each later
     * point a line, with elements 0 and 1 of each int[] giving x and y. An empty list yields empty
     * arrays, and no close verb is added.
     */
    public SvgPath(final ResizableArray<int[]> points, final long width, final long height) {
        final int size = points.size;
        this.verbTypes = new byte[size];
        this.coords = new long[size * 2];
        int i = 0;
        int verbIdx = 0;
        int coordIdx = 0;

        while (i < points.size) {
            this.verbTypes[verbIdx++] = (byte)((i == 0) ? 1 : 2);
            final int[] pt = points.getAt(i);
            this.coords[coordIdx++] = pt[0];
            this.coords[coordIdx++] = pt[1];
            ++i;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Returns the direction, in whole degrees from 0 to 360, of the end point seen from the
     * midpoint of the first two points. Coordinate signs decide the quadrant, and an arctangent
     * gives the angle inside it. A point lying exactly on an axis returns a multiple of 90
     * directly.
     */
    public final int computeRotation(final long startX, final long startY, final long centerX, final long centerY, final long endX, final long endY) {
        final int[] baseOffsets = { 0, -180, 180, -360 };
        // The midpoint is rounded to whole numbers: start (0,0) and center (10,4) give (5,2).
        final int midX = ObjectConverter.toInt32(Calculations.roundHalfToEven((startX + centerX) / 2.0), 14);
        final int midY = ObjectConverter.toInt32(Calculations.roundHalfToEven((startY + centerY) / 2.0), 14);
        // Quadrants run from the +x side toward +y. 1 is greater x with y not less, 2 is greater y
        // with x not greater, 3 is lesser x with y not greater, and 4 is lesser y with x not less.
        // Quadrant 0 remains only when the end point equals the midpoint.
        int quadrant;
        if (endX > midX && endY >= midY) {
            quadrant = 1;
        }
        else if (endX <= midX && endY > midY) {
            quadrant = 2;
        }
        else if (endX < midX && endY <= midY) {
            quadrant = 3;
        }
        else if (endX >= midX && endY < midY) {
            quadrant = 4;
        }
        else {
            quadrant = 0;
        }
        // The distances are taken from the absolute end coordinates to the midpoint.
        final long absEndX = Calculations.absLong(endX);
        final float dy = Calculations.absLong(Calculations.absLong(endY) - midY);
        final float dx = Calculations.absLong(absEndX - midX);
        // An end point on the quadrant's starting axis returns 0, 90, 180 or 270 without calling
        // atan.
        if (quadrant == 1 && dy == 0.0f) {
            return 0;
        }
        if (quadrant == 2 && dx == 0.0f) {
            return 90;
        }
        if (quadrant == 3 && dy == 0.0f) {
            return 180;
        }
        if (quadrant == 4 && dx == 0.0f) {
            return 270;
        }
        // A dx of zero outside those axis cases returns 0 before dy / dx could divide by zero.
        if (dx == 0.0f) {
            return 0;
        }
        // atan gives the angle a inside the quadrant. Adding the offset and taking the absolute
        // value yields a, 180 - a, 180 + a or 360 - a for quadrants 1 to 4. Example: midpoint
        // (0,0) and end (-10,10) are quadrant 2, so a = 45 and |45 - 180| = 135.
        return ObjectConverter.toInt32(Calculations.absDouble(Calculations.roundHalfToEven(Math.atan(dy / dx) * 180.0 / 3.141592653589793 + baseOffsets[quadrant - 1])), 14);
    }

    /**
     * Reads a rectangle and two points from one parsed row and converts them to an elliptical arc
     * that begins at the current point, then appends that arc as cubic verbs. The one-element
     * arrays are in/out holders: curX[0] and curY[0] are read as the current point and updated to
     * the arc's end, and verbList[0] and coordList[0] receive the new segments. The caller passes
     * false for 'A'/'B' rows and true for 'V'/'W' rows, which changes how a 0 angle and a negative
     * sweep are treated.
     */
    public final void arcToCubics(final ResizableArray[] verbList, final ResizableArray[] coordList, final double[] curX, final double[] curY, final PathTokens dataTable, final LookupMap nameMap, final int rowIdx, final boolean absolute, final byte[] guideTypes, final double[] guideValues, final GuideEvaluator evaluator) {
        final long[] numBuf = new long[8];
        int bufIdx = 0;
        // At most eight cells fit in numBuf; later cells are ignored. Values that are absent stay
        // 0.
        for (int ci = 0; ci < dataTable.cells[rowIdx].length && bufIdx < numBuf.length; ++ci) {
            // A cell whose first character is not a digit, including one starting with '-', is
            // treated as a name and looked up in nameMap as a Double. A digit-led cell is parsed
            // as an int.
            final char first = dataTable.charAt2(rowIdx, ci, 0);
            final boolean needsLookup = first < '0' || first > '9';
            if (needsLookup) {
                numBuf[bufIdx++] = ObjectConverter.toInt64(Calculations.roundHalfToEven((Double)nameMap.lookup(ObjectUnboxer.stripQuestion(ObjectUnboxer.stripQuestion(dataTable.cells[rowIdx][ci])))), 14);
            }
            else {
                numBuf[bufIdx++] = ValueConverter.parseInt32(ObjectUnboxer.stripQuestion(dataTable.cells[rowIdx][ci]));
            }
        }
        // Half the rectangle's width and height, truncated toward zero, become the x and y radii:
        // cells 0 to 3 of 0 0 200 100 give dx 100 and dy 50.
        final long dx = (numBuf[2] - numBuf[0]) / 2L;
        final long dy = (numBuf[3] - numBuf[1]) / 2L;
        // Both values are whole numbers, so this returns only when both radii are 0, for example
        // when the rectangle is at most one unit wide and high. Nothing is appended in that case.
        if (Calculations.absLong(dx) + Calculations.absLong(dy) < 0.005) {
            return;
        }
        // When the last recorded verb is a move, the current point minus cells 0 and 1 is rounded
        // and written over that move's coordinates, so the arc starts from the shifted point. This
        // step needs at least one verb and two coordinates already in the lists.
        if (((Byte)verbList[0].getAt(verbList[0].size - 1)).byteValue() == 1) {
            final double[] array = curX;
            final int n = 0;
            array[n] -= numBuf[0];
            curX[0] = Calculations.roundHalfToEven(curX[0]);
            final double[] array2 = curY;
            final int n2 = 0;
            array2[n2] -= numBuf[1];
            curY[0] = Calculations.roundHalfToEven(curY[0]);
            coordList[0].setItem(coordList[0].size - 2, ObjectConverter.toInt64(curX[0], 14));
            coordList[0].setItem(coordList[0].size - 1, ObjectConverter.toInt64(curY[0], 14));
        }
        // The start angle is the direction of cells 4 and 5 from the rectangle's centre, and the
        // end angle below is the direction of cells 6 and 7.
        int tempAngle4 = this.computeRotation(numBuf[0], numBuf[1], numBuf[2], numBuf[3], numBuf[4], numBuf[5]);
        // For 'A'/'B' a start angle of 0 is taken as 360, so the sweep end - start comes out zero
        // or negative from there: start 0 and end 270 give 270 - 360 = -90.
        if (!absolute && tempAngle4 == 0) {
            tempAngle4 = 360;
        }
        int tempAngle5 = this.computeRotation(numBuf[0], numBuf[1], numBuf[2], numBuf[3], numBuf[6], numBuf[7]);
        // For 'V'/'W' an end of 0 becomes 360 and a negative sweep gains 360, so the sweep is not
        // negative there: start 90 and end 0 give 360 - 90 = 270.
        if (absolute && tempAngle5 == 0) {
            tempAngle5 = 360;
        }
        int drSwAng = tempAngle5 - tempAngle4;
        if (absolute && drSwAng < 0) {
            drSwAng += 360;
        }
        // Radii and angles pass through evaluator.resolveFloat with the guide arrays before any
        // geometry uses them.
        final float wr = evaluator.resolveFloat(guideValues, guideTypes, dx);
        final float hr = evaluator.resolveFloat(guideValues, guideTypes, dy);
        final float stAngle = evaluator.resolveFloat(guideValues, guideTypes, tempAngle4);
        final float swAngle = evaluator.resolveFloat(guideValues, guideTypes, drSwAng);
        final double stRad = stAngle * 3.141592653589793 / 180.0;
        final double ptX = Math.cos(stRad);
        final double ptY = Math.sin(stRad);
        // radRatio is r squared, where r is the distance from the ellipse centre to its edge along
        // the start angle, from 1 / (cos²/wr² + sin²/hr²). Subtracting that offset and the radii
        // from the current point gives the top-left corner of the arc's bounding box, which places
        // the arc's start on the current point.
        final double radRatio = 1.0 / (ptX * ptX / wr / wr + ptY * ptY / hr / hr);
        final double halfChord = Math.sqrt(radRatio);
        // Example: with wr = hr = 100 and a start of 0, r is 100 and the box's left edge is at
        // curX - 200. Its centre is curX - 100, and adding the radius 100 lands on curX.
        final float rotCenterX = (float)(curX[0] - ptX * halfChord - wr);
        final float rotCenterY = (float)(curY[0] - ptY * halfChord - hr);
        // A zero sweep appends nothing and leaves the current point unchanged.
        if (swAngle != 0.0f) {
            final GraphicsPath arc = new GraphicsPath(0);
            arc.addArc(rotCenterX, rotCenterY, wr * 2.0f, hr * 2.0f, stAngle, swAngle);
            // points[0] is the arc start, which the placement above puts on the current point, so
            // it is not written again.
            final FloatPoint[] points = arc.getPathPoints();
            // Points that do not fill a last group of three are dropped: 7 points give (7 - 1) / 3
            // = 2 segments.
            final int segmentCount = (points.length - 1) / 3;
            // each cubic segment uses the three points following the current one
            for (int pointIdx = 0; pointIdx < segmentCount * 3; ) {
                verbList[0].appendItem((byte)5);
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[++pointIdx].getX()), 14));
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[pointIdx].getY()), 14));
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[++pointIdx].getX()), 14));
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[pointIdx].getY()), 14));
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[++pointIdx].getX()), 14));
                coordList[0].appendItem(ObjectConverter.toInt64(Calculations.roundHalfToEven(points[pointIdx].getY()), 14));
            }
            // The last pair appended is the arc's end, which the caller receives as its new
            // current point.
            curX[0] = ((Long)coordList[0].getAt(coordList[0].size - 2)).longValue();
            curY[0] = ((Long)coordList[0].getAt(coordList[0].size - 1)).longValue();
        }
    }

    /**
     * Builds the path from a Path2D element in two passes over its commands. The first pass counts
     * verbs and coordinates so the arrays are sized exactly. The second writes each verb code and
     * converts each value through GuideEvaluator.parseGuide with the shared name map and guide
     * list. A close entry, or any name outside codes 1 to 5, adds a verb but no coordinates.
     */
    public SvgPath(final Path2D pathElement, final LookupMap<String, Integer> attrNameMap, final ResizableArray<GuideFormula> guideSegments) {
        final StyleEntry[] entries = pathElement.commands.toArray(new StyleEntry[0]);
        int coordCount = 0;
        int verbCount = 0;
        for (final StyleEntry entry : entries) {
            final int verb = VERB_INDEX.indexOf(entry.name);
            if (verb == 1 || verb == 2) {
                coordCount += 2;
            }
            else if (verb == 3 || verb == 4) {
                coordCount += 4;
            }
            else if (verb == 5) {
                coordCount += 6;
            }
            verbCount++;
        }
        this.coords = new long[coordCount];
        this.verbTypes = new byte[verbCount];
        // A second copy of the commands is read, and it must list the same entries as the first or
        // the sized arrays would not fit the writes.
        final StyleEntry[] entries2 = pathElement.commands.toArray(new StyleEntry[0]);
        int verbIdx = 0;
        int coordIdx = 0;
        for (final StyleEntry entry : entries2) {
            // The stored code is the name's position in VERB_TABLE. Each branch casts entry.value
            // to the element type that carries that verb's points.
            final byte verb = (byte)VERB_TABLE.indexOf(entry.name);
            this.verbTypes[verbIdx++] = verb;
            if (verb == 1) {
                final PointParser pt = ((PointListElement3)entry.value).pointData;
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(pt.xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(pt.yValue, attrNameMap, guideSegments);
            }
            else if (verb == 2) {
                final PointParser pt = ((PointListElement2)entry.value).points;
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(pt.xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(pt.yValue, attrNameMap, guideSegments);
            }
            else if (verb == 3) {
                // An arc stores width radius, height radius, start angle and swing angle in that
                // order, filling the same four slots per arc that the letter-coded arc commands
                // produce.
                final ArcElement2 arc = (ArcElement2)entry.value;
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(arc.widthRadius, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(arc.heightRadius, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(arc.startAngle, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(arc.swingAngle, attrNameMap, guideSegments);
            }
            else if (verb == 4) {
                final Points quad = (Points)entry.value;
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(quad.firstPoint().xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(quad.firstPoint().yValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(quad.secondPoint().xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(quad.secondPoint().yValue, attrNameMap, guideSegments);
            }
            else if (verb == 5) {
                final PointListElement cubic = (PointListElement)entry.value;
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getFirstPoint().xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getFirstPoint().yValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getSecondPoint().xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getSecondPoint().yValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getThirdPoint().xValue, attrNameMap, guideSegments);
                this.coords[coordIdx++] = GuideEvaluator.parseGuide(cubic.getThirdPoint().yValue, attrNameMap, guideSegments);
            }
        }
        // Path2D holds its size divided by 12700, so it is multiplied back: 72.0 becomes 914400.
        this.width = ObjectConverter.toInt64(Calculations.roundHalfToEven(pathElement.width * 12700.0), 14);
        this.height = ObjectConverter.toInt64(Calculations.roundHalfToEven(pathElement.height * 12700.0), 14);
        // The three flags are copied straight from the element.
        this.fillType = pathElement.fill;
        this.visible = pathElement.stroke;
        this.closed = pathElement.extrusionOk;
    }

    /**
     * Parses a letter-coded path in which each command is one capital letter followed by cells
     * separated by spaces or commas, where each cell is a number or a name. A first scan finds
     * where conversion should stop and whether any arc command needs guide values. The second
     * walks the commands, appending verbs and coordinates to growable lists while tracking a
     * current point for the arc commands, and then copies the lists into the arrays.
     */
    public SvgPath(final String pathText, final long width, final long height, final MapRenderer shapeGuides, final LookupMap<String, Integer> attrNameMap, final ResizableArray<GuideFormula> guideSegments, final LookupMap<String, Double> nameMap) {
        // Each match is a command letter plus one or more characters that are not command letters.
        // A letter with nothing after it, such as a final 'Z' with no trailing space, produces no
        // match.
        final MatchList matches = RegexUtil.matches(pathText, "[ABCFLMNQSTUVWXYZ][^ABCFLMNQSTUVWXYZ]+");
        // Boxed once and reused for every line verb.
        final Byte lineVerb = (byte)2;
        final char[] separators = { ' ', ',' };
        final char[] commands = new char[matches.count()];
        final PathTokens table = new PathTokens(new String[matches.count()][]);
        int stopIndex = 0;
        boolean seenF = false;
        boolean seenN = false;
        boolean seenZ = false;
        boolean needsGuides = false;
        // scan until F, N and Z have all been seen; when the end is reached there is no stop index
        while (true) {
            if (stopIndex >= matches.count()) {
                // Integer.MIN_VALUE cannot equal a loop index, so in that case the second loop
                // converts every command.
                stopIndex = Integer.MIN_VALUE;
                break;
            }
            // The check comes before the next command is read, so stopIndex ends one past the
            // command that completed the set. With commands M, L, Z, F, N, M the scan stops at 5,
            // and the final M is left out.
            if (seenF && seenN && seenZ) {
                break;
            }
            commands[stopIndex] = matches.get(stopIndex).getText().charAt(0);
            table.cells[stopIndex] = StringUtils.split(StringUtils.trim(StringUtils.substring(matches.get(stopIndex).getText(), 1)), separators);
            final char command = commands[stopIndex];
            // Only commands before the stop index are checked here. An arc command after it never
            // triggers guide evaluation, and it is not converted either.
            if (command == 'A' || command == 'B') {
                needsGuides = true;
            }
            else if (command == 'F') {
                seenF = true;
            }
            else if (command == 'N') {
                seenN = true;
            }
            else if (command == 'Z') {
                seenZ = true;
            }
            else if (command == 'V' || command == 'W') {
                needsGuides = true;
            }
            stopIndex++;
        }
        ResizableArray coordList = new ResizableArray<>();
        ResizableArray verbList = new ResizableArray<>();
        // Start values for the 'X' and 'Y' corner arcs, chosen by the running corner count modulo
        // 4.
        final long[] xStartAngles = { 16200000L, 16200000L, 5400000L, 5400000L };
        final long[] yStartAngles = { 0L, 10800000L, 10800000L, 0L };
        // Both guide arrays are sized to the number of formula definitions of the shape.
        final GuideFormula[] guides = shapeGuides.state.formulaDefs;
        double[] guideValues = new double[guides.length];
        byte[] guideTypes = new byte[guides.length];
        int index = 0;
        // Guide values are computed only when an arc command is present. Otherwise they keep their
        // zero defaults. The holder arrays let evaluateExpressions replace both arrays.
        if (needsGuides) {
            final byte[][] typesHolder = new byte[1][];
            typesHolder[0] = guideTypes;
            final double[][] valuesHolder = { guideValues };
            shapeGuides.evaluateExpressions(width, height, typesHolder, valuesHolder);
            guideTypes = typesHolder[0];
            guideValues = valuesHolder[0];
        }
        // The same state object that evaluated the formulas later resolves the arc radii and
        // angles.
        final GuideEvaluator evaluator = shapeGuides.state;
        // The current point is set by 'M', 'L' and the arc commands 'A', 'B', 'V' and 'W'. 'X' and
        // 'Y' read it without moving it, and 'Q' and 'C' leave it alone.
        double curX = 0.0;
        double curY = 0.0;
        // Counts corner arcs across all 'X' and 'Y' commands and is never reset. It picks each
        // corner's start value and the sign of its sweep.
        int cornerCount = 0;
        for (; index < matches.count(); index++) {
            // Each row is read again here because the first scan stops early and leaves the rows
            // after it empty.
            commands[index] = matches.get(index).getText().charAt(0);
            table.cells[index] = StringUtils.split(StringUtils.trim(StringUtils.substring(matches.get(index).getText(), 1)), separators);
            // This check comes after the row is read but before it is acted on, so the command at
            // the stop index has no effect.
            if (index == stopIndex) {
                break;
            }
            final char command = commands[index];
            switch (command) {
                case 'F':
                    this.fillType = 0;
                    break;
                case 'Q':
                    // Every four cells start a new quadratic verb, and each cell is converted by
                    // parseGuide.
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        if (ci % 4 == 0) {
                            verbList.appendItem((byte)4);
                        }
                        coordList.appendItem(GuideEvaluator.parseGuide(table.stringAt(index, ci), attrNameMap, guideSegments));
                    }
                    break;
                case 'L':
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        // Each pair becomes a line verb. The stored coordinates come from
                        // parseGuide, while the current point is set from the raw cell: a name is
                        // read from nameMap and a digit-led cell is parsed as an int.
                        final char first = table.charAt2(index, ci, 0);
                        final boolean isName = first < '0' || first > '9';
                        final int parity = ci % 2;
                        if (parity == 0) {
                            verbList.appendItem(lineVerb);
                        }
                        coordList.appendItem(GuideEvaluator.parseGuide(table.stringAt(index, ci), attrNameMap, guideSegments));
                        if (parity == 0) {
                            final String cell = table.stringAt(index, ci);
                            if (isName) {
                                curX = nameMap.lookup(cell).doubleValue();
                            }
                            else {
                                curX = ValueConverter.parseInt32(cell);
                            }
                        }
                        else {
                            final String cell = table.stringAt(index, ci);
                            if (isName) {
                                curY = nameMap.lookup(cell).doubleValue();
                            }
                            else {
                                curY = ValueConverter.parseInt32(cell);
                            }
                        }
                    }
                    break;
                case 'M':
                    // One move verb covers the first pair, and each later pair becomes a line, so
                    // 'M 0 0 10 10' yields a move to (0,0) and a line to (10,10). Unlike 'L', a
                    // name missing from nameMap falls back to parseInt32 for the current point.
                    verbList.appendItem((byte)1);
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        final char first = table.charAt2(index, ci, 0);
                        final boolean isName = first < '0' || first > '9';
                        if (ci > 1 && ci % 2 == 0) {
                            verbList.appendItem(lineVerb);
                        }
                        coordList.appendItem(GuideEvaluator.parseGuide(table.stringAt(index, ci), attrNameMap, guideSegments));
                        final String cell = table.stringAt(index, ci);
                        if (ci % 2 == 0) {
                            if (isName && nameMap.containsKey(cell)) {
                                curX = nameMap.lookup(cell).doubleValue();
                            }
                            else {
                                curX = ValueConverter.parseInt32(cell);
                            }
                        }
                        else if (isName && nameMap.containsKey(cell)) {
                            curY = nameMap.lookup(cell).doubleValue();
                        }
                        else {
                            curY = ValueConverter.parseInt32(cell);
                        }
                    }
                    break;
                case 'A':
                case 'B': {
                    // One-element holders let arcToCubics replace the lists and the current point,
                    // and their contents are copied back afterwards.
                    final ResizableArray[] verbHolder = { verbList };
                    final ResizableArray[] coordHolder = { coordList };
                    final double[] xHolder = { curX };
                    final double[] yHolder = { curY };
                    this.arcToCubics(verbHolder, coordHolder, xHolder, yHolder, table, nameMap, index, false, guideTypes, guideValues, evaluator);
                    verbList = verbHolder[0];
                    coordList = coordHolder[0];
                    curX = xHolder[0];
                    curY = yHolder[0];
                    break;
                }
                case 'C':
                    // Six cells make one cubic: two control points and an end point, each cell
                    // converted by parseGuide.
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        if (ci % 6 == 0) {
                            verbList.appendItem((byte)5);
                        }
                        coordList.appendItem(GuideEvaluator.parseGuide(table.stringAt(index, ci), attrNameMap, guideSegments));
                    }
                    break;
                case 'S':
                    // 'S' only hides the outline, and its cells are ignored.
                    this.visible = false;
                    break;
                case 'T':
                case 'U':
                    // The jump in ci skips the first two cells of each group of six, so cells 2 to
                    // 5 become the arc's four values: from cells a b c d e f, only c d e f are
                    // written.
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        if (ci % 6 == 0) {
                            verbList.appendItem((byte)3);
                            ci += 2;
                        }
                        coordList.appendItem(GuideEvaluator.parseGuide(table.stringAt(index, ci), attrNameMap, guideSegments));
                    }
                    break;
                case 'V':
                case 'W': {
                    // Works like 'A'/'B' but passes the flag that lifts a negative sweep by 360.
                    final ResizableArray[] verbHolder = { verbList };
                    final ResizableArray[] coordHolder = { coordList };
                    final double[] xHolder = { curX };
                    final double[] yHolder = { curY };
                    this.arcToCubics(verbHolder, coordHolder, xHolder, yHolder, table, nameMap, index, true, guideTypes, guideValues, evaluator);
                    verbList = verbHolder[0];
                    coordList = coordHolder[0];
                    curX = xHolder[0];
                    curY = yHolder[0];
                    break;
                }
                case 'X':
                    // Each pair of cells is a target point and yields one arc verb with four
                    // values in order: |curX - x|, |curY - y|, a start value from xStartAngles,
                    // and a sweep of -5400000 on odd corners or +5400000 on even ones. The current
                    // point does not move, so every pair is measured from the last 'M', 'L' or arc
                    // end.
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        final char first = table.charAt2(index, ci, 0);
                        final boolean isName = first < '0' || first > '9';
                        Long value;
                        if (ci % 2 == 0) {
                            final double targetX = isName ? nameMap.lookup(table.stringAt(index, ci)).doubleValue()
                                    : ValueConverter.parseInt32(table.stringAt(index, ci));
                            verbList.appendItem((byte)3);
                            cornerCount++;
                            value = ObjectConverter.toInt64(Calculations.absDouble(curX - targetX), 14);
                        }
                        else {
                            coordList.appendItem(ObjectConverter.toInt64(Calculations.absDouble(curY - (isName
                                    ? nameMap.lookup(table.stringAt(index, ci)).doubleValue()
                                    : ValueConverter.parseInt32(table.stringAt(index, ci)))), 14));
                            // Both branches pick index (cornerCount - 1) mod 4. The first corner
                            // gets 16200000 with sweep -5400000, the second 16200000 with
                            // +5400000, and the third 5400000 with -5400000.
                            coordList.appendItem(cornerCount <= 4 ? xStartAngles[cornerCount - 1] : xStartAngles[(cornerCount - 1) % 4]);
                            value = (long)(cornerCount % 2 == 0 ? 5400000 : -5400000);
                        }
                        coordList.appendItem(value);
                    }
                    break;
                case 'Y':
                    // Uses the same layout as 'X', but the start value comes from yStartAngles and
                    // the sweep signs are swapped: odd corners get +5400000 and even ones
                    // -5400000.
                    for (int ci = 0; ci < table.cells[index].length; ci++) {
                        final char first = table.charAt2(index, ci, 0);
                        final boolean isName = first < '0' || first > '9';
                        Long value;
                        if (ci % 2 == 0) {
                            final double targetX = isName ? nameMap.lookup(table.stringAt(index, ci)).doubleValue()
                                    : ValueConverter.parseInt32(table.stringAt(index, ci));
                            verbList.appendItem((byte)3);
                            cornerCount++;
                            value = ObjectConverter.toInt64(Calculations.absDouble(curX - targetX), 14);
                        }
                        else {
                            coordList.appendItem(ObjectConverter.toInt64(Calculations.absDouble(curY - (isName
                                    ? nameMap.lookup(table.stringAt(index, ci)).doubleValue()
                                    : ValueConverter.parseInt32(table.stringAt(index, ci)))), 14));
                            coordList.appendItem(cornerCount <= 4 ? yStartAngles[cornerCount - 1] : yStartAngles[(cornerCount - 1) % 4]);
                            value = (long)(cornerCount % 2 == 0 ? -5400000 : 5400000);
                        }
                        coordList.appendItem(value);
                    }
                    break;
                case 'Z':
                    // Close adds a verb with no coordinates.
                    verbList.appendItem((byte)0);
                    break;
                // 'N' and any other letter add nothing here; 'N' only counts toward the stop
                // index.
                default:
                    break;
            }
        }
        // ArrayHelper turns the boxed lists into the final arrays.
        this.coords = ArrayHelper.toLongArray(coordList);
        this.verbTypes = ArrayHelper.toByteArray(verbList);
        // Each axis falls back to 21600 on its own when its size is 0.
        this.width = width != 0L ? width : 21600L;
        this.height = height != 0L ? height : 21600L;
    }

    /**
     * Builds a path from a verb array and a slice of a boxed coordinate list. The slice of count
     * values from index start is range-checked, copied out with SystemArray.copy and unboxed into
     * a new coords array. verbTypes is stored as given, so the caller's array stays shared.
     */
    public SvgPath(final byte[] verbTypes, final ResizableArray<Long> coordList, final int start, final int count, final long width, final long height, final byte fillType, final boolean visible, final boolean closed) {
        this.width = width;
        this.height = height;
        this.verbTypes = verbTypes;
        this.coords = new long[count];
        final Long[] values = new Long[count];
        coordList.checkRange(start, count);
        final SystemArray source = SystemArray.of(coordList.items);
        final SystemArray target = SystemArray.of(values);
        SystemArray.copy(source, start, target, 0, count);
        for (int i = 0; i < count; i++) {
            this.coords[i] = values[i];
        }
        this.fillType = fillType;
        this.visible = visible;
        this.closed = closed;
    }

    /**
     * Parses an SVG-style path string with whole-number arguments into the same verb and
     * coordinate layout, turning relative lower-case commands into absolute positions. A first
     * pass sizes both arrays from each command's argument count, and a second pass writes them
     * while keeping a current point.
     */
    public SvgPath(final String pathData, final long width, final long height) {
        // Arguments may contain only spaces, commas, digits, '?', 'f' and '-'. A '.' or any other
        // character ends the match, so text after it up to the next command letter is not read.
        final MatchList matches = RegexUtil.matches(pathData, "[mMZzLlHhVvCcSsQqTtAa][ ,0-9?f-]*");
        final char[] separators = { ' ', ',' };
        final char[] commands = new char[matches.count()];
        final String[][] args = new String[matches.count()][];
        int coordCount = 0;
        int verbCount = 0;
        // first pass: size the verb and coordinate arrays
        for (int i = 0; i < matches.count(); i++) {
            commands[i] = matches.get(i).getText().charAt(0);
            // Inserting a space before each '-' splits a run like '10-5' into '10' and '-5'.
            args[i] = StringUtils.split(StringUtils.trim(StringUtils.replace(StringUtils.remove(matches.get(i).getText(), 0, 1), "-", " -")), separators);
            // 'H' and 'V' count one line with two values per argument. 'S' turns each four
            // arguments into a cubic with six values, 'T' turns each two into a quadratic with
            // four values, and 'Z' adds one verb with no values.
            switch (commands[i]) {
                case 'A':
                case 'a':
                    verbCount += args[i].length / 6;
                    coordCount += args[i].length / 3;
                    break;
                case 'C':
                case 'c':
                    verbCount += args[i].length / 6;
                    coordCount += args[i].length;
                    break;
                case 'H':
                case 'h':
                    verbCount += args[i].length;
                    coordCount += args[i].length * 2;
                    break;
                case 'L':
                case 'l':
                    verbCount += args[i].length / 2;
                    coordCount += args[i].length;
                    break;
                case 'M':
                case 'm':
                    verbCount += args[i].length / 2;
                    coordCount += args[i].length;
                    break;
                case 'Q':
                case 'q':
                    verbCount += args[i].length / 4;
                    coordCount += args[i].length;
                    break;
                case 'S':
                case 's':
                    verbCount += args[i].length / 4;
                    coordCount += args[i].length + args[i].length / 2;
                    break;
                case 'T':
                case 't':
                    verbCount += args[i].length / 2;
                    coordCount += args[i].length * 2;
                    break;
                case 'V':
                case 'v':
                    verbCount += args[i].length;
                    coordCount += args[i].length * 2;
                    break;
                case 'Z':
                case 'z':
                    verbCount++;
                    break;
                default:
                    break;
            }
        }
        this.coords = new long[coordCount];
        this.verbTypes = new byte[verbCount];
        int verbIdx = 0;
        int coordIdx = 0;
        long curX = 0L;
        long curY = 0L;
        // second pass: upper-case commands are absolute, lower-case ones relative to the current point
        for (int i = 0; i < matches.count(); i++) {
            commands[i] = matches.get(i).getText().charAt(0);
            args[i] = StringUtils.split(StringUtils.trim(StringUtils.replace(StringUtils.remove(matches.get(i).getText(), 0, 1), "-", " -")), separators);
            final char command = commands[i];
            switch (command) {
                case 'C':
                case 'c':
                    // Every six arguments start a cubic. In relative form each value is offset by
                    // the current point, which moves to the previous segment's end when each later
                    // segment starts: from (10,10), 'c 1 1 2 2 3 3 1 1 2 2 3 3' gives ends (13,13)
                    // and then (16,16).
                    for (int j = 0; j < args[i].length; j++) {
                        if (j % 6 == 0) {
                            this.verbTypes[verbIdx++] = 5;
                            if (j != 0) {
                                curX = this.coords[coordIdx - 2];
                                curY = this.coords[coordIdx - 1];
                            }
                        }
                        if (j % 2 == 0) {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'C' ? 0L : curX);
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'C' ? 0L : curY);
                        }
                    }
                    // The current point becomes the command's last written pair.
                    curX = this.coords[coordIdx - 2];
                    curY = this.coords[coordIdx - 1];
                    break;
                case 'H':
                case 'h':
                    for (int j = 0; j < args[i].length; j++) {
                        this.verbTypes[verbIdx++] = 2;
                        final long value = ValueConverter.parseInt64(args[i][j]);
                        // For 'H' the current x is zeroed so that the same addition yields the
                        // absolute value. The line keeps the current y.
                        if (command == 'H') {
                            curX = 0L;
                        }
                        this.coords[coordIdx++] = value + curX;
                        curX = this.coords[coordIdx - 1];
                        this.coords[coordIdx++] = curY;
                    }
                    break;
                case 'Q':
                case 'q':
                    for (int j = 0; j < args[i].length; j++) {
                        // Follows the same scheme as 'C' with four arguments per quadratic.
                        if (j % 4 == 0) {
                            this.verbTypes[verbIdx++] = 4;
                            if (j != 0) {
                                curX = this.coords[coordIdx - 2];
                                curY = this.coords[coordIdx - 1];
                            }
                        }
                        if (j % 2 == 0) {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'Q' ? 0L : curX);
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'Q' ? 0L : curY);
                        }
                    }
                    curX = this.coords[coordIdx - 2];
                    curY = this.coords[coordIdx - 1];
                    break;
                case 'V':
                case 'v':
                    for (int j = 0; j < args[i].length; j++) {
                        // Vertical line: x stays at the current x and only y is read.
                        this.verbTypes[verbIdx++] = 2;
                        this.coords[coordIdx++] = curX;
                        this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'V' ? 0L : curY);
                        curY = this.coords[coordIdx - 1];
                    }
                    break;
                case 'Z':
                case 'z':
                    // Advancing the index leaves the slot at its initial 0, which is the close
                    // code, and no coordinates are written.
                    verbIdx++;
                    break;
                case 'L':
                case 'l':
                    // Pairs become lines. 'L' zeroes the current x before adding and drops the y
                    // offset, so the absolute and relative forms share one addition.
                    for (int j = 0; j < args[i].length; j++) {
                        if (j % 2 == 0) {
                            this.verbTypes[verbIdx++] = 2;
                            final long value = ValueConverter.parseInt64(args[i][j]);
                            if (command == 'L') {
                                curX = 0L;
                            }
                            this.coords[coordIdx++] = value + curX;
                            curX = this.coords[coordIdx - 1];
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'L' ? 0L : curY);
                            curY = this.coords[coordIdx - 1];
                        }
                    }
                    break;
                case 'M':
                case 'm':
                    // Every pair here is stored as a move, including the pairs after the first.
                    for (int j = 0; j < args[i].length; j++) {
                        if (j % 2 == 0) {
                            this.verbTypes[verbIdx++] = 1;
                            final long value = ValueConverter.parseInt64(args[i][j]);
                            if (command == 'M') {
                                curX = 0L;
                            }
                            this.coords[coordIdx++] = value + curX;
                            curX = this.coords[coordIdx - 1];
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'M' ? 0L : curY);
                            curY = this.coords[coordIdx - 1];
                        }
                    }
                    break;
                case 'S':
                case 's':
                    // Each four arguments become a cubic whose first control point is the current
                    // point, followed by the two points read: from (0,0), 'S 5 5 10 0' gives
                    // controls (0,0) and (5,5) and end (10,0).
                    for (int j = 0; j < args[i].length; j++) {
                        if (j % 4 == 0) {
                            this.verbTypes[verbIdx++] = 5;
                            if (j != 0) {
                                curX = this.coords[coordIdx - 2];
                                curY = this.coords[coordIdx - 1];
                            }
                            this.coords[coordIdx++] = curX;
                            this.coords[coordIdx++] = curY;
                        }
                        if (j % 2 == 0) {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'S' ? 0L : curX);
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'S' ? 0L : curY);
                        }
                    }
                    curX = this.coords[coordIdx - 2];
                    curY = this.coords[coordIdx - 1];
                    break;
                case 'T':
                case 't':
                    // Each pair becomes a quadratic whose control point is the current point: from
                    // (0,0), 'T 10 0 20 0' gives control (0,0) with end (10,0), then control
                    // (10,0) with end (20,0).
                    for (int j = 0; j < args[i].length; j++) {
                        if (j % 2 == 0) {
                            this.verbTypes[verbIdx++] = 4;
                            if (j != 0) {
                                curX = this.coords[coordIdx - 2];
                                curY = this.coords[coordIdx - 1];
                            }
                            this.coords[coordIdx++] = curX;
                            this.coords[coordIdx++] = curY;
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'T' ? 0L : curX);
                        }
                        else {
                            this.coords[coordIdx++] = ValueConverter.parseInt64(args[i][j]) + (command == 'T' ? 0L : curY);
                        }
                    }
                    curX = this.coords[coordIdx - 2];
                    curY = this.coords[coordIdx - 1];
                    break;
                default:
                    break;
            }
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Stores every argument as given, keeping the caller's arrays rather than copying them.
     */
    public SvgPath(final byte[] verbTypes, final long[] coords, final long width, final long height, final byte fillType, final boolean visible, final boolean closed) {
        this.width = width;
        this.height = height;
        this.verbTypes = verbTypes;
        this.coords = coords;
        this.fillType = fillType;
        this.visible = visible;
        this.closed = closed;
    }
}
