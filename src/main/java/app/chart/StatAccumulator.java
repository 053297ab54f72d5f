/*
 * Computes a harmonic mean by keeping a count of values and the sum of their reciprocals, then
 * dividing the count by the sum. Any zero or negative input gives ErrorToken.NUM, and with no
 * values the result is NOT_AVAILABLE. For example, inputs 1, 2 and 4 give a sum of 1.75 and a
 * result of 3 / 1.75 ≈ 1.714.
 */
package app.chart;

public class StatAccumulator extends StatisticsBase {

	public int count = 0;
	public double sum = 0.0D;

	public StatAccumulator() {
		super(false, false, false);
	}

	@Override
	public Formattable addZero() {
		return ErrorToken.NUM;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public Formattable addValue(double value, boolean flag) {
		if (value <= 0.0D) {
			return ErrorToken.NUM;
		} else {
			++this.count;
			this.sum += 1.0D / value;
			return null;
		}
	}

	@Override
	public Formattable addWeightedValue(double value, int weight) {
		if (value <= 0.0D) {
			return ErrorToken.NUM;
		} else {
			// A weight counts the value that many times: weight 2 of value 4 adds 2 to count and
			// 0.5 to sum.
			this.count += weight;
			this.sum += weight / value;
			return null;
		}
	}

	@Override
	public Formattable addZeros(int count) {
		return ErrorToken.NUM;
	}

	@Override
	public Formattable result() {
		// count below 1 means nothing valid was added, which avoids dividing by a zero sum.
		return this.count < 1 ? ErrorToken.NOT_AVAILABLE
				: new NumberValue(this.count / this.sum);
	}
}
