/*
 * Finds the real roots of polynomials up to degree four. Constructors take coefficients highest
 * power first but store them lowest first, so coefficients[i] multiplies x^i. solve trims
 * near-zero leading terms to fix the degree and then uses closed forms: linear, quadratic,
 * solveCubic, and for quartics a resolvent cubic solved through the monic constructor. Roots come
 * back unsorted, and a repeated root may appear more than once.
 */
package app.codec2;

import app.helpers.Calculations;

// 多项式解算器
public final class PolynomialSolver {
    /**
     * Threshold of about 1e-6 below which leading coefficients and intermediate discriminants
     * count as exactly zero.
     */
    private static final double ZERO_TOLERANCE = 9.999999974752427e-07;

    public double[] coefficients;

    public PolynomialSolver(double a, double b, double c) {
        coefficients = new double[3];
        coefficients[0] = c;
        coefficients[1] = b;
        coefficients[2] = a;
    }

    // 首项系数固定为1，byte参数只用于区分重载
    public PolynomialSolver(double a, double b, double c, byte d) {
        coefficients = new double[4];
        coefficients[0] = c;
        coefficients[1] = b;
        coefficients[2] = a;
        coefficients[3] = 1.0;
    }

    /**
     * Quartic a*x^4 + b*x^3 + c*x^2 + d*x + e, with e stored at index 0.
     */
    public PolynomialSolver(double a, double b, double c, double d, double e) {
        coefficients = new double[5];
        coefficients[0] = e;
        coefficients[1] = d;
        coefficients[2] = c;
        coefficients[3] = b;
        coefficients[4] = a;
    }

    /**
     * Needs a fourth coefficient that is nonzero, since every term is divided by coefficients[3].
     * solve calls this only when that slot is the highest nonzero one.
     */
    public double[] solveCubic() {
        // d3*x^3 + d2*x^2 + d1*x + d0 = 0
        // 转换为系数型
        double p = coefficients[2] / coefficients[3];
        double q = coefficients[1] / coefficients[3];
        double r = Calculations.affineDivide(
                coefficients[0] / coefficients[3], 27.0,
                Calculations.subtractProduct(q, 9.0,
                        p, 2.0 * p * p * p), 27.0);
        // 设x = z - p/3
        double _q = (3.0 * q - p * p) / 3.0;
        double _r = r / 2.0;
        // 判别式
        double discriminant = _q * _q * _q / 27.0 + r * r / 4.0;
        // Snapping a near-zero value sends nearly repeated roots to the repeated-root branch.
        if (Math.abs(discriminant) <= ZERO_TOLERANCE) {
            discriminant = 0.0;
        }
        // 求解实数根
        if (discriminant > 0.0) { // 1 实数根
            discriminant = Math.sqrt(discriminant);
            double b1 = -_r + discriminant, b2 = -_r - discriminant;
            // Cube roots are taken on the magnitude with the sign put back, because Math.pow gives
            // NaN for a negative base with a fractional exponent.
            return new double[]{(b1 < 0.0 ? -Math.pow(-b1, 0.3333333432674408) :
                    Math.pow(b1, 0.3333333432674408)) +
                    (b2 < 0.0 ? -Math.pow(-b2, 0.3333333432674408) :
                            Math.pow(b2, 0.3333333432674408)) - p / 3.0};
        } else if (discriminant < 0.0) { // 3 实数根
            // Trigonometric form for three distinct real roots: the roots share radius rcos and
            // differ by their angle offsets from phi.
            double rcos = Math.sqrt(-_q / 3.0), phi = Math.atan2(Math.sqrt(-discriminant), -_r) / 3.0,
                    cosphi = Math.cos(phi), sinphi = Math.sin(phi);
            return new double[]{2.0 * rcos * cosphi - p / 3.0,
                    -rcos * (cosphi + Math.sqrt(3.0) * sinphi) - p / 3.0,
                    -rcos * (cosphi - Math.sqrt(3.0) * sinphi) - p / 3.0};
        } else { // 2 实数根（重根）
            double temp;
            if (_r >= 0.0) {
                temp = -Math.pow(_r, 0.3333333432674408);
            } else {
                temp = Math.pow(-_r, 0.3333333432674408);
            }
            return new double[]{2.0 * temp - p / 3.0, -temp - p / 3.0};
        }
    }

