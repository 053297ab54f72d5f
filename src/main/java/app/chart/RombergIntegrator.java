/*
 * Integrates the t density with parameter alpha by Romberg's method: each pass sums the density at
 * the midpoints of a halving step, then extrapolates the table dR toward the limit.
 */
package app.chart;

import app.helpers.Calculations;

public class RombergIntegrator {
  public RombergIntegrator(double a) {
    this.alpha = a;
  }

  public double evaluate(double x) {
    return MathUtil.tDensity(x, this.alpha);
  }

  // Romberg integration over [lower, upper], at most 13 refinement steps
  public double integrate(double lower, double upper, double eps) {
    double f2 = 0.0, p = upper - lower;
    double dRs0 = MathUtil.tDensity(lower, this.alpha);
    double dRs1 = MathUtil.tDensity(upper, this.alpha);
    double[] dR = new double[14];
    dR[0] = p*(dRs0 + dRs1)/2.0;
    double err1 = eps + 1.0;
    int j = 1;
    int n = 1;
    // Stops once two successive estimates differ by less than eps, or after 13 passes, returning
    // the last estimate either way.
    while (err1 >= eps && j <= 13) {
      f2 = .0;

      for (int k = 0; k <= n - 1; ++k) {
        var x = (double) k + 0.5;
        x = x*p + lower;
        f2 += this.evaluate(x);
      }

      dRs1 = Calculations.affineDivide(f2, p, dR[0], 2.0);
      double pow = 1.0;

      for (int l = 1; l <= j; ++l) {
        pow = 4.0*pow;
        // Richardson step with factors 4, 16 and so on; on the first pass (4·R - dR[0])/3 is
        // Simpson's rule.
        f2 = (pow*dRs1 - dR[l - 1])/(pow - 1.0);
        dR[l - 1] = dRs1;
        dRs1 = f2;
      }

      err1 = Math.abs(f2 - dR[j - 1]);
      ++j;
      dR[j - 1] = f2;
      n += n;
      p /= 2.0;
    }

    return f2;
  }
  public double alpha;
}
