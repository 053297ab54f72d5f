/*
 * Keeps a running product of the values added to it. A zero value, addZero or addZeros pins the
 * product at 0 and marks it finished, and every later add returns BooleanNode.TRUE without
 * changing it.
 */
package app.chart;

public class ProductAccumulator2 extends StatisticsBase {
	public double product = 1.0D;
	public boolean zeroed = false;
	public boolean touched = false;

	public ProductAccumulator2(boolean flag) {
		super(false, false, flag);
	}

	@Override
	public Formattable result() {
		// Before any add, the result is NumberValue.ZERO rather than the initial product of 1.
		return this.touched ? (new NumberValue(this.product)) : (NumberValue.ZERO);
	}

	@Override
	public Formattable addWeightedValue(double d, int i) {
		this.touched = true;
		if (this.zeroed)
			return (BooleanNode.TRUE);
		if (d == 0) {
			this.zeroed = true;
			this.product = 0.0D;
			return (BooleanNode.TRUE);
		}
		// Each value counts i times. Example: d = 2 and i = 3 multiply the product by 8.
		this.product = Math.pow(d, i) * this.product;
		return null;
	}

	@Override
	public Formattable addValue(double d, boolean flag) {
		this.touched = true;
		if (this.zeroed)
			return (BooleanNode.TRUE);
		if (d == 0) {
			this.zeroed = true;
			this.product = 0.0D;
			return (BooleanNode.TRUE);
		}
		this.product *= d;
		return null;
	}

	@Override
	public Formattable addZeros(int i) {
		this.touched = true;
		this.zeroed = true;
		this.product = 0.0D;
		return (BooleanNode.TRUE);

	}

	@Override
	public boolean isFinished() {
		return this.zeroed;
	}

	@Override
	public Formattable addZero() {
		this.touched = true;
		this.zeroed = true;
		this.product = 0.0D;
		return (BooleanNode.TRUE);

	}

}
