/*
 * Draws a connector between two BoxedItem shapes and uses two TransformState children as its
 * endpoints. updateEndpoints copies the start shape's exit point and the end shape's entry point
 * into them, measure binds both to the layout area, and draw passes their points to the owning
 * SeriesBuilder's drawConnector.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class ConnectorShape4 extends AxisElement {
	public final SeriesBuilder owner;
	public TransformState startPoint;
	public TransformState endPoint;
	public BoxedItem startShape;
	public BoxedItem endShape;

	/**
	 * fromShape's parent must be a ChartSeries3, and its model becomes owner. Both endpoints are
	 * added as children so that arrange checks them.
	 */
	public ConnectorShape4(BoxedItem fromShape, BoxedItem toShape) {
		this.owner = ((ChartSeries3) fromShape.parent).model;
		this.startShape = fromShape;
		this.endShape = toShape;
		this.startPoint = new TransformState();
		this.endPoint = new TransformState();
		this.addChild(this.startPoint);
		this.addChild(this.endPoint);
	}

	public final void updateEndpoints() {
		FloatPoint startCenter = this.startShape.getExitPoint().duplicate();
		FloatPoint endCenter = this.endShape.getEntryPoint().duplicate();
		this.startPoint.x = startCenter.getX();
		this.startPoint.y = startCenter.getY();
		this.endPoint.x = endCenter.getX();
		this.endPoint.y = endCenter.getY();
		if (this.startPoint == null) {
			throw null;
		}
		if (this.endPoint == null) {
			throw null;
		}
	}

	@Override
	public void measure(Size2F area) {
		this.startPoint.bindContext(area);
		this.endPoint.bindContext(area);
	}

	@Override
	public void arrange(Size2F area) {
		AxisElement[] items = this.getChildren();

		for (AxisElement item : items) {
			// every child slot must be filled
			if (item == null) {
				throw null;
			}
		}
	}

	@Override
	public void draw() {
		FloatPoint from = this.startPoint.getPoint().duplicate();
		FloatPoint to = this.endPoint.getPoint().duplicate();
		this.owner.drawConnector(from, to);
	}
}
