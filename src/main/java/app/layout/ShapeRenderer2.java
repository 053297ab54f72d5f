/*
 * Builds chart shape bitmaps and fills for one series over a category range. The constructor takes
 * a horizontal matrix for the range and a vertical matrix for the end category from a
 * TextLayoutEngine, and the transform methods map packed points through them. buildImage makes a
 * Bitmap2 from points, applies the data point's format and font through a style builder shared via
 * pathState, scales a solid fill by a percentage and finalises the bitmap. The static helpers test
 * outline visibility, derive shaded or five-stop gradient fills, and compute per-segment shading
 * values.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.Matrix2;
import app.codec2.MathUtil2;
import app.codec2.RectangleElement;
import app.codec2.RenderState;
import app.codec2.ValueExpression;

public final class ShapeRenderer2 {

    public ShapeRenderer2(TextLayoutEngine spaceArgs, Series series, LayoutContext2 shapeParts, int startCategory, int endCategory) {
        this.series = series;
        this.source = shapeParts;
        this.horizontalMap = spaceArgs.matrixForRange(startCategory, endCategory);
        this.verticalMap = spaceArgs.matrixAt(endCategory);
    }

    /**
     * The points are copied first, so the caller's array is left unchanged while the matrix
     * transforms the copy in place.
     */
    public final long[] transformX(long[] points) {
        long[] result = new long[points.length];
        System.arraycopy(points, 0, result, 0, points.length);
        Matrix2 matrix = this.horizontalMap;
        matrix.transformPoints(result, result.length);
        return result;
    }

    public final long[] transformY(long[] points) {
        long[] result = new long[points.length];
        System.arraycopy(points, 0, result, 0, points.length);
        Matrix2 matrix = this.verticalMap;
        matrix.transformPoints(result, result.length);
        return result;
    }

    public final long mapCoordinate(long point) {
        return this.horizontalMap.transformPoint(point);
    }

    /**
     * Every instance built on the same PartTable shares one style builder through pathState, so
     * options set on it affect all of them.
     */
    public final CellBorderBuilder getRasterizer() {
        PartFactory painter = this.source.pathState;
        // Created lazily and cached on the shared state
        if (painter.wuPartAlt == null) {
            CellBorderBuilder state = new CellBorderBuilder(painter.context, true);
            painter.wuPartAlt = state;
        }
        return painter.wuPartAlt;
    }

    /**
     * categoryIndex selects both the data point whose format and font are applied and the index
     * passed to ChartUtil.applyFormat. percentComplete is given in percent, for example 50 for
     * half.
     */
    public final Bitmap2 buildImage(long[] points, boolean antiAlias, int categoryIndex, float percentComplete) throws Exception {
        Bitmap2 path = Bitmap2.fromPoints(points, antiAlias, true);

        Series series = this.series;
        CellBorderBuilder options = getRasterizer();

        ChartUtil.applyFormat(path, series.dataPoints.get(categoryIndex).getFormat(), series.dataPoints.get(categoryIndex).getFont(), options, categoryIndex);

        GraphicsObject fill = path.fill;

        path.fill = applyPercentScale(fill, percentComplete);

        ChartUtil.finalizeBitmap(path);

        return path;
    }

    public static boolean hasVisibleOutline(FloatRect bbox) {
        // Both conditions must hold: the packed size must not be empty, and the width or height
        // must be non-zero.
        return !ByteUtil.isEmptySize(bbox.packSize()) &&
                (MathUtil2.isNonZero(bbox.width) || MathUtil2.isNonZero(bbox.height));
    }

    public static GraphicsObject applyPercentScale(GraphicsObject template, float percentComplete) {
        if (template == null) {
            return null;
        }
        // The percentage is converted to a fraction, so 50 becomes a 0.5 shade. Only a fill whose
        // flags are 0 is treated as a solid ValueExpression and replaced; any other fill is
        // returned unchanged, and null gives null.
        ShadeFilter scaler = new ShadeFilter(percentComplete / 100.0f);
        if (template.flags == 0) {
            Color2 color = ((ValueExpression) template).value;
            return new ValueExpression(scaler.transform(color));
        }
        else {
            return template;
        }
    }

    public static GraphicsObject createGradientFill(GraphicsObject template, boolean isVertical, FloatRect bounds) {
        if (template == null) {
            return null;
        }
        RectangleElement solidFill;
        // A solid fill (flags 0) becomes a rectangle gradient with five stops that mirror around
        // the base colour: 0.25 shade at 0 and 1, 0.6 shade at 0.1 and 0.9, and the base colour at
        // 0.5. Other fills are returned as they are.
        if (template.flags == 0) {
            Matrix2 transform = new Matrix2();
            if (!isVertical) {
                // Rotate 90 degrees around center point
                float centerX = (bounds.x + bounds.right()) / 2.0f;
                float centerY = (bounds.y + bounds.bottom()) / 2.0f;
                long centerPoint = FontUtils.packPoint(centerX, centerY);
                transform.rotate(90.0f, centerPoint);
            }
            // The bounds go through the same matrix that is stored on the fill, so a horizontal
            // gradient is laid out on bounds rotated about their centre.
            FloatRect transformedBounds = transform.transformRect(bounds);
            solidFill = new RectangleElement(
                    transformedBounds,
                    Color2.Transparent,
                    Color2.Transparent);

            Color2 baseColor = ((ValueExpression) template).value;
            ShadeFilter tone1 = new ShadeFilter(0.25);
            ShadeFilter tone2 = new ShadeFilter(0.6);
            RenderState[] stops = new RenderState[5];
            stops[0] = new RenderState(tone1.transform(baseColor), 0.0f);
            stops[1] = new RenderState(tone2.transform(baseColor), 0.1f);
            stops[2] = new RenderState(baseColor, 0.5f);
            stops[3] = new RenderState(tone2.transform(baseColor), 0.9f);
            stops[4] = new RenderState(tone1.transform(baseColor), 1.0f);
            solidFill.segments = stops;

            solidFill.matrix = transform;
            return solidFill;
        }
        return template;
    }

    public static float[] computeSegmentAngles(long[] points) {
        // Gives one value per consecutive pair of points. One point gives an empty result, and an
        // empty array gives a negative length and a NegativeArraySizeException.
        int segmentCount = points.length - 1;
        float[] angles = new float[segmentCount];
        for (int i = 0; i < angles.length; i++) {
            float dy = FontUtils.getY(points[i]) - FontUtils.getY(points[i + 1]);
            // The x coordinate is read as the float stored in the low 32 bits of each packed
            // point.
            float dx = Float.intBitsToFloat((int) points[i]) - Float.intBitsToFloat((int) points[i + 1]);
            double angle = Math.atan2(dy, dx);
            float sin = (float) Math.sin(angle);
            // Maps the segment's direction onto 0 to 100 as (1 - sin(angle)) * 50. For example, dy
            // 0 gives 50, and dx 0 with dy positive gives 0.
            angles[i] = (1.0f - sin) * 50.0f;
        }
        return angles;
    }

    public Series series;

    public LayoutContext2 source;

    /**
     * Built from the whole category range; it is used by transformX and mapCoordinate.
     */
    public Matrix2 horizontalMap;

    /**
     * Built from the end category alone; it is used by transformY.
     */
    public Matrix2 verticalMap;
}
