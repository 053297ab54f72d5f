/*
 * Stores a shape outline as two parallel arrays: one code per segment in segmentTypes, and in
 * points the encoded values those segments consume, along with a reference width and height and
 * the mode, closed and filled flags. The constructors fill these arrays from a vertex list,
 * prebuilt lists or arrays, a parsed command list, SVG-style path text, or an upper-case command
 * string whose box-defined arcs become cubic segments. buildPath replays the arrays into a
 * ShapePath, resolving each value through Geometry2DPPTXUnsupportedProps and scaling it by the
 * reference size. toPathString decodes the arrays back into text, and applyTransform rewrites them
 * in place and then zeroes the reference size. Each of these walkers moves one cursor through
 * points by the fixed count its segment code owns, so codes and values must stay in step.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;

class PathGeometry {
    /**
     * A segment code is the position of its name in this list, so close is 0 and cubicBezTo is 5;
     * the command-list constructor stores indexOf results from it directly as codes.
     */
    public static final com.aspose.slides.internal.collections.StringList commandNames = new com.aspose.slides.internal.collections.StringList(new String[] { "close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo" });
    /**
     * Holds the same names in the same order and is used only to size the arrays in the
     * command-list constructor's first pass; if the two orders differed, the sizes counted there
     * would not match the values written from commandNames.
     */
    private static final app.media.chunks.NameTable2 commandLookup = new app.media.chunks.NameTable2("close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo");
    /**
     * Starts at 1; the upper-case command parser sets it to 0 on an F command, and the
     * command-list and array constructors copy it from their source.
     */
    private byte pathMode = 1;
    /**
     * Cleared by an S command in the upper-case parser, or taken from the command list or a
     * constructor argument; every other constructor leaves it true.
     */
    private boolean closed = true;
    /**
     * Taken only from the command list or a constructor argument; every other constructor leaves
     * it true.
     */
    private boolean filled = true;
    // Segment kinds, indexed like commandNames: 0 close, 1 moveTo, 2 lnTo, 3 arcTo, 4 quadBezTo, 5 cubicBezTo.
    private byte[] segmentTypes;
    // Encoded values: moveTo and lnTo take 2, arcTo and quadBezTo take 4, cubicBezTo takes 6.
    private long[] points;
    /**
     * Reference extent the stored values are measured against; buildPath divides the target size
     * by it, applyTransform resets it to 0, and 0 makes buildPath use its fixed fallback scale.
     */
    private long width;
    private long height;

    /**
     * Builds an open polyline: for vertices (0,0), (10,0), (10,5) the codes are [1, 2, 2] and
     * points are [0, 0, 10, 0, 10, 5]; only the first two ints of each vertex are read, no close
     * code is added, and an empty list gives empty arrays.
     */
    public PathGeometry(List<int[]> vertices, long w, long h) {
        segmentTypes = new byte[vertices.size()];
        points = new long[vertices.size() * 2];
        int i = 0;
        int j = 0;
        for (int n = 0; n < vertices.size(); ++n) {
            // The first vertex starts the figure, and every later one draws a line from the vertex
            // before it.
            segmentTypes[i++] = n == 0 ? (byte) 1 : (byte) 2;
            int[] xy = vertices.get_Item(n);
            points[j++] = xy[0];
            points[j++] = xy[1];
        }
        width = w;
        height = h;
    }

    /**
     * Converts both lists as they are, so the caller must supply as many values as the codes
     * consume; width and height stay 0, so buildPath uses its fallback scale until setWidth and
     * setHeight are called.
     */
    public PathGeometry(List<Byte> bq, List<Long> lq) {
        width = 0;
        height = 0;
        segmentTypes = com.aspose.slides.internal.collections.ListConverter.toByteArray(bq);
        points = com.aspose.slides.internal.collections.ListConverter.toLongArray(lq);
    }

    /**
     * Runs two passes over the same commands: the first counts values and segments so both arrays
     * get their exact size, and the second fills them.
     */
    public PathGeometry(com.aspose.slides.internal.timing.PathCommandList commands, Dictionary<String, Integer> guideToFormula, List<GeometryFormula> formulas) {
        com.aspose.slides.internal.timing.EffectNode[] nodes = commands.getCommands();
        int nx = 0;
        int eq = 0;
        for (com.aspose.slides.internal.timing.EffectNode n : nodes) {
            // Names with no case here, such as close, add no values, but every node still gets one
            // segment slot through the ++eq below.
            switch (commandLookup.indexOf(n.getName())) {
                case 1:
                case 2:
                    nx += 2;
                    break;
                case 3:
                case 4:
                    nx += 4;
                    break;
                case 5:
                    nx += 6;
                    break;
            }
            ++eq;
        }

        points = new long[nx];
        segmentTypes = new byte[eq];

        // Fetches the command array again for the filling pass; pointIndex and typeIndex end at
        // the sizes counted above as long as both name lists agree.
        nodes = commands.getCommands();
        int pointIndex = 0;
        int typeIndex = 0;
        for (com.aspose.slides.internal.timing.EffectNode n : nodes) {
            // The index in commandNames becomes the stored code, which is why the cases below use
            // the same numbers as buildPath.
            byte cmd = (byte) commandNames.indexOf(n.getName());
            segmentTypes[typeIndex++] = cmd;
            switch (cmd) {
                case 1:
                {
                    // Each coordinate goes through parseCoordinate, so a guide name is stored as
                    // an encoded reference that buildPath resolves later; x is always written
                    // before y.
                    com.aspose.slides.internal.timing.point p = ((com.aspose.slides.internal.timing.MoveToCommand) n.getValue()).getPoint();
                    points[pointIndex++] = parseCoordinate(p.getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(p.getY(), guideToFormula, formulas);
                    break;
                }
                case 2:
                {
                    com.aspose.slides.internal.timing.point p = ((com.aspose.slides.internal.timing.LineToCommand) n.getValue()).getPoint();
                    points[pointIndex++] = parseCoordinate(p.getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(p.getY(), guideToFormula, formulas);
                    break;
                }
                case 5:
                {
                    // Values are written as control 1, control 2, end, the order buildPath reads
                    // for code 5.
                    com.aspose.slides.internal.timing.cubic v = (com.aspose.slides.internal.timing.cubic) n.getValue();
                    points[pointIndex++] = parseCoordinate(v.getControl1().getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getControl1().getY(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getControl2().getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getControl2().getY(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getEnd().getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getEnd().getY(), guideToFormula, formulas);
                    break;
                }
                case 4:
                {
                    // Written as control then end, the order buildPath reads for code 4.
                    com.aspose.slides.internal.timing.quad v = (com.aspose.slides.internal.timing.quad) n.getValue();
                    points[pointIndex++] = parseCoordinate(v.getControl().getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getControl().getY(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getEnd().getX(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getEnd().getY(), guideToFormula, formulas);
                    break;
                }
                case 3:
                {
                    // An arc stores no point, only width radius, height radius, start angle and
                    // swing angle; buildPath scales the first two as lengths and reads the last
                    // two through resolveAngle.
                    com.aspose.slides.internal.timing.arc v = (com.aspose.slides.internal.timing.arc) n.getValue();
                    points[pointIndex++] = parseCoordinate(v.getWidthRadius(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getHeightRadius(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getStartAngle(), guideToFormula, formulas);
                    points[pointIndex++] = parseCoordinate(v.getSwingAngle(), guideToFormula, formulas);
                    break;
                }
            }
        }

        // The command list's size is multiplied by 12700, the factor buildPath divides by, and
        // converted into a long.
        this.width = app.registry.ObjectConverter.toInt64((commands.getWidth() * 12700.0), 14);
        this.height = app.registry.ObjectConverter.toInt64((commands.getHeight() * 12700.0), 14);
        // Mode and both flags come from the command list instead of the field defaults.
        this.pathMode = commands.getPathMode();
        this.closed = commands.isClosed();
        this.filled = commands.isFilled();
    }

    // Parses SVG-style path data; lower-case commands are relative to the current point.
    public PathGeometry(String pgdata, long w, long h) {
        // Each match is one command letter followed by the run of spaces, digits, question marks,
        // f characters and minus signs after it; any other character, a comma included, ends the
        // run and belongs to no match.
        com.aspose.slides.internal.regex.MatchList commands = com.aspose.slides.internal.regex.RegexHelper.matches(pgdata, "[mMZzLlHhVvCcSsQqTtAa][ 0-9?f-]*");
        char[] delim = new char[] { ' ', ',' };

        char[] cs = new char[commands.count()];
        String[][] coords = new String[commands.count()][];
        int nx = 0;
        int eq = 0;
        for (int i = 0; i < commands.count(); ++i) {
            cs[i] = commands.get(i).getValue().charAt(0);
            // Drops the letter, puts a space before every minus sign so packed numbers separate,
            // then trims and splits; for example "l10-5" becomes "10 -5" and then ["10", "-5"].
            coords[i] = app.text.StringUtils.split(app.text.StringUtils.trim(app.text.StringUtils.replace(app.text.StringUtils.remove(commands.get(i).getValue(), 0, 1), "-", " -")), delim);
            switch (cs[i]) {
                // Moves and lines store every value and form one segment per pair.
                case 'm', 'M' -> { nx += coords[i].length; eq += coords[i].length / 2; }
                case 'l', 'L' -> { nx += coords[i].length; eq += coords[i].length / 2; }
                // A quadratic keeps its four values per segment: control then end.
                case 'q', 'Q' -> { nx += coords[i].length; eq += coords[i].length / 4; }
                // Each end pair gains a control pair, so the value count doubles: "t10 10 20 20"
                // gives 8 values and 2 segments.
                case 't', 'T' -> { nx += coords[i].length * 2; eq += coords[i].length / 2; }
                // Each group of four values gains a leading control pair, so 8 values become 12 in
                // 2 segments.
                case 's', 'S' -> { nx += coords[i].length + coords[i].length / 2; eq += coords[i].length / 4; }
                case 'c', 'C' -> { nx += coords[i].length; eq += coords[i].length / 6; }
                // Close takes one segment slot and no values.
                case 'z', 'Z' -> ++eq;
                case 'a', 'A' -> { nx += (coords[i].length / 3); eq += coords[i].length / 6; }
                // A single H or V value is widened to a full pair, giving one line segment each.
                case 'v', 'V', 'h', 'H' -> { nx += 2 * coords[i].length; eq += coords[i].length; }
            }
        }

        points = new long[nx];
        segmentTypes = new byte[eq];

        int p = 0;
        int s = 0;
        // Current point used as the base for lower-case commands; it starts at (0, 0), so a
        // leading relative move acts as absolute.
        long cx = 0;
        long cy = 0;
        for (int i = 0; i < commands.count(); ++i) {
            // The split repeats the sizing pass step for step, so both passes see the same token
            // counts.
            cs[i] = commands.get(i).getValue().charAt(0);
            coords[i] = app.text.StringUtils.split(app.text.StringUtils.trim(app.text.StringUtils.replace(app.text.StringUtils.remove(commands.get(i).getValue(), 0, 1), "-", " -")), delim);
            switch (cs[i]) {
                case 'm', 'M' -> {
                    // Every pair becomes its own move segment: from (0, 0), "m10 20 5 5" stores
                    // (10, 20) and then (15, 25), both with code 1.
                    for (int k = 0; k < coords[i].length; ++k) {
                        if (k % 2 == 0) {
                            segmentTypes[s++] = 1;
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'M' ? 0L : cx);
                            // The current x is updated as soon as x is written, and y uses cy, so
                            // a relative pair is offset from the previous pair on both axes.
                            cx = points[p - 1];
                        } else {
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'M' ? 0L : cy);
                            cy = points[p - 1];
                        }
                    }
                }
                case 'l', 'L' -> {
                    for (int k = 0; k < coords[i].length; ++k) {
                        if (k % 2 == 0) {
                            segmentTypes[s++] = 2;
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'L' ? 0L : cx);
                            cx = points[p - 1];
                        } else {
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'L' ? 0L : cy);
                            cy = points[p - 1];
                        }
                    }
                }
                case 'q', 'Q' -> {
                    for (int k = 0; k < coords[i].length; ++k) {
                        if (k % 4 == 0) {
                            segmentTypes[s++] = 4;
                            // For the second and later segments in one run, relative values are
                            // based on the previous segment's end, taken from the last pair
                            // already written.
                            if (k != 0) {
                                cx = points[p - 2];
                                cy = points[p - 1];
                            }
                        }
                        if (k % 2 == 0)
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'Q' ? 0L : cx);
                        else
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'Q' ? 0L : cy);
                    }
                    // After the run, the current point becomes the last pair stored in points.
                    cx = points[p - 2];
                    cy = points[p - 1];
                }
                case 't', 'T' -> {
                    // each end point becomes a quadratic segment whose control point is the current point
                    for (int k = 0; k < coords[i].length; ++k) {
                        if (k % 2 == 0) {
                            segmentTypes[s++] = 4;
                            // The control point is copied from the current point before the end is
                            // read, so a relative end is offset from that same point.
                            points[p++] = cx;
                            points[p++] = cy;
                            if (k != 0) {
                                cx = points[p - 2];
                                cy = points[p - 1];
                            }
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'T' ? 0L : cx);
                        } else
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'T' ? 0L : cy);
                    }
                    cx = points[p - 2];
                    cy = points[p - 1];
                }
                case 's', 'S' -> {
                    // the first control point of each cubic segment is the current point
                    for (int k = 0; k < coords[i].length; ++k) {
                        // Only remainder 0 has work: it opens a cubic segment and writes the
                        // current point as its first control pair, ahead of the four given values.
                        switch (k % 4) {
                            case 0 -> {
                                segmentTypes[s++] = 5;
                                points[p++] = cx;
                                points[p++] = cy;
                                if (k != 0) {
                                    cx = points[p - 2];
                                    cy = points[p - 1];
                                }
                            }
                        }
                        if (k % 2 == 0)
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'S' ? 0L : cx);
                        else
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'S' ? 0L : cy);
                    }
                    cx = points[p - 2];
                    cy = points[p - 1];
                }
                case 'c', 'C' -> {
                    for (int k = 0; k < coords[i].length; ++k) {
                        switch (k % 6) {
                            case 0 -> {
                                segmentTypes[s++] = 5;
                                if (k != 0) {
                                    // Nothing of the new segment is written yet, so the last pair
                                    // is the previous segment's end; from (10, 10), "c1 1 2 2 3 3
                                    // 1 1 2 2 3 3" ends its first curve at (13, 13) and its second
                                    // at (16, 16).
                                    cx = points[p - 2];
                                    cy = points[p - 1];
                                }
                            }
                        }
                        if (k % 2 == 0)
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'C' ? 0L : cx);
                        else
                            points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + (cs[i] == 'C' ? 0L : cy);
                    }
                    cx = points[p - 2];
                    cy = points[p - 1];
                }
                // V keeps the current x and replaces y; H replaces x and keeps the current y, so
                // each value yields one full line pair.
                case 'v', 'V', 'h', 'H' -> {
                    for (int k = 0; k < coords[i].length; ++k) {
                        switch (cs[i]) {
                            case 'V', 'v' -> {
                                segmentTypes[s++] = 2;
                                points[p++] = cx;
                                points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + ((cs[i] == 'V') ? 0L : cy);
                                cy = points[p - 1];
                            }
                            case 'H', 'h' -> {
                                segmentTypes[s++] = 2;
                                points[p++] = app.text.ValueConverter.parseInt64(coords[i][k], null) + ((cs[i] == 'H') ? 0L : cx);
                                cx = points[p - 1];
                                points[p++] = cy;
                            }
                        }
                    }
                }
                // Only the slot index advances; the skipped slot still holds 0 from array
                // creation, which is the close code, and the current point is unchanged.
                case 'z', 'Z' -> ++s;
            }
        }

        // Width and height are stored as given; this parser does not scale them.
        this.width = w;
        this.height = h;
    }

    // Parses upper-case path commands: moves, lines, curves, arcs (A, B, V, W) and quadrant arcs (X, Y).
    public PathGeometry(String pgdata, long w, long h, ShapeGeometryProps shapeProperties, Dictionary<String, Integer> guideToFormula, List<GeometryFormula> formulas, Dictionary<String, Double> guideDictionary) {
        // Each match is one command letter from the set plus at least one following character
        // outside the set, so a letter directly followed by another letter or by the end of the
        // text is not matched.
        com.aspose.slides.internal.regex.MatchList commands = com.aspose.slides.internal.regex.RegexHelper.matches(pgdata, "[ABCFLMNQSTUVWXYZ][^ABCFLMNQSTUVWXYZ]+");
        // Boxed lineTo code, added for every further pair of an M command and every pair of an L
        // command.
        Byte tp = (byte) 2;
        char[] delim = new char[] { ' ', ',' };
        char[] cs = new char[commands.count()];
        PathCoordinates coords = new PathCoordinates(new String[commands.count()][]);
        boolean fill = false;
        boolean offs = false;
        boolean close = false;
        boolean adj = false;
        int i = 0;
        // The first pass only records which kinds occur: any of A, B, V or W means adjust values
        // must be computed, and the loop stops at the first index where F, N and Z have all been
        // seen.
        for (; i < commands.count(); ++i) {
            if (fill && offs && close)
                break;
            cs[i] = commands.get(i).getValue().charAt(0);
            coords.setRow(i, app.text.StringUtils.split(app.text.StringUtils.trim(app.text.StringUtils.substring(commands.get(i).getValue(), 0x01)), delim));
            switch (cs[i]) {
                case 'A':
                case 'B':  adj = true; break;
                case 'V':
                case 'W': adj = true; break;
                case 'F':  fill = true; break;
                case 'N': offs = true; break;
                case 'Z': close = true; break;
            }
        }
        // commands from the index where F, N and Z have all been seen are ignored
        int escape = i < commands.count() ? i : Integer.MIN_VALUE;

        // Codes and values are collected in growable lists because arcs expand into a varying
        // number of cubic segments; the lists become the arrays at the end.
        List<Long> lq = new List<Long>();
        List<Byte> bq = new List<Byte>();

        // Start values for X quadrant arcs, taken in turn by the shared counter wR.
        long[] aVt = new long[] { 16200000L, 16200000L, 5400000L, 5400000L };
        // Start values for Y quadrant arcs, read the same way as for X but paired with opposite
        // swing signs.
        long[] wHr = new long[] { 0L, 10800000L, 10800000L, 0L };

        // Both arrays are sized to the shape's adjust values and stay all zeros unless an arc
        // command was seen.
        double[] adjVal = new double[shapeProperties.getAdjustValues().length];
        byte[] adjFlags = new byte[shapeProperties.getAdjustValues().length];
        if (adj) {
            // One-element arrays act as out parameters, so computeAdjustValues can hand back
            // replacement arrays, which are read out afterwards.
            byte[][] flagsRef = new byte[][] { adjFlags };
            double[][] valuesRef = new double[][] { adjVal };
            shapeProperties.computeAdjustValues(w, h, flagsRef, valuesRef);
            adjFlags = flagsRef[0];
            adjVal = valuesRef[0];
        }

        Geometry2DPPTXUnsupportedProps util = shapeProperties.getUnsupportedProps();
        // Shared count of quadrant arcs from both X and Y, so their start values keep rotating
        // across commands.
        int wR = 0;
        // Numeric current point in the same units as the literal coordinates; M, L and arc
        // expansion set it, and A, B, V, W, X and Y read it.
        double cX = 0;
        double cY = 0;
        for (int iStreams = 0; iStreams < commands.count(); ++iStreams) {
            // Tokens are split without the minus-sign spacing of the SVG parser, so numbers here
            // must be separated by spaces or commas.
            cs[iStreams] = commands.get(iStreams).getValue().charAt(0);
            coords.setRow(iStreams, app.text.StringUtils.split(app.text.StringUtils.trim(app.text.StringUtils.substring(commands.get(iStreams).getValue(), 0x01)), delim));
            // Reaching the index found by the first pass ends the walk, so that command and every
            // later one add nothing.
            if (iStreams == escape)
                break;
            switch (cs[iStreams]) {
                case 'A', 'B' -> {
                    // bq, lq, cX and cY are wrapped so appendArc can append to the lists and move
                    // the current point; the values are read back after the call.
                    List<Byte>[] tmp = new List[] { bq };
                    List<Long>[] tmp2 = new List[] { lq };
                    double[] tmp3 = new double[] { cX };
                    double[] tmp4 = new double[] { cY };
                    // false selects the A/B angle rule in appendArc, where a zero start angle
                    // becomes 360.
                    this.appendArc(tmp, tmp2, tmp3, tmp4, coords, guideDictionary, iStreams, w, h, false, adjFlags, adjVal, util);
                    bq = tmp[0];
                    lq = tmp2[0];
                    cX = tmp3[0];
                    cY = tmp4[0];
                }
                case 'V', 'W' -> {
                    List<Byte>[] tmp = new List[] { bq };
                    List<Long>[] tmp2 = new List[] { lq };
                    double[] tmp3 = new double[] { cX };
                    double[] tmp4 = new double[] { cY };
                    // true selects the V/W rule, where a zero end angle becomes 360 and a negative
                    // sweep is turned positive.
                    this.appendArc(tmp, tmp2, tmp3, tmp4, coords, guideDictionary, iStreams, w, h, true, adjFlags, adjVal, util);
                    bq = tmp[0];
                    lq = tmp2[0];
                    cX = tmp3[0];
                    cY = tmp4[0];
                }
                case 'C' -> {
                    // One cubic code is added for each group of six values; the values are stored
                    // encoded and do not move cX and cY.
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        if (k % 6 == 0)
                            bq.addItem((byte) 5);
                        lq.addItem(Geometry2DPPTXUnsupportedProps.encodeValue(coords.getCell(iStreams, k), guideToFormula, formulas));
                    }
                }
                case 'L', 'M' -> {
                    // M adds one move code, and each further pair in the same command becomes a
                    // line: "M0 0 10 10" gives codes [1, 2].
                    if (cs[iStreams] == 'M')
                        bq.addItem((byte) 1);
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        char c1 = coords.charAt2(iStreams, k, 0);
                        // A token whose first character is not a digit is treated as a guide name.
                        boolean isGuide = !(c1 >= '0' && c1 <= '9');

                        switch (cs[iStreams]) {
                            case 'M' -> {
                                if (k > 1 && k % 2 == 0)
                                    bq.addItem(tp);
                            }
                            case 'L' -> {
                                if (k % 2 == 0)
                                    bq.addItem(tp);
                            }
                        }
                        lq.addItem(Geometry2DPPTXUnsupportedProps.encodeValue(coords.getCell(iStreams, k), guideToFormula, formulas));
                        String c = coords.getCell(iStreams, k);
                        // a move falls back to the literal value when the guide is unknown
                        boolean fromGuide = isGuide && (cs[iStreams] == 'L' || guideDictionary.containsKey(c));
                        double value = fromGuide ? guideDictionary.get_Item(c).doubleValue() : app.text.ValueConverter.parseInt32(c);
                        // Even positions set cX and odd ones set cY, so the current point ends at
                        // the command's last pair.
                        if (k % 2 == 0) {
                            cX = value;
                        } else
                            cY = value;
                    }
                }
                // Close adds only its code.
                case 'Z' -> bq.addItem((byte) 0);
                // Adds one quadBezTo code for each pair of encoded values.
                case 'Q' -> {
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        if (k % 2 == 0)
                            bq.addItem((byte) 4);
                        lq.addItem(Geometry2DPPTXUnsupportedProps.encodeValue(coords.getCell(iStreams, k), guideToFormula, formulas));
                    }
                }
                // F switches pathMode to 0 and adds no segment.
                case 'F' -> pathMode = 0;
                // S clears closed and adds no segment.
                case 'S' -> closed = false;
                // Each (x, y) pair is a quadrant arc whose radii are the distances from the
                // current point: from (0, 0), "Y100 50" stores radii 100 and 50.
                case 'Y' -> {
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        char c1 = coords.charAt2(iStreams, k, 0);
                        boolean isGuide = !(c1 >= '0' && c1 <= '9');
                        if (k % 2 == 0) {
                            double x = isGuide ? guideDictionary.get_Item(coords.getCell(iStreams, k)).doubleValue() : app.text.ValueConverter.parseInt32(coords.getCell(iStreams, k));
                            bq.addItem((byte) 3);
                            int r;
                            if (x < cX)
                                r = -1;
                            else if (x == cX)
                                r = 0;
                            else
                                r = 1;
                            // wR counts quadrant arcs across both X and Y, so the start angle
                            // rotates through the table. Entries are used in order for the first
                            // four, and from the fifth on by (wR - 1) % 4, so 5 uses index 0 and 6
                            // uses index 1.
                            wR++;
                            // The radius is an absolute distance converted to long, so direction
                            // comes only from the start and swing values.
                            lq.addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.absDouble(cX - x), 14));
                        }
                        else {
                            double y = isGuide ? guideDictionary.get_Item(coords.getCell(iStreams, k)).doubleValue() : app.text.ValueConverter.parseInt32(coords.getCell(iStreams, k));
                            lq.addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.absDouble(cY - y), 14));
                            // The first Y arc stores start 0 and swing +5400000, the second start
                            // 10800000 and swing -5400000, continuing from wherever X left wR.
                            lq.addItem(wR <= 4 ? wHr[wR - 1] : wHr[(wR - 1) % 4]);
                            // Odd counts get one swing sign and even counts the other, so
                            // consecutive arcs alternate.
                            lq.addItem((long)(wR % 2 == 0 ? -5400000 : +5400000));
                        }
                    }
                }
                // Mirrors Y with the aVt start table and opposite swing signs; neither X nor Y
                // moves cX and cY, so consecutive quadrant arcs measure their radii from the same
                // point.
                case 'X' -> {
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        char c1 = coords.charAt2(iStreams, k, 0);
                        boolean isGuide = !(c1 >= '0' && c1 <= '9');
                        if (k % 2 == 0) {
                            double x = isGuide ? guideDictionary.get_Item(coords.getCell(iStreams, k)).doubleValue() : app.text.ValueConverter.parseInt32(coords.getCell(iStreams, k));
                            bq.addItem((byte) 3);
                            wR++;
                            lq.addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.absDouble(cX - x), 14));
                        } else {
                            double y = isGuide ? guideDictionary.get_Item(coords.getCell(iStreams, k)).doubleValue() : app.text.ValueConverter.parseInt32(coords.getCell(iStreams, k));
                            lq.addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.absDouble(cY - y), 14));
                            // The first quadrant arc of the path, if it is an X, stores start
                            // 16200000 and swing -5400000; the next X then takes aVt[1] and
                            // +5400000.
                            lq.addItem(wR <= 4 ? aVt[wR - 1] : aVt[(wR - 1) % 4]);
                            lq.addItem((long)(wR % 2 == 0 ? +5400000 : -5400000));
                        }
                    }
                }
                // Per group of six values the first two are skipped and the other four are stored
                // as one arc: for v0 to v5, k jumps from 0 to 2, and v2, v3, v4 and v5 are
                // encoded.
                case 'T', 'U' -> {
                    for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
                        if (k % 6 == 0) {
                            bq.addItem((byte) 3);
                            // Skipping inside the loop body means the add below runs for index k +
                            // 2, not for the group's first value.
                            k += 2;
                        }
                        lq.addItem(Geometry2DPPTXUnsupportedProps.encodeValue(coords.getCell(iStreams, k), guideToFormula, formulas));
                    }
                }
            }
        }

        // The lists become the final arrays only after every command has been handled.
        points = com.aspose.slides.internal.collections.ListConverter.toLongArray(lq);
        segmentTypes = com.aspose.slides.internal.collections.ListConverter.toByteArray(bq);
        // A zero size falls back to 21600 on that axis.
        if (w != 0)
            width = w;
        else
            width = 21600;
        if (h != 0)
            height = h;
        else
            height = 21600;
    }

    /**
     * The code array is stored as given and shared with the caller, while count values starting at
     * from are copied out of the list, so later changes to the list do not reach this path.
     */
    public PathGeometry(byte[] segmentTypes, List<Long> points, int from, int count, long width, long height, byte pathMode, boolean closed, boolean filled) {
        this.width = width;
        this.height = height;
        this.segmentTypes = segmentTypes;
        this.points = new long[count];

        Long[] copied = new Long[count];
        // copyTo fills a boxed array first; the loop then unboxes each value into points.
        points.copyTo(from, copied, 0, count);
        for (int i = 0; i < count; ++i) this.points[i] = copied[i];

        this.pathMode = pathMode;
        this.closed = closed;
        this.filled = filled;
    }

    /**
     * Both arrays are kept by reference, so applyTransform also rewrites the caller's points
     * array.
     */
    public PathGeometry(byte[] segmentTypes, long[] points, long width, long height, byte pathMode, boolean closed, boolean filled) {
        this.width = width;
        this.height = height;
        this.segmentTypes = segmentTypes;
        this.points = points;
        this.pathMode = pathMode;
        this.closed = closed;
        this.filled = filled;
    }

    /**
     * Normalises the token through GuideNames.toKey before the lookup; the M, L, X and Y branches
     * of the upper-case parser look up raw tokens instead.
     */
    private static double resolveDouble(Dictionary<String, Double> guideDictionary, String token) {
        return guideDictionary.get_Item(GuideNames.toKey(token)).doubleValue();
    }

    /**
     * Wraps encodeValue, so every command-list coordinate is encoded the same way as the
     * upper-case parser's C, Q, T, M and L values.
     */
    private static long parseCoordinate(String token, Dictionary<String, Integer> guideToFormula, List<GeometryFormula> formulas) {
        return (Geometry2DPPTXUnsupportedProps.encodeValue(token, guideToFormula, formulas));
    }

    // Converts an arc given by its bounding box and start/end points into cubic segments.
    private void appendArc(List<Byte>[] segmentLists, List<Long>[] pointLists, double[] cX, double[] cY, PathCoordinates coords, Dictionary<String, Double> guideDictionary, int iStreams, float w, float h, boolean useH, byte[] adjFlags, double[] adjVal, Geometry2DPPTXUnsupportedProps util) {
        // Slots hold box x1, y1, x2, y2, then start x, y, then end x, y; slots without a token
        // stay 0.
        long[] arr = new long[8];
        int iArc = 0;
        for (int k = 0; k < coords.getRow(iStreams).length; ++k) {
            char c1 = coords.charAt2(iStreams, k, 0);
            boolean isGuide = !(c1 >= '0' && c1 <= '9');
            // Guides are resolved through resolveDouble and rounded; literals are parsed as ints.
            arr[iArc++] = isGuide ? app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(resolveDouble(guideDictionary, coords.getCell(iStreams, k))), 14) : app.text.ValueConverter.parseInt32(coords.getCell(iStreams, k));
        }

        // Half the box size by integer division: a box from 0 to 101 gives 50, and a reversed box
        // gives a negative radius.
        long rx = (arr[2] - arr[0]) / 2;
        long ry = (arr[3] - arr[1]) / 2;
        // Both radii zero means no arc: nothing is appended and the current point stays.
        if (com.aspose.slides.ms.System.MathHelper.absLong(rx) + com.aspose.slides.ms.System.MathHelper.absLong(ry) < 0.005)
            return;

        // When the last code is a move, that move's pair is rewritten as the current point minus
        // the box corner, and cX and cY take the same values; reading the last code requires at
        // least one segment to exist already.
        if (((Number) segmentLists[0].get_Item(segmentLists[0].size() - 1)).intValue() == 1) {
            cX[0] = com.aspose.slides.ms.System.MathHelper.round(cX[0] - arr[0]);
            cY[0] = com.aspose.slides.ms.System.MathHelper.round(cY[0] - arr[1]);
            pointLists[0].set_Item(pointLists[0].size() - 2, app.registry.ObjectConverter.toInt64(cX[0], 14));
            pointLists[0].set_Item(pointLists[0].size() - 1, app.registry.ObjectConverter.toInt64(cY[0], 14));
        }

        // Angles are whole degrees from computeArcAngle; A/B turn a zero start into 360, and V/W
        // turn a zero end into 360.
        int wA = computeArcAngle(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
        if (!useH && wA == 0)
            wA = 0x0168;
        int wB = computeArcAngle(arr[0], arr[1], arr[2], arr[3], arr[6], arr[7]);
        if (useH && wB == 0)
            wB = 0x0168;
        // Sweep is end minus start: with start 270 and end 90, V/W add 360 to -180 and sweep 180,
        // while A/B keep -180.
        int wR = wB - wA;
        if (useH && wR < 0)
            wR = 0x0168 + wR;

        // The radii and angles pass through util.resolveValue with the constructor's adjust values
        // before any geometry is computed.
        float aRxC = util.resolveValue(adjVal, adjFlags, rx);
        float aRyC = util.resolveValue(adjVal, adjFlags, ry);
        float waC = util.resolveValue(adjVal, adjFlags, wA);
        float wrC = util.resolveValue(adjVal, adjFlags, wR);

        double radians = (waC * Math.PI) / 180;
        double cos = com.aspose.slides.ms.System.MathHelper.cos(radians), sin = com.aspose.slides.ms.System.MathHelper.sin(radians);
        double rx2 = (double) aRxC, ry2 = (double) aRyC;
        // m2 is the distance from the ellipse centre to its point at angle waC, 1 / sqrt(cos²/rx²
        // + sin²/ry²); for a circle of radius 50 it is 50.
        double m2 = 1 / (cos * cos / rx2 / rx2 + sin * sin / ry2 / ry2);
        m2 = com.aspose.slides.ms.System.MathHelper.sqrt(m2);
        // The box origin is placed so the arc starts at the current point: from (100, 50), with
        // radii 50 at angle 0, the centre is (50, 50) and the origin (0, 0).
        float ox = (float) (cX[0] - cos * m2 - rx2);
        float oy = (float) (cY[0] - sin * m2 - ry2);

        // A zero sweep adds no segments and leaves the current point.
        if (wrC != 0) {
            com.aspose.slides.internal.geometry2d.ShapePath gPath = new com.aspose.slides.internal.geometry2d.ShapePath();
            gPath.addArc(ox, oy, aRxC * 2, aRyC * 2, waC, wrC);
            // The first point is the arc start, already the current point; each later group of
            // three points becomes one cubic segment, and the bound drops a trailing partial
            // group, so 7 points give two segments.
            com.aspose.slides.internal.geometry.PathPoint[] pfData = gPath.getPathPoints();
            int i = 0;
            while (i < ((pfData.length - 1) / 3) * 3) {
                segmentLists[0].addItem((byte) 5);
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[++i].getX()), 14));
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[i].getY()), 14));
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[++i].getX()), 14));
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[i].getY()), 14));
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[++i].getX()), 14));
                pointLists[0].addItem(app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(pfData[i].getY()), 14));
            }
            // The current point becomes the end of the last cubic, read back from the value list.
            cX[0] = pointLists[0].get_Item(pointLists[0].size() - 2);
            cY[0] = pointLists[0].get_Item(pointLists[0].size() - 1);
        }
    }

    /**
     * Returns the stored array itself, so callers see later changes and can make them.
     */
    public final byte[] getSegmentTypes() {
        return this.segmentTypes;
    }

    // Angle in degrees of (x3, y3) around the centre of the box (x1, y1)-(x2, y2).
    final int computeArcAngle(long x1, long y1, long x2, long y2, long x3, long y3) {
        // Offsets added to the atan result per quadrant; the absolute value of the sum is taken
        // afterwards.
        int[] offs = new int[] { 0x000000, -0x00B4, 0x0000B4, -0x0168 };
        int cx = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.round((x2 + x1) / 2.0), 14), cy = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.round((y2 + y1) / 2.0), 14);
        int quads = 0;
        // Quadrants run 1 to 4 from the +x direction toward larger y; a point equal to the centre
        // matches none and keeps 0.
        if (x3 > cx && y3 >= cy)
            quads = 1;
        else if (x3 <= cx && y3 > cy)
            quads = 2;
        else if (x3 < cx && y3 <= cy)
            quads = 3;
        else if (x3 >= cx && y3 < cy)
            quads = 4;

        // Distances compare the magnitudes of x3 and y3 with the centre.
        long absX = com.aspose.slides.ms.System.MathHelper.absLong(x3);
        float h = com.aspose.slides.ms.System.MathHelper.absLong(com.aspose.slides.ms.System.MathHelper.absLong(y3) - cy);
        float w = com.aspose.slides.ms.System.MathHelper.absLong(absX - cx);

        // Points on an axis return exact multiples of 90; in any other case a zero horizontal
        // distance returns 0 before the division below.
        if (quads == 1 && h == 0)
            return 0;
        else if (quads == 2 && w == 0)
            return 90;
        else if (quads == 3 && h == 0)
            return 180;
        else if (quads == 4 && w == 0)
            return 270;
        else if (w == 0)
            return 0;

        // Degrees are atan(h / w) plus the quadrant offset, made positive: for centre (0, 0),
        // point (-10, 10) gives 45 - 180 = -135, so 135, and point (10, -10) gives 45 - 360, so
        // 315.
        return app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.absDouble(com.aspose.slides.ms.System.MathHelper.round((com.aspose.slides.ms.System.MathHelper.atan((h / w)) * 180) / Math.PI + offs[quads - 1])), 14);
    }

    // Builds the drawable path; offsets and sizes are in EMU (12700 per point).
    public final com.aspose.slides.internal.geometry2d.ShapePath buildPath(Geometry2DPPTXUnsupportedProps util, double[] adjVal, byte[] adjFlags, float from_x, float from_y, float w, float h) {
        com.aspose.slides.internal.geometry2d.ShapePath pf = new com.aspose.slides.internal.geometry2d.ShapePath();
        // Offsets arrive in EMU and are divided by 12700 here, the same unit the scale factors
        // produce.
        double startX = from_x / 12700.0;
        double startY = from_y / 12700.0;
        long width = (this.width > 0 ? this.width : 1);
        long height = (this.height > 0 ? this.height : 1);
        // Each stored value is multiplied by target size / reference size / 12700: with width 100
        // and w 1270000, a stored 50 lands 50 units right of startX; with no reference size the
        // factor is fixed at 1/12700.
        double consX = this.width > 0 ? w / width / 12700.0f : 0.000078740157480314959;
        double consY = this.height > 0 ? h / height / 12700.0f : 0.000078740157480314959;
        float cx = 0;
        float cy = 0;
        int pos = 0;
        float nx, ny, sa, wr, ox, oy;
        // pos is the single cursor into points; every case consumes exactly its code's value
        // count, and close consumes none.
        for (byte command : segmentTypes) {
            switch (command) {
                case 0 -> pf.closeFigure();
                case 1 -> {
                    // A move starts a new figure and only sets the current point.
                    pf.startFigure();
                    cx = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    cy = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));
                }
                case 2 -> {
                    nx = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    ny = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));
                    pf.addLine(cx, cy, nx, ny);
                    cx = nx;
                    cy = ny;
                }
                case 4 -> {
                    nx = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    ny = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));
                    // sa and wr are reused here to hold the end point.
                    sa = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    wr = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));

                    // quadratic control point raised to the two cubic control points
                    float cx1 = (nx - cx) * 2.0f / 3.0f + cx;
                    float cy1 = (ny - cy) * 2.0f / 3.0f + cy;
                    // From (0, 0) with control (3, 3) and end (6, 0), the cubic controls are (2,
                    // 2) and (4, 2).
                    float cx2 = sa + (nx - sa) * 2.0f / 3.0f;
                    float cy2 = wr + (ny - wr) * 2.0f / 3.0f;
                    pf.addBezier(cx, cy, cx1, cy1, cx2, cy2, sa, wr);
                    cx = sa;
                    cy = wr;
                }
                case 5 -> {
                    nx = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    ny = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));
                    sa = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    wr = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));
                    ox = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consX) + (startX));
                    oy = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * (consY) + (startY));

                    // The current point is the curve's first point, so stored cubics carry only
                    // two controls and an end.
                    pf.addBezier(cx, cy, nx, ny, sa, wr, ox, oy);
                    cx = ox;
                    cy = oy;
                }
                case 3 -> {
                    // Radii are lengths, so they are scaled but not offset by startX and startY.
                    nx = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * consX);
                    ny = (float) (util.resolveValue(adjVal, adjFlags, points[pos++]) * consY);
                    // Angles use resolveAngle instead of the coordinate scale.
                    sa = util.resolveAngle(adjVal, adjFlags, points[pos++]);
                    wr = util.resolveAngle(adjVal, adjFlags, points[pos++]);
                    // Near-zero radii draw nothing; the four values are already consumed and the
                    // current point stays.
                    if (com.aspose.slides.ms.System.MathHelper.absFloat(nx) + com.aspose.slides.ms.System.MathHelper.absFloat(ny) < 0.005)
                        break;
                    // A zero radius is nudged to 1e-5 so the divisions in lm below stay finite.
                    if (ny == 0)
                        ny = 1e-5f;
                    if (nx == 0)
                        nx = 1e-5f;
                    double radians = sa / 180.0f * Math.PI;
                    double ratio = consX / consY;
                    float swing;
                    // When the x and y scales agree within 0.0001 the stored angles are kept;
                    // otherwise both ends are projected through the scales.
                    if (!(ratio < 0.9999) && !(ratio > 1.0001)) {
                        swing = wr;
                    } else {
                        // non-uniform scaling moves the start and end angles
                        double endRadians = (sa + wr) / 180.0f * Math.PI;
                        // Start direction after scaling: with consX twice consY, 45 degrees
                        // becomes atan2(1, 2), about 26.57.
                        double scaledCos = com.aspose.slides.ms.System.MathHelper.cos(radians) * consX;
                        radians = com.aspose.slides.ms.System.MathHelper.atan2(com.aspose.slides.ms.System.MathHelper.sin(radians) * consY, scaledCos);
                        sa = (float) (radians * 180 / Math.PI);
                        double endCos = com.aspose.slides.ms.System.MathHelper.cos(endRadians);
                        swing = (float) (com.aspose.slides.ms.System.MathHelper.atan2(com.aspose.slides.ms.System.MathHelper.sin(endRadians) * consY, endCos * consX) * 180 / Math.PI) - sa;
                        // The recomputed sweep is shifted by 360 so it keeps the sign of the
                        // stored swing.
                        if (wr < 0 && swing > 0)
                            swing -= 360.0f;
                        else if (wr > 0 && swing <= 0)
                            swing += 360.0f;
                    }

                    double cos = com.aspose.slides.ms.System.MathHelper.cos(radians);
                    double sin = com.aspose.slides.ms.System.MathHelper.sin(radians);
                    double rx = nx;
                    double ry = ny;
                    // lm is the centre-to-curve distance at the start angle for radii nx and ny,
                    // the same formula appendArc uses.
                    double lm = 1 / (cos * cos / rx / rx + sin * sin / ry / ry);
                    lm = com.aspose.slides.ms.System.MathHelper.sqrt(lm);
                    // The box origin is chosen so the arc begins at the current point: the centre
                    // is the current point minus the direction times lm, and the radii are then
                    // subtracted.
                    pf.addArc((float) (cx - cos * lm) - nx, (float) (cy - sin * lm) - ny, nx * 2.0f, ny * 2.0f, sa, swing);

                    // The new current point is the last point of the whole path, which is the arc
                    // end; with fewer than two points it resets to (0, 0).
                    int gLen = pf.getPointCount();
                    if (gLen < 0x0002) {
                        cx = 0;
                        cy = 0;
                    } else {
                        com.aspose.slides.internal.geometry.PathPoint lastPoint = pf.getPathPoints()[gLen - 1].copy();
                        cx = lastPoint.getX();
                        cy = lastPoint.getY();
                    }
                }
            }
        }

        return pf;
    }


    /**
     * Each code writes its letter and its values decoded by Geometry2DPPTXUnsupportedProps, each
     * preceded by a space, so a move then a line gives text shaped like "M a b L c d".
     */
    public final String toPathString(GeometryFormula[] formulas, AdjustValue[] adjValues, String[] names) {
        int p = 0;
        String path = "";
        for (byte command : segmentTypes) {
            switch (command) {
                case 1 -> {
                    path = app.text.StringUtils.append(path, " M");
                    path = app.text.StringUtils.append(app.text.StringUtils.append(path, app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names)));
                }
                case 2 -> {
                    path = app.text.StringUtils.append(path, " L");
                    path = app.text.StringUtils.append((app.text.StringUtils.append(path, app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names)))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names)));
                }
                // Arcs write nothing but still skip their four values, so later codes read the
                // right ones.
                case 3 -> p += 4;
                case 4 -> {
                    path = app.text.StringUtils.append(path, " Q");
                    path = app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(path, app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names)));
                }
                case 5 -> {
                    path = app.text.StringUtils.append(path, " C");
                    path = app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(app.text.StringUtils.append(path, app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names))), app.text.StringUtils.concat(" ", Geometry2DPPTXUnsupportedProps.decodeValue(points[p++], formulas, adjValues, names)));
                }
                case 0 -> {
                    path = app.text.StringUtils.append(path, " Z");
                }
            }
        }
        // Trimming removes the leading space; no codes give an empty string, and codes outside 0
        // to 5 write and consume nothing.
        return app.text.StringUtils.trim(path);
    }

    /**
     * Changes the reference width used by buildPath's scale and by the converter in
     * applyTransform.
     */
    public final void setWidth(long i) {
        this.width = i;
    }

    /**
     * Rewrites every coordinate in place with a PathPointConverter built from the current width
     * and height, then zeroes both.
     */
    public final void applyTransform(List<GeometryFormula> gf, byte[] adjFlags) {
        PathPointConverter t = new PathPointConverter(this.width, this.height);
        int p = 0;
        for (byte command : segmentTypes) {
            switch (command) {
                case 1:
                case 2:
                    points[p] = t.convertX(gf, points[p], adjFlags);
                    // Java evaluates the array index ++p before the right side, so points[p] on
                    // the right reads the same slot being written.
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    break;
                case 4:
                    points[p] = t.convertX(gf, points[p], adjFlags);
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    points[++p] = t.convertX(gf, points[p], adjFlags);
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    break;
                case 5:
                    points[p] = t.convertX(gf, points[p], adjFlags);
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    points[++p] = t.convertX(gf, points[p], adjFlags);
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    points[++p] = t.convertX(gf, points[p], adjFlags);
                    points[++p] = t.convertY(gf, points[p], adjFlags);
                    break;
                case 3:
                    points[p] = t.convertRadiusX(gf, points[p], adjFlags);
                    points[++p] = t.convertRadiusY(gf, points[p], adjFlags);
                    // Only the radii are converted; the two angle values are skipped.
                    p += 2;
                    break;
                // continue skips the ++p below, so a close code consumes no values.
                default:
                    continue;
            }
            // Moves past the last value handled: a line starting at index 0 leaves p at 2, and an
            // arc leaves it at 4.
            ++p;
        }

        // With a zero size, buildPath falls back to its fixed scale, and another applyTransform
        // call would build its converter from zeros.
        this.width = 0;
        this.height = 0;
    }

    /**
     * Returns the live array, so changes made by callers or by applyTransform are shared.
     */
    public final long[] getPoints() {
        return this.points;
    }

    public final long getHeight() {
        return this.height;
    }

    public final long getWidth() {
        return this.width;
    }

    public final void setHeight(long i) {
        this.height = i;
    }

    public final boolean isFilled() {
        return this.filled;
    }

    public final byte getPathMode() {
        return this.pathMode;
    }

    public final boolean isClosed() {
        return this.closed;
    }
}
