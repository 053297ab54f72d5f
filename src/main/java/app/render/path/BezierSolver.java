/*
 * Finds the real roots of a quadratic that fall in the curve parameter range [0, 1], collecting
 * them in roots with count as the fill level, and evaluates one coordinate of a cubic Bézier at t.
 */
package app.render.path;

import app.wmf.math.ValueConverter;
import app.helpers.Calculations;

public class BezierSolver {
    public int count;
    public double[] roots = new double[4];

    public BezierSolver() {
    }

    public static double quadraticRoot(double a, double b, double c, boolean sign) {
        return (Math.sqrt(Calculations.subtractProduct(a, 4.0d, c, ValueConverter.powerOrNaN(b, 2.0d))) * (sign ? 1 : -1) + (-b)) / (2.0d * a);
    }

    /**
     * A negative discriminant adds nothing; a = 0 falls back to the linear root -c/b, or to
     * nothing when b is also 0; a zero discriminant adds the double root once, otherwise the plus
     * root is added before the minus root.
     */
    public final void addQuadraticRoots(double a, double b, double c) {
        double discriminant = Calculations.subtractProduct(a, 4.0d, c, ValueConverter.powerOrNaN(b, 2.0d));
        if (discriminant < 0.0d) {
            return;
        }
        if (a == 0.0d) {
            if (b != 0.0d) {
                addRoot(-(c / b));
                return;
            }
            return;
        }
        boolean sign = true;
        if (discriminant != 0.0d) {
            addRoot(quadraticRoot(a, b, c, true));
            sign = false;
        }
        addRoot(quadraticRoot(a, b, c, sign));
    }

    // Keeps only roots inside the curve parameter range [0, 1].
    public final void addRoot(double r) {
        if (!(r < 0.0d) && !(1.0d < r)) {
            this.roots[this.count] = r;
            this.count++;
        }
    }

    /**
     * Expanded polynomial form with control values weight, u, v and w, so t = 0 gives weight and t
     * = 1 gives w.
     */
    public static double cubicBezier(double weight, double u, double v, double w, double t) {
        double eval = ValueConverter.powerOrNaN(t, 3.0d) * (((w - (3.0d * v)) + (3.0d * u)) - weight);
        double eval2 = ValueConverter.powerOrNaN(t, 2.0d) * (((3.0d * v) - (6.0d * u)) + (3.0d * weight));
        double eval3 = (u * 3.0d) - (3.0d * weight);
        return eval + eval2 + (eval3 * t) + weight;
    }
}
