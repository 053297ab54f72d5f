/*
 * Finds and polishes real roots of a cubic whose coefficients are stored lowest degree first, with
 * coef[0] as the constant term and coef[3] as the cubic one. evaluatePolynomial is the shared
 * Horner evaluator. refineRoot takes a few Newton steps from an estimate and keeps the result only
 * if it stays close to the estimate and within the bounds. bisectRoot first tightens a window
 * around a midpoint while the sign differs across it, then halves an interval until no double lies
 * between its ends.
 */
package app.codec2;

public abstract class PolynomialSolver2 {
    public PolynomialSolver2() { }
    public static double refineRoot(double[] coef, double min, double max, double est) {
        if (min <= est && est <= max) {
            // Derivative of c0 + c1x + c2x² + c3x³, which is c1 + 2c2x + 3c3x². coef must
            // therefore hold at least four entries.
            double[] deriv = new double[] { coef[1], 2.0 * coef[2], 3.0 * coef[3] };
            double root = est;
            // Takes at most three Newton steps. It stops early when the slope is zero, when the
            // value is already exactly zero, or when a step no longer moves the root. A next value
            // computed from a zero slope is thrown away before it is used.
            for (int i = 0; i < 3; ++i) {
                double y = evaluatePolynomial(deriv, 2, root);
                double x = evaluatePolynomial(coef, 3, root);
                double root2 = -(x / y) + root;
                if (y == 0 || x == 0 || root == root2) {
                    break;
                }
                root = root2;
            }
            // The refined root is kept only if it lies within 1000 ulps of the estimate and inside
            // [min, max]; otherwise the untouched estimate is returned. For est = 1.0 the ulp is
            // about 2.2e-16, so the allowed drift is about 2.2e-13.
            if (isWithin(root, est, 1000 * Math.ulp(est)) && min <= root && root <= max) {
                return root;
            }
        }
        return est;
    }
    public static double bisectRoot(double[] coef, double min, double max, double mid) {
        double tmp;
        // Each starting offset is 1/64 of the distance to its bound, capped at 1/16. For mid = 0.5
        // with bounds 0 and 1, both offsets are 0.0078125.
        double minInc = Math.min(Math.abs(mid - min) / 64.0, 1.0 / 16.0);
        double maxInc = Math.min(Math.abs(mid - max) / 64.0, 1.0 / 16.0);
        double low = mid - minInc;
        double high = mid + maxInc;
        double minVal = evaluatePolynomial(coef, 3, low);
        double maxVal = evaluatePolynomial(coef, 3, high);
        // narrow the interval around the estimate while the sign changes inside it
        while (haveOppositeSigns(minVal, maxVal)) {
            if (low >= high) {
                return low;
            }
            minInc /= 64.0;
            maxInc /= 64.0;
            max = high;
            min = low;
            low = mid - minInc;
            high = mid + maxInc;
            minVal = evaluatePolynomial(coef, 3, low);
            maxVal = evaluatePolynomial(coef, 3, high);
        }
        // An exact zero at either end of the final window is returned directly.
        if (minVal == 0) {
            return low;
        } else if (maxVal == 0) {
            return high;
        }
        // This is plain bisection on whatever [min, max] remains. The loop ends when the midpoint
        // equals one of the ends, which means no representable double lies between them.
        minVal = evaluatePolynomial(coef, 3, min);
        while ((tmp=min+((max-min)/2.0))!=min && tmp!=max) {
            double tmpVal = evaluatePolynomial(coef, 3, tmp);
            if (tmpVal == 0.0) return tmp;
            if (haveOppositeSigns(minVal, tmpVal)) {
                max = tmp;
            } else {
                min = tmp;
                minVal = tmpVal;
            }
        }
        return tmp;
    }
    /**
     * Horner's rule, starting from the highest coefficient. For coef {1, 0, 0, 2} and value 2, the
     * running result goes 2, then 4, then 8, then 17, which equals 1 + 2·2³.
     */
    public static double evaluatePolynomial(double[] coef, int degree, double value) {
        double result = coef[degree];
        while (--degree >= 0) {
            result = (result * value) + coef[degree];
        }
        return result;
    }
    /**
     * A zero on either side counts as having no sign, so it never produces true.
     */
    public static boolean haveOppositeSigns(double num1, double num2) {
        return (num1 < 0 && num2 > 0) || (num1 > 0 && num2 < 0);
    }
    public static boolean isWithin(double value, double target, double tolerance) {
        double diff =  target - value;
        return diff <= tolerance && diff >= -tolerance;
    }
}
