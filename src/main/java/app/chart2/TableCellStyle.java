/*
 * Text element for one style name. Its font, colour and rotation are read from
 * tableStyle.seriesInfo, and measure sets width and height to the size of styleName measured
 * within the given size. The shape, arrange and place steps leave it unchanged.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.FloatSize;

public class TableCellStyle extends TextShapeBase {
	public SeriesRenderer tableStyle;
	public String styleName;

	@Override
	public Font getTextBody() {

		return tableStyle.seriesInfo.format;
	}

	@Override
	public Color2 getTextStyle() {

		return tableStyle.seriesInfo.getLabelBounds();
	}

	@Override
	public float getRotation() {

		return tableStyle.seriesInfo.intercept;
	}

	@Override
	public void measure(Size2F size) {
		FloatSize textSize = measureText(styleName, size.width, size.height).copy();
		this.width = textSize.width;
		this.height = textSize.height;
	}

	public TableCellStyle(SeriesRenderer style, String name) {

		tableStyle = style;
		styleName = name;
	}

	@Override
	public void applyShape(ShapeFrame holderRegion) {}

	@Override
	public void arrange(Size2F cellSize) {}

	@Override
	public void place(Size2F cellSize) {}
}
