/*
 * Places a series' items and their text boxes in three passes during arrange. The first pass sets
 * each item's x from the secondary axis and its y from the primary axis, and hides items whose
 * altValue lies outside the secondary range. The second pass positions each TextBox in lines
 * around its owning item by anchor, takes the location createHandle returns, and can hide labels
 * whose point is out of range. The third pass routes each connector in areas to its label and sets
 * hasPending. resetItems and verifyItems run last.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;

public class LabelLayout3 extends ChartSeriesRenderer {
	public LabelLayout3(ChartGroup3 columns, SeriesBuilder expressions) {
		super(columns, expressions);
	}

	@Override
	public void arrange(Size2F constraint) {
		float labelX;
		float labelY;
		// Set up x coordinates for labels
		for (int index = 0; index < this.items.size; index++) {
			// On a tick-layout secondary axis, x follows altValue's share of the axis item count.
			// Example: altValue 2 of 4 items, width 200, offset 20 and item width 30 give 100 - 15
			// - 10 = 75 when smoothed. Otherwise the offset is first added to the width, giving
			// 110 - 15 - 10 = 85.
			if (ObjectConverter.isInstance(chart.secondaryAxis, AxisTickLayout.class)) {
				int numLabels = chart.secondaryAxis.items.size;
				if (chart.secondaryAxis.renderer.owner.smoothed) {
					labelX = chart.secondaryAxis.width;
					this.items.getAt(index).x = (float) (this.items.getAt(index).altValue / numLabels
							* labelX) - this.items.getAt(index).width / 2
							- getOffset() / 2;
				} else {
					labelX = chart.secondaryAxis.width;
					labelX = getOffset() + labelX;
					this.items.getAt(index).x = (float) (this.items.getAt(index).altValue / numLabels
							* labelX) - this.items.getAt(index).width / 2
							- getOffset() / 2;
				}
			} else {
				// Otherwise the item is centred on the axis position of altValue, and shifted
				// right by half the offset on a category axis.
				this.items.getAt(index).x = chart.secondaryAxis
						.getScaled(this.items.getAt(index).altValue)
						- this.items.getAt(index).width / 2;
				if (ObjectConverter.isInstance(chart.secondaryAxis, CategoryAxis.class)) {
					this.items.getAt(index).x += (getOffset() / 2);
				}
			}
			// Set up y coordinates for labels
			if (ObjectConverter.isInstance(chart.primaryAxis, AxisTickLayout.class)) {
				// Rows count up from the bottom edge. With height 300 and slot size 50, index 1
				// gets a centre line of 300 - 1.5 * 50 = 225 when smoothed, or 300 - 50 = 250
				// otherwise. The item is then centred vertically on that line.
				if (chart.primaryAxis.renderer.owner.smoothed) {
					labelY = (this.height
							- (index + 0.5F)
							* ObjectConverter.cast(chart.primaryAxis, CategoryAxis.class)
									.getSlotSize());
					this.items.getAt(index).y = (labelY - this.items.getAt(index).height / 2);
				} else {
					labelY = (this.height - ObjectConverter.cast(chart.primaryAxis, CategoryAxis.class)
							.getSlotSize() * index);
					this.items.getAt(index).y = (labelY - this.items.getAt(index).height / 2);
				}
			} else {
				labelY = chart.primaryAxis
						.getScaled(this.items.getAt(index).baseValue);
				this.items.getAt(index).y = (labelY - this.items.getAt(index).height / 2);
			}
			// On a logarithmic axis, min and max pass through the renderer's transform before
			// altValue is compared to them; an item outside is hidden but keeps its computed
			// position.
			if (ObjectConverter.isInstance(chart.secondaryAxis, AxisScaleBase.class)) {
				double max = ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).maximum;
				double min = ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).minimum;
				if (ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).scaling.options.isLogarithmic()) {
					max = chart.secondaryAxis.renderer.transform(max);
					min = chart.secondaryAxis.renderer.transform(min);
				}
				if ((this.items.getAt(index).altValue < min)
						|| (this.items.getAt(index).altValue > max)) {
					this.items.getAt(index).setVisible(false);
				}
			}
			if (this.items.getAt(index) == null) {
				throw new NullPointerException();
			}
		}
		for (int labelIndex = 0; labelIndex < this.lines.size; labelIndex++) {
			if (this.lines.getAt(labelIndex) != null) {
				ItemBase segment = this.lines.getAt(labelIndex).owner;
				TextBox point = this.lines.getAt(labelIndex);
				// A label whose item is hidden is hidden too and is not moved.
				if (!segment.isVisible()) {
					point.label.visible = false;
				} else {
					// Anchor 0 puts the label 4 below the item, 2 centres it on the point, 5 puts
					// it 4 to the left, 8 puts it 4 above, and any other value puts it 4 to the
					// right. Anchors 0, 2 and 8 centre it horizontally on the scaled altValue; 2,
					// 5 and the default centre it vertically on the scaled baseValue.
					int alignment = point.getAnchor();
					switch (alignment) {
					case 0:
						point.y = segment.y + segment.height + 4f;
						point.x = chart.secondaryAxis.getScaled(segment.altValue)
								- point.width / 2;
						break;
					case 2:
						point.y = chart.primaryAxis.getScaled(segment.baseValue)
								- point.height / 2;
						point.x = chart.secondaryAxis.getScaled(segment.altValue)
								- point.width / 2;
						break;
					case 5:
						point.y = chart.primaryAxis.getScaled(segment.baseValue)
								- point.height / 2;
						point.x = segment.x - point.width - 4f;
						break;
					case 8:
						point.y = segment.y - point.height - 4f;
						point.x = chart.secondaryAxis.getScaled(segment.altValue)
								- point.width / 2;
						break;
					default:
						point.y = chart.primaryAxis.getScaled(segment.baseValue)
								- point.height / 2;
						point.x = segment.x + segment.width + 4f;
						break;
					}
					// The constraint must be a ScaledPoint, or the cast throws.
					ScaledPoint canvas = (ScaledPoint) constraint;
					// The page box starts at the negated scale offsets of the constraint and has
					// this element's size, and the label takes whatever location createHandle
					// returns for that box.
					RectangleF pageBounds = new RectangleF(-canvas.scaleX, -canvas.scaleY,
							getSize().width, getSize().height);
					FloatPoint location = point.createHandle(new FloatPoint(point.x, point.y),
							pageBounds.copy());
					point.x = location.getX();
					point.y = location.getY();
				}
				// The range test runs only when the model's chart visible flag is false. The
				// secondary axis is checked against altValue first, and the primary axis against
				// baseValue only if that check passed.
				if (!this.model.getChart().visible) {
					// hide labels that fall outside the axis ranges
					boolean putOutOfRange = false;
					if (ObjectConverter.isInstance(chart.secondaryAxis, AxisScaleBase.class)) {
						double max = ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).maximum;
						double min = ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).minimum;
						if (ObjectConverter.cast(chart.secondaryAxis, AxisScaleBase.class).scaling.options.isLogarithmic()) {
							max = chart.secondaryAxis.renderer.transform(max);
							min = chart.secondaryAxis.renderer.transform(min);
						}
						if ((segment.altValue < min) || (segment.altValue > max)) {
							putOutOfRange = true;
						}
					}
					if (putOutOfRange == false) {
						if (ObjectConverter.isInstance(chart.primaryAxis, AxisScaleBase.class)) {
							double max = ObjectConverter.cast(chart.primaryAxis, AxisScaleBase.class).maximum;
							double min = ObjectConverter.cast(chart.primaryAxis, AxisScaleBase.class).minimum;
							if (ObjectConverter.cast(chart.primaryAxis, AxisScaleBase.class).scaling.options.isLogarithmic()) {
								max = chart.primaryAxis.renderer.transform(max);
								min = chart.primaryAxis.renderer.transform(min);
							}
							if ((segment.baseValue < min) || (segment.baseValue > max)) {
								putOutOfRange = true;
							}
						}
					}
					if (putOutOfRange) {
						hideLabel(point);
					}
				}
				if (point == null) {
					throw new NullPointerException();
				}
			}
		}
		// Each leader is paired with the label of its own point.
		for (int seriesIndex = 0; seriesIndex < this.areas.size; seriesIndex++) {
			ConnectorRouter series = this.areas.getAt(seriesIndex);
			int labelIndex = 0;
			// The scan has no upper bound, so every area's host must be the state of some label in
			// lines.
			while (this.lines.getAt(labelIndex).state != series.host) {
				labelIndex++;
			}
			ItemBase segment = this.lines.getAt(labelIndex).owner;
			TextBox label = this.lines.getAt(labelIndex);
			FloatPoint edgePoint = segment.computePosition(label).duplicate();
			FloatPoint[] line = null;
			// A label lying wholly left or right of the edge point offers the points from
			// getBounds2 to routeBetween; otherwise it offers those from getPaddings.
			if ((label.getX() > edgePoint.getX())
					|| (label.getX() + label.width < edgePoint.getX())) {
				line = label.getBounds2();
			} else {
				line = label.getPaddings();
			}
			if (series.routeBetween(label.getBounds().copy(), new FloatPoint[] { edgePoint }, line)) {
				// hasPending becomes true only after a successful route, and only when the label
				// neither overlaps its item nor sits at zero offset.
				if ((label.getBounds().overlaps(segment.getBounds().copy()))
						|| (label.offsetX == 0.0F && label.offsetY == 0.0F))
					series.hasPending = false;
				else
					series.hasPending = true;
			} else {
				series.hasPending = false;
			}
		}
		resetItems();
		verifyItems();
	}

	/** Hides a label whose point lies outside the axis ranges: its text is not drawn. */
	private void hideLabel(TextBox label) {
		label.label.visible = false;
	}
}
