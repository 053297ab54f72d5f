/*
 * Evaluates cubic curves given by four control values and collects the real roots of quadratics
 * that fall in [0, 1]. Up to four roots are stored in roots, with count as the number stored.
 */
package app.codec2;

import app.helpers.Calculations;

public final class RootSolver {

    public int count;
    public double[] roots = new double[4];

    public static double evaluateCubic(double a, double b, double c, double d, double t) {
        // Expanded Bézier polynomial: at t 0 it gives a, and at t 1 the terms sum to d.
        return ((d - (c * 3.0) + (b * 3.0) - a) * Math.pow(t, 3.0)) + ((((c * 3.0) - (b * 6.0)) + (a * 3.0)) * Math.pow(t, 2.0)) + (((b * 3.0) - (a * 3.0)) * t) + a;
    }

    public static double quadraticRoot(double a, double b, double c, boolean positive) {
        return (-b + (Math.sqrt(Calculations.subtractProduct(a, 4.0, c, Math.pow(b, 2.0))) * (positive ? 1.0 : -1.0))) / (a * 2.0);
    }

    public final void addRoot(double r) {
        // Roots outside 0 to 1 are dropped. count is never reset here, and at most four accepted
        // roots fit in the array.
        if (r < 0.0d || 1.0d < r) {
            return;
        }
        double[] roots = this.roots;
        int i = count;
        roots[i] = r;
        count = i + 1;
    }

    public final void solveQuadratic(double a, double b, double c) {
        double discriminant = Calculations.subtractProduct(a, 4.0, c, Math.pow(b, 2.0));
        if (discriminant < 0.0d) {
            return;
        }
        // With a zero leading coefficient, the equation is linear; for example, b 2 and c -1 give
        // the root 0.5.
        if (a == 0.0d) {
            if (b != 0.0d) {
                addRoot((-c) / b);
            }
        } else if (discriminant == 0.0d) {
            addRoot(quadraticRoot(a, b, c, true));
        } else {
            addRoot(quadraticRoot(a, b, c, true));
            addRoot(quadraticRoot(a, b, c, false));
        }
    }
}
