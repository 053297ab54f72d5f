/*
 * Converts math only at nesting depth 1. tryConvert raises the depth and converts, and
 * onBeforeConvert lowers it again, so the two calls must be paired. At depth 1 the math node
 * becomes a drawing shape recorded in both lookup maps, and the map is passed to the saver.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;

public final class Section3 extends MathConverter {

	public int depth;

	public Section3(Document parent) {
		super(parent, 30);
	}

	@Override
	public final int onBeforeConvert(FormattedNode shapeFormulas, DocumentSaver saver) throws Exception {

		// The depth is checked before it is lowered, so the outermost level still counts as depth
		// 1.
		if (this.depth == 1) {
			FieldOps2.wrap(this.shapesByMath, shapeFormulas).accept(saver);
		}

		--this.depth;
		return 0;
	}

	@Override
	public final int tryConvert(FormattedNode container, DocumentSaver shape) throws Exception {
		++this.depth;
		this.convertMath(container, shape);
		return 0;
	}

	@Override
	public final boolean convertMath(FormattedNode segment, DocumentSaver clip) throws Exception {
		if (this.depth == 1) {
			DrawingShape shape = convertMathToShape(segment);
			ByteUtil.transferShapes(this.shapesByMath, segment, shape);
			ByteUtil.transferShapes(this.mathByShape, shape, segment);
			shape.attributes.setAttribute(780, "");
		}

		return false;
	}

	/**
	 * Does nothing; shapes are recorded only in convertMath.
	 */
	@Override
	public final void attachShape(FormattedNode containing, DrawingShape shape) {
	}
}
