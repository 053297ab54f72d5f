package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil;

/** Border width with its style code and flags. */
final public class TwipValue {
	/** Border width in points, rounded to twentieths. */
	public double widthPoints;
	/** Border line style code. */
	public int kind;
	/** Border flags. */
	public int flags;
	/** True when built from a width alone. */
	public boolean fromDefault = true;

	/**
	 * The only constructor that clears fromDefault and copies kind and flags.
	 */
	public TwipValue(DrawingOptions defaults) {
		widthPoints = TwipValue.twipsToPoints(defaults.getPoints());
		kind = defaults.kind;
		flags = defaults.weight;
		fromDefault = false;
	}

	public TwipValue(double widthPoints) {
		this.widthPoints = TwipValue.twipsToPoints(widthPoints);
	}

	public static double twipsToPoints(double twips) {
		// The result is a whole number of twentieths with half-even rounding. The short cast wraps
		// counts above 32767, so 32768 becomes -32768.
		return (short) (int) MathUtil.roundHalfEven(FontUtils.toTwentieths(twips)) / 20.0;
	}
}
