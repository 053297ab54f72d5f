/*
 * Supplies the function and derivative for a Newton solve of the x at which the upper tail of an F
 * distribution with alpha and beta degrees of freedom equals target: evaluate writes tail minus
 * target to result[0] and the negated density to result[1].
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class BetaFunctionSolver extends NewtonSolver2 {
	
	public double alpha;
	public double beta;
	public double target;
	
	@Override
	public void evaluate(double x, double[] result) {
		double a=this.alpha;
		double b=this.beta;
		double probability=0.0;
		// Negative x, or either shape below 1 or at least 1e10, gives probability 0, so result[0]
		// becomes -target; with valid shapes, x of 0 gives the full tail of 1.
		if (x<0.0||a<1.0||b<1.0||a>=1.0E10||b>=1.0E10) {
			probability=0.0;
		}
		else if (x==0.0) {
			probability=1.0;
		}
		else {
			double ratio=b/(a*x+b);
			double halfB=b/2.0;
			double halfA=a/2.0;
			if (ratio<0.0||ratio>1.0||halfB<0.0||halfA<0.0) {
				probability=0.0;
			}
			else {
				try {
					probability=AreaRenderer.incompleteBeta((ratio-0.0)/(1.0-0.0), halfB, halfA);
				}
				catch (Exception e) {
					probability=0.0;
				}
			}
		}
		result[0]=probability-this.target;
		double shapeA=this.alpha;
		double shapeB=this.beta;
		double density;
		if (x<=0.0) {
			density=0.0;
		}
		else {
			// Example: a=b=2 and x=1 give sqrt(4*4/256)/1 = 0.25, and B(1,1) = 1, so the density
			// is 0.25.
			x=Math.sqrt(Math.pow(x*shapeA, shapeA)*Math.pow(shapeB, shapeB)/Math.pow(x*shapeA+shapeB, shapeA+shapeB))/x;
			double halfShapeA=shapeA/2.0;
			double halfShapeB=shapeB/2.0;
			// divide by the beta function B(a/2, b/2)
			x=x/Math.exp(ByteUtil.logGamma(halfShapeA)+ByteUtil.logGamma(halfShapeB)-ByteUtil.logGamma(halfShapeA+halfShapeB));
			density=x;
		}
		result[1]=-density;
	}
	
	public BetaFunctionSolver(double alpha, double beta, double target) {
		this.alpha=alpha;
		this.beta=beta;
		this.target=target;
	}
	
}
