/*
 * Lays out one pie or ring. The constructor turns data points into angular sectors and creates
 * labels and leader lines for the labels that are visible. measure sizes all three kinds of child.
 * arrange then offsets the sectors, anchors each label on its sector, moves it into the plot area,
 * and routes a leader line for any label that moved. The child arrays are fixed at construction
 * and added as children: sectors first, then leader lines, then labels.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PieLayout extends AbstractDistributor
{
	/**
	 * Offset percentage for sectors whose own percent is negative; a negative value here skips the
	 * offset step in arrange entirely.
	 */
	public final int percent;
	public final RotatedFrame[] sectors;
	public final ConnectorShape7[] labels;
	public final ConnectorRouter[] leaderLines;

	@Override
	public void measure(Size2F hq)
	{
		for (AxisElement item : this.sectors)
		{
			item.measure(hq);
			item.layout(hq);
		}
		for (ConnectorShape7 item : this.labels)
		{
			// Labels are measured and arranged at their own desired size, not at the size passed
			// in.
			Size2F dimensions = item.getDesiredSize();
			item.measure(dimensions);
			item.arrange(dimensions);
		}
		AxisElement[] leaderLines = this.leaderLines;
		for (int i = 0; i < leaderLines.length; i++)
		{
			AxisElement item = leaderLines[i];
			item.measure(hq);
			item.layout(hq);
		}
	}

	@Override
	public void arrange(Size2F dimensions)
	{
		// dimensions must be a ScaledPoint; its scale values also offset the label area below.
		ScaledPoint scaledPoint = (ScaledPoint) dimensions;
		RotatedFrame[] array = this.sectors;
		for (RotatedFrame noFillProperties : array)
		{
			if (this.percent >= 0)
			{
				// Example: a sector with sweep 90 and its own percent -1, in a layout with percent
				// 20, uses 20, so angle = 90 × 0.2 = 18.
				double num = noFillProperties.getPercent() < 0 ? percent : noFillProperties.getPercent();
				double angle = noFillProperties.getSweep() * (num / 100.0);
				FloatPoint point = noFillProperties.scaleAround(angle, scaledPoint).duplicate();
				noFillProperties.x = point.getX();
				noFillProperties.y = point.getY();
			}
			if (noFillProperties == null)
			{
				throw new NullPointerException();
			}
		}
		RectangleF area = new RectangleF(-scaledPoint.scaleX, -scaledPoint.scaleY, getContainer().width, getContainer().height);
		// Only a ring (doughnut) layout has a hole; a pie's labels sit at the rim as a ring's with none.
		boolean flag = !(parent instanceof CascadeLayout) || ((CascadeLayout) parent).startPercent == 0;
		for (int j = 0; j < labels.length; j++)
		{
			ConnectorShape7 item = labels[j];
			RotatedFrame noFillProperties2 = ObjectConverter.castOrNull(item.shape, RotatedFrame.class);
			FloatPoint point2 = new FloatPoint();
			FloatPoint floatPoint;
			if (!flag)
			{
				// In a ring with a hole, every label is anchored at its sector's centre.
				floatPoint = noFillProperties2.getCenter();
			}
			else
			{
				// Example: startAngle 30 and sweep 90 give v = 45. The default connector then aims
				// at 76.8, and connector type 4 aims at 73.2.
				double v = noFillProperties2.getSweep() / 2.0;
				switch (item.getAnchor())
				{
				default:
				{
					double angle2 = v * 1.04 + noFillProperties2.startAngle;
					floatPoint = noFillProperties2.pointAt(item.getBounds().getSize().copy(), angle2);
					break;
				}
				case 2:
				{
					floatPoint = noFillProperties2.getCenter();
					break;
				}
				case 4:
				{
					double angle3 = v * 0.96 + noFillProperties2.startAngle;
					floatPoint = noFillProperties2.pointAtMirror(item.getBounds().getSize().copy(), angle3);
					break;
				}
				}
			}
			point2.setX(floatPoint.getX());
			point2.setY(floatPoint.getY());
			// transform maps the anchor into area; the result becomes the label position, and it
			// is compared with the anchor just below.
			floatPoint = item.transform(point2.duplicate(), area.copy()).duplicate();
			item.x = floatPoint.getX();
			item.y = floatPoint.getY();
			// Each leader line belongs to the label of its own point.
			for (ConnectorRouter connectorRouter : leaderLines)
			{
				if (connectorRouter.host == item.state)
				{
					// A leader line is wanted only when transform moved the label away from its
					// anchor.
					connectorRouter.hasPending = (floatPoint.getX() != point2.getX() || floatPoint.getY() != point2.getY());
				}
			}
		}
		for (int k = 0; k < leaderLines.length; k++)
		{
			ConnectorRouter connectorRouter2 = leaderLines[k];
			if (connectorRouter2.hasPending)
			{
				// The constructor creates each leader line together with a label for the same
				// point, so this search finds one; if several match, the last one wins.
				ConnectorShape7 connectorShape = null;
				for (ConnectorShape7 label : labels)
				{
					if (label.state == connectorRouter2.host)
					{
						connectorShape = label;
					}
				}
				FloatPoint[] array2 = new FloatPoint[] { ObjectConverter.castOrNull(connectorShape.shape, RotatedFrame.class).getCenter() };
				// The line runs from the label bounds to the sector centre. It uses the label's
				// back points when the centre's x lies outside the label's horizontal span and its
				// front points otherwise, and hasPending keeps routeBetween's result.
				connectorRouter2.hasPending = connectorRouter2.routeBetween(connectorShape.getBounds().copy(), array2, connectorShape.getX() > array2[0].getX() || connectorShape.getX() + connectorShape.width < array2[0].getX() ? connectorShape.getBackPoints() : connectorShape.getFrontPoints());
			}
		}
	}

	@Override
	public BoundedRange[] getItems()
	{
		return this.sectors;
	}

	/**
	 * Lays the pie out in a box of its own (an of-pie chart's primary or second pie): measured,
	 * arranged and placed in the area as a ring without a hole.
	 */
	public final void setBounds(ScaledPoint area)
	{
		FloatRect box = new FloatRect(0.0f, area.width, area.height, area.scaleX, area.scaleY);
		measure(box);
		arrange(box);
		place(box);
	}

	public PieLayout(double startAngle, int percent, TextPortionState[] points)
	{
		this.percent = percent;
		// Example: values 1 and 3 with a sum of 4 give fractions 0.25 and 0.75 and sweeps of 90
		// and 270; from startAngle 0, the second sector starts at 90.
		double num = AbstractDistributor.sumOf(SystemArray.asGenericList(points));
		if (num > 0.0)
		{
			sectors = new RotatedFrame[points.length];
			for (int i = 0; i < points.length; i++)
			{
				TextPortionState seriesSlice = points[i];
				// Absolute values are used, so a negative point still gets a positive sweep.
				double num2 = ValueConverter.absDouble(seriesSlice.getNumericOrDefault()) / num;
				double sweep = num2 * 360.0;
				sectors[i] = new RotatedFrame(seriesSlice, startAngle, sweep, num2, seriesSlice.getNumericOrDefault());
				startAngle += sweep;
			}
			this.distribute(num);
			ResizableArray<ConnectorShape7> list = new ResizableArray<>();
			ResizableArray<ConnectorRouter> list2 = new ResizableArray<>();
			for (int j = 0; j < points.length; j++)
			{
				TextPortionState seriesSlice2 = points[j];
				BoundedRange noFillProperties = sectors[j];
				DataLabelFormatter textFormatter = seriesSlice2.textBox;
				// A label is made only for a visible text box on a sector of non-zero size, and a
				// leader line only alongside such a label.
				if (textFormatter != null && textFormatter.isTextVisible() && noFillProperties.fraction > 0.0)
				{
					list.appendItem(new ConnectorShape7(noFillProperties, seriesSlice2));
					if (seriesSlice2.textBox.owner.shape.isShowLeaderLines() || seriesSlice2.props.series.errorBars.visibility.isShowLeaderLines())
					{
						list2.appendItem(new ConnectorRouter(seriesSlice2));
					}
				}
			}
			this.labels = list.toArray(new ConnectorShape7[0]);
			this.leaderLines = list2.toArray(new ConnectorRouter[0]);
		}
		else
		{
			// A non-positive sum leaves the pie with no sectors, labels or leader lines.
			labels = new ConnectorShape7[0];
			sectors = new RotatedFrame[0];
			leaderLines = new ConnectorRouter[0];
		}
		RotatedFrame[] array = sectors;
		for (RotatedFrame item : array)
		{
			this.addChild(item);
		}
		ConnectorRouter[] leaderLines = this.leaderLines;
		for (ConnectorRouter item2 : leaderLines)
		{
			this.addChild(item2);
		}
		ConnectorShape7[] labels = this.labels;
		for (ConnectorShape7 item3 : labels)
		{
			this.addChild(item3);
		}
	}
}
