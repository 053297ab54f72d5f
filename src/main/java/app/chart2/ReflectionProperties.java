package app.chart2;

/**
 * The effective reflection of a shape or text run (a TextStyleSnapshot) read through the getters
 * the reflection renderer (NumberFormatter) takes: the blur radius, the distance, the x/y scale
 * in percent, the start and end alpha and position of the fade in percent, and whether the
 * reflection rotates with the shape.
 */
public final class ReflectionProperties implements NumericProperties {
	public final TextStyleSnapshot reflection;

	public ReflectionProperties(TextStyleSnapshot reflection) {
		this.reflection = reflection;
	}

	/** The direction of the offset, in degrees. */
	public float getSpacing() {
		return reflection.posY;
	}

	/** The distance of the reflection from the shape. */
	public double getOpacity() {
		return reflection.width;
	}

	/** The blur radius. */
	public double getAngle() {
		return reflection.posX;
	}

	/** The horizontal skew angle. */
	public double getScale() {
		return reflection.shearX;
	}

	/** Whether the reflection rotates with the shape. */
	public boolean isEnabled() {
		return reflection.visible;
	}

	/** The vertical skew angle. */
	public double getRotation() {
		return reflection.shearY;
	}

	/** The alignment of the reflection. */
	public byte getLevel() {
		return reflection.style;
	}

	/** The horizontal scale in percent. */
	public double getOffset() {
		return reflection.scaleX;
	}

	/** The vertical scale in percent (-100 mirrors). */
	public double getMargin() {
		return reflection.scaleY;
	}

	/** The start alpha of the fade in percent. */
	public float getLineWidth() {
		return reflection.bottomInset;
	}

	/** The start position of the fade in percent. */
	public float getInset() {
		return reflection.leftInset;
	}

	/** The end alpha of the fade in percent. */
	public float getLeading() {
		return reflection.rotation;
	}

	/** The end position of the fade in percent. */
	public float getKerning() {
		return reflection.rightInset;
	}

	/** The direction of the fade, in degrees. */
	public float getTracking() {
		return reflection.topInset;
	}
}
