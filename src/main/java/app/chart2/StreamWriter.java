/*
 * Copies shapes of a given type id from the layout slide's master into the owner.
 */
package app.chart2;

public final class StreamWriter extends TextItemHelper {
	public StreamWriter(LayoutSlide pt) {
		super(pt);
		slide = pt;
	}

	@Override
	public void apply(byte id) {
		ShapeListBase.copyShapesOfType(owner, slide.masterSlide, id);
	}

	public final LayoutSlide slide;
}
