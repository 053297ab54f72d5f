/*
 * Draws a marker for one data point as a `ShapeRenderer` child, with its outline and fill coloured
 * from the series colour.
 */
package app.chart2;

import app.drawing3.Color2;

public class ChartMarker extends AxisElement {
	public DataPoint point;
	public ShapeRenderer renderer;

	public ChartMarker(SeriesBuilder builder, DataPoint p) {
		point = p;

		ModelHolder holder = new ModelHolder(null, builder.series);
		holder.setLevel(0);
		holder.count = 4;

		// The outline uses the series colour lightened by 0.25 at full alpha. `lightColor` is then
		// reused to hold the unlightened, opaque series colour for the fill.
		Color2 lightColor = OleShapeUtil.lighten(builder.series.getSeriesColor().copy(), 0.25)
				.copy();
		Color2.fromAlpha(255, lightColor.copy()).copyTo(lightColor);
		holder.tracker.getLineFormat().getLine().setFillType((byte) 1);
		((ColorFormat3) (holder.tracker.getLineFormat().getLine())
				.getStyle()).setColorValue(lightColor.copy());

		Color2.fromAlpha(255, builder.series.getSeriesColor().copy().copy()).copyTo(lightColor);
		holder.tracker.getFillFormat().setType((byte) 1);
		((ColorFormat3) holder.tracker.getFillFormat().getFillBase()).setColorValue(lightColor.copy());
		this.renderer = new ShapeRenderer(holder, builder);
		this.addChild(this.renderer);
	}

	@Override
	public void measure(Size2F size) {

		// The marker takes no space itself. arrange centres the renderer on the origin, so a
		// width of 10 gives x = -5.
		this.width = 0;
		this.height = 0;

		// This calls the renderer's own `arrange`; this class's `arrange` does the centring.
		this.renderer.measure(size);
		this.renderer.arrange(size);
	}

	@Override
	public void arrange(Size2F size) {
		this.renderer.x = -this.renderer.width / 2;
		this.renderer.y = -this.renderer.height / 2;
	}
}
