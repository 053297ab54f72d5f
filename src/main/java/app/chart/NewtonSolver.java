/*
 * Newton iteration skeleton: subclasses supply the function, its derivative, an early-accept test
 * and a final convergence check, and solve leaves its estimate in root.
 */
package app.chart;

public abstract class NewtonSolver {

    public abstract double function(double x);

    public abstract double derivative(double x);

    public abstract boolean isBracket(double a, double b);

    public abstract boolean isConverged(double x, double tolerance);

    public double root;

    public boolean solve(double initialGuess, double tol, int maxiter) {
        // The guess is accepted without iterating when isBracket passes for it together with the
        // tolerance.
        if (isBracket(initialGuess, tol)) {
            this.root = initialGuess;
            return true;
        }

        double prevStep = 1.0;
        double x = initialGuess;
        int backtracks = 0;

        for (int i = 0; i < maxiter; i++) {
            double fp = derivative(x);
            // A derivative below the smallest positive double stops with the current x.
            if (Math.abs(fp) < Double.MIN_VALUE) {
                this.root = x;
                return false;
            }

            double newX = x - function(x) / fp;
            double step = Math.abs(newX - x);
            if (step <= tol) {
                this.root = newX;
                return isConverged(newX, tol);
            }

            if (i == 0) {
                // no previous step to compare on the first iteration
            } else if (step > prevStep) {
                backtracks++;
                // More than 10 consecutive growing steps give up without updating root, as running
                // out of iterations also does.
                if (backtracks > 10) {

                    return false;
                }
            } else {
                backtracks = 0;
            }

            prevStep = step;
            x = newX;
        }

        return false;

    }
}
