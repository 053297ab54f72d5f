/*
 * Finds roots of f(x), which is coefficients[0] plus, for each k from 1, coefficients[k] times
 * integerPower(x + 1, -exponents[k]), using the Newton solver it extends. The scan methods share
 * minRoot: [0] holds the best inexact root found and [1] its |f|. A negative [1] means no root has
 * been recorded yet.
 */
package app.chart;

public class SeriesRootFunction extends NewtonSolver
{
   public SeriesRootFunction()
   {
   }

   @Override
   public double function(double x)
   {
      double y = coefficients[0];
      double u = x + 1;
      // neg is true when x + 1 >= 0. Below that, the terms use -(x + 1) and are negated when the
      // integer part of the exponent is odd.
      boolean neg = u >= 0;
      for (int k = 1; k < coefficients.length; k++)
      {
         double term;
         double alpha = exponents[k];
         if (neg)
            term = coefficients[k] * SpreadsheetFunctions.integerPower(u, -alpha);
         else if (((int) alpha) % 2 != 0) // odd integer part
            term = -coefficients[k] * SpreadsheetFunctions.integerPower(-u, -alpha);
         else
            term = coefficients[k] * SpreadsheetFunctions.integerPower(-u, -alpha);
         y += term;
      }
      return y;
   }

   @Override
   public boolean isBracket(double xLeft, double xRight)
   {
      // xRight serves as a tolerance on |f(xLeft)|.
      return Math.abs(function(xLeft)) <= xRight;
   }

   /**
    * Each branch gives the x-derivative of the matching term in function. The negative branches
    * take the chain-rule sign from -(x + 1).
    */
   @Override
   public double derivative(double x)
   {
      double y = 0;
      double u = x + 1;
      boolean neg = u >= 0;
      for (int k = 1; k < coefficients.length; k++)
      {
         double term;
         double alpha = exponents[k];
         if (neg)
         {
            term = coefficients[k] * -alpha * SpreadsheetFunctions.integerPower(u, -alpha - 1);
         }
         else if (((int) alpha) % 2 != 0) // odd integer part
            term = -alpha * coefficients[k] * SpreadsheetFunctions.integerPower(-u, -alpha - 1);
         else
            term = alpha * coefficients[k] * SpreadsheetFunctions.integerPower(-u, -alpha - 1);
         y += term;
      }
      return y;
   }

   @Override
   public boolean isConverged(double xNew, double xOld)
   {
      // Accepts only iterates to the right of x = -1, where x + 1 is zero.
      return xNew > -1;
   }

   public final boolean scanForRoots(double xExcluded1, double xExcluded2, double[] minRoot)
   {
      // try some negative starting points
      double xStep = 0.1;
      // Pairs the points -0.1 to -0.9 with points creeping toward -1 (-0.99, -0.999, down to -1 +
      // 1e-10), skipping both excluded values. The loop stops once minRoot holds any approximate
      // root.
      for (int i = 1; i < 10; i++)
      {
         double x = -i * 0.1;
         if (x != xExcluded1 && x != xExcluded2 && refineRoot(x, minRoot))
            return true;
         xStep *= 0.1;
         x = -1 + xStep;
         if (x != xExcluded1 && x != xExcluded2 && refineRoot(x, minRoot))
            return true;
         if (minRoot[1] > 0)
            return true;
      }
      return false;
   }

   public final boolean refineRoot(double xInit, double[] minRoot)
   {
      // Returns true only when |f(root)| < 1E-8. Other converged roots update minRoot when they
      // beat the stored |f|.
      if (solve(xInit, 1E-8, 100))
      {
         double f = Math.abs(function(root));
         if (f < 1E-8)
            return true;
         if (minRoot[1] < 0 || f < minRoot[1])
         {
            minRoot[0] = root;
            minRoot[1] = f;
         }
      }
      return false;
   }

   public final boolean scanSubintervals(double xstart, double[] minRoot)
   {
      // Tries xstart scaled by 1 ± 0.2, 0.4, 0.6 and 0.8, and also 2 to 5 times xstart. For xstart
      // = -0.5, the first round tries -0.6, -0.4 and -1.0.
      double dx = xstart;
      double coef = 0;
      double x = xstart;
      for (int i = 1; i < 5; i++)
      {
         coef += dx / 5;
         if (refineRoot(xstart + coef, minRoot))
            return true;
         if (refineRoot(xstart - coef, minRoot))
            return true;
         x += xstart;
         if (refineRoot(x, minRoot))
            return true;
      }
      return false;
   }

   public double[] exponents;

   public double[] coefficients;
}
