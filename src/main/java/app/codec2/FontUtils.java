package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

/**
 * Point and unit helpers of the Word engine; ChartElement extends this class and keeps the helpers
 * that need more of the engine. A packed point keeps x in the low 32 bits and y in the high
 * 32 bits, as float bits. Lengths are in points: 72 to the inch, 96 pixels, 1440 twips and 914400
 * EMU to the inch.
 */
public class FontUtils {

    public static long pack(float x, float y) {
        return packPoint(x, y);
    }

    public static long pointOf(float x, float y) {
        return packPoint(x, y);
    }

    public static long makePoint(float x, float y) {
        return packPoint(x, y);
    }

    public static float unpackY(long point) {
        return getY(point);
    }

    public static float yOf(long point) {
        return getY(point);
    }

    public static boolean samePoint(long a, long b) {
        return Float.intBitsToFloat((int) a) == Float.intBitsToFloat((int) b) && getY(a) == getY(b);
    }

    public static boolean isZeroPoint(long point) {
        return Float.intBitsToFloat((int) point) == 0f && getY(point) == 0f;
    }

    /** A direction with no length: both parts zero. */
    public static boolean isUnspecified(long vector) {
        return isZeroPoint(vector);
    }

    public static double distance(long a, long b) {
        double dx = Float.intBitsToFloat((int) b) - Float.intBitsToFloat((int) a);
        double dy = getY(b) - getY(a);
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean approxEqual(float a, float b) {
        return MathUtil2.nearlyEqual(a, b);
    }

    /** The middle of a rectangle as a packed point. */
    public static long centerOf(FloatRect rect) {
        return packPoint(rect.x + rect.width / 2f, rect.y + rect.height / 2f);
    }

    public static long getCenter(FloatRect rect) {
        return centerOf(rect);
    }

    public static long centerPoint(FloatRect rect) {
        return centerOf(rect);
    }

    /**
     * Corners come in the order top-left, top-right, bottom-right, bottom-left, rotated about the
     * rect center; the array is transformed in place.
     */
    public static long[] boundaryPoints(FloatRect rect, float rotation) {
        Matrix2 matrix = new Matrix2();
        matrix.rotateAround(rotation, centerPoint(rect));
        long[] corners = cornersOf(rect);
        matrix.transformPoints(corners, corners.length);
        return corners;
    }

    public static FloatRect boundsOfRotated(FloatRect rect, float rotation) {
        return boundsOfPoints(null, boundaryPoints(rect, rotation));
    }

    /**
     * Whether the polygon runs clockwise on a page whose y axis points down, that is whether its
     * signed (shoelace) area is positive. The transform, when given, is applied to the points
     * first.
     */
    public static boolean isClockwiseAll(Matrix2 transform, long[] points) {
        double area = 0;
        for (int i = 0; i < points.length; i++) {
            long p = transform == null ? points[i] : transform.transform(points[i]);
            long q = transform == null ? points[(i + 1) % points.length] : transform.transform(points[(i + 1) % points.length]);
            area += (double) Float.intBitsToFloat((int) p) * getY(q) - (double) Float.intBitsToFloat((int) q) * getY(p);
        }
        return area > 0;
    }

    public static double pointsToPixels(double points) {
        return points * 96.0 / 72.0;
    }

    public static double toEmu(double points) {
        return points * 12700.0;
    }

    public static int toEmuInt(double points) {
        return MathUtil2.round(toEmu(points));
    }

    public static float toEmuFloat(double points) {
        return (float) toEmu(points);
    }

    /** A size in points as a count of half points, e.g. 10.3 gives 21. */
    public static int roundToHalfInt(double value) {
        return ChartElement.roundToHalfInt(value);
    }

    /**
     * Compares sizes first, then element by element with ChartXmlWriter.objectsEqual, stopping at
     * the first mismatch. Both lists must be non-null.
     */
    public static <T> boolean listsEqual(ArrayList<T> list1, ArrayList<T> list2) {
        int size = list1.size();
        int size2 = list2.size();
        int index = 0;
        if (size != size2) {
            return false;
        }
        boolean bl = true;
        while (index < list1.size()) {
            T t1 = list1.get(index);
            T t2 = list2.get(index);
            index++;
            bl = bl & ChartXmlWriter.objectsEqual(t1, t2);
            if (!bl) break;
        }
        return bl;
    }

    /**
     * 12700 units per point, then scaled by 96 / 72, so 12700 gives 1.333.
     */
    public static float emuToFloat(int someValue) {
        return (float) pointsToPixels(someValue / 12700.0d);
    }

    public static int toTwips(double points) {
        return MathUtil2.round(points * 20.0);
    }

    public static int millimetersToTwips(double millimetres) {
        return MathUtil2.round(millimetres * 1440.0 / 25.4);
    }

    /** A value in 16.16 fixed point. */
    public static int toFixed16(double value) {
        return MathUtil2.round(value * 65536.0);
    }

    public static int toFixed(double value) {
        return toFixed16(value);
    }

    /** A distance in points as the shape properties store it, in EMU (12700 per point). */
    public static int toStoredDistance(double points) {
        return MathUtil2.round(toEmu(points));
    }

    public static int toStoredUnits(int points) {
        return toStoredDistance(points);
    }

    /** An angle in degrees as 16.16 fixed point. */
    public static int toFixedAngle(double degrees) {
        return toFixed16(degrees);
    }

    public static int toThousands(int value) {
        return toThousandths(value);
    }

    public static int getThousandths(double value) {
        return toThousandths(value);
    }

    public static int toThousandths(double value) {
        return MathUtil2.round(value * 1000.0);
    }

    /** Rounds to the nearest half, e.g. 10.3 gives 10.5. */
    public static double roundToHalf(double value) {
        return MathUtil2.round(value * 2.0) / 2.0;
    }

    public static int roundToInt(double value) {
        return MathUtil2.round(value);
    }

    /**
     * Absolute tolerance of 0.001, independent of magnitude.
     */
    public static boolean nearlyEqual(float a, float b) {
        return Math.abs(b - a) < 0.001f;
    }
    /**
     * Rounds up and never returns less than 1: 10 points at 96 dpi give 13.33, so 14.
     */
    public static int pointsToPixelsCeil(double points, double dpi) {
        return Math.max((int) Math.ceil(points / 72.0d * dpi), 1);
    }
    /**
     * Sign of the cross product (p2 - p1) x (p3 - p1) as -1, 0 or 1, where 0 means exactly
     * collinear.
     */
    public static int orientation(long longPoint1, long longPoint2, long longPoint3) {
        double crossProduct = ((Float.intBitsToFloat((int) longPoint2) - Float.intBitsToFloat((int) longPoint1)) * (getY(longPoint3) - getY(longPoint1))) - ((getY(longPoint2) - getY(longPoint1)) * (Float.intBitsToFloat((int) longPoint3) - Float.intBitsToFloat((int) longPoint1)));
        if (crossProduct < 0.0d) {
            return -1;
        }
        return crossProduct > 0.0d ? 1 : 0;
    }
    public static long toFloatPoint(long longPoint) {
        return ByteUtil.packFloats((float) (int) longPoint, (float) (int) (longPoint >>> 32));
    }
    // The y coordinate lives in the high 32 bits of a packed point
    public static float getY(long longPoint) {
        return Float.intBitsToFloat((int)(longPoint >>> 32));
    }
    // Packs two floats into a long: x in the low 32 bits, y in the high 32 bits
    public static long packPoint(float x, float y) {
        // The mask keeps sign extension of the x bits from overwriting y; raw bits keep NaN
        // payloads.
        return (Float.floatToRawIntBits(x) & 0xffffffffL) | ((long)Float.floatToRawIntBits(y) << 32);
    }
    /**
     * 20 per unit, so 1.5 gives 30.
     */
    public static int toTwentieths(double someValue) {
        return MathUtil2.roundToInt(someValue * 20.0d);
    }
    /**
     * 566.929... is 1440 / 2.54.
     */
    public static int toTwipsPerCm(double someValue) {
        return MathUtil2.roundToInt(someValue * 566.9291338582677d);
    }
    /**
     * 12700 units per point.
     */
    public static FloatRect emuToPoints(FloatRect rect) {
        float x = (float) (rect.x / 12700.0d);
        float y = (float) (rect.y / 12700.0d);
        float width = (float) (rect.width / 12700.0d);
        float height = (float) (rect.height / 12700.0d);
        return new FloatRect(x, y, width, height);
    }
    public static long scaleLongPoint(long longPoint) {
        float scaledX = (int)longPoint / 1000.0f;
        float scaledY = (int)(longPoint >>> 32) / 1000.0f;
        return ByteUtil.packFloats(scaledX, scaledY);
    }
    /** The layout callers' name for {@link #scaleLongPoint}. */
    public static long scalePoint(long longPoint) {
        return scaleLongPoint(longPoint);
    }
    /**
     * Points closer than 0.001 count as the same.
     */
    public static boolean isSamePoint(long longPoint1, long longPoint2) {
        float distance = pointDistance(longPoint1, longPoint2);
        return distance < 0.001f;
    }
    public static int toEmuInt(int someValue) {
        return MathUtil2.roundToInt(someValue * 12700.0d);
    }
    /**
     * 635 is 12700 / 20.
     */
    public static int toHundredthsInt(int someValue) {
        return MathUtil2.roundToInt(someValue * 635.0d);
    }
    public static float pointDistance(long longPoint1, long longPoint2) {
        float deltaX = Float.intBitsToFloat((int)longPoint1) - Float.intBitsToFloat((int)longPoint2);
        float deltaY = getY(longPoint1) - getY(longPoint2);
        return (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
    }
    /**
     * Only +0.0 in both coordinates packs to zero; -0.0 has its sign bit set.
     */
    public static boolean isZero(long longPoint) {
        return longPoint == 0L;
    }
    public static long packInts(int low, int high) {
        // The mask keeps a negative low int from filling the high half with ones.
        long longPoint = ((long) high << 32) | (low & 4294967295L);
        return longPoint;
    }
    /**
     * 72 points are 2.54 cm.
     */
    public static double pointsToCentimeters(double points) {
        double centimeters = (points * 2.54d) / 72.0d;
        return centimeters;
    }
    /**
     * One degree is 60000 units, so pi / 2 gives 5400000.
     */
    public static double radToArcMinutes(double radians) {
        double arcMinutes = (radians * 57.29577951308232d) * 60000.0d;
        return arcMinutes;
    }
    /**
     * Inverse of radToArcMinutes: 5400000 gives pi / 2.
     */
    public static double arcMinutesToRad(double arcMinutes) {
        double radians = (arcMinutes / 60000.0d) * 0.017453292519943295d;
        return radians;
    }
    /**
     * Scales by 72 / 96, so 96 in gives 72.
     */
    public static double pixelsToPoints(double pixels) {
        double points = (pixels / 96.0d) * 72.0d;
        return points;
    }
    /**
     * Compares bit patterns, so 0.0 and -0.0 differ while identical NaNs are equal.
     */
    public static boolean isEqual(long longPoint1, long longPoint2) {
        return longPoint1 == longPoint2;
    }

    /**
     * True when the shoelace sum is positive, as decided by hasPositiveArea.
     */
    public static boolean isClockwise(long[] longPoints) {
        return hasPositiveArea(null, longPoints);
    }
    public static FloatRect boundsOf(long[] points) {
        return boundsOfPoints(null, points);
    }
    public static long[] cornersOf(FloatRect rect) {
        return new long[]{packPoint(rect.x, rect.y), packPoint(rect.right(), rect.y), packPoint(rect.right(), rect.bottom()), packPoint(rect.x, rect.bottom())};
    }
    /**
     * Sign of the shoelace sum over the closed polygon; longArray wins over longPoints when both
     * are given. Exactly two points compare their x order instead, and zero or one point gives
     * false.
     */
    public static boolean hasPositiveArea(LongArray longArray, long[] longPoints) {
        int pointCount = longArray != null ? longArray.size : longPoints.length;
        float sumX = 0.0f;
        float sumY = 0.0f;
        for (int i = 0; i < pointCount; i++) {
            long point = longArray != null ? longArray.get(i) : longPoints[i];
            sumX += Float.intBitsToFloat((int) point);
            sumY += getY(point);
        }
        // Measuring from the vertex average leaves the sum unchanged but keeps the float products
        // small.
        long centerPoint = packPoint( sumX / pointCount, sumY / pointCount);
        if ((longArray != null ? longArray.size : longPoints.length) == 2) {
            return Float.intBitsToFloat((int) (longArray != null ? longArray.get(1) : longPoints[1])) - Float.intBitsToFloat((int) (longArray != null ? longArray.get(0) : longPoints[0])) > 0.0f;
        }
        float signedArea = 0.0f;
        int totalPoints = longArray != null ? longArray.size : longPoints.length;
        for (int i = 0; i < totalPoints; i++) {
            int nextIndex = i == totalPoints - 1 ? 0 : i + 1;
            long currentPoint = longArray != null ? longArray.get(i) : longPoints[i];
            long nextPoint = longArray != null ? longArray.get(nextIndex) : longPoints[nextIndex];
            signedArea += ((Float.intBitsToFloat((int) currentPoint) - Float.intBitsToFloat((int) centerPoint)) * (getY(nextPoint) - getY(centerPoint))) - ((getY(currentPoint) - getY(centerPoint)) * (Float.intBitsToFloat((int) nextPoint) - Float.intBitsToFloat((int) centerPoint)));
        }
        return signedArea > 0.0f;
    }
    /**
     * Axis-aligned bounds. Null or no points give FloatRect.EMPTY, and longArray wins when both
     * are given.
     */
    public static FloatRect boundsOfPoints(LongArray longArray, long[] longPoints) {
        if (longArray == null && longPoints == null) {
            return FloatRect.EMPTY;
        }
        int pointCount = longArray != null ? longArray.size : longPoints.length;
        if (pointCount == 0) {
            return FloatRect.EMPTY;
        }
        long firstPoint = longArray != null ? longArray.get(0) : longPoints[0];
        float maxX = Float.intBitsToFloat((int) firstPoint);
        float minX = maxX;
        float maxY = getY(firstPoint);
        float minY = maxY;
        for (int i = 1; i < pointCount; i++) {
            long point = longArray != null ? longArray.get(i) : longPoints[i];
            if (Float.intBitsToFloat((int) point) > maxX) {
                maxX = Float.intBitsToFloat((int) point);
            }
            else if (Float.intBitsToFloat((int) point) < minX) {
                minX = Float.intBitsToFloat((int) point);
            }
            if (getY(point) > maxY) {
                maxY = getY(point);
            }
            else if (getY(point) < minY) {
                minY = getY(point);
            }
        }
        return new FloatRect(minX, minY, maxX - minX, maxY - minY);
    }
    public static FloatRect boundsAfterTransform(FloatRect rect, Matrix2 transform) {
        long[] corners = cornersOf(rect);
        transform.transformPoints(corners, corners.length);
        return boundsOfPoints(null, corners);
    }

    public static float floatY(long point) {
        return getY(point);
    }

    public static float round(float value) {
        return Math.round(value);
    }

    /** Points to whole pixels at the given resolution. */
    public static int pointsToPixelsInt(float points, double dpi) {
        return MathUtil2.round(points * dpi / 72.0);
    }

    /**
     * The arc of the ellipse bounded by rect from the ray through start to the ray through end.
     * Direction 0 runs clockwise on the page, any other counterclockwise (the metafile default);
     * equal rays give the whole ellipse.
     */
    public static ArcBuilder computeArcAngle(FloatRect rect, long start, long end, int direction) {
        double cx = rect.x + rect.width / 2.0;
        double cy = rect.y + rect.height / 2.0;
        double from = Math.toDegrees(Math.atan2(getY(start) - cy, Float.intBitsToFloat((int) start) - cx));
        double to = Math.toDegrees(Math.atan2(getY(end) - cy, Float.intBitsToFloat((int) end) - cx));
        double sweep = direction == 0 ? to - from : from - to;
        sweep = ((sweep % 360.0) + 360.0) % 360.0;
        if (sweep == 0) {
            sweep = 360.0;
        }
        return new ArcBuilder(rect, from, direction == 0 ? sweep : -sweep);
    }

    /** Packs the x and y of a 3D vector as a point; z is dropped. */
    public static long packVr(Point2 vector) {
        return packPoint((float) vector.x, (float) vector.y);
    }

    public static FloatRect rotateBounds(FloatRect rect, float rotation) {
        return boundsOfRotated(rect, rotation);
    }

    /** A rectangle whose coordinates are kept in thousandths of a point, in points. */
    public static FloatRect rectFromThousandths(Rect2 rect) {
        return ChartElement.rectFromThousandths(rect);
    }

    /** Font sizes are stored in half points: 10.5 points give 21. */
    public static int toHalfPoints(double points) {
        return (int) Math.round(points * 2.0d);
    }

    public static int roundTrip(int thousandths, float dpi) {
        return ChartElement.roundTrip(thousandths, dpi);
    }

    public static int toPixels(float value) {
        return MathUtil2.toPixels(value);
    }

    public static long center(FloatRect rect) {
        return centerOf(rect);
    }

    /** The point at distance along the line from start towards end; start itself when they meet. */
    public static long pointAlongNormal(long start, long end, float distance) {
        double length = distance(start, end);
        if (length == 0) {
            return start;
        }
        double k = distance / length;
        float x = Float.intBitsToFloat((int) start);
        float y = getY(start);
        return packPoint((float) (x + (Float.intBitsToFloat((int) end) - x) * k), (float) (y + (getY(end) - y) * k));
    }

    /** Where the line through a0 and a1 meets the line through b0 and b1; a1 when they are parallel. */
    public static long intersectPoints(long a0, long a1, long b0, long b1) {
        double ax = Float.intBitsToFloat((int) a0), ay = getY(a0);
        double dax = Float.intBitsToFloat((int) a1) - ax, day = getY(a1) - ay;
        double bx = Float.intBitsToFloat((int) b0), by = getY(b0);
        double dbx = Float.intBitsToFloat((int) b1) - bx, dby = getY(b1) - by;
        double denominator = dax * dby - day * dbx;
        if (Math.abs(denominator) < 1e-9) {
            return a1;
        }
        double t = ((bx - ax) * dby - (by - ay) * dbx) / denominator;
        return packPoint((float) (ax + dax * t), (float) (ay + day * t));
    }

    /** The length of the cubic Bezier curve, measured along 32 chords. */
    public static double bezierLength(long start, long control1, long control2, long end) {
        double length = 0;
        long previous = start;
        for (int i = 1; i <= 32; i++) {
            double t = i / 32.0, u = 1 - t;
            double a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
            long point = packPoint(
                    (float) (a * Float.intBitsToFloat((int) start) + b * Float.intBitsToFloat((int) control1) + c * Float.intBitsToFloat((int) control2) + d * Float.intBitsToFloat((int) end)),
                    (float) (a * getY(start) + b * getY(control1) + c * getY(control2) + d * getY(end)));
            length += distance(previous, point);
            previous = point;
        }
        return length;
    }

    /** The closed ellipse that fills rect. */
    public static Bitmap2 fullEllipse(FloatRect rect) {
        PathBuilder figure = new PathBuilder();
        figure.addArc(new ArcBuilder(rect, 0, 360));
        figure.closed = true;
        return Bitmap2.of(figure);
    }

    /** A pie: the arc from the ray through start to the ray through end, closed through the centre. */
    public static Bitmap2 curvePathAlt(FloatRect rect, long start, long end) {
        ArcBuilder arc = computeArcAngle(rect, start, end, 1);
        PathBuilder figure = new PathBuilder();
        figure.addArc(arc);
        figure.addLine(arc.endPoint(), arc.centerPoint());
        figure.addLine(arc.centerPoint(), arc.startPoint());
        figure.closed = true;
        return Bitmap2.of(figure);
    }

    /** A chord: the arc from the ray through start to the ray through end, closed by a line. */
    public static Bitmap2 curvePath(FloatRect rect, long start, long end) {
        PathBuilder figure = new PathBuilder();
        figure.addArc(computeArcAngle(rect, start, end, 1));
        figure.closed = true;
        return Bitmap2.of(figure);
    }

    /** A rectangle whose corners are quarters of an ellipse of the packed width and height (ints). */
    public static Bitmap2 roundedCornerPath(FloatRect rect, long corner) {
        float w = Math.min(Math.abs((int) corner), rect.width);
        float h = Math.min(Math.abs((int) (corner >> 32)), rect.height);
        float right = rect.x + rect.width - w;
        float bottom = rect.y + rect.height - h;
        ArcBuilder[] arcs = {new ArcBuilder(new FloatRect(rect.x, rect.y, w, h), 180, 90), new ArcBuilder(new FloatRect(right, rect.y, w, h), 270, 90),
                new ArcBuilder(new FloatRect(right, bottom, w, h), 0, 90), new ArcBuilder(new FloatRect(rect.x, bottom, w, h), 90, 90)};
        PathBuilder figure = new PathBuilder();
        for (int i = 0; i < 4; i++) {
            figure.addArc(arcs[i]);
            figure.addLine(arcs[i].endPoint(), arcs[(i + 1) % 4].startPoint());
        }
        figure.closed = true;
        return Bitmap2.of(figure);
    }

    /** Masks font data for embedding: every byte XOR 0x50 (its own inverse). */
    public static void encodeInPlace(byte[] data) {
        ChartElement.applyXorMask(data);
    }

    public static long pixelsPoint(float x, float y) {
        return packPoint(x, y);
    }

    /** The point at the given distance from start on the way to end. */
    public static long pointToward(long start, long end, double distance) {
        double length = distance(start, end);
        if (length == 0) {
            return start;
        }
        double t = distance / length;
        float x = Float.intBitsToFloat((int) start);
        float y = getY(start);
        return packPoint((float) (x + (Float.intBitsToFloat((int) end) - x) * t), (float) (y + (getY(end) - y) * t));
    }

    /**
     * A packed float size in points (width in the low bits) as whole device pixels at the given
     * scale and resolutions, packed as ints the way BitmapSize.getSize packs an image size.
     */
    public static long toDevicePoint(long pointSize, float scale, double dpiX, double dpiY) {
        float width = Float.intBitsToFloat((int) pointSize);
        float height = Float.intBitsToFloat((int) (pointSize >>> 32));
        return packInts(pointsToPixelsInt(width * scale, dpiX), pointsToPixelsInt(height * scale, dpiY));
    }

    /**
     * The TrueType data of an Embedded OpenType block: a little-endian header (EOTSize,
     * FontDataSize, Version, Flags, ..., magic 0x504C at offset 34) closed by the font data.
     * Data obscured with flag 0x10000000 is unmasked with 0x50. MicroType Express compressed data
     * (flag 0x4) cannot be converted and gives null, as does anything that is not such a block.
     */
    public static byte[] decompress(byte[] eot) {
        if (eot == null || eot.length < 36) {
            return null;
        }
        int eotSize = readInt32LE(eot, 0);
        int fontDataSize = readInt32LE(eot, 4);
        int flags = readInt32LE(eot, 12);
        int magic = (eot[34] & 0xFF) | ((eot[35] & 0xFF) << 8);
        if (magic != 0x504C || fontDataSize <= 0 || eotSize > eot.length || fontDataSize > eotSize) {
            return null;
        }
        if ((flags & 0x4) != 0) {
            return null;
        }
        int offset = eotSize - fontDataSize;
        byte[] result = java.util.Arrays.copyOfRange(eot, offset, offset + fontDataSize);
        if ((flags & 0x10000000) != 0) {
            for (int i = 0; i < result.length; i++) {
                result[i] ^= 0x50;
            }
        }
        return result;
    }

    private static int readInt32LE(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }
    /** Whether the fractions hold at least one from-to pair to split a stroke by (a compound line). */
    public static boolean isPlainRange(float[] values) {
        return values != null && values.length >= 2;
    }
}
