package app.chart2;

/**
 * Least-squares fit of y over the columns of x (one row per point). Row 0 of the result holds the
 * coefficients of the columns from the last column to the first, then the constant term (so for
 * columns x, x^2 it reads highest power first); row 1 the residual sum of squares;
 * row 2 the coefficient of determination (R squared).
 */
public final class Regression {
    private Regression() {
    }

    public static double[][] linearFit(double[] y, double[][] x) {
        return fit(y, x, true);
    }

    /** The constant term is held at 0; R squared is then taken about 0 instead of the mean. */
    public static double[][] linearFitThroughOrigin(double[] y, double[][] x) {
        return fit(y, x, false);
    }

    private static double[][] fit(double[] y, double[][] x, boolean intercept) {
        int columns = (x.length == 0 ? 0 : x[0].length);
        int n = columns + (intercept ? 1 : 0);
        double[][] a = new double[n][n + 1];
        for (int r = 0; r < y.length; r++) {
            double[] row = row(x[r], columns, intercept);
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    a[i][j] += row[i] * row[j];
                }
                a[i][n] += row[i] * y[r];
            }
        }
        double[] b = solve(a, n);
        double[] coefficients = new double[columns + 1];
        for (int i = 0; i < columns; i++) {
            coefficients[i] = b[columns - 1 - i];
        }
        if (intercept) {
            coefficients[columns] = b[columns];
        }
        double mean = 0.0;
        for (double v : y) {
            mean += v;
        }
        mean = intercept && y.length > 0 ? mean / y.length : 0.0;
        double residual = 0.0;
        double total = 0.0;
        for (int r = 0; r < y.length; r++) {
            double[] row = row(x[r], columns, intercept);
            double estimate = 0.0;
            for (int i = 0; i < n; i++) {
                estimate += b[i] * row[i];
            }
            residual += (y[r] - estimate) * (y[r] - estimate);
            total += (y[r] - mean) * (y[r] - mean);
        }
        return new double[][]{coefficients, {residual}, {1.0 - residual / total}};
    }

    private static double[] row(double[] values, int columns, boolean intercept) {
        double[] row = new double[columns + (intercept ? 1 : 0)];
        System.arraycopy(values, 0, row, 0, columns);
        if (intercept) {
            row[columns] = 1.0;
        }
        return row;
    }

    /** Gaussian elimination with partial pivoting on the augmented normal equations. */
    private static double[] solve(double[][] a, int n) {
        for (int c = 0; c < n; c++) {
            int pivot = c;
            for (int r = c + 1; r < n; r++) {
                if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) {
                    pivot = r;
                }
            }
            double[] t = a[c];
            a[c] = a[pivot];
            a[pivot] = t;
            for (int r = 0; r < n; r++) {
                if (r != c && a[c][c] != 0.0) {
                    double f = a[r][c] / a[c][c];
                    for (int k = c; k <= n; k++) {
                        a[r][k] -= f * a[c][k];
                    }
                }
            }
        }
        double[] b = new double[n];
        for (int i = 0; i < n; i++) {
            b[i] = a[i][n] / a[i][i];
        }
        return b;
    }
}
