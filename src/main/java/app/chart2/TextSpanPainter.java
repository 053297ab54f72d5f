package app.chart2;

import app.drawing3.IntRectangle;

public class TextSpanPainter extends StyleResolver2 {

	public IntRectangle layoutParams = new IntRectangle();

	/** Takes the shape's anchor: the child anchor inside a group, else the client anchor. */
	@Override
	public void update() {
		(this.context.shapeData.getAnchorRecord() != null ? this.context.shapeData.getAnchorRecord().rect : this.context.shapeData.getShapeRectangleRecord().rect)
				.copyTo(layoutParams);
	}

	public TextSpanPainter(ShapeLoader context) {
		super(context);
	}
}
