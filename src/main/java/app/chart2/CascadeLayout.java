/*
 * Lays out one ring per series builder as concentric PieLayout children. The hole size comes from
 * the first series' chart data and the outer gap from the last series. arrange splits the
 * half-width into a hole plus equal ring bands and drives each child through arrange, measure and
 * place. measure centres every child inside the given size.
 */
package app.chart2;

public class CascadeLayout extends AxisElement {
	public int startPercent;
	public int endPercent;
	public final PieLayout[] children;

	public CascadeLayout(SeriesBuilder[] seriesBuilders) {
		super();
		if (seriesBuilders.length > 0) {
			ShapeNode3 shape = seriesBuilders[0].series.chartData;
			// Only the first series supplies the shape type, taken from the low 16 bits of index,
			// and startPercent, taken from the low 8 bits of margin.
			int shapeTypeId = 0xFFFF & shape.index;
			startPercent = 0xFF & shape.margin;
			children = new PieLayout[seriesBuilders.length];
			for (int k = 0; k < seriesBuilders.length; k++) {
				PieLayout c;
				// Only the last child gets endPercent from its series' gapWidth; every other child
				// receives -1.
				if (k == seriesBuilders.length - 1) {
					endPercent = seriesBuilders[k].series.gapWidth;
					c = new PieLayout(shapeTypeId, endPercent, seriesBuilders[k].dataPoints.toArray(new TextPortionState[0]));
				} else {
					c = new PieLayout(shapeTypeId, -1, seriesBuilders[k].dataPoints.toArray(new TextPortionState[0]));
				}
				children[k] = c;
				addChild(c);
			}
		} else {
			// With no builders, both percentages stay 0 and the children array is empty.
			children = new PieLayout[0];
		}
	}

	@Override
	public void arrange(Size2F size) {
		ScaledPoint scaledPoint = ((ScaledPoint) size).scaleUniform();
		float width = scaledPoint.width / 2;
		float innerRadius = startPercent / 100.0f;
		float outerRadius = endPercent / 100.0f;
		// For example, with startPercent 50, endPercent 25 and two children, totalSpace is 0.8.
		// The hole ends at 0.4 of the half-width and each ring adds 0.2, so the ring edges fall at
		// 0.4, 0.6 and 0.8.
		float totalSpace = 1.0f / (1.0f + outerRadius);
		float secondWalker = innerRadius * totalSpace * width;
		float buffer = (1 - innerRadius) * totalSpace * width / (float) this.children.length;

		// Each child gets a square cell whose side is the diameter of its outer edge. It is run
		// through arrange, measure and place in that order, and the next ring starts where this
		// one ended.
		for (AxisElement label : this.children) {
			float nextSecondWalker = secondWalker + buffer;
			float diameter = 2.0F * nextSecondWalker;
			ScaledPoint cell = scaledPoint.scaled(diameter, diameter);
			FloatRect floatRect = new FloatRect(secondWalker, cell.width, cell.height, cell.scaleX, cell.scaleY);
			label.arrange(floatRect);
			label.measure(floatRect);
			label.place(floatRect);
			secondWalker = nextSecondWalker;
		}
	}

	@Override
	public void measure(Size2F size) {
		// Offsets each child by half the leftover width and height; a child larger than size gets
		// negative offsets.
		for (AxisElement c : this.children) {
			float deltaX = size.width - c.width;
			float deltaY = size.height - c.height;
			c.offsetX = deltaX / 2F;
			c.offsetY = deltaY / 2F;
		}
	}
}
