/*
 * Lays out a row of equal-width text columns, one per child cell of the host node. measure must
 * run first: it rebuilds items from the cells, sets width, and sets height to the tallest
 * fragment. arrange then centers each fragment in its column, and draw strokes the frame and the
 * column dividers.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ColumnLayout extends AxisElement {
	@Override
	public void draw() {
		ChartContext layout = chartModel.context;
		AxisOptions frame = layout.chart.trendlines;
		// flagC draws the top, left and right edges; no bottom edge is drawn.
		if (frame.flagC) {
			ChartRenderer.drawLine(new FloatPoint(x(), y()), new FloatPoint(x() + width, y()),
					chartModel.createThumbnail(),
					(LineFormat2) frame.animationState.getFrameState(), layout);
			ChartRenderer
					.drawLine(new FloatPoint(x(), y()), new FloatPoint(x(), y() + height),
							chartModel.createThumbnail(),
							(LineFormat2) frame.animationState.getFrameState(), layout);

			ChartRenderer.drawLine(new FloatPoint(x() + width, y()), new FloatPoint(x() + width, y() + height),
					chartModel.createThumbnail(), (LineFormat2) frame.animationState.getFrameState(), layout);

		}
		if (frame.flagB) {
			// Draws one divider at each column's left edge, so the first divider falls on the left
			// border.
			float vertical = width / items.size;
			for (int i = 0; i < items.size; i++) {
				float x = (i * vertical) + x();
				ChartRenderer.drawLine(new FloatPoint(x, y()), new FloatPoint(x, y() + height),
						chartModel.createThumbnail(),
						(LineFormat2) frame.animationState.getFrameState(), layout);
			}
		}
	}

	@Override
	public void arrange(Size2F size) {
		float width4 = size.width / items.size;
		for (int i = 0; i < items.size; i++) {

			AxisElement f = items.getAt(i);
			// With width 300 and three items each column is 100 wide, so an item 40 wide in column
			// 1 gets left 130.
			float left = (i * width4) + (width4 / 2) - f.width / 2;
			f.x = left;
			f.y = (height / 2) - f.height / 2;

		}
	}

	public ResizableArray<Fragment2> items;
	public RenderContext4 chartModel;
	public FlowNode host;

	public ColumnLayout(RenderContext4 model, FlowNode host) {
		items = new ResizableArray<Fragment2>();
		this.chartModel = model;
		this.host = host;

	}

	@Override
	public void place(Size2F clientSize) {

	}

	@Override
	public void measure(Size2F clientSize) {

		clearChildren();
		items.clear();

		ResizableArray.Enumerator<FormattedCell> cells = host.children.itemIterator();
		try {
			while (cells.hasNext()) {
				Fragment2 item = new Fragment2(cells.next().getDisplayText(), chartModel);
				items.appendItem(item);
				addChild(item);
			}
		} finally {
			if (ObjectConverter.isInstanceOf(cells, Disposable.class)) {
				cells.dispose();
			}
		}

		float width4 = clientSize.width / items.size;
		float height = 0;
		ResizableArray.Enumerator<Fragment2> fragments = items.itemIterator();
		try {
			while (fragments.hasNext()) {
				Fragment2 fi = fragments.next();
				Size2F size = new Size2F(width4, clientSize.height);
				FloatSize measurefs = fi.measureText(fi.member, size.width, size.height).copy();
				// Each fragment's height gains 15% of the plot format size, so size 20 adds 3.
				measurefs.height += chartModel.createPlotFormat().getSize() * 0.15f;
				fi.place(new Size2F(measurefs));
				if (measurefs.height > height)
					height = measurefs.height;
			}
		} finally {
			if (Disposable.class.isInstance(fragments)) {
				fragments.dispose();
			}
		}

		width = clientSize.width;
		this.height = height;

	}

}
