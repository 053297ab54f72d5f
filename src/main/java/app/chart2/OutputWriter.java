/*
 * Passes the helper's owner, the slide's layoutSlide and the type byte to
 * ShapeListBase.copyShapesOfType.
 */
package app.chart2;

public final class OutputWriter extends TextItemHelper {
		public final Slide2 owner7;

		@Override
		public void apply(byte a) {
			ShapeListBase.copyShapesOfType(this.owner, owner7.layoutSlide, a);
		}

		public OutputWriter(Slide2 slideShapes) {
			super(slideShapes);
			owner7 = slideShapes;
		}

	}
