package app.chart2;

import app.drawing3.IntRectangle;

public class TextSpanPainter extends StyleResolver2 {

	public IntRectangle layoutParams = new IntRectangle();

	@Override
	public void paint() {
		(this.context.shapeData.getPrimary() != null ? this.context.shapeData.getPrimary().presentation : this.context.shapeData.getSecondary().presentation)
				.measure(layoutParams);
	}

	public TextSpanPainter(ShapeLoader context) {
		super(context);
	}
}
