package app.codec2;

/**
 * Annotation that also records its creation time and a marked flag.
 */
public final class TimedAnnotation extends AbstractOption {

	public boolean marked;

	/**
	 * Creation time of the annotation.
	 */
	public long creationTime = 0L;
	
	/**
	 * Creates a TimedAnnotation.
	 * 
	 * @param initialBounds The bounds of the annotation.
	 * @param text The text of the annotation.
	 * @param strokeColor The border color.
	 * @param fillColor Color to fill the annotation with.
	 * @param creationTime The creation time of the annotation.
	 */
	public TimedAnnotation(FloatRect initialBounds, String text, Color2 strokeColor, Color2 fillColor, long creationTime) {
		super(initialBounds, text, strokeColor, fillColor);
		this.creationTime = creationTime;
	}
	
	@Override
	public final void accept(ElementVisitor visitor) throws Exception {
		// Visitors reach this annotation through visitGroup, the same method used for groups.
		visitor.visitGroup(this);
	}
}
