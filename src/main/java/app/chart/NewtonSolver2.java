/*
 * Abstract Newton–Raphson root finder: subclasses implement evaluate to write f(x) and f'(x) into
 * a two-slot array, and solve iterates from a guess, stores the last iterate in solution, and
 * reports whether it converged.
 */
package app.chart;

public abstract class NewtonSolver2
{
    public double solution;

    // Newton iteration: result[0] holds the function value, result[1] its derivative
    public boolean solve(double guess, int maxIterations, double tolerance) 
    {
        double[] result = new double[2];
        double error, step, residual, next = 0.0;
       
        evaluate(guess, result);
     
        error = 1 + tolerance;

        // With maxIterations 0 the loop never runs, so solution stays 0.0 and false is returned; a
        // negative count only stops once the tolerance is met.
        while ((error >= tolerance) && (maxIterations != 0)) 
        {
            if (result[1] == 0.0) 
            {
                // A zero derivative is replaced by Double.MAX_VALUE, which turns the step into a
                // near-zero move rather than a division by zero.
                result[1] = Math.abs(-1.7976931348623157E308);
            }

            next = guess - (result[0] / result[1]);
            // Iterates are kept positive: any step landing at or below zero restarts from 0.1.
            if (next <= 0.0) 
            {
                next = Math.abs( 0.1);
            }

            evaluate(next, result);
            step = Math.abs(next - guess);
            residual = Math.abs(result[0]);
            // Convergence needs both the step size and the residual below tolerance, because error
            // takes the larger of the two.
            error = (residual > step) ? residual : step;

            maxIterations--;
            guess = next;
        }

        solution = next;
        return error < tolerance;
    }   

    public abstract void evaluate(double value, double[] outputs);
}
