package app.chart2;

/**
 * Abstraction for a measurable item exposing numeric metrics, a flag and a kind.
 */
public interface Measurable3 {

	/**
	 * @return the alpha (opacity) of this measurable
	 */
	float getAlpha();

	/**
	 * @return the width
	 */
	double getWidth();

	/**
	 * @return the height
	 */
	double getHeight();

	/**
	 * @return the depth
	 */
	double getDepth();

	/**
	 * @return true if visible; false if hidden
	 */
	boolean isVisible();

	/**
	 * @return the x position
	 */
	double getX();

	/**
	 * @return the kind identifier
	 */
	byte getKind();

	/**
	 * @return the margin value
	 */
	double getMargin();

	/**
	 * @return the padding value
	 */
	double getPadding();


}
