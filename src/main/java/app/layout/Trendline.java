/*
 * Builds a trendline for a chart series by turning its category and value pairs into packed
 * points, with logarithms applied for some types. It fits coefficients by least squares and
 * samples the fitted curve over the category range, which backward and forward extensions can
 * stretch. Results are cached in fields and built on first use through getFitPoints or
 * getTrendlineData; copy clears these caches so a copy recomputes them. The type read from
 * property 10 drives three matching switches: the point transform, the fit, and the curve formula.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.MathUtil2;

import java.util.Arrays;

public final class Trendline extends ItemHolder implements Cloneable {
    /**
     * Keyed settings read below: 10 is the type, 4 the intercept, 3 the forward extension, 0 the
     * backward extension, 6 the polynomial order and 8 the formatting.
     */
    public DefaultValues properties = new DefaultValues();
    public Series dataSource;
    /**
     * X positions the curve is sampled at, built once by computeTrendline; while non-null, that
     * build is skipped.
     */
    public SeriesData trendlineData;
    /**
     * Y values of the sampled curve, one per fit point, built alongside fitPoints.
     */
    public SeriesData labelData;
    /**
     * Cached input pairs from getDataPoints, already log-transformed as the type requires.
     */
    public LongArray dataPoints;

    /**
     * The sampled curve as packed points, built by fillTrendline or, for type 3, set to the data
     * points themselves.
     */
    public LongArray fitPoints;
    /**
     * These start at opposite extremes so the first valid category replaces both; only the numeric
     * branch of computeTrendline updates them.
     */
    public double minX = Double.MAX_VALUE;
    public double maxX = -Double.MAX_VALUE;

    public static double[][] newMatrix(int rows, int cols) {
        // Each row is its own zero-filled array, so callers can accumulate into cells directly.
        double[][] array = new double[rows][];
        for (int i = 0; i < rows; i++) {
            array[i] = new double[cols];
        }
        return array;
    }

    // least-squares fit: solves (A^T A) x = A^T y by Gauss-Jordan inversion
    public static double[][] fitPolynomial(LongArray points, int order) {
        // order counts coefficients, not degree. Column j of A holds x to the power j for j below
        // order, so coeffs[j][0] is the coefficient of x^j. Example: points (0,1), (1,3), (2,5)
        // with order 2 give ATA [[3,3],[3,5]], A^T y [9,13] and coefficients 1 and 2, the line y =
        // 1 + 2x. Points must be non-empty because matrixA[0] is read.
        double[][] matrixA = newMatrix(points.count, order);
        for (int row = 0; row < points.count; row++) {
            for (int col = 0; col < order; col++) {
                matrixA[row][col] = Math.pow(Float.intBitsToFloat((int)points.get(row)), col);
            }
        }
        double[][] matrixB = newMatrix(points.count, 1);
        for (int row = 0; row < points.count; row++) {
            matrixB[row][0] = FontUtils.getY(points.get(row));
        }
        double[][] matrixAT = newMatrix(matrixA[0].length, matrixA.length);
        for (int row = 0; row < matrixA.length; row++) {
            for (int col = 0; col < matrixA[0].length; col++) {
                matrixAT[col][row] = matrixA[row][col];
            }
        }
        double[][] ATA = multiplyMatrices(matrixAT, matrixA);

        // solution starts as the identity and gets the same scaling and elimination steps as ATA,
        // aiming to end as its inverse.
        double[][] solution = newMatrix(ATA.length, ATA.length);
        for (int i = 0; i < solution.length; i++) {
            solution[i][i] = 1;
        }
        for (int index = 0; index < ATA.length; index++) {
            double pivot = 0;

            // When the diagonal entry is zero, rows of ATA are added into the pivot row until it
            // is not; each pass re-reads the diagonal.
            while (MathUtil2.isZero(pivot)) {
                pivot = ATA[index][index];
                if (MathUtil2.isZero(pivot)) {
                    for (int similar = 0; similar < ATA.length; similar++) {
                        if (MathUtil2.isZero(ATA[index][index])) {
                            // add another row to get a non-zero pivot
                            for (int k = 0; k < ATA.length; k++) {
                                ATA[index][k] = ATA[index][k] + ATA[similar][k];
                            }
                        }
                    }
                }
            }

            // Scales the pivot row so its diagonal becomes 1.
            for (int i = 0; i < ATA.length; i++) {
                ATA[index][i] = ATA[index][i] / pivot;
                solution[index][i] = solution[index][i] / pivot;
            }

            // Clears column index from every other row; factor is simply that row's entry, since
            // the diagonal is now 1.
            for (int similar = 0; similar < ATA.length; similar++) {
                if (similar != index) {
                    double factor = ATA[similar][index] / ATA[index][index];
                    for (int i = 0; i < ATA[0].length; i++) {
                        ATA[similar][i] = ATA[similar][i] - ATA[index][i] * factor;
                        solution[similar][i] = solution[similar][i] - solution[index][i] * factor;
                    }
                }
            }
        }
        // The inverse of ATA times A^T y gives the least-squares coefficients.
        return multiplyMatrices(solution, multiplyMatrices(matrixAT, matrixB));
    }

    /**
     * Forces the constant term to yIntercept; NaN means no constraint and returns the plain fit.
     * Otherwise the anchor (0, yIntercept) is appended to points itself, so the caller's array
     * grows by one. The loop then replaces each other point's y with the current fit's value and
     * refits, pulling the curve toward the anchor until the constant is within bias. Finally the
     * constant is set exactly.
     */
    public static double[][] fitConstrainedPolynomial(LongArray points, int order, double yIntercept) {
        double[][] coeffs = fitPolynomial(points, order);
        if (Double.isNaN(yIntercept)) {
            return coeffs;
        }
        double currentIntercept = coeffs[0][0];
        // Both extremes start at 0, so the range always spans zero: y values from 2 to 8 give a
        // range of 8 and a bias of 0.008.
        double maxY = 0, minY = 0;
        for (int i = 0; i < points.count; i++) {
            long p = points.get(i);
            maxY = Math.max(FontUtils.getY(p), maxY);
            minY = Math.min(FontUtils.getY(p), minY);
        }
        double bias = (maxY - minY) / 1000;
        points.add(FontUtils.packPoint(0, (float) yIntercept));
        while (!MathUtil2.areClose(currentIntercept, yIntercept, bias)) {
            for (int i = 0; i < points.count - 1; i++) {
                float x = Float.intBitsToFloat((int) points.get(i));
                float y = 0;
                for (int j = 0; j < order; j++) {
                    double value = coeffs[j][0];
                    y += (float) (value * Math.pow(x, j));
                }
                points.set(i, FontUtils.packPoint(x, y));
            }
            coeffs = fitPolynomial(points, order);
            currentIntercept = coeffs[0][0];
        }
        coeffs[0][0] = yIntercept;
        return coeffs;
    }

    public static double[][] multiplyMatrices(double[][] a, double[][] b) {
        // Row-by-column product whose inner loop runs over b's rows, so a must have b.length
        // columns; a 2x3 times a 3x1 gives a 2x1.
        double[][] result = newMatrix(a.length, b[0].length);
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[0].length; j++) {
                for (int k = 0; k < b.length; k++) {
                    result[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return result;
    }

    public boolean hasEnoughData() {
        // Needs more than one category and more than one value, and categories that are not all
        // equal; consecutive values are compared and the first difference ends the scan. Types 5
        // and 2 put x through a logarithm, so they also need the first category above zero, and
        // only the first is tested.
        if (dataSource.getCategoryItems().length <= 1 || dataSource.getValues().resolveSource().getCount() <= 1) {
            return false;
        }
        boolean sameValues = true;
        NumericValue lastItem = null;
        for (NumericValue item : dataSource.getCategoryItems()) {
            if (lastItem != null && !MathUtil2.areEqual(item.toDouble(), lastItem.toDouble())) {
                sameValues = false;
                break;
            }
            lastItem = item;
        }
        return !sameValues &&
                (getTrendlineType() != 5 && getTrendlineType() != 2 || dataSource.getCategoryItems()[0].toFloat() > 0);
    }

    public void computeTrendline() {
        // trendlineData is built once, laying out x positions in one of three ways; the fitting
        // switch below runs on every call.
        if (trendlineData == null) {
            trendlineData = new SeriesData();
            trendlineData.source = new RunList(getDataType(), false);
            // Text-like categories are copied, with the count padded by the rounded forward
            // extension.
            if (getDataType() == 1 ||
                    getDataType() == 3) {
                if (getDataType() != 1 && getDataType() != 3) {
                    throw new IllegalArgumentException("String value type is expected.");
                }
                for (int i = 0; i < dataSource.getCount(); i++) {
                    trendlineData.resolveSource().addItem((dataSource.getCategories().getItem(i)).duplicate());
                }
                RunList list = trendlineData.resolveSource();
                list.cachedCount = dataSource.getCount() + MathUtil2.roundToInt(getForwardExtension());
            } else if (dataSource.getCategories().isLastNegative()) {
                if (!dataSource.getCategories().isLastNegative()) {
                    throw new IllegalArgumentException("Date values are expected.");
                }
                SeriesData dateRange = dataSource.getCategories();
                // The added dates take the format of the first valid category.
                int firstIndex = dateRange.firstValidIndex();
                NumericValue item = firstIndex < 0 ? null : dateRange.resolveSource().getItem(firstIndex);
                String format = ((NumberValue4) item).normalizedFormat;
                double minDate = Double.MAX_VALUE;
                double maxDate = -Double.MAX_VALUE;
                for (int i = 0; i < dataSource.getCategoryItems().length; i++) {
                    NumericValue value = dataSource.getCategoryItems()[i];
                    NumberValue4 metric = value instanceof NumberValue4 ? (NumberValue4) value : null;
                    if (NumericValue.isNullOrNaN(metric)) {
                        continue;
                    }
                    NumberValue4 item2 = new NumberValue4(i, metric.value, metric.normalizedFormat);
                    trendlineData.resolveSource().addItem(item2);
                    minDate = Math.min(minDate, item2.value);
                    maxDate = Math.max(maxDate, item2.value);
                }

                RunList list = trendlineData.resolveSource();
                list.cachedCount = dataSource.getCount() + MathUtil2.roundToInt(getForwardExtension());
                // step is the date span divided by the category count; dates 0 to 10 over 5
                // categories step by 2.
                double step = (maxDate - minDate) / dataSource.getCount();
                for (int i = dataSource.getCount(); i < trendlineData.resolveSource().getCount(); i++) {
                    maxDate += step;
                    NumberValue4 newItem = new NumberValue4(i, maxDate, format);
                    trendlineData.resolveSource().addItem(newItem);
                }
            } else {
                for (int i = 0; i < dataSource.getCount(); i++) {
                    NumericValue item = dataSource.getCategories().getItem(i);
                    if (NumericValue.isNullOrNaN(item)) {
                        continue;
                    }
                    minX = Math.min(minX, item.toDouble());
                    maxX = Math.max(maxX, item.toDouble());
                }
                // Numeric categories run from minX minus the backward extension to maxX plus the
                // forward extension, stepping by span over count. Example: 0 to 10 over 5
                // categories steps by 2. A forward extension of 4 gives end 14 and adds 12 and 14,
                // because the end itself is kept when an extension is set.
                double step = (maxX - minX) / dataSource.getCount();
                double start = minX - (double) properties.getValue(0);
                double end = maxX + getForwardExtension();
                // Types 5 and 2 take a logarithm of x, so a negative start is clamped to 0 and the
                // cut length is added to the end. For minX 1 with backward extension 3, start -2
                // becomes 0 and end rises by 2.
                if ((getTrendlineType() == 5 || getTrendlineType() == 2) && start < 0) {
                    end += Math.abs(start);
                    start = 0;
                }
                int c = 0;
                // With a zero step, while start is below minX the loop below would never advance,
                // so no extension points are added.
                if (!MathUtil2.isZero(step)) {
                    while (start < minX) {
                        RtfNumber newItem = new RtfNumber(c, (float) start);
                        trendlineData.resolveSource().addItem(newItem);
                        c++;
                        start += step;
                    }
                }
                // Real categories are kept only when they are NumberValue4; c keeps counting so
                // indices stay consecutive across all three runs.
                for (int i = 0; i < dataSource.getCount(); i++) {
                    NumericValue value = dataSource.getCategories().getItem(i);
                    NumberValue4 item = value instanceof NumberValue4 ? (NumberValue4) value : null;
                    if (NumericValue.isNullOrNaN(item)) {
                        continue;
                    }
                    NumberValue4 newItem = new NumberValue4(c, item.value, item.normalizedFormat);
                    trendlineData.resolveSource().addItem(newItem);
                    c++;
                }
                if (!MathUtil2.isZero(step)) {
                    double x = maxX + step;
                    while (x < end || (!MathUtil2.isZero(getForwardExtension()) && MathUtil2.areEqual(x, end))) {
                        RtfNumber newItem = new RtfNumber(c, (float) x);
                        trendlineData.resolveSource().addItem(newItem);
                        c++;
                        x += step;
                    }
                }
                // The count becomes c, the number of points actually added.
                trendlineData.resolveSource().cachedCount = c;
            }
        }
        double[][] coeffs;
        switch (getTrendlineType()) {
            case 4:
            case 1:
                // Types 1 and 4 fit polynomials. Type 1 stays linear, while type 4 uses property 6
                // as its degree when that is below the number of data points, else 2. A degree of
                // 3 asks for 4 coefficients.
                int order = 1;
                int maxOrder = (Integer) properties.getValue(6) < getDataPoints().count ? (Integer) properties.getValue(6) : 2;
                if (getTrendlineType() != 1) {
                    order = maxOrder;
                }
                coeffs = fitConstrainedPolynomial(getDataPoints(), order + 1, getIntercept());
                fillTrendline(coeffs, order);
                break;
            // Type 5 fits a line to log x and log y, which addFitPoint reads back as a power
            // curve.
            case 5:
                coeffs = fitPolynomial(getDataPoints(), 2);
                fillTrendline(coeffs, 0);
                break;
            // Type 0 keeps zero coefficients unless the intercept is non-zero. Its data hold log
            // y, so the intercept is converted by log before constraining.
            case 0:
                coeffs = newMatrix(2, 1);
                if (!MathUtil2.isZero(getIntercept())) {
                    double convertedIntercept = getIntercept();
                    if (!Double.isNaN(getIntercept())) {
                        convertedIntercept = Math.log(getIntercept());
                    }
                    coeffs = fitConstrainedPolynomial(getDataPoints(), 2, convertedIntercept);
                }
                fillTrendline(coeffs, 0);
                break;
            // Type 2 fits y against log x.
            case 2:
                coeffs = fitPolynomial(getDataPoints(), 2);
                fillTrendline(coeffs, 0);
                break;
            // Type 3 fits nothing: the series values become the labels and the data points become
            // the curve.
            case 3:
                labelData = dataSource.getValues();
                fitPoints = getDataPoints();
                break;
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
    }

    public LongArray getFitPoints() {
        // computeTrendline sets fitPoints for every type it accepts and throws for any other.
        if (fitPoints == null) {
            computeTrendline();
        }
        return fitPoints;
    }

    public void addFitPoint(float x, double[][] coeffs, int order) {
        // Evaluates the curve for the current type at x, then appends a label and a packed point.
        // The label's index is the point count before the append, which keeps labels and points
        // paired.
        float y = 0;
        switch (getTrendlineType()) {
            case 4:
            case 1:
                for (int j = 0; j < order + 1; j++) {
                    double coeff = coeffs[j][0];
                    y += (float) (coeff * Math.pow(x, j));
                }
                break;
            // Power curve y = a x^b with a = e^c0; near x = 0 it uses 1.2 times a instead of
            // evaluating the power.
            case 5:
                double a = Math.exp(coeffs[0][0]);
                double b = coeffs[1][0];
                if (MathUtil2.isNearZero(x)) {
                    y = (float) a * 1.2F;
                    break;
                }
                y = (float) (a * Math.pow(x, b));
                break;
            // Exponential curve y = a e^(bx); with a zero intercept, a and b stay 0 and every y is
            // 0.
            case 0:
                a = 0;
                b = 0;
                if (!MathUtil2.isZero(getIntercept())) {
                    a = Math.exp(coeffs[0][0]);
                }
                if (!MathUtil2.isZero(getIntercept())) {
                    b = coeffs[1][0];
                }
                y = (float) (a * Math.exp(b * x));
                break;
            // Logarithmic curve y = a ln x + b; near x = 0 it uses 0.9 times b, since ln 0 is
            // negative infinity.
            case 2:
                a = coeffs[1][0];
                b = coeffs[0][0];

                if (MathUtil2.isNearZero(x)) {
                    y = (float) b * 0.9F;
                    break;
                }
                y = (float) (a * Math.log(x) + b);
                break;
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
        labelData.resolveSource().addItem(new NumberValue4(fitPoints.count, y, null));
        fitPoints.add(FontUtils.packPoint(x, y));
    }

    public void fillTrendline(double[][] coeffs, int order) {
        // Samples the curve at each sorted x and halfway to the next one, so n positions give 2n -
        // 1 points; for example, 4 give 7. Date data use positions i + 1 and i + 1.5 instead of
        // their values. A null or NaN item is skipped along with its midpoint.
        int pointCount = trendlineData.resolveSource().getCount() * 2 - 1;
        labelData = new SeriesData();
        labelData.source = new RunList(2, false);
        labelData.resolveSource().cachedCount = pointCount;
        boolean date = trendlineData.isLastNegative();
        fitPoints = new LongArray(pointCount);
        NumericValue[] list = trendlineData.getItems();
        Arrays.sort(list);
        for (int i = 0; i < trendlineData.resolveSource().getCount(); i++) {
            NumericValue item = list[i];
            if (NumericValue.isNullOrNaN(item)) {
                continue;
            }
            float x = date ? i + 1 : item.toFloat();
            addFitPoint(x, coeffs, order);
            if (i < trendlineData.resolveSource().getCount() - 1) {
                NumericValue item2 = list[i + 1];
                x = date ? i + 1.5F : (item.toFloat() + item2.toFloat()) / 2;
                addFitPoint(x, coeffs, order);
            }
        }
    }


    public LongArray getDataPoints() {
        // Built once. Each category whose value, looked up at the category's start, is valid
        // becomes a packed point, and text categories use position i + 1 as x. Types 5, 2 and 0
        // take the natural log of both coordinates, of x, or of y respectively, so the fit is
        // linear in the transformed space. Math.log gives negative infinity at 0 and NaN below it.
        if (dataPoints == null) {
            LongArray fitTicks = new LongArray();
            for (int i = 0; i < dataSource.getCategoryItems().length; i++) {
                NumericValue item = dataSource.getCategoryItems()[i];
                if (NumericValue.isNullOrNaN(item)) {
                    continue;
                }
                NumericValue valueItem = dataSource.getValues().getItem(item.start);
                if (NumericValue.isNullOrNaN(valueItem)) {
                    continue;
                }
                float x = (item.isText() ? i + 1 : item.toFloat());
                float y = valueItem.toFloat();
                long coord = 0;
                switch (getTrendlineType()) {
                    case 5:
                        coord = FontUtils.packPoint((float) Math.log(x), ((float) Math.log(y)));
                        break;
                    case 4:
                    case 3:
                    case 1:
                        coord = FontUtils.packPoint(x, y);
                        break;
                    case 2:
                        coord = FontUtils.packPoint((float) Math.log(x), (y));
                        break;
                    case 0:
                        coord = FontUtils.packPoint(x, (float) Math.log(y));
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected TrendlineType");
                }

                fitTicks.add(coord);
            }
            dataPoints = fitTicks;
        }
        return dataPoints;
    }

    /**
     * clone is shallow. properties gets its own copy, and the derived data is cleared so it is
     * rebuilt. dataSource stays shared with the original.
     */
    public Trendline copy() {
        Trendline copy;
        try {
            copy = (Trendline) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        copy.properties = this.properties.copy();
        copy.trendlineData = null;
        copy.labelData = null;
        copy.fitPoints = null;
        copy.dataPoints = null;
        return copy;
    }

    public int getTrendlineType() {
        // Unboxing the property means a missing value throws NullPointerException.
        return (Integer) properties.getValue(10);
    }

    public double getIntercept() {
        return (Double) properties.getValue(4);
    }

    public double getForwardExtension() {
        return (Double) properties.getValue(3);
    }

    public SeriesData getTrendlineData() {
        if (trendlineData == null) {
            computeTrendline();
        }
        return trendlineData;
    }

    public int getDataType() {
        // Returns 1 when the categories have no source, else that source's capacity;
        // computeTrendline takes its copy branch for 1 and 3.
        if (dataSource.getCategories().resolveSource() == null) {
            return 1;
        }

        return dataSource.getCategories().resolveSource().capacity;
    }

    public ElementProperties getFormatting() {
        // Creates and stores the formatting at key 8 on first request, so later calls get the same
        // object.
        if (properties.getValue(8) == null) {
            properties.set(8, new ElementProperties());
        }
        return (ElementProperties) properties.getValue(8);
    }
}
