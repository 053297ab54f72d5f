/*
 * Static helpers that keep no state between calls, in five groups. The first is carry-less GF(2)
 * arithmetic on arrays of 64-bit words at three widths, built from limb splitting, windowed word
 * products, recombination and reduction. The second transcodes glyph outlines between glyf/loca
 * tables and a compact form spread over three byte streams, and the third unpacks EOT data. The
 * rest are geometry on points packed into a long, with x as float bits in the low word, and unit
 * conversions plus print ticket XML. readGlyph and writeGlyph mirror each other, as do readCodes
 * and writePointFlags, so neither encoding can change alone.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Arrays;

public class ChartElement extends FontUtils {
    public static boolean isNonDefaultRange(float[] range) {
        // Returns false for a null or empty array and for exactly [0, 1], and true otherwise, so
        // [0, 0.5] and [0, 1, 2] both count as non-default. The null test short-circuits first, so
        // range.length is never read on a null array.
        return !(((range == null || range.length == 0) ? 1 : 0) != 0 || (range.length == 2 && range[0] == 0.0f && range[1] == 1.0f));
    }

    public static ArcBuilder computeArc(FloatRect rect, long longStartPoint, long longEndPoint) {
        // Mode 2 of buildArc makes the arc run the shorter way between the two directions; only
        // equal angles give a full 360-degree sweep.
        return buildArc(rect, longStartPoint, longEndPoint, 2);
    }


    // mode 0 sweeps forward, 1 sweeps backward, 2 takes the shorter way round
    public static ArcBuilder buildArc(FloatRect rect, long longStartPoint, long longEndPoint, int mode) {
        // Both points become angles, via atan2, about the rectangle's center. They are the points'
        // directions seen from the center, not ellipse parameters scaled by the rectangle's aspect
        // ratio. The start angle handed to ArcBuilder is always the raw startAngle in degrees;
        // only the sweep depends on the mode.
        long longCenterOfRect = ByteUtil.packFloats(rect.width / 2.0f, rect.height / 2.0f);
        float halfWidth = Float.intBitsToFloat((int) longCenterOfRect);
        float centerX = halfWidth + rect.x;
        float centerY = ByteUtil.upperFloat(longCenterOfRect) + rect.y;
        long longOriginPoint = packPoint(centerX, centerY);
        double startAngle = Math.atan2(getY(longStartPoint) - getY(longOriginPoint), Float.intBitsToFloat((int) longStartPoint) - Float.intBitsToFloat((int) longOriginPoint));
        double endAngle = Math.atan2(getY(longEndPoint) - getY(longOriginPoint), Float.intBitsToFloat((int) longEndPoint) - Float.intBitsToFloat((int) longOriginPoint));
        double fromAngle = startAngle;
        // Mode 0 forces a positive sweep by lifting endAngle a full turn when it lies behind the
        // start. Mode 1 forces a negative sweep by lifting the reference angle instead: start 0
        // and end pi/2 give a sweep of pi/2 - 2pi, three quarters of a turn backward. Mode 2
        // changes neither here.
        if (mode != 0) {
            if (mode == 1 && endAngle > startAngle) {
                fromAngle = startAngle + 006.283185307179586d;
            }
        } else if (endAngle < startAngle) {
            endAngle += 006.283185307179586d;
        }
        double sweep = endAngle - fromAngle;
        // Equal start and end angles mean a full turn; the value is already in degrees, so this
        // branch skips the conversion below.
        if (sweep == 0.0d) {
            sweep = 360.0d;
        } else {
            // Mode 2 folds the sweep into the range -pi to pi. Example: start 170 degrees and end
            // -170 degrees give a raw sweep of -340 degrees, below -pi, so a full turn is added
            // and the arc sweeps +20 degrees across the 180-degree line.
            if (mode == 2) {
                if (sweep > 3.141592653589793d) {
                    sweep -= 006.283185307179586d;
                } else if (sweep < -3.141592653589793d) {
                    sweep += 006.283185307179586d;
                }
            }
            sweep *= 57.29577951308232d;
        }
        return new ArcBuilder(rect, startAngle * 57.29577951308232d, sweep);
    }

    public static void gfSquare(long[] x, long[] z) {
        // Squares through an eight-word expansion reduced by gfReduce, leaving four words in z. z
        // may be the same array as x, since x is fully read into the scratch array before z is
        // written.
        long[] result = new long[8];
        gfSquareExpand(x, result);
        gfReduce(result, z);
    }

    /**
     * Parses one glyph from the three streams of channels. Outline data and counts come from
     * first, pushed values from second and instruction bytes from third, the last two through
     * encodeInstructions. A non-negative contour count selects the simple form and a negative one
     * the composite form, and each branch rereads the count itself. It reads exactly what
     * writeGlyph produces.
     */
    public static Glyph readGlyph(ChannelTriple channels) throws Exception {
        int position;
        short contourCount = channels.first.readShortLittleEndian();
        ByteStream2 stream = channels.first.source.source;
        // only peeked: step back over the contour count
        stream.setPosition(stream.getPosition() - 2);
        if (contourCount >= 0) {
            short firstValue = channels.first.readShortLittleEndian();
            AdjustValueBase simpleGlyph = new AdjustValueBase();

            // A leading 32767 marks a glyph whose real contour count and bounding box follow
            // explicitly. Any other value is the contour count itself, and the box is then
            // computed from the points further down; position only records which case applied.
            if (firstValue == (short) 32767) {
                position = 1;
            } else {
                position = 0;
            }
            if (position != 0) {
                simpleGlyph.contourCount = channels.first.readShortLittleEndian();
                simpleGlyph.xMin = channels.first.readShortLittleEndian();
                simpleGlyph.yMin = channels.first.readShortLittleEndian();
                simpleGlyph.xMax = channels.first.readShortLittleEndian();
                simpleGlyph.yMax = channels.first.readShortLittleEndian();
            } else {
                simpleGlyph.contourCount = firstValue;
            }
            if (!simpleGlyph.isEmptyContour()) {
                // Per contour the stream holds the distance from the previous end point, so the
                // end points are running sums. Example: deltas 3 and 4 give end points 3 and 7,
                // and pointCount becomes 8.
                IntStack2 endPoints = new IntStack2(simpleGlyph.contourCount);
                int lastEndPoint = 0;
                for (int contourIndex = 0; contourIndex < simpleGlyph.contourCount; contourIndex++) {
                    lastEndPoint += StreamUtil.readCompactInt(channels.first);
                    endPoints.add(lastEndPoint);
                }
                int pointCount = lastEndPoint + 1;
                // All flag bytes, one per point, come before any coordinate data. Bit 7 set marks
                // an off-curve point. The low seven bits pick the CodeEntry row that fixes the
                // point's byte count, bit widths, signs and offsets.
                byte[] flags = channels.first.readBytes(pointCount);
                simpleGlyph.entries = new GlyphPoint[pointCount];
                int absoluteX = 0;
                int absoluteY = 0;
                for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
                    StreamReader reader = channels.first;
                    byte flag = flags[pointIndex];
                    boolean onCurve = (flag & 0x80) == 0;
                    int byteCount = CodeEntry.ENTRIES[flag & 0b01111111].byteCount;
                    int xBits = CodeEntry.ENTRIES[flag & 0b01111111].xBits;
                    int yBits = CodeEntry.ENTRIES[flag & 0b01111111].yBits;
                    int xSign = CodeEntry.ENTRIES[flag & 0b01111111].xSign;
                    int ySign = CodeEntry.ENTRIES[flag & 0b01111111].ySign;
                    int xOffset = CodeEntry.ENTRIES[flag & 0b01111111].xOffset;
                    int yOffset = CodeEntry.ENTRIES[flag & 0b01111111].yOffset;
                    // byteCount - 1 bytes are read for this point alone and decoded as xBits for x
                    // followed by yBits for y, so each point's data starts on a byte boundary of
                    // the stream.
                    byte[] encoded = reader.readBytes(byteCount - 1);
                    DecodeReader bitDecoder = new DecodeReader(new ByteBuffer2(encoded, true), true);
                    try {
                        long xValue = bitDecoder.readValue(xBits);
                        long yValue = bitDecoder.readValue(yBits);
                        // Deltas are rebuilt as sign * (value + offset), and the running sums absoluteX
                        // and absoluteY give absolute coordinates.
                        short deltaX = (short) (int) ((xValue + xOffset) * xSign);
                        // Example: xValue 5 with xOffset 1 and xSign -1 gives a delta of -6. The
                        // casts to short keep only 16 bits of each delta, and the running sums are
                        // built from those truncated deltas.
                        short deltaY = (short) (int) (ySign * (yValue + yOffset));
                        absoluteX += deltaX;
                        absoluteY += deltaY;
                        // A point ends a contour exactly when its index is one of the end points
                        // collected above.
                        GlyphPoint point = new GlyphPoint(deltaX, deltaY, absoluteX, absoluteY, onCurve, endPoints.contains(pointIndex));

                        simpleGlyph.entries[pointIndex] = point;
                    } finally {
                        bitDecoder.close();
                    }
                }
                // Only glyphs without an explicit box get one computed: the minimum and maximum of
                // the points' x and y, starting from point 0 and narrowing over the rest.
                if (position == 0 && simpleGlyph.entries.length != 0) {
                    simpleGlyph.xMin = (short) simpleGlyph.entries[0].x;
                    simpleGlyph.xMax = (short) simpleGlyph.entries[0].x;
                    simpleGlyph.yMin = (short) simpleGlyph.entries[0].y;
                    simpleGlyph.yMax = (short) simpleGlyph.entries[0].y;
                    for (int pointIndex = 1; pointIndex < simpleGlyph.entries.length; pointIndex++) {
                        simpleGlyph.xMin = simpleGlyph.xMin < (short) simpleGlyph.entries[pointIndex].x ? simpleGlyph.xMin : (short) simpleGlyph.entries[pointIndex].x;
                        simpleGlyph.xMax = simpleGlyph.xMax > (short) simpleGlyph.entries[pointIndex].x ? simpleGlyph.xMax : (short) simpleGlyph.entries[pointIndex].x;
                        simpleGlyph.yMin = simpleGlyph.yMin < (short) simpleGlyph.entries[pointIndex].y ? simpleGlyph.yMin : (short) simpleGlyph.entries[pointIndex].y;
                        simpleGlyph.yMax = simpleGlyph.yMax > (short) simpleGlyph.entries[pointIndex].y ? simpleGlyph.yMax : (short) simpleGlyph.entries[pointIndex].y;
                    }
                }
                // Instruction data is read only for glyphs whose contours are not empty; an empty
                // simple glyph takes nothing more from any stream.
                simpleGlyph.instructions = encodeInstructions(channels);
            }
            return simpleGlyph;
        }
        // Composite form: the count is reread because it was only peeked above, and the bounding
        // box is always stored explicitly. readProperties consumes the rest of the record from the
        // first stream, and instruction data follows only when it sets hasSecondary.
        short firstValue = channels.first.readShortLittleEndian();
        SecondaryTextBody compositeGlyph = new SecondaryTextBody();
        compositeGlyph.contourCount = firstValue;
        compositeGlyph.xMin = channels.first.readShortLittleEndian();
        compositeGlyph.yMin = channels.first.readShortLittleEndian();
        compositeGlyph.xMax = channels.first.readShortLittleEndian();
        compositeGlyph.yMax = channels.first.readShortLittleEndian();
        compositeGlyph.readProperties(channels.first);
        if (compositeGlyph.hasSecondary) {
            compositeGlyph.secondaryData = encodeInstructions(channels);
        }
        return compositeGlyph;
    }

    /**
     * Carry-less product of two four-word values, each split by gfSplit into four 60-bit limbs,
     * giving up to eight words in z. In Karatsuba style, nine gfMultiplyWord calls, four on single
     * limbs and five on xored limb combinations, replace the sixteen limb products of a schoolbook
     * multiply. z must be zero on entry, because gfMultiplyWord xors into it.
     */
    public static void gfMultiplyWide(long[] x, long[] y, long[] z) {
        long[] xs = new long[4];
        long[] ys = new long[4];
        gfSplit(x, xs);
        gfSplit(y, ys);
        gfMultiplyWord(xs[0], ys[0], z, 0);
        gfMultiplyWord(xs[1], ys[1], z, 1);
        gfMultiplyWord(xs[2], ys[2], z, 2);
        gfMultiplyWord(xs[3], ys[3], z, 3);
        // Running from high to low means each z[i - 1] is still unfolded when it is read.
        for (int i = 5; i > 0; i--) {
            z[i] = z[i] ^ z[i - 1];
        }
        // Products of the xored pairs (0,1) and (2,3) supply those pairs' cross terms at limbs 1
        // and 3; the xor pass above has already added each single product to the neighbouring limb
        // where it also belongs.
        gfMultiplyWord(xs[0] ^ xs[1], ys[0] ^ ys[1], z, 1);
        gfMultiplyWord(xs[2] ^ xs[3], ys[2] ^ ys[3], z, 3);
        for (int i = 7; i > 1; i--) {
            z[i] = z[i] ^ z[i - 2];
        }
        // The same trick one level up: the halves (limbs 0,1) and (2,3) are xored together, their
        // product goes to limb 3, and its two partial products, gathered in partial, are xored
        // into limbs 2 to 5.
        long x02 = xs[0] ^ xs[2];
        long x13 = xs[1] ^ xs[3];
        long y02 = ys[0] ^ ys[2];
        long y13 = ys[1] ^ ys[3];
        gfMultiplyWord(x02 ^ x13, y02 ^ y13, z, 3);
        long[] partial = new long[3];
        gfMultiplyWord(x02, y02, partial, 0);
        gfMultiplyWord(x13, y13, partial, 1);
        long partial0 = partial[0];
        long partial1 = partial[1];
        long partial2 = partial[2];
        z[2] = z[2] ^ partial0;
        z[3] = (z[3] ^ partial0) ^ partial1;
        z[4] = (z[4] ^ partial1) ^ partial2;
        z[5] = z[5] ^ partial2;
        // z now holds limbs at 60-bit spacing, limb i sitting at bit 60 * i, and is repacked into
        // 64-bit words. Example: limb 2 starts at bit 120 = 64 + 56, so word 1 takes limb 1
        // shifted right by 4 and limb 2 shifted left by 56.
        long z0 = z[0];
        long z1 = z[1];
        long z2 = z[2];
        long z3 = z[3];
        long z4 = z[4];
        long z5 = z[5];
        long z6 = z[6];
        long z7 = z[7];
        z[0] = z0 ^ (z1 << 60);
        z[1] = (z1 >>> 4) ^ (z2 << 56);
        z[2] = (z2 >>> 8) ^ (z3 << 52);
        z[3] = (z3 >>> 12) ^ (z4 << 48);
        z[4] = (z4 >>> 16) ^ (z5 << 44);
        z[5] = (z5 >>> 20) ^ (z6 << 40);
        z[6] = (z6 >>> 24) ^ (z7 << 36);
        z[7] = z7 >>> 28;
    }

    /**
     * Evaluates a Bezier curve of any degree in Bernstein form, with n = length - 1. Point i is
     * weighted by C(n, i) * t^i * (1 - t)^(n - i), and x, y and z are summed. Example: three
     * points at t = 0.5 get weights 0.25, 0.5 and 0.25. The binomial comes from integer factorials
     * whose division is exact.
     */
    public static Point2 bezierPoint(Point2[] controlPoints, float t) {
        Point2 result = new Point2();
        for (int i = 0; i < controlPoints.length; i++) {
            int degree = controlPoints.length - 1;
            int degreeFactorial = MathUtil2.factorial(degree);
            int indexFactorial = MathUtil2.factorial(i);
            int rest = degree - i;
            double binomial = degreeFactorial / (MathUtil2.factorial(rest) * indexFactorial);
            double tPower = Math.pow(t, i);
            double weight = Math.pow(1.0d - t, rest) * tPower * binomial;
            result.x = controlPoints[i].x * weight + result.x;
            result.y = controlPoints[i].y * weight + result.y;
            result.z = controlPoints[i].z * weight + result.z;
        }
        return result;
    }

    /**
     * Same shape as gfSquare for the 59-bit-limb variant: gfSquareExpandAlt, then gfReduceAlt,
     * leaving four words in z.
     */
    public static void gfSquareAlt(long[] x, long[] z) {
        long[] result = new long[8];
        gfSquareExpandAlt(x, result);
        gfReduceAlt(result, z);
    }

    /**
     * Reads the loca and glyf tables of a font and re-encodes every glyph with writeGlyph into
     * three buffers, returned as glyphData, pushData and codeData. The glyph count is one less
     * than the number of loca offsets, since loca closes with an end offset. disableBits2And9 is
     * only passed on to LocaTable.create.
     */
    public static GlyphOutlines loadGlyphOutlines(SfntFontReader fontReader, boolean disableBits2And9) throws Exception {
        long gSubCount;
        fontReader.seekTable("loca");
        LocaTable loca = LocaTable.create(fontReader.reader, fontReader.tables.get("loca").length, disableBits2And9);
        gSubCount = loca.offsets.count - 1;
        GlyphOutlines result = new GlyphOutlines();
        ByteBuffer2 glyphBuffer = new ByteBuffer2(0);
        ByteBuffer2 codeBuffer = new ByteBuffer2(0);
        ByteBuffer2 pushBuffer = new ByteBuffer2(0);
        try {
            ChannelTripleWriter writer = new ChannelTripleWriter(glyphBuffer, pushBuffer, codeBuffer);
            fontReader.seekTable("glyf");
            int glyfStart = (int) fontReader.reader.source.source.getPosition();
            for (int glyphIndex = 0; glyphIndex < gSubCount; glyphIndex++) {
                // equal offsets mean an empty glyph
                if (glyphIndex + 1 < loca.offsets.count && loca.offsets.get(glyphIndex) == loca.offsets.get(glyphIndex + 1)) {
                    // No outline bytes: only a zero contour count is written, which readGlyph
                    // later reads as a simple glyph with a count of zero.
                    writer.glyphStream.writeShort(0);
                } else {
                    // loca offsets are relative to the start of glyf, so each is added to the
                    // position recorded right after seeking that table.
                    fontReader.reader.source.source.setPosition(loca.offsets.get(glyphIndex) + glyfStart);
                    writeGlyph(Glyph.readGlyph(fontReader.reader), writer);
                }
            }
            // The arrays are copied out inside the try, before the finally closes the buffers.
            result.glyphData = glyphBuffer.toByteArray();
            result.pushData = pushBuffer.toByteArray();
            result.codeData = codeBuffer.toByteArray();
        } finally {
            glyphBuffer.close();
            codeBuffer.close();
            pushBuffer.close();
        }
        return result;
    }

    /**
     * Same Karatsuba layout as gfMultiplyWide, but over 59-bit limbs from gfSplitAlt and
     * gfMultiplyWordAlt. Only the final repacking differs, because limb i now sits at bit 59 * i.
     * z must be zero on entry.
     */
    public static void gfMultiplyAlt(long[] x, long[] y, long[] z) {
        long[] xs = new long[4];
        long[] ys = new long[4];
        gfSplitAlt(x, xs);
        gfSplitAlt(y, ys);
        gfMultiplyWordAlt(xs[0], ys[0], z, 0);
        gfMultiplyWordAlt(xs[1], ys[1], z, 1);
        gfMultiplyWordAlt(xs[2], ys[2], z, 2);
        gfMultiplyWordAlt(xs[3], ys[3], z, 3);
        for (int i = 5; i > 0; i--) {
            z[i] = z[i] ^ z[i - 1];
        }
        gfMultiplyWordAlt(xs[0] ^ xs[1], ys[0] ^ ys[1], z, 1);
        gfMultiplyWordAlt(xs[2] ^ xs[3], ys[2] ^ ys[3], z, 3);
        for (int i = 7; i > 1; i--) {
            z[i] = z[i] ^ z[i - 2];
        }
        long x02 = xs[0] ^ xs[2];
        long x13 = xs[1] ^ xs[3];
        long y02 = ys[0] ^ ys[2];
        long y13 = ys[1] ^ ys[3];
        gfMultiplyWordAlt(x02 ^ x13, y02 ^ y13, z, 3);
        long[] partial = new long[3];
        gfMultiplyWordAlt(x02, y02, partial, 0);
        gfMultiplyWordAlt(x13, y13, partial, 1);
        long partial0 = partial[0];
        long partial1 = partial[1];
        long partial2 = partial[2];
        z[2] = z[2] ^ partial0;
        z[3] = (z[3] ^ partial0) ^ partial1;
        z[4] = (z[4] ^ partial1) ^ partial2;
        z[5] = z[5] ^ partial2;
        long z0 = z[0];
        long z1 = z[1];
        long z2 = z[2];
        long z3 = z[3];
        long z4 = z[4];
        long z5 = z[5];
        long z6 = z[6];
        long z7 = z[7];
        // Example: limb 2 starts at bit 118 = 64 + 54, so its low bits enter word 1 shifted left
        // by 54, and word 2 takes limb 2 shifted right by 10.
        z[0] = z0 ^ (z1 << 59);
        z[1] = (z1 >>> 5) ^ (z2 << 54);
        z[2] = (z2 >>> 10) ^ (z3 << 49);
        z[3] = (z3 >>> 15) ^ (z4 << 44);
        z[4] = (z4 >>> 20) ^ (z5 << 39);
        z[5] = (z5 >>> 25) ^ (z6 << 34);
        z[6] = (z6 >>> 30) ^ (z7 << 29);
        z[7] = z7 >>> 35;
    }

    /**
     * Turns points[startIndex] through points[startIndex + count] into count cubic segments. The
     * tangent at each point is tension times the vector between its two neighbours.
     * points[startIndex + count] must exist, since nextIndex is never clamped. The previous index
     * is clamped at 0, not at startIndex, and the index after next at the last point.
     */
    public static Bitmap2 toBezierPath(long[] points, int startIndex, int count, float tension) {
        long longControlPoint1;
        long longControlPoint2;
        long[] pathPoints = new long[(count * 3) + 1];
        int loopIndex = 0;
        for (int pointIndex = startIndex; pointIndex < startIndex + count; pointIndex++) {
            long[] segment = new long[4];
            int prevIndex = pointIndex - 1;
            if (prevIndex < 0) {
                prevIndex = 0;
            }
            int nextIndex = pointIndex + 1;
            int nextNextIndex = pointIndex + 2;
            if (nextNextIndex > points.length - 1) {
                nextNextIndex = nextIndex;
            }
            long longStartPoint = points[pointIndex];
            long longNextPoint = points[nextIndex];
            long longBezierX1 = packPoint((Float.intBitsToFloat((int) points[nextIndex]) - Float.intBitsToFloat((int) points[prevIndex])) * tension, (getY(points[nextIndex]) - getY(points[prevIndex])) * tension);
            long longBezierX2 = packPoint((Float.intBitsToFloat((int) points[nextNextIndex]) - Float.intBitsToFloat((int) points[pointIndex])) * tension, (getY(points[nextNextIndex]) - getY(points[pointIndex])) * tension);
            // Each control point sits a third of its tangent from its end: cp1 = start + b1 / 3
            // and cp2 = next - b2 / 3. Example: tension 0.5 with neighbours at x = 0 and x = 6
            // gives b1.x = 3, so cp1 lies one unit right of the start.
            longControlPoint1 = packPoint(((Float.intBitsToFloat((int) longStartPoint) * 3.0f) + Float.intBitsToFloat((int) longBezierX1)) / 3.0f, ((getY(longStartPoint) * 3.0f) + getY(longBezierX1)) / 3.0f);
            longControlPoint2 = packPoint(((Float.intBitsToFloat((int) longNextPoint) * 3.0f) - Float.intBitsToFloat((int) longBezierX2)) / 3.0f, ((getY(longNextPoint) * 3.0f) - getY(longBezierX2)) / 3.0f);
            segment[0] = longStartPoint;
            segment[1] = longControlPoint1;
            segment[2] = longControlPoint2;
            segment[3] = longNextPoint;
            // consecutive segments share their end and start point
            int outIndex = loopIndex + 1;
            pathPoints[loopIndex] = segment[0];
            int outIndex2 = outIndex + 1;
            pathPoints[outIndex] = segment[1];
            // loopIndex moves on by three, not four, so the next segment's start lands in this
            // segment's end slot. Two segments fill indices 0 to 6 of the count * 3 + 1 array.
            loopIndex = outIndex2 + 1;
            pathPoints[outIndex2] = segment[2];
            pathPoints[loopIndex] = segment[3];
        }
        return fromPoints(pathPoints);
    }

    public static int ratioToTwips(double numerator, double denominator) {
        // Example: 1 / 2 gives 720, the ratio scaled by 1440 and rounded by MathUtil2.roundToInt.
        double points = (numerator / denominator) * 1440.0d;
        return MathUtil2.roundToInt(points);
    }

    public static Bitmap2 toPath(long[][] ptArrays, boolean closedPath) {
        Bitmap2 result = new Bitmap2();
        // Each point array becomes its own polyline in the result, with the same closedPath
        // setting passed for every one.
        for (long[] pts : ptArrays) {
            result.add(PathBuilder.createPolyline(pts, false, closedPath));
        }
        return result;
    }

    public static long pointAlongNormal(long longOriginPoint, long longTargetPoint, float distance) {
        long longPerpendicularPoint;
        // Steps distance from the origin along the line towards the target. A vertical line moves
        // only y, by sign(deltaY) * distance.
        float deltaY = getY(longTargetPoint) - getY(longOriginPoint);
        float deltaX = Float.intBitsToFloat((int) longTargetPoint) - Float.intBitsToFloat((int) longOriginPoint);
        // When deltaX is zero this is infinite or NaN, and it is not used on that branch.
        float slope = deltaY / deltaX;
        if (deltaX == 0.0f) {
            float xPos = Float.intBitsToFloat((int) longOriginPoint);
            float yPos = getY(longOriginPoint);
            longPerpendicularPoint = packPoint(xPos, yPos + (MathUtil.sign(deltaY) * distance));
        } else {
            float offset;
            // x step offset and y step slope * offset form a vector of length distance; it is
            // negated when the target lies left of the origin. Example: origin (0,0), target
            // (3,4), distance 10 give slope 4/3, offset 6 and y step 8. Both go to
            // Calculations.packLongOffset with the origin.
            offset = distance / (float) Math.sqrt((slope * slope) + 1.0f);
            if (Float.intBitsToFloat((int) longOriginPoint) > Float.intBitsToFloat((int) longTargetPoint)) {
                offset = -offset;
            }
            longPerpendicularPoint = Calculations.packLongOffset(longOriginPoint, slope * offset, Float.intBitsToFloat((int) longOriginPoint) + offset);
        }
        return longPerpendicularPoint;
    }

    public static void writeGlyfAndLoca(EntryTableWriter fontWriter, byte[] glyphBytes, byte[] pushBytes, byte[] codeBytes, FontHeaderTable headTable) throws Exception {
        // Rebuilds glyf and loca from the three compact streams. Each glyph is parsed with
        // readGlyph, written with glyph.write when its contours are not empty, and padded to four
        // bytes, and its start offset goes into loca. headTable.indexToLocFormat is set to the
        // format chosen for loca, so the two agree.
        boolean fitsShortFormat = false;
        ByteBuffer2 glyphBuffer = new ByteBuffer2(glyphBytes, true);
        ByteBuffer2 pushBuffer = new ByteBuffer2(pushBytes, true);
        ByteBuffer2 codeBuffer = new ByteBuffer2(codeBytes, true);
        try {
            ChannelTriple channels = new ChannelTriple(glyphBuffer, pushBuffer, codeBuffer);
            ByteBuffer2 glyfBuffer = new ByteBuffer2(0);
            try {
                CharStringWriter glyfWriter = new CharStringWriter(glyfBuffer);
                LocaTable loca = new LocaTable();
                while (true) {
                    // The loop ends only when the glyph stream is used up; any bytes left in it
                    // are parsed as one more glyph.
                    long readPosition = glyphBuffer.getPosition();
                    long readLength = glyphBuffer.getLength();
                    if (readPosition >= readLength) {
                        break;
                    }
                    loca.offsets.add((int) glyfBuffer.getPosition());
                    Glyph glyph = readGlyph(channels);
                    if (!glyph.isEmptyContour()) {
                        glyph.write(glyfWriter);
                    }
                    StreamUtil.padToAlignment(glyfBuffer, 4);
                }
                // A closing offset after the last glyph gives loca one entry more than there are
                // glyphs, matching the count - 1 used by loadGlyphOutlines.
                loca.offsets.add((int) glyfBuffer.getPosition());
                int maxOffset = 0;
                int offsetIndex = 0;
                for (; offsetIndex < loca.offsets.count; offsetIndex++) {
                    if (loca.offsets.get(offsetIndex) % 2 != 0) {
                        loca.locaFormat = 1;
                        break;
                    }
                    maxOffset = Math.max(maxOffset, loca.offsets.get(offsetIndex));
                }
                // the short format needs even offsets that fit into 16 bits once halved
                if (offsetIndex >= loca.offsets.count) {
                    // Example: a largest offset of 131070 still fits, halving to 65535, while
                    // 131072 forces the long format 1.
                    if (maxOffset <= 131070) {
                        fitsShortFormat = true;
                    }
                    loca.locaFormat = (short) (fitsShortFormat ? 0 : 1);
                }
                headTable.indexToLocFormat = loca.locaFormat;
                byte[] glyfData = glyfBuffer.toByteArray();
                fontWriter.writeStream("glyf", glyfData);
                byte[] locaData = loca.toBytes();
                fontWriter.writeStream("loca", locaData);
            } finally {
                glyfBuffer.close();
            }
        } finally {
            glyphBuffer.close();
            pushBuffer.close();
            codeBuffer.close();
        }
    }


    // Writes the values, folding runs where every other value repeats into -5 (one pair) or -4 (two pairs) markers
    public static void writePointFlags(IntStack2 indexStack, CharStringWriter charStringWriter) throws Exception {
        // (byte) -5 and (byte) -4 are the bytes 251 and 252 that readCodes expands again. A run is
        // folded only when the values two places back and two places ahead match; otherwise each
        // value goes out on its own through StreamUtil.writeShortValue.
        int pointIndex = 0;
        while (pointIndex < indexStack.size) {
            int currentPoint = indexStack.get(pointIndex);
            int previousPoint = pointIndex - 2;
            int repeatFlag = -5;
            int nextPoint;
            // Case one: the current value equals those two back and two ahead, and the one two
            // back has already been written. The marker stands for positions i to i + 2 with only
            // i + 1 written, and a match at i + 4 widens it to -4, which adds i + 3 and i + 4.
            if (previousPoint >= 0 && (nextPoint = pointIndex + 2) < indexStack.size && indexStack.get(previousPoint) == currentPoint && indexStack.get(nextPoint) == currentPoint) {
                if (pointIndex + 4 < indexStack.size && indexStack.get(pointIndex + 4) == currentPoint) {
                    repeatFlag = -4;
                }
                charStringWriter.writeByte((byte) repeatFlag);
                StreamUtil.writeShortValue((short) indexStack.get(pointIndex + 1), charStringWriter);
                pointIndex += 3;
                if (repeatFlag == -4) {
                    StreamUtil.writeShortValue((short) indexStack.get(pointIndex), charStringWriter);
                    pointIndex += 2;
                }
            } else if (pointIndex + 4 < indexStack.size && indexStack.get(pointIndex + 2) == currentPoint && indexStack.get(pointIndex + 4) == currentPoint) {
                StreamUtil.writeShortValue((short) currentPoint, charStringWriter);
                StreamUtil.writeShortValue((short) indexStack.get(pointIndex + 1), charStringWriter);
                if (pointIndex + 6 < indexStack.size && indexStack.get(pointIndex + 6) == currentPoint) {
                    repeatFlag = -4;
                }
                charStringWriter.writeByte((byte) repeatFlag);
                StreamUtil.writeShortValue((short) indexStack.get(pointIndex + 3), charStringWriter);
                pointIndex += 5;
                if (repeatFlag == -4) {
                    StreamUtil.writeShortValue((short) indexStack.get(pointIndex), charStringWriter);
                    pointIndex += 2;
                }
            } else {
                int nextIndex = pointIndex + 1;
                StreamUtil.writeShortValue((short) indexStack.get(pointIndex), charStringWriter);
                pointIndex = nextIndex;
            }
        }
    }

    public static Bitmap2 roundedCornerPath(FloatRect rect, long cornerSize) {
        // A corner size with either dimension near zero gives the plain rectangle. Otherwise each
        // dimension is clamped to the rectangle's width or height and halved, so the corners are
        // elliptical. Example: a 100 x 50 rectangle with corner size (30, 80) clamps to (30, 50)
        // and uses radii 15 and 25.
        if (MathUtil2.approxEquals(Float.intBitsToFloat((int) cornerSize), 0.0d) || MathUtil2.approxEquals(ByteUtil.upperFloat(cornerSize), 0.0d)) {
            return Bitmap2.fromRect(rect);
        }
        long clampedCorners = ByteUtil.packFloats(Math.min(Float.intBitsToFloat((int) cornerSize), rect.width), Math.min(ByteUtil.upperFloat(cornerSize), rect.height));
        Bitmap2 path = new Bitmap2();
        PathBuilder builder = Bitmap2.createPathBuilder(path);

        Polyline topLine = new Polyline();
        long upperCenter = ByteUtil.packFloats((Float.intBitsToFloat((int) clampedCorners) / 2.0f), (ByteUtil.upperFloat(clampedCorners) / 2.0f));
        // Both names hold the same half size as upperCenter, so all four corners are alike.
        long topLeftControl = upperCenter;
        long topRightControl = upperCenter;
        topLine.points.add(packPoint(rect.x + Float.intBitsToFloat((int) upperCenter), rect.y));
        topLine.points.add(packPoint(rect.right() - Float.intBitsToFloat((int) topRightControl), rect.y));
        builder.add(topLine);

        // Each corner ellipse has the full clamped size as its bounding box. Its arc joins the end
        // of the edge before it to the start of the edge after it, a quarter turn that computeArc
        // takes the shorter way round. The pieces go top edge, top-right, right edge,
        // bottom-right, bottom edge, bottom-left, left edge, top-left.
        FloatRect topRightRect = new FloatRect((rect.right() - Float.intBitsToFloat((int) clampedCorners)), rect.y, Float.intBitsToFloat((int) clampedCorners), ByteUtil.upperFloat(clampedCorners));
        builder.addArc(computeArc(topRightRect, packPoint(rect.right() - Float.intBitsToFloat((int) topRightControl), rect.y), packPoint(rect.right(), rect.y + ByteUtil.upperFloat(upperCenter))));

        Polyline rightLine = new Polyline();
        rightLine.points.add(packPoint(rect.right(), rect.bottom() - ByteUtil.upperFloat(topLeftControl)));
        builder.add(rightLine);

        FloatRect bottomRightRect = new FloatRect(rect.right() - Float.intBitsToFloat((int) clampedCorners), rect.bottom() - ByteUtil.upperFloat(clampedCorners), Float.intBitsToFloat((int) clampedCorners), ByteUtil.upperFloat(clampedCorners));
        builder.addArc(computeArc(bottomRightRect, packPoint(rect.right(), rect.bottom() - ByteUtil.upperFloat(upperCenter)), packPoint(rect.right() - Float.intBitsToFloat((int) topLeftControl), rect.bottom())));

        Polyline bottomLine = new Polyline();
        bottomLine.points.add(packPoint(rect.x + Float.intBitsToFloat((int) topLeftControl), rect.bottom()));
        builder.add(bottomLine);

        FloatRect bottomLeftRect = new FloatRect(rect.x, rect.bottom() - ByteUtil.upperFloat(clampedCorners), Float.intBitsToFloat((int) clampedCorners), ByteUtil.upperFloat(clampedCorners));
        builder.addArc(computeArc(bottomLeftRect, packPoint(rect.x + Float.intBitsToFloat((int) topLeftControl), rect.bottom()), packPoint(rect.x, rect.bottom() - ByteUtil.upperFloat(upperCenter))));

        Polyline leftLine = new Polyline();
        leftLine.points.add(packPoint(rect.x, rect.y + ByteUtil.upperFloat(topRightControl)));
        builder.add(leftLine);

        FloatRect topLeftRect = new FloatRect(rect.x, rect.y, Float.intBitsToFloat((int) clampedCorners), ByteUtil.upperFloat(clampedCorners));
        builder.addArc(computeArc(topLeftRect, packPoint(rect.x, rect.y + ByteUtil.upperFloat(upperCenter)), packPoint(rect.x + Float.intBitsToFloat((int) topRightControl), rect.y)));
        return path;
    }

    /**
     * Inverse of readGlyph for the compact streams: the contour count, end points as gaps, one
     * flag byte per point, the packed delta bits, then push values and instructions through
     * writeGlyphData. No 32767 marker or bounding box is written, so readGlyph recomputes the box.
     * A composite is written through its own write, its primaryData, and secondary data when
     * hasSecondary is set.
     */
    public static void writeGlyph(Glyph glyph, ChannelTripleWriter glyphWriter) throws Exception {
        if (glyph.contourCount >= 0) {
            AdjustValueBase subsetTable = (AdjustValueBase) glyph;
            glyphWriter.glyphStream.writeShort(subsetTable.contourCount);
            if (!subsetTable.isEmptyContour()) {
                // gapCount counts points since the previous end point, starting at -1 so that the
                // first contour's value is its last index. Example: contours ending at points 3
                // and 7 write 3 and 4, which readGlyph sums back to 3 and 7.
                int gapCount = -1;
                for (GlyphPoint point : subsetTable.entries) {
                    gapCount++;
                    if (point.endOfContour) {
                        StreamUtil.writeUnsignedShort((short) gapCount & 0xffff, glyphWriter.glyphStream);
                        gapCount = 0;
                    }
                }
                CodeEntry[] codeEntries = CodeEntry.ENTRIES;
                int kCount = subsetTable.entries.length;
                byte[] kArray = new byte[kCount];
                // pick the smallest triplet encoding that fits the point delta
                for (int kIndex = 0; kIndex < kCount; kIndex++) {
                    GlyphPoint point = subsetTable.entries[kIndex];
                    int x = point.dx;
                    int y = point.dy;
                    int absX = Math.abs(x);
                    int absY = Math.abs(y);
                    int codeIndex;
                    // Each branch picks a base row from the magnitudes and the signs are applied
                    // after: x < 0 subtracts 1 and y < 0 subtracts 2. The pure vertical branch
                    // adds 1 first, so a negative y there moves one row down. Example: dx 10, dy
                    // -20 gives 23 + ((9 & 240) >> 4) * 16 + ((19 & 240) >> 4) * 4 = 27, then 25.
                    if (absX == 0 && absY < 1280) {
                        codeIndex = 1 + ((absY & 65280) >> 8) * 2;
                        if (y < 0) codeIndex++;
                    } else if (absX < 1280 && absY == 0) {
                        codeIndex = 11 + ((absX & 65280) >> 8) * 2;
                    } else if (absX > 4095 || absY > 4095) {
                        codeIndex = 127;
                    } else if (absX > 768 || absY > 768) {
                        codeIndex = 123;
                    } else if (absX <= 64 && absY <= 64) {
                        codeIndex = 23 + ((absX - 1 & 240) >> 4) * 16 + ((absY - 1 & 240) >> 4) * 4;
                    } else {
                        codeIndex = 87 + ((absX - 1 & 3840) >> 8) * 12 + ((absY - 1 & 3840) >> 8) * 4;
                    }
                    if (x < 0) codeIndex--;
                    if (y < 0) codeIndex -= 2;
                    kArray[kIndex] = (byte) codeIndex;
                    // Bit 7 marks an off-curve point, matching readGlyph's test; the row index
                    // uses only the low seven bits, and kValue & 127 strips the mark again below.
                    if (!point.onCurve) kArray[kIndex] = (byte) (kArray[kIndex] | 128);
                    glyphWriter.glyphStream.writeByte(kArray[kIndex]);
                }
                // All flag bytes go out before any delta bits, in the order readGlyph reads them.
                // The bit writer works on the glyph stream's underlying sink and is finished once,
                // after all points. Each point stores |delta| - offset in its row's bit widths;
                // the sign lives only in the row choice.
                StreamWriter bitWriter = new StreamWriter(glyphWriter.glyphStream.out.sink, true);
                for (int kIndex = 0; kIndex < subsetTable.entries.length; kIndex++) {
                    int kValue = (kArray[kIndex]) & 255;
                    GlyphPoint point = subsetTable.entries[kIndex];
                    CodeEntry codeEntry = codeEntries[kValue & 127];
                    bitWriter.writeBits(Math.abs(point.dx) - codeEntry.xOffset, codeEntry.xBits);
                    bitWriter.writeBits(Math.abs(point.dy) - codeEntry.yOffset, codeEntry.yBits);
                }
                bitWriter.finish();
                writeGlyphData(subsetTable.instructions, glyphWriter);
            }
        } else {
            SecondaryTextBody propertyBlock = (SecondaryTextBody) glyph;
            propertyBlock.write(glyphWriter.glyphStream);
            glyphWriter.glyphStream.writeBytes(propertyBlock.primaryData);
            if (propertyBlock.hasSecondary) {
                writeGlyphData(propertyBlock.secondaryData, glyphWriter);
            }
        }
    }

    /**
     * Xors the product from gfMultiplyExt into z[0..12], so z keeps its old contents and need not
     * be zero. The scratch array has fourteen words because gfMultiplyExt writes into z[13] and
     * clears it.
     */
    public static void gfMultiplyAddExt(long[] x, long[] y, long[] z) {
        long[] result = new long[14];
        gfMultiplyExt(x, y, result);
        for (int i = 0; i < 13; i++) {
            z[i] = z[i] ^ result[i];
        }
    }

    /**
     * Writes a complete print ticket: the root from writePrintTicketHeader, then page media size,
     * page orientation and input bin features, and endDocument. The size arrives as a packed long
     * with x in the low word. It is named by the first entry of CustomLineCapContent.sizes that
     * matchesMediaSize accepts, compared rotated for a landscape page, or as a custom size
     * otherwise.
     */
    public static void writePrintTicket(XmlWriter writer, long longSize, boolean usePageInputBin) {
        writePrintTicketHeader(writer);
        float xSize = Float.intBitsToFloat((int) longSize);
        float ySize = ByteUtil.upperFloat(longSize);
        // The reported width is always the shorter side and the height the longer. Example: 800 x
        // 600 is landscape, so the width comes from 600 and the height from 800.
        boolean isLandscape = xSize > ySize;
        int mediaWidth = pointsToMicrometers(isLandscape ? ySize : xSize);
        int mediaHeight = pointsToMicrometers(isLandscape ? xSize : ySize);

        writer.startElement("psf:Feature");
        writer.writeAttribute("name", "psk:PageMediaSize");

        String mediaSizeName;
        int sizeIndex = 0;
        while (true) {
            if (sizeIndex >= CustomLineCapContent.sizes.length) {
                mediaSizeName = "psk:CustomMediaSize";
                break;
            }
            if (matchesMediaSize(CustomLineCapContent.sizes[sizeIndex], longSize, isLandscape, 5.669291338582678d)) {
                mediaSizeName = CustomLineCapContent.names[sizeIndex];
                break;
            }
            sizeIndex++;
        }
        writer.startElement("psf:Option");
        writer.writeAttribute("name", mediaSizeName);
        writer.startElement("psf:ScoredProperty");
        writer.writeAttribute("name", "psk:MediaSizeWidth");
        String mediaWidthText = Integer.toString(mediaWidth);
        writer.startElement("psf:Value");
        writer.writeAttribute("xsi:type", "xsd:integer");
        writer.writeText(mediaWidthText);
        // Each endElement closes the most recent open element. These two close Value and the width
        // ScoredProperty; the four further down close Value, the height ScoredProperty, Option and
        // the media size Feature.
        writer.endElement(false);
        writer.endElement(false);
        writer.startElement("psf:ScoredProperty");
        writer.writeAttribute("name", "psk:MediaSizeHeight");
        String mediaHeightText = Integer.toString(mediaHeight);
        writer.startElement("psf:Value");
        writer.writeAttribute("xsi:type", "xsd:integer");
        writer.writeText(mediaHeightText);
        writer.endElement(false);
        writer.endElement(false);
        writer.endElement(false);
        writer.endElement(false);
        writer.startElement("psf:Feature");
        writer.writeAttribute("name", "psk:PageOrientation");
        String orientationName = isLandscape ? "psk:Landscape" : "psk:Portrait";
        writer.startElement("psf:Option");
        writer.writeAttribute("name", orientationName);
        writer.endElement(false);
        writer.endElement(false);
        String jobInputBin = usePageInputBin ? "psk:PageInputBin" : "psk:JobInputBin";
        writer.startElement("psf:Feature");
        writer.writeAttribute("name", jobInputBin);
        writer.startElement("psf:Option");
        writer.writeAttribute("name", "psk:AutoSelect");
        writer.endElement(false);
        writer.endElement(false);
        writer.endDocument();
    }


    public static void writeGlyphData(byte[] glyphData, ChannelTripleWriter glyphWriter) throws Exception {
        // Splits one instruction blob, as built by encodeInstructions, over the three writer
        // streams. The push value count and instruction length go to the glyph stream as unsigned
        // 16-bit values. The push values go to the push stream through writePointFlags, and the
        // remaining bytes unchanged to the code stream.
        ByteBuffer2 buffer = new ByteBuffer2(glyphData, true);
        try {
            StreamReader reader = new StreamReader(buffer);
            IntStack2 pushValues = StreamUtil.readIndexList(reader);
            StreamUtil.writeUnsignedShort((short) pushValues.size & 0xffff, glyphWriter.glyphStream);
            // StreamUtil.readIndexList has consumed the pushed values at the front, so everything
            // left in the buffer counts as instructions. The & 0xffff keeps that length to 16
            // bits, and the same 16-bit length sets how many bytes are copied.
            int instructionLength = (short) (int) (buffer.getLength() - buffer.getPosition()) & 0xffff;
            StreamUtil.writeUnsignedShort(instructionLength, glyphWriter.glyphStream);
            writePointFlags(pushValues, glyphWriter.pushStream);
            byte[] instructions = reader.readBytes(instructionLength);
            glyphWriter.codeStream.out.sink.write(instructions, 0, instructions.length);
        } finally {
            buffer.close();
        }
    }

    /**
     * result ^= x * y, left unreduced over eight words. result is passed to gfAddWide as both
     * input and output, which works because each word is read before it is written.
     */
    public static void gfMultiplyAdd(long[] x, long[] y, long[] result) {
        long[] tempResult = new long[8];
        gfMultiplyWide(x, y, tempResult);
        gfAddWide(result, tempResult, result);
    }

    /**
     * Squares x repeatCount times in the seven-word form, reducing after each squaring with
     * gfReduceLow into seven words of result. At least one squaring always happens: repeatCount 0
     * or 1 gives one and 3 gives three. From the second round on, result is both input and output,
     * since gfSquareExpandExt writes only the scratch array.
     */
    public static void gfSquareRepeated(long[] x, int repeatCount, long[] result) {
        long[] tempResult = new long[13];
        gfSquareExpandExt(x, tempResult);
        gfReduceLow(tempResult, result);
        while (--repeatCount > 0) {
            gfSquareExpandExt(result, tempResult);
            gfReduceLow(tempResult, result);
        }
    }

    /**
     * result ^= x * y for the 59-bit-limb variant, eight unreduced words.
     */
    public static void gfMultiplyAddAlt(long[] x, long[] y, long[] result) {
        long[] tempResult = new long[8];
        gfMultiplyAlt(x, y, tempResult);
        gfAddWideAlt(result, tempResult, result);
    }

    /**
     * Both sides must match within tolerance, inclusive. When rotated, the stored width is held
     * against the actual y and the stored height against the actual x. Example: stored (600, 800)
     * against actual (800, 600) matches only when rotated is true.
     */
    public static boolean matchesMediaSize(long mediaSize, long actualSize, boolean rotated, double tolerance) {
        if (rotated) {
            return Math.abs(Float.intBitsToFloat((int) mediaSize) - ByteUtil.upperFloat(actualSize)) <= tolerance && Math.abs(ByteUtil.upperFloat(mediaSize) - Float.intBitsToFloat((int) actualSize)) <= tolerance;
        } else {
            return Math.abs(Float.intBitsToFloat((int) mediaSize) - Float.intBitsToFloat((int) actualSize)) <= tolerance && Math.abs(ByteUtil.upperFloat(mediaSize) - ByteUtil.upperFloat(actualSize)) <= tolerance;
        }
    }


    public static boolean isPointInPolygon(long longPoint, LongArray pointList, long[] longArray) {
        // Crossing-number test over the closed polygon given as pointList or, when that is null,
        // as longArray. nextIndex wraps to 0 so the last point joins the first. An odd count means
        // inside, and an empty polygon gives false.
        int arrayLength = pointList != null ? pointList.size : longArray.length;
        int currentIndex = 0;
        int crossingCount = 0;
        int nextIndex = 0;
        while (currentIndex < arrayLength) {
            if (++nextIndex == arrayLength) {
                nextIndex = 0;
            }
            long currentPoint = pointList != null ? pointList.get(currentIndex) : longArray[currentIndex];
            long nextPoint = pointList != null ? pointList.get(nextIndex) : longArray[nextIndex];
            float dx = Float.intBitsToFloat((int) longPoint) - Float.intBitsToFloat((int) currentPoint);
            float dy = getY(longPoint) - getY(currentPoint);
            // An edge counts when the point's y lies in the half-open span above its lower end up
            // to its upper end, and the sign of the edge-to-point cross product agrees with its
            // direction. Example: square (0,0), (10,0), (10,10), (0,10) with point (5,5): only
            // edge (10,0) to (10,10) counts, with cross product 50, so the point is inside. For
            // (15,5) that edge gives -50 and nothing counts.
            boolean aboveLine = (Float.intBitsToFloat((int) nextPoint) - Float.intBitsToFloat((int) currentPoint)) * dy - (dx * (getY(nextPoint) - getY(currentPoint))) > 0.0d;
            if ((aboveLine && getY(currentPoint) < getY(longPoint) && getY(longPoint) <= getY(nextPoint)) || (!aboveLine && getY(nextPoint) < getY(longPoint) && getY(longPoint) <= getY(currentPoint))) {
                crossingCount++;
            }
            currentIndex++;
        }
        return crossingCount % 2 != 0;
    }


    public static boolean isPointInShape(Point2 evalPoint, PointPath pathPoints) {
        // Narrows the path's double coordinates and the test point to floats, packs them, and runs
        // isPointInPolygon on the array form; the last path point joins the first.
        long[] longPoints = new long[pathPoints.size()];
        int index = 0;
        while (index < pathPoints.size()) {
            Point2 point = pathPoints.get(index);
            longPoints[index] = packPoint((float) point.x, (float) point.y);
            index++;
        }
        return isPointInPolygon(packPoint((float) evalPoint.x, (float) evalPoint.y), null, longPoints);
    }

    /**
     * Reduces a thirteen-word value, as left by gfMultiplyExt or gfSquareExpandExt, to seven words
     * with z[6] kept to 25 bits, so results stay below 2^409 (6 * 64 + 25). x12 and x11 are folded
     * into x7 and x6 first, then words 7 to 12 into the low words. The carry above bit 25 of
     * x6Folded is folded last, so statement order matters.
     */
    public static void gfReduceLow(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        long x12 = x[12];
        long x7Folded = x7 ^ (x12 >>> 2);
        long x11 = x[11];
        long x6Folded = (x6 ^ (x12 >>> 25 ^ x12 << 62)) ^ (x11 >>> 2);
        long x10 = x[10];
        long x9 = x[9];
        long x8 = x[8];
        long carry = x6Folded >>> 25;
        z[0] = (x0 ^ (x7Folded << 39)) ^ carry;
        z[1] = (carry << 23) ^ (x1 ^ (x8 << 39) ^ (x7Folded >>> 25 ^ x7Folded << 62));
        z[2] = ((x2 ^ (x9 << 39)) ^ (x8 >>> 25 ^ x8 << 62)) ^ (x7Folded >>> 2);
        z[3] = ((x3 ^ (x10 << 39)) ^ (x9 >>> 25 ^ x9 << 62)) ^ (x8 >>> 2);
        z[4] = ((x4 ^ (x11 << 39)) ^ (x10 >>> 25 ^ x10 << 62)) ^ (x9 >>> 2);
        z[5] = ((x5 ^ (x12 << 39)) ^ (x11 >>> 25 ^ x11 << 62)) ^ (x10 >>> 2);
        z[6] = x6Folded & 0x1ffffffL;
    }

    /**
     * Four-word counterpart of gfSquareRepeated, using gfSquareExpand and gfReduce; a repeatCount
     * below 2 still squares once.
     */
    public static void gfSquareRepeatedWide(long[] x, int repeatCount, long[] result) {
        long[] tempResult = new long[8];
        gfSquareExpand(x, tempResult);
        gfReduce(tempResult, result);
        while (--repeatCount > 0) {
            gfSquareExpand(result, tempResult);
            gfReduce(tempResult, result);
        }
    }

    /**
     * Multiply and reduce in the seven-word form; the fresh fourteen-word scratch array gives
     * gfMultiplyExt the zeroed output it needs.
     */
    public static void gfMultiplyReducedExt(long[] x, long[] y, long[] result) {
        long[] tempResult = new long[14];
        gfMultiplyExt(x, y, tempResult);
        gfReduceLow(tempResult, result);
    }

    /**
     * Same loop as gfSquareRepeatedWide for the 59-bit-limb variant.
     */
    public static void gfSquareRepeatedNarrow(long[] x, int repeatCount, long[] result) {
        long[] tempResult = new long[8];
        gfSquareExpandAlt(x, tempResult);
        gfReduceAlt(tempResult, result);
        while (--repeatCount > 0) {
            gfSquareExpandAlt(result, tempResult);
            gfReduceAlt(tempResult, result);
        }
    }

    /**
     * Strictly less, so points exactly maxDistance apart do not count as within.
     */
    public static boolean isWithinDistance(long longPoint1, long longPoint2, float maxDistance) {
        float distance = pointDistance(longPoint1, longPoint2);
        return distance < maxDistance;
    }


    public static byte[] encodeInstructions(ChannelTriple channels) throws Exception {
        // Builds one glyph's instruction blob. The push count and instruction length come from the
        // first stream as compact ints, the push values from the second through readCodes, and the
        // instruction bytes from the third. The values are emitted in blocks headed by opcode 65,
        // followed by the instruction bytes unchanged; writeGlyphData splits such a blob again.
        int instructionCount = StreamUtil.readCompactInt(channels.first);
        int instructionLength = StreamUtil.readCompactInt(channels.first);
        ByteBuffer2 output = new ByteBuffer2(0);
        try {
            TextCodec.getUnicode();
            byte[] buffer = new byte[16];
            short[] instructions = readCodes(channels.second, instructionCount);
            // The block count is a single byte, hence at most 255 values per block. Example: 300
            // values give blocks of 255 and 45, taking 2 + 510 and 2 + 90 bytes. No values give no
            // block at all.
            for (int blockStart = 0; blockStart < instructions.length; blockStart += 255) {
                int count = Math.min(255, instructions.length - blockStart);
                // opcode 65 followed by the number of words, at most 255 per block
                buffer[0] = 65;
                output.write(buffer, 0, 1);
                buffer[0] = (byte) count;
                output.write(buffer, 0, 1);
                for (int wordIndex = 0; wordIndex < count; wordIndex++) {
                    // Each word passes through FieldOps2.swapBytes, and the swapped word's low
                    // byte is written first.
                    short swapped = FieldOps2.swapBytes(instructions[blockStart + wordIndex]);
                    buffer[0] = (byte) swapped;
                    buffer[1] = (byte) (swapped >>> 8);
                    output.write(buffer, 0, 2);
                }
            }
            byte[] instructionBytes = channels.third.readBytes(instructionLength);
            output.write(instructionBytes, 0, instructionBytes.length);
            return output.toByteArray();
        } finally {
            output.close();
        }
    }


    // 251 and 252 repeat the value two places back around one or two new values
    public static short[] readCodes(StreamReader decompressedStream, int totalInstruction) throws Exception {
        // Rebuilds totalInstruction 16-bit values from the push stream. A byte other than 251 or
        // 252 is stepped back over and read again as the start of a value by
        // StreamUtil.readShortValue. Example: 5, 9, then 251 with 7 rebuild to 5, 9, 5, 7, 5. Zero
        // gives an empty array, and a negative count throws.
        if (totalInstruction < 0) {
            throw new IllegalStateException("Invalid glyph push data.");
        }
        // The array starts at no more than 256 entries and growCodes enlarges it on demand, never
        // past totalInstruction.
        short[] result = new short[Math.min(totalInstruction, 256)];
        int index = 0;
        while (index < totalInstruction) {
            short inst = (short) (decompressedStream.readByte() & 0xFF);
            if (inst == (short) 251) {
                // 251 needs a value two places back and room for three values within
                // totalInstruction, 252 room for five; otherwise the data is rejected before any
                // slot is written.
                if (index < 2 || index + 2 >= totalInstruction) {
                    throw new IllegalStateException("Invalid glyph push data.");
                }
                result = growCodes(result, index + 3, totalInstruction);
                short prev = result[index - 2];
                result[index] = prev;
                index++;
                result[index] = StreamUtil.readShortValue(decompressedStream);
                index++;
                result[index] = prev;
            } else if (inst == (short) 252) {
                if (index < 2 || index + 4 >= totalInstruction) {
                    throw new IllegalStateException("Invalid glyph push data.");
                }
                result = growCodes(result, index + 5, totalInstruction);
                short prev = result[index - 2];
                result[index] = prev;
                index++;
                result[index] = StreamUtil.readShortValue(decompressedStream);
                index++;
                result[index] = prev;
                index++;
                result[index] = StreamUtil.readShortValue(decompressedStream);
                index++;
                result[index] = prev;
            } else {
                ByteStream2 reader = decompressedStream.source.source;
                reader.setPosition(reader.getPosition() - 1);
                result = growCodes(result, index + 1, totalInstruction);
                result[index] = StreamUtil.readShortValue(decompressedStream);
            }
            // The shared increment finishes every case; the repeat cases stop on their last
            // written slot, so index ends just past it.
            index++;
        }
        return result;
    }

    private static short[] growCodes(short[] values, int required, int limit) {
        // Grows to at least required, doubling when that is more, but never past limit. Example:
        // 256 slots, required 257 and limit 1000 give 512; with limit 300 they give 300. The range
        // checks in readCodes keep required within limit.
        if (required <= values.length) {
            return values;
        }
        int newLength = Math.min(limit, Math.max(required, values.length * 2));
        return Arrays.copyOf(values, newLength);
    }

    /**
     * Folds an eight-word product back to four words. z[3] keeps only 47 bits, so the result is
     * below 2^239 (3 * 64 + 47). Each folded word is built from the already-folded higher ones, so the order
     * of these lines matters.
     */
    public static void gfReduce(long[] x, long[] z) {
        // x is fully read into locals before z is written, so z may be the same array as x. The
        // bits of x3Folded above bit 47 are taken out as carry and folded back into z[0] and z[2].
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        long x6Folded = x6 ^ (x7 >>> 17);
        long x5Folded = (x5 ^ (x7 << 47)) ^ (x6Folded >>> 17);
        long x4Folded = ((x4 ^ (x7 >>> 47)) ^ (x6Folded << 47)) ^ (x5Folded >>> 17);
        long x3Folded = (((x3 ^ (x7 << 17)) ^ (x6Folded >>> 47)) ^ (x5Folded << 47)) ^ (x4Folded >>> 17);
        long carry = x3Folded >>> 47;
        z[0] = (x0 ^ (x4Folded << 17)) ^ carry;
        z[1] = (x1 ^ (x5Folded << 17)) ^ (x4Folded >>> 47);
        z[2] = (carry << 30) ^ (x2 ^ (x6Folded << 17) ^ (x5Folded >>> 47) ^ (x4Folded << 47));
        z[3] = 0x7fffffffffffL & x3Folded;
    }

    /**
     * Xors every byte with 80 in place; applying it twice restores the input.
     */
    public static void applyXorMask(byte[] data) {
        for (int index = 0; index < data.length; index++) {
            data[index] = (byte) ((data[index] & 0xFF) ^ 80);
        }
    }

    /**
     * Full multiply: an eight-word product in scratch, then gfReduce into z. z may be the same
     * array as x or y, because both are split into limbs before z is written.
     */
    public static void gfMultiplyReduced(long[] x, long[] y, long[] z) {
        long[] tempResult = new long[8];
        gfMultiplyWide(x, y, tempResult);
        gfReduce(tempResult, z);
    }

    /**
     * Counterpart of gfReduce for products from the 59-bit-limb path. z[3] keeps 41 bits, so
     * results lie below 2^233 (3 * 64 + 41). Words 5 to 7 are folded before words 4 and 5 reach
     * the low half, and the carry above bit 41 of x3Folded goes last into z[0] and z[1]. x is read
     * fully first, so z may alias it.
     */
    public static void gfReduceAlt(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        long x5Folded = x5 ^ (x7 >>> 31);
        long x4Folded = (x4 ^ (x7 >>> 41 ^ x7 << 33)) ^ (x6 >>> 31);
        long x3Folded = ((x3 ^ (x7 << 23)) ^ (x6 >>> 41 ^ x6 << 33)) ^ (x5Folded >>> 31);
        long carry = x3Folded >>> 41;
        z[0] = (x0 ^ (x4Folded << 23)) ^ carry;
        z[1] = (carry << 10) ^ (x1 ^ (x5Folded << 23) ^ (x4Folded >>> 41 ^ x4Folded << 33));
        z[2] = ((x2 ^ (x6 << 23)) ^ (x5Folded >>> 41 ^ x5Folded << 33)) ^ (x4Folded >>> 31);
        z[3] = 0x1ffffffffffL & x3Folded;
    }

    public static void gfMultiplyReducedAlt(long[] x, long[] y, long[] z) {
        long[] tempResult = new long[8];
        gfMultiplyAlt(x, y, tempResult);
        gfReduceAlt(tempResult, z);
    }

    /**
     * Example: 36 points at 96 dpi give 48.
     */
    public static int pointsToPixelsRound(double points, double dpi) {
        return MathUtil2.roundToInt((points / 72.0d) * dpi);
    }

    /**
     * Extracts the font from an EOT block, returning null for null or empty input. The stored
     * total size must equal the input length, the version must be one of three accepted values,
     * and a fixed marker must match. The name strings and later version-dependent fields are
     * skipped by their length prefixes, and the font data must run exactly to the end of the
     * input.
     */
    public static byte[] decodeEot(byte[] eotBytes) throws Exception {
        if (eotBytes == null || eotBytes.length == 0) {
            return null;
        }
        BinaryReader2 reader = new BinaryReader2(new ByteBuffer2(eotBytes, true));
        try {
            long eotSize = reader.readInt() & 0xFFFFFFFFL;
            if (eotSize != reader.source.getLength()) {
                throw new IllegalStateException("The EOT file is not valid.");
            }
            int fontDataSize = reader.readInt();
            int magicNumber = reader.readInt();
            // Any value other than the three accepted ones maps to 0 and is rejected below.
            int version = magicNumber != 65536 ? (magicNumber != 131073 ? (magicNumber != 131074 ? 0 : 131074) : 131073) : 65536;
            if (version == 0) {
                throw new IllegalStateException("Unsupported EOT version.");
            }
            int flags = reader.readInt();
            // Skipped fields are passed over by position only; their values are never read.
            reader.source.setPosition(reader.source.getPosition() + 18L);
            if (reader.readShort() != 20556) {
                throw new IllegalStateException("The EOT file is not valid.");
            }
            reader.source.setPosition(reader.source.getPosition() + 46L);

            // skip the name strings, each preceded by its byte length
            int count = reader.readShort() & 0xFFFF;
            // The first three strings are each followed by two more bytes that are skipped with
            // them; the fourth string is skipped alone.
            reader.source.setPosition(reader.source.getPosition() + (count + 2L));

            count = reader.readShort() & 0xFFFF;
            reader.source.setPosition(reader.source.getPosition() + (count + 2L));

            count = reader.readShort() & 0xFFFF;
            reader.source.setPosition(reader.source.getPosition() + (count + 2L));

            count = reader.readShort() & 0xFFFF;
            reader.source.setPosition(reader.source.getPosition() + count);

            // The later versions carry further length-prefixed blocks, skipped the same way; the
            // last version's final block has a 32-bit length.
            if (version == 131073 || version == 131074) {
                reader.source.setPosition(reader.source.getPosition() + 2L);

                count = reader.readShort() & 0xFFFF;
                reader.source.setPosition(reader.source.getPosition() + count);
            }

            if (version == 131074) {
                reader.source.setPosition(reader.source.getPosition() + 10L);

                count = reader.readShort() & 0xFFFF;
                reader.source.setPosition(reader.source.getPosition() + count);

                reader.source.setPosition(reader.source.getPosition() + 4L);

                long blockSize = reader.readInt() & 0xFFFFFFFFL;
                reader.source.setPosition(reader.source.getPosition() + blockSize);
            }

            long fontDataLength = 0xFFFFFFFFL & fontDataSize;
            // Requiring position plus length to equal the input length rejects both truncated data
            // and trailing bytes.
            if (reader.source.getPosition() + fontDataLength == reader.source.getLength()) {
                byte[] fontBytes = reader.readBytes((int) fontDataLength);

                // The masking flag is undone on the extracted bytes before the rebuild test below.
                if (FieldOps2.hasFlag(flags, 268435456)) {
                    applyXorMask(fontBytes);
                }

                if (FieldOps2.hasFlag(flags, 4)) {
                    // MicroType Express: the EOT font rebuilder unmasks, decompresses and rebuilds the sfnt.
                    app.io2.MemoryStream output = new app.io2.MemoryStream();
                    // The rebuilder is given the whole EOT input, not fontBytes, and its output
                    // replaces the extracted bytes.
                    new font.opentype.layout.TrueTypeRebuilder(new app.io2.MemoryStream(eotBytes)).writeTo(output);
                    fontBytes = output.toArray();
                }

                return fontBytes;
            }
            throw new IllegalStateException("The EOT file is not valid.");
        }
        finally {
            // Closing the reader's source releases the buffer wrapped around eotBytes on every
            // path, including each throw.
            reader.source.close();
        }
    }

    public static int pointsToPixelsRounded(double points) {
        // Scales by 65536 after clamping; the upper bound times 65536 is exactly 2147483647, the
        // largest int. Example: 1.5 gives 98304.
        if (points > 32767.99998474121d) {
            points = 32767.99998474121d;
        }
        else if (points < -32768.99998474121d) {
            points = -32768.99998474121d;
        }
        return MathUtil2.roundToInt(points * 65536.0d);
    }



    public static int toHundredthsMmPlaceholder(double someValue) {
        // Example: 2.5 gives 1250.
        return MathUtil2.roundToInt(someValue * 500.0d);
    }


    public static int toThousandthsPlaceholder(double someValue) {
        // Example: 0.25 gives 250.
        return MathUtil2.roundToInt(someValue * 1000.0d);
    }

    public static void gfAddWide(long[] x, long[] y, long[] z) {
        // Addition of carry-less values is xor. z may be the same array as x or y, since each word
        // is read before it is written.
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
    }

    public static int toEmuPlaceholder(double someValue) {
        // Example: 2 gives 25400.
        return MathUtil2.roundToInt(someValue * 12700.0d);
    }

    public static void gfAddWideAlt(long[] x, long[] y, long[] z) {
        // Same as gfAddWide; the 59-bit-limb path calls this one.
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
    }

    public static int toTwipsPlaceholder(double someValue) {
        // Example: 0.5 gives 720.
        return MathUtil2.roundToInt(someValue * 1440.0d);
    }


    public static long scaledPixelPoint(long longPoint, float someScale, double xValue, double yValue) {
        // Scales the packed x and y separately with scaleToPixels and a minimum of 1, then packs
        // the two ints with packInts. xValue and yValue serve as the dpi of each axis, so a
        // non-positive one throws.
        int scaledX = scaleToPixels(Float.intBitsToFloat((int) longPoint), someScale, xValue, 1);
        int scaledY = scaleToPixels(ByteUtil.upperFloat(longPoint), someScale, yValue, 1);
        return packInts(scaledX, scaledY);
    }


    public static Bitmap2 fromPoints(long[] longPoints) {
        // The whole array becomes a single Bezier figure; toBezierPath hands it arrays in the
        // count * 3 + 1 layout.
        Bitmap2 result = new Bitmap2();
        result.add(PathBuilder.createBezier(longPoints));
        return result;
    }

    public static FloatRect rectFromThousandths(Rect2 rect) {
        // Example: (1500, 2000, 3000, 500) becomes (1.5, 2, 3, 0.5).
        float x = rect.x / 1000.0f;
        float y = rect.y / 1000.0f;
        float width = rect.width / 1000.0f;
        float height = rect.height / 1000.0f;
        return new FloatRect(x, y, width, height);
    }

    public static Bitmap2 fullEllipse(FloatRect rect) {
        Bitmap2 result = new Bitmap2();
        PathBuilder path = Bitmap2.createPathBuilder(result);
        // One arc from 0 through 360 degrees fills the whole ellipse inscribed in rect.
        path.addArc(new ArcBuilder(rect, 0.0f, 360.0f));
        return result;
    }

    // Approximates the curve length with ten straight steps
    public static double bezierLength(long longStartPoint, long longControlPoint1, long longControlPoint2, long longEndPoint) {
        // The chords run between samples at t = 0, 0.1, ... 1, so the sum comes out slightly short
        // on curved segments and exact on straight ones. Example: (0,0), (10,0), (20,0), (30,0)
        // gives 30.
        double length = 0.0;
        long previousPoint = bezierPointAt(longStartPoint, longControlPoint1, longControlPoint2, longEndPoint, 0.0f);
        for (int step = 1; step <= 10; step++) {
            float t = step / 10.0f;
            long currentPoint = bezierPointAt(longStartPoint, longControlPoint1, longControlPoint2, longEndPoint, t);
            double dxSquared = Math.pow(Float.intBitsToFloat((int) previousPoint) - Float.intBitsToFloat((int) currentPoint), 2.0);
            double dySquared = Math.pow(getY(previousPoint) - getY(currentPoint), 2.0);
            length += Math.sqrt(dxSquared + dySquared);
            previousPoint = currentPoint;
        }
        return length;
    }


    public static int roundToHalfInt(double someValue) {
        // Returns the count of halves, rounded: 1.3 gives 3 (2.6 rounded), and 1.25 gives 3
        // because Math.round takes 2.5 up.
        return (int) Math.round(someValue * 2.0d);
    }

    public static float squaredDistanceCost(long longPoint1, long longPoint2) {
        // The squared x distance is computed here; the y distance, exponent 2 and that square go
        // to Calculations.powerSqrtOffset, which forms the result.
        double xDistanceSquared = Math.pow(Float.intBitsToFloat((int) longPoint2) - Float.intBitsToFloat((int) longPoint1), 2.0);
        float yDistance = getY(longPoint2) - getY(longPoint1);
        return (float) Calculations.powerSqrtOffset(yDistance, 2.0d, xDistanceSquared);
    }

    public static Bitmap2 toPathAlt(long[] points, boolean closePath) {
        Bitmap2 result = new Bitmap2();
        // All points form one polyline, with closePath passed through.
        result.add(PathBuilder.createPolyline(points, false, closePath));
        return result;
    }



    // Carry-less product of two 60-bit words, xored into z[index] and z[index + 1]
    public static void gfMultiplyWord(long x, long y, long[] z, int index) {
        // table[k] holds the carry-less product k * y for k up to 7, so x is consumed six bits at
        // a time as two three-bit lookups, the upper one shifted by 3. The first window covers
        // bits 0 to 5 and the loop windows start at bits 54 down to 6, ten windows for 60 bits of
        // x. low gathers product bits 0 to 63, high the bits above.
        long[] table = new long[8];
        table[1] = y;
        table[2] = table[1] << 1;
        table[3] = table[2] ^ y;
        table[4] = table[2] << 1;
        table[5] = table[4] ^ y;
        table[6] = table[3] << 1;
        table[7] = table[6] ^ y;
        int xBits = (int)x;
        long firstWindow = table[xBits & 7];
        long high = 0L;
        long low = firstWindow ^ (table[(xBits >>> 3) & 7] << 3);
        int shift = 54;
        do {
            int windowBits = (int)(x >>> shift);
            long windowLow = table[windowBits & 7];
            long windowProduct = windowLow ^ (table[(windowBits >>> 3) & 7] << 3);
            low = low ^ (windowProduct << shift);
            // Java uses only the low six bits of a shift count, so >>> (-shift) shifts by 64 - shift. It
            // catches exactly the bits that << shift pushed past bit 63.
            high = high ^ (windowProduct >>> (-shift));
            shift -= 6;
        }
        while (shift > 0);
        z[index] ^= 1152921504606846975L & low;
        // z[index] takes the low 60 bits, and the rest (low >>> 60 with high << 4) is xored into
        // z[index + 1]. When bit 59 of y is set, lookups shifted by 3 lose that bit past bit 63
        // for x bits 5, 11 ... 59, at the top of each window. The mask 0x820820820820820 selects
        // those x bits, and the masked term puts the lost bits back into high.
        z[index + 1] = (((((x & 0x820820820820820L & (y << 4 >> 63)) >>> 5) ^ high) << 4) ^ (low >>> 60)) ^ z[index + 1];
    }


    public static long sumPoints(long longPoint1, long longPoint2) {
        // Component-wise sum. Example: (1, 2) and (3, 4) give (4, 6).
        float x = Float.intBitsToFloat((int)longPoint1) + Float.intBitsToFloat((int)longPoint2);
        float y = getY(longPoint1) + ByteUtil.upperFloat(longPoint2);
        return packPoint(x, y);
    }

    public static void writePrintTicketHeader(XmlWriter apWriter) {
        // Opens the psf:PrintTicket root and declares the namespace prefixes that writePrintTicket
        // uses; the root is left open for the features written after it.
        apWriter.startRootElement("psf:PrintTicket");
        apWriter.writeAttribute("version", "1");
        apWriter.writeAttribute("xmlns:psf", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        apWriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        apWriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        apWriter.writeAttribute("xmlns:ns0000", "http://schemas.microsoft.com/windows/2006/06/printing/printschemakeywords/microsoftxpsdocumentwriter");
        apWriter.writeAttribute("xmlns:psk", "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords");
    }

    public static int toPointUnits(double someValue) {
        // Example: 10 gives 567, from 566.93.
        return MathUtil2.roundToInt(someValue * 56.69291338582678d);
    }

    public static long lineIntersection(long longPoint1, long longPoint2, long longPoint3, long longPoint4) {
        // Intersects the infinite lines through points 1 and 2 and through points 3 and 4, each
        // written as a * x + b * y = c with a = dy and b = x1 - x2. A near-zero determinant,
        // meaning parallel or identical lines, returns point 2 unchanged. Example: (0,0)-(2,2) and
        // (0,2)-(2,0) give determinant -8 and y = (2 * -4 - (-2) * 0) / -8 = 1.
        float deltaY1 = getY(longPoint2) - getY(longPoint1);
        float deltaX1 = Float.intBitsToFloat((int)longPoint1) - Float.intBitsToFloat((int)longPoint2);
        float cross1 = Float.intBitsToFloat((int)longPoint1) * deltaY1 + deltaX1 * getY(longPoint1);
        float deltaY2 = getY(longPoint4) - getY(longPoint3);
        float deltaX2 = Float.intBitsToFloat((int)longPoint3) - Float.intBitsToFloat((int)longPoint4);
        float cross2 = Float.intBitsToFloat((int)longPoint3) * deltaY2 + deltaX2 * getY(longPoint3);
        float denominator = deltaY1 * deltaX2 - deltaY2 * deltaX1;
        if (MathUtil2.isNearZero(denominator)) {
            return longPoint2;
        }
        float intersectX = Calculations.quotientDiffProduct(deltaX1, cross2, deltaX2 * cross1, denominator);
        float intersectY = (deltaY1 * cross2 - deltaY2 * cross1) / denominator;
        return packPoint(intersectX, intersectY);
    }

    // Carry-less product of two 59-bit words, xored into z[index] and z[index + 1]
    public static void gfMultiplyWordAlt(long x, long y, long[] z, int index) {
        // Same windowed multiply as gfMultiplyWord for 59-bit limbs. With y below 2^59, even the
        // largest table entry shifted by 3 stays within 64 bits, so no correction term is needed.
        // The split at bit 59 sends low's top five bits and high << 5 into z[index + 1].
        long[] table = new long[8];
        table[1] = y;
        table[2] = table[1] << 1;
        table[3] = table[2] ^ y;
        table[4] = table[2] << 1;
        table[5] = table[4] ^ y;
        table[6] = table[3] << 1;
        table[7] = table[6] ^ y;
        int xBits = (int)x;
        long firstWindow = table[xBits & 7];
        long high = 0L;
        long low = firstWindow ^ (table[(xBits >>> 3) & 7] << 3);
        int shift = 54;
        do {
            int windowBits = (int)(x >>> shift);
            long windowLow = table[windowBits & 7];
            long windowProduct = windowLow ^ (table[(windowBits >>> 3) & 7] << 3);
            low = low ^ (windowProduct << shift);
            high = high ^ (windowProduct >>> (-shift));
            shift -= 6;
        }
        while (shift > 0);
        z[index] ^= 576460752303423487L & low;
        z[index + 1] = (high << 5) ^ ((low >>> 59) ^ z[index + 1]);
    }

    public static long thousandthsToPoint(long longPoint) {
        // The input holds two ints, x in the low word and y in the high word, not float bits; both
        // are divided by 1000 and repacked as floats. Example: (1500, -250) gives (1.5, -0.25).
        float scaledX = (int)longPoint / 1000.0f;
        float scaledY = (int)(longPoint >> 32) / 1000.0f;
        return packPoint(scaledX, scaledY);
    }

    public static void gfSplitExt(long[] x, long[] z) {
        // Splits seven words into seven 59-bit limbs, limb i starting at bit 59 * i; limb 1 takes
        // x0's top five bits and x1's low bits shifted up by 5. The last limb is left unmasked and
        // carries every bit from 354 up.
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        z[0] = x0 & 576460752303423487L;
        z[1] = ((x0 >>> 59) ^ (x1 << 5)) & 576460752303423487L;
        z[2] = ((x1 >>> 54) ^ (x2 << 10)) & 576460752303423487L;
        z[3] = ((x2 >>> 49) ^ (x3 << 15)) & 576460752303423487L;
        z[4] = ((x3 >>> 44) ^ (x4 << 20)) & 576460752303423487L;
        z[5] = ((x4 >>> 39) ^ (x5 << 25)) & 576460752303423487L;
        z[6] = (x5 >>> 34) ^ (x6 << 30);
    }

    public static int timesThousand(int someValue) {
        // Example: 7 gives 7000.
        return MathUtil2.roundToInt(someValue * 1000);
    }

    public static int pointsToMicrometers(double someValue) {
        // Divides by the fixed factor and rounds with MathUtil2.roundToInt; writePrintTicket uses
        // it for the media width and height.
        return MathUtil2.roundToInt(someValue / 0.0028346457984298468d);
    }



    public static void gfSplit(long[] x, long[] z) {
        // Splits four words into 60-bit limbs at bits 0, 60, 120 and 180; the top limb is left
        // unmasked and keeps every bit from 180 up.
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        z[0] = x0 & 1152921504606846975L;
        z[1] = ((x0 >>> 60) ^ (x1 << 4)) & 1152921504606846975L;
        z[2] = ((x1 >>> 56) ^ (x2 << 8)) & 1152921504606846975L;
        z[3] = (x2 >>> 52) ^ (x3 << 12);
    }


    public static void gfSplitAlt(long[] x, long[] z) {
        // Four 59-bit limbs at bits 0, 59, 118 and 177; as in gfSplit, the top one is left
        // unmasked.
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        z[0] = x0 & 576460752303423487L;
        z[1] = ((x0 >>> 59) ^ (x1 << 5)) & 576460752303423487L;
        z[2] = ((x1 >>> 54) ^ (x2 << 10)) & 576460752303423487L;
        z[3] = (x2 >>> 49) ^ (x3 << 15);
    }



    public static int toPointsInt(int someValue) {
        // Example: 12700 gives 20.
        return MathUtil2.roundToInt(someValue / 635.0d);
    }

    public static long pointFromDoubles(double xValue, double yValue) {
        // Both coordinates go through toTwipsPlaceholder, times 1440, and are packed as ints, not
        // floats.
        int scaledX = toTwipsPlaceholder(xValue);
        int scaledY = toTwipsPlaceholder(yValue);
        return packInts(scaledX, scaledY);
    }

    public static void gfSquareExpandExt(long[] x, long[] z) {
        // Expands seven words into thirteen: words 0 to 5 fill two output words each through
        // ChartXmlWriter.spreadLongInto, and word 6 fills only z[12], from its low 32 bits.
        for (int i = 0; i < 6; i++) {
            ChartXmlWriter.spreadLongInto(x[i], z, i << 1);
        }
        z[12] = ChartXmlWriter.spreadBitsToLong((int)x[6]);
    }

    public static int ceilDiv50(int dividend) {
        // Example: 100 gives 2 and 101 gives 3.
        int quotient = dividend / 50;
        boolean isRemainderZero = dividend % 50 == 0;
        if (!isRemainderZero) {
            quotient++;
        }
        return quotient;
    }

    public static void gfSquareExpand(long[] x, long[] z) {
        // Words 0 to 2 fill two output words each. Word 3 is taken in halves, its low 32 bits into
        // z[6] and its high 32 bits through spreadBits16 into z[7], masked to 32 bits.
        ChartXmlWriter.spreadLongInto(x[0], z, 0);
        ChartXmlWriter.spreadLongInto(x[1], z, 2);
        ChartXmlWriter.spreadLongInto(x[2], z, 4);
        z[6] = ChartXmlWriter.spreadBitsToLong((int)x[3]);
        long spread2 = ChartXmlWriter.spreadBits16((int)(x[3] >>> 32));
        z[7] = spread2 & 4294967295L;
    }

    public static int scaleToPixels(float value, float scaleFactor, double dpi, int minimumValue) {
        // Converts to device units, rounding up, and never returns less than minimumValue.
        // Example: 10 at scale 1 and 96 dpi gives 13.33, so 14. A non-positive scale or dpi throws
        // IllegalArgumentException.
        if (scaleFactor <= 0.0f) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: scale");
        }
        if (dpi <= 0.0d) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: dpi");
        }
        int scaledValue = (int) Math.ceil((((value * scaleFactor) / 72.0d) * dpi));
        return Math.max(scaledValue, minimumValue);
    }

    public static void gfSquareExpandAlt(long[] x, long[] z) {
        // Same as gfSquareExpand; the 59-bit-limb squaring path calls this one.
        ChartXmlWriter.spreadLongInto(x[0], z, 0);
        ChartXmlWriter.spreadLongInto(x[1], z, 2);
        ChartXmlWriter.spreadLongInto(x[2], z, 4);
        z[6] = ChartXmlWriter.spreadBitsToLong((int)x[3]);
        long spread = ChartXmlWriter.spreadBits16((int)(x[3] >>> 32));
        z[7] = spread & 4294967295L;
    }

    public static int roundTrip(int someValue, float someFactor) {
        // Divides by 1000 and 72, scales by someFactor and rounds, then undoes those steps, so the
        // value snaps to whole units of someFactor. Example: 1000 at factor 96 gives 1.333,
        // rounded to 1, which comes back as 750.
        double factor = someFactor;
        float step1 = (float) (someValue / 1000.0d);
        double step2 = step1 / 72.0d;
        double step3 = step2 * factor;
        int step4 = MathUtil2.roundToInt(step3);
        double step5 = step4 / factor;
        double step6 = step5 * 72000.0d;
        return MathUtil2.roundToInt(step6);
    }

    public static long pointFromDoublesAlt(double xValue, double yValue) {
        // Both coordinates go through toPointUnits and are packed as ints.
        int scaledX = toPointUnits(xValue);
        int scaledY = toPointUnits(yValue);
        return packInts(scaledX, scaledY);
    }

    public static long mapPoint(float relativeX, float relativeY, FloatRect rect) {
        // Example: (0.5, 0.5) maps to the center of rect.
        float mappedX = relativeX * rect.width + rect.x;
        float mappedY = relativeY * rect.height + rect.y;
        return packPoint(mappedX, mappedY);
    }

    public static Bitmap2 curvePath(FloatRect rect, long longStartPoint, long longCenterPoint) {
        // Adds the backward (mode 1) arc about rect's center, from the start point's direction to
        // the second point's direction, then a polyline holding only the arc's end point.
        Bitmap2 result = new Bitmap2();
        PathBuilder path = Bitmap2.createPathBuilder(result);
        ArcBuilder arc = buildArc(rect, longStartPoint, longCenterPoint, 1);
        path.addArc(arc);
        Polyline polyline = new Polyline();
        polyline.points.add(arc.getEndPoint());
        path.add(polyline);
        return result;
    }

    public static long bezierPointAt(long longStartPoint, long longControlPoint1, long longControlPoint2, long longEndPoint, float t) {
        // Cubic Bernstein form: t = 0 gives the start, t = 1 the end, and t = 0.5 weights the four
        // points 1/8, 3/8, 3/8 and 1/8. Sums are formed in double and narrowed to float only when
        // packed.
        double oneMinusT = 1.0f - t;
        double oneMinusTSquared = Math.pow(oneMinusT, 2.0);
        double oneMinusTCubed = Math.pow(oneMinusT, 3.0);
        double tSquared = Math.pow(t, 2.0);
        double tCubed = Math.pow(t, 3.0);
        double xBezier = (oneMinusTCubed * Float.intBitsToFloat((int) longStartPoint)) 
                    + (3.0f * t * oneMinusTSquared * Float.intBitsToFloat((int) longControlPoint1)) 
                    + (3.0 * tSquared * oneMinusT * Float.intBitsToFloat((int) longControlPoint2)) 
                    + (tCubed * Float.intBitsToFloat((int) longEndPoint));
        double yBezier = (oneMinusTCubed * getY(longStartPoint)) 
                    + (3.0f * t * oneMinusTSquared * getY(longControlPoint1)) 
                    + (3.0 * tSquared * oneMinusT * getY(longControlPoint2)) 
                    + (tCubed * getY(longEndPoint));
        return packPoint((float) xBezier, (float) yBezier);
    }

    public static Bitmap2 curvePathAlt(FloatRect rect, long longStartPoint, long longCenterPoint) {
        // Like curvePath, but the polyline holds both the arc's start and end points, a straight
        // chord between them.
        Bitmap2 result = new Bitmap2();
        PathBuilder path = Bitmap2.createPathBuilder(result);
        ArcBuilder arc = buildArc(rect, longStartPoint, longCenterPoint, 1);
        path.addArc(arc);
        Polyline polyline = new Polyline();
        polyline.points.add(arc.getStartPoint());
        polyline.points.add(arc.getEndPoint());
        path.add(polyline);
        return result;
    }

    public static long pointToLong(Point2 point) {
        // Both double coordinates are narrowed to float before packing.
        float x = (float)point.x;
        float y = (float)point.y;
        return packPoint(x, y);
    }

    public static void gfMultiplyExt(long[] x, long[] y, long[] z) {
        // Schoolbook carry-less multiply of two seven-word values as seven 59-bit limbs each: 49
        // windowed limb products, all xored into z. z must be zero on entry and hold fourteen
        // words. After repacking, the product occupies z[0..12] and z[13] is cleared.
        long[] xs = new long[7];
        long[] ys = new long[7];
        gfSplitExt(x, xs);
        gfSplitExt(y, ys);
        for (int yIndex = 0; yIndex < 7; yIndex++) {
            long yLimb = ys[yIndex];
            long[] table = new long[8];
            table[1] = yLimb;
            table[2] = table[1] << 1;
            table[3] = table[2] ^ yLimb;
            table[4] = table[2] << 1;
            table[5] = table[4] ^ yLimb;
            table[6] = table[3] << 1;
            table[7] = table[6] ^ yLimb;
            // One table built from ys[yIndex] serves all seven limbs of x.
            for (int xIndex = 0; xIndex < 7; xIndex++) {
                long xLimb = xs[xIndex];
                int xBits = (int)xLimb;
                long low = table[xBits & 7] ^ (table[(xBits >>> 3) & 7] << 3);
                long high = 0L;
                int shift = 54;
                do {
                    int windowBits = (int)(xLimb >>> shift);
                    long windowLow = table[windowBits & 7];
                    long windowProduct = windowLow ^ (table[(windowBits >>> 3) & 7] << 3);
                    low = low ^ (windowProduct << shift);
                    high = high ^ (windowProduct >>> (-shift));
                    shift -= 6;
                } while (shift > 0);
                // Limb product (yIndex, xIndex) lands at limb yIndex + xIndex: its low 59 bits there, the rest one
                // limb up.
                int k = yIndex + xIndex;
                z[k] = z[k] ^ (low & 576460752303423487L);
                z[k + 1] = ((low >>> 59) ^ (high << 5)) ^ z[k + 1];
            }
        }
        long z0 = z[0];
        long z1 = z[1];
        long z2 = z[2];
        long z3 = z[3];
        long z4 = z[4];
        long z5 = z[5];
        long z6 = z[6];
        long z7 = z[7];
        long z8 = z[8];
        long z9 = z[9];
        long z10 = z[10];
        long z11 = z[11];
        long z12 = z[12];
        long z13 = z[13];
        // Repacks limbs at 59-bit spacing into 64-bit words. Limb 13 starts at bit 767 = 11 * 64 +
        // 63, so its lowest bit becomes bit 63 of z[11] and the rest shifts down by one into
        // z[12].
        z[0] = z0 ^ (z1 << 59);
        z[1] = (z1 >>> 5) ^ (z2 << 54);
        z[2] = (z2 >>> 10) ^(z3 << 49);
        z[3] = (z3 >>> 15) ^(z4 << 44);
        z[4] = (z4 >>> 20) ^(z5 << 39);
        z[5] = (z5 >>> 25) ^(z6 << 34);
        z[6] = (z6 >>> 30) ^(z7 << 29);
        z[7] = (z7 >>> 35) ^(z8 << 24);
        z[8] = (z8 >>> 40) ^(z9 << 19);
        z[9] = (z9 >>> 45) ^ (z10 << 14);
        z[10] = (z10 >>> 50) ^(z11 << 9);
        z[11] = ((z11 >>> 55) ^(z12 << 4)) ^(z13 << 63);
        z[12] = (z12 >>> 60) ^ (z13 >>> 1);
        z[13] = 0L;
    }










    public static double twipsToPoints(int twips) {
        // Example: 240 gives 12.0.
        double points = twips / 20.0d;
        return points;
    }


}
