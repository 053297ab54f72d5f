package app.chart2;

/** Represents an optional {@link Double}. */
public class NumericOption {
	/**
	 * Starts enabled; value is 0.0 until it is set.
	 */
	public boolean enabled = true;
	public double value;
}
