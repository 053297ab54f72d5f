package app.chart;

/** Counting helpers of the statistical worksheet functions. */
public class Combinatorics {
    /** The binomial coefficient n over k (0 when k is outside 0..n), as a product of ratios. */
    public static double binomial(int n, int k) {
        if (k < 0 || k > n) {
            return 0.0;
        }
        k = Math.min(k, n - k);
        double result = 1.0;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return result;
    }
}