    public double[] solve() {
        int len;
        // Walks down from the highest slot and overwrites near-zero leading coefficients with 0 in
        // the array itself. For new PolynomialSolver(0, 2, -4) the array is [-4, 2, 0]: slot 2 is
        // zeroed, len stops at 1, and the root is 4 / 2 = 2.
        for (len = coefficients.length - 1; len >= 0; --len) {
            if (Math.abs(coefficients[len]) < ZERO_TOLERANCE) {
                coefficients[len] = 0.0;
            } else {
                break;
            }
        }
        // If every coefficient is near zero, len ends at -1. It is raised to 0 so the switch
        // returns no roots.
        if (len < 0) {
            len = 0;
        }
        switch (len) {
            case 0:
                return new double[0]; // 0 实数根
            case 1:
                // d1*x + d0 = 0
                return new double[]{-coefficients[0] / coefficients[1]};
            case 2: {
                // d2*x^2 + d1*x + d0 = 0
                double[] roots = new double[0];
                // Divides through by the leading coefficient. For x^2 - 3x + 2 the array is [2,
                // -3, 1], d is -3, the discriminant is 9 - 8 = 1, and the roots are 2 and 1.
                double d = coefficients[1] / coefficients[2];
                double discriminant = d * d - coefficients[0] / coefficients[2] * 4.0;
                // This discriminant is compared exactly, without ZERO_TOLERANCE, so a tiny
                // positive value still yields two nearly equal roots.
                if (discriminant > 0.0) { // 2 实数根
                    discriminant = Math.sqrt(discriminant);
                    roots = new double[2];
                    roots[0] = 0.5 * (-d + discriminant);
                    roots[1] = 0.5 * (-d - discriminant);
                } else if (discriminant == 0.0) { // 1 实数根（重根）
                    roots = new double[]{-0.5 * d};
                }
                return roots; // 0 实数根
            }
            case 3:
                // d3*x^3 + d2*x^2 + d1*x + d0 = 0
                return solveCubic();
            case 4: {
                // d4*x^4 + d3*x^3 + d2*x^2 + d1*x + d0 = 0
                double[] roots = new double[0];
                // Normalises to the monic quartic x^4 + c2*x^3 + c1*x^2 + c0*x + d before building
                // the resolvent cubic.
                double den = coefficients[4];
                double c2 = coefficients[3] / den, c1 = coefficients[2] / den, c0 = coefficients[1] / den, d = coefficients[0] / den;
                // Only the first root the resolvent cubic returns is used.
                double t = new PolynomialSolver(-c1, c2 * c0 - 4.0 * d,
                        Calculations.multiplyAddThree(c1, 4.0, d, -1.0 * c2 * c2 * d) - c0 * c0, (byte) 0).solveCubic()[0];
                // The sign of Sfour picks the branch: positive for the general split into two
                // quadratics, negative for no real roots, zero for the repeated-root case.
                double Sfour = 0.25 * c2 * c2 - c1 + t;
                if (Math.abs(Sfour) <= ZERO_TOLERANCE) {
                    Sfour = 0.0;
                }
                if (Sfour > 0.0) { // 最多4个实数根
                    double term;
                    double Sthree = Math.sqrt(Sfour),
                            f4Sthree = 4.0 * Sthree,
                            sfourthc2 = c2 * 3.0 * c2 / 4.0,
                            firstterm = sfourthc2 - Sthree * Sthree - 2.0 * c1,
                            secondterm = (4.0 * c1 * c2 - 8.0 * c0 - c2 * c2 * c2) / f4Sthree,
                            D1 = firstterm + secondterm,
                            D2 = firstterm - secondterm;
                    if (Math.abs(D1) <= ZERO_TOLERANCE) {
                        D1 = 0.0;
                    }
                    if (Math.abs(D2) <= ZERO_TOLERANCE) {
                        D2 = 0.0;
                    }
                    // D1 and D2 each add a pair of roots when non-negative after snapping, so the
                    // array holds 0, 2 or 4 values. first marks where the D2 pair starts.
                    roots = new double[(D1 >= 0 ? 2 : 0) + (D2 >= 0 ? 2 : 0)];
                    int first = 0;
                    if (D1 >= 0.0) {
                        term = Math.sqrt(D1);
                        roots[0] = (Sthree + term) / 2.0 - c2 / 4.0;
                        roots[1] = Calculations.diffQuotientPlus(Sthree, term, 2.0, -c2 / 4.0);
                        first = 2;
                    }
                    if (D2 >= 0.0) {
                        term = Math.sqrt(D2);
                        roots[first] = Calculations.diffQuotientPlus(-Sthree, term, 2.0, -c2 / 4.0);
                        roots[first + 1] = Calculations.diffQuotientPlus(term, Sthree, 2.0, -c2 / 4.0);
                    }
                } else if (Sfour < 0.0) {
                    // 无实数根（都为虚数的情形）
                } else { // 2重根
                    double term;
                    double D3 = t * t - 4.0 * d;
                    // A D3 that is negative but within tolerance is taken as zero. Anything lower
                    // means no real roots, and the empty array is returned.
                    if (D3 < 0.0) {
                        if (D3 >= -ZERO_TOLERANCE) {
                            D3 = 0.0;
                        } else {
                            return roots;
                        }
                    }
                    D3 = 2.0 * Math.sqrt(D3);
                    double firstterm = c2 * 3.0 * c2 / 4.0 - 2.0 * c1,
                            R1 = firstterm + D3,
                            R2 = firstterm - D3;
                    if (Math.abs(R1) <= ZERO_TOLERANCE) {
                        R1 = 0.0;
                    }
                    if (Math.abs(R2) <= ZERO_TOLERANCE) {
                        R2 = 0.0;
                    }
                    // R values within the tolerance of 0 are snapped to 0 and contribute a pair of
                    // equal roots in this branch.
                    roots = new double[(R1 >= 0.0 ? 2 : 0) +
                            (R2 >= 0.0 ? 2 : 0)];
                    int f = 0;
                    if (R1 >= 0.0) {
                        term = Math.sqrt(R1);
                        roots[0] = -0.25 * c2 + 0.5 * term;
                        roots[1] = -0.25 * c2 - 0.5 * term;
                        f = 2;
                    }
                    if (R2 >= 0.0) {
                        term = Math.sqrt(R2);
                        roots[f] = -0.25 * c2 + 0.5 * term;
                        roots[f + 1] = -0.25 * c2 - 0.5 * term;
                    }
                }
                return roots;
            }
            default:
                throw new UnsupportedOperationException("Evaluating roots of that degree is not supported");
        }
    }
}
