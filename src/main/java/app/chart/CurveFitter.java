/*
 * Supplies a Newton solver with a residual and a slope at x: out[0] is twice (0.5 minus the
 * integral from 0 to x) less target, and out[1] is minus twice MathUtil.tDensity at x.
 */
package app.chart;

public class CurveFitter extends NewtonSolver2 {
    public double target;
    public double dof;

    public CurveFitter(double n, double target) {
        this.dof = n;
        this.target = target;
    }

    @Override
    public void evaluate(double x, double[] out) {
        double sum;
        // A dof below 1 or a negative x makes the residual NaN.
        if(!(this.dof < 1.0D) && !(x < 0.0D)) {
            try {
                RombergIntegrator df = new RombergIntegrator(this.dof);
                double integral;
                if(x < 5.0D) {
                    integral = df.integrate(0.0D, x, 1.0E-20D);
                }
                else {
                    integral = df.integrate(0.0D, 5.0D, 1.0E-20D) + df.integrate(5.0D, x, 1.0E-20D);
                }

                // An integral of 0.45 gives 0.1.
                sum = (0.5D - integral) * 2;
            } catch (Exception e) {
                sum = (0.0D / 0.0);
            }
        } else {
            sum = (0.0D / 0.0);
        }

        out[0] = sum - this.target;
        out[1] = -2.0D * MathUtil.tDensity(x, this.dof);
    }
}
