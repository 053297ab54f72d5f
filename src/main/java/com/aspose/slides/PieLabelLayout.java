/*
 * Builds one pie slice per data point from its share of the value total, creates labels and leader
 * lines for shown data labels, and positions all of them whenever the layout is resized. The
 * labels array holds every label, while leaderLines and leaderLabels are parallel arrays in which
 * index i of one pairs with index i of the other. onLayout first sizes the slices and labels;
 * onResize then offsets the slices, places labels, and finally decides which leader lines show.
 * Labels that do not fit inside their slice are gathered, grouped by overlap and spread along arcs
 * for at most MAX_LABEL_LAYOUT_LIMIT passes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.diagnostics.Debug;
import app.drawing3.FloatPoint;
import com.aspose.slides.internal.geometry.FloatRectangle;
import app.drawing3.FloatSize;
import com.aspose.slides.ms.System.ArrayFunctions;
import com.aspose.slides.ms.System.DoubleFunctions;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Comparator;

/**
 * Maintains data label placement and leader line placement.
 */
class PieLabelLayout extends PieSliceDistributor
{

	// maximum number of iterations that is allowed when resolving label overlaps
	private static final int MAX_LABEL_LAYOUT_LIMIT = 50;
	
	/**
	 * Read as a percentage: onLayout divides the radius by 1 + holeSize/100, so 50 turns a radius
	 * of 100 into about 66.7.
	 */
	private final int holeSize;
	/**
	 * One slice per data point, in the same order as the points.
	 */
	private final ArcGeometry[] slices;
	/**
	 * Parallel to leaderLabels; it can be shorter than labels because only labels with leader
	 * lines shown get an entry.
	 */
	private final LeaderLine[] leaderLines;
	private final PieLabel[] labels;
	private final PieLabel[] leaderLabels;

	/**
	 * Creates a new pie chart layout core.
	 * 
	 * @param dataStartAngle
	 *            The angle at which the first slice starts.
	 * @param holeSize
	 *            The hole size.
	 * @param points
	 *            The data points.
	 */
	public PieLabelLayout(double dataStartAngle, int holeSize, ChartPointFormatter[] points)
	{
		this.holeSize = holeSize;

		// A total of zero or less leaves every array empty, so no children are added and layout
		// does nothing.
		double total = sumValues(ArrayFunctions.asEnumerable(points));

		if (total > 0)
		{
			// construct slices from the data points
			double start = dataStartAngle;

			slices = new ArcGeometry[points.length];
			for (int i = 0; i < points.length; i++)
			{
				ChartPointFormatter dataPoint = points[i];
				
				// The absolute value is used, so a value of -10 with a total of 40 gets ratio 0.25
				// and a sweep of 90 degrees.
				double ratio = MathHelper.abs(dataPoint.getYValueNumber()) / total;
				double sweep = ratio * 360;

				slices[i] = new ArcGeometry(dataPoint, start, sweep, ratio, dataPoint.getYValueNumber());

				// Start angles accumulate without wrapping, so later slices can start above 360.
				start += sweep;
			}

			setTotal(total);
			
			// initialize labels and leader lines only for shown data labels
			List arrayList = new List();
			List list = new List();
			List lineLabels = new List();
			for (int i = 0; i < points.length; i++)
			{
				ChartPointFormatter dataPoint = points[i];
				ArcGeometry slice = slices[i];
				
				if (dataPoint.getDataLabel() != null)
				{
					if (dataPoint.getDataLabel().isShown())
					{
						// A label is only created when the slice's layer index or the chart's
						// display-blanks setting is non-zero.
						if (slice.getEffectiveLayerIndex() != 0 || dataPoint.getSeries().getParentChart().getChartData().getDisplayBlanksAs() != 0)
						{
							// collect data labels
							PieLabel pieLabel = new PieLabel(slice, dataPoint);
							arrayList.addItem(pieLabel);

							// collect leader lines
							if (dataPoint.getDataLabel().getLabelCollection().getDataLabelFormat().getShowLeaderLines() || dataPoint.getSeries().getChartLabels().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())
							{
								// Leader lines are collected only for some labels, so this array
								// can be shorter than labels. Each line is paired with its
								// label in leaderLabels.
								list.addItem(new LeaderLine(dataPoint));
								lineLabels.addItem(pieLabel);
							}
						}
					}
				}
			}

			// Arrays keep the order of the points, which later code relies on when pairing by
			// index.
			labels = (PieLabel[])arrayList.toArray(new PieLabel[0]);
			leaderLines = (LeaderLine[])list.toArray(new LeaderLine[0]);
			leaderLabels = (PieLabel[])lineLabels.toArray(new PieLabel[0]);
		}
		else
		{
			labels = new PieLabel[0];
			leaderLabels = new PieLabel[0];
			slices = new ArcGeometry[0];
			leaderLines = new LeaderLine[0];
		}

		// Children are added as slices, then leader lines, then labels.
		for (ArcGeometry slice : slices)
		{
			addChild(slice);
		}

		for (LeaderLine leaderLine : leaderLines)
		{
			addChild(leaderLine);
		}

		for (PieLabel label : labels)
		{
			addChild(label);
		}
	}

	/**
	 * Find intersection between label and pie slice.
	 */
	private void updateLeaderLines()
	{
		// Runs after layoutLabels, because the intersection uses each label's final bounds and
		// angle.
		for (int i = 0; i < leaderLines.length; i++)
		{
			LeaderLine leaderLine = leaderLines[i];
			// Only lines reported dirty are recomputed; every line is marked valid afterwards
			// either way.
			if (leaderLine.markDirty())
			{
				PieLabel label = leaderLabels[i];
				ArcGeometry slice = label.getSlice();

				FloatPoint[] box = new FloatPoint[1];
				// The reference point sits half a unit beyond the slice's outer edge along its
				// middle angle.
				box[0] = slice.pointAtAngle(slice.halfWidth() + 0.5);

				FloatPoint p0 = new FloatPoint(), p1 = new FloatPoint();
				// Single-element arrays act as out parameters and are copied back into p0 and p1
				// after the call.
				FloatPoint[] pp0 = new FloatPoint[] { p0 }, pp1 = new FloatPoint[] { p1 };
				boolean intersects = leaderLine.computeIntersection(label.getBounds().getRotation(), box, label.getLabelAngle(), true, pp0, pp1);
				pp0[0].copyTo(p0);
				pp1[0].copyTo(p1);

				if (intersects)
				{
					// The line is hidden when the found segment lies inside the slice's circle,
					// since it would then draw over the slice.
					leaderLine.setVisible(!PolarGeometry.isInsideArc(p0.copy(), p1.copy(), slice.getCenter().copy(), slice.halfWidth()));
				}
				else
				{
					leaderLine.setVisible(false);
				}
			}

			leaderLine.markValid();
		}
	}

	/**
	 * Linear search by reference identity; returns null for a label without a leader line.
	 */
	private LeaderLine leaderLineOf(PieLabel label)
	{
		for (int i = 0; i < leaderLabels.length; i++)
		{
			if (leaderLabels[i] == label)
			{
				return leaderLines[i];
			}
		}
		return null;
	}

	/**
	 * Greedily clusters labels whose bounds overlap, then orders each cluster so it starts just
	 * after the widest angular gap between its slices.
	 */
	private static List<List<PieLabel>> groupLabelsByOverlap(List<PieLabel> labels)
	{
		List<List<PieLabel>> groups = new List<List<PieLabel>>();
		List<List<LabelBounds>> groupBounds = new List<List<LabelBounds>>();

		for (PieLabel label : labels)
		{
			List<LabelBounds> bounds = new List<LabelBounds>();

			// Labels without leader lines and with a fill type other than 1 are tested line by
			// line, so empty space beside short text lines does not count as overlap.
			if (!label.getPoint().getDataLabel().getLabelCollection().getDataLabelFormat().getShowLeaderLines() && label.getPoint().getDataLabel().getLabelCollection().getDataLabelFormat().getFormat().getFill().getFillType() != 1)
			{
				FloatRectangle[] lines = label.getLabelLines();
				for (int i = 0; i < lines.length; i++)
				{
					LabelBounds labelBounds = new LabelBounds(lines[i].copy());
					// Lines are stacked from the label's absolute Y; with a line height of 10 the
					// line at index 2 is centred at absoluteY + 25.
					labelBounds.setPosition(new FloatPoint(label.getCenter().getX(), label.getAbsoluteY() + lines[i].getHeight() * i + lines[i].getHeight() / 2.0f));
					bounds.addItem(labelBounds);
				}
			}
			else
			{
				bounds.addItem(label.getLabelBounds());
			}

			int groupIndex = -1;
			// The inner break leaves only the bounds loop, so scanning continues and the label
			// joins the last group it overlaps.
			for (int j = 0; j < groups.size(); j++)
			{
				for (LabelBounds outerLabelBounds : bounds)
				{
					// The tolerance scales with font size, e.g. 2 for a 16 point font.
					if (!outerLabelBounds.overlapsWith(groupBounds.get_Item(j), label.getPoint().getDataLabel().getTextFormat().getFontSize() * 0.125f))
						continue;
					groupIndex = j;
					break;
				}
			}

			// A label that overlaps no existing group starts a new one.
			if (groupIndex == -1)
			{
				groupIndex = groups.size();
				groups.addItem(new List<PieLabel>());
				groupBounds.addItem(new List<LabelBounds>());
			}

			groups.get_Item(groupIndex).addItem(label);
			for (LabelBounds labelBounds : bounds)
			{
				groupBounds.get_Item(groupIndex).addItem(labelBounds);
			}
		}

		for (int i = 0; i < groups.size(); i++)
		{
			List<PieLabel> group = groups.get_Item(i);

			// Single-label groups keep their order and need no gap search.
			if (group.size() <= 1)
			{
				continue;
			}

			group.sort(new AngleComparator(Double.NaN));

			// After the ascending sort, first minus last is negative unless all angles are equal;
			// adding 360 gives the wrap-around gap, e.g. first 10 and last 350 give 20 with its
			// bisector at 360.
			double gapWidth = group.get_Item(0).getSlice().getMidAngle() - group.get_Item(group.size() - 1).getSlice().getMidAngle();
			if (gapWidth < 0)
			{
				gapWidth = 360 + gapWidth;
			}
			else
			{
				gapWidth = 0;
			}
			double previousAngle = group.get_Item(0).getSlice().getMidAngle();
			double bisectorAngle = group.get_Item(group.size() - 1).getSlice().getMidAngle() + gapWidth / 2.0;

			for (int j = 1; j < group.size(); ++j)
			{
				double currentAngle = group.get_Item(j).getSlice().getMidAngle();
				// Each gap between neighbours that is wider than the widest so far moves the
				// bisector to that gap's middle.
				if (currentAngle % 360 - previousAngle > gapWidth)
				{
					gapWidth = currentAngle % 360 - previousAngle;
					bisectorAngle = previousAngle + gapWidth / 2.0;
				}
				previousAngle = currentAngle % 360;
			}

			// Sorting against the angle opposite the bisector puts labels in order of signed
			// distance from that angle, so the group runs from one side of the widest gap to the
			// other.
			group.sort(new AngleComparator((bisectorAngle + 180) % 360));
		}

		return groups;
	}

	/**
	 * With NaN it orders labels by raw middle angle; otherwise by signed angular offset from the
	 * given angle.
	 */
	private static class AngleComparator implements Comparator
	{
		private final double angle;

		/**
		 * Initializes a new instance of the {@link AngleComparator} class.
		 *
		 * @param angle
		 *            The angle.
		 */
		public AngleComparator(double angle)
		{
			this.angle = angle;
		}

		/**
		 * Gets the angle offset for the specified label.
		 *
		 * @param pieLabel
		 *            The pie label.
		 * @return The angle offset.
		 */
		private double getAngleOffset(PieLabel pieLabel)
		{
			if (DoubleFunctions.isNaN(angle))
			{
				return pieLabel.getSlice().getMidAngle();
			}

			// Normalises the difference into -180 to 180; with angle 180, a middle angle of 170
			// yields -10 and 190 yields 10.
			double a = angle - pieLabel.getSlice().getMidAngle();
			if (a > 180)
			{
				a -= 360;
			}
			if (a < -180)
			{
				a += 360;
			}
			return -a;
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareAngles(((PieLabel)x), ((PieLabel)y));
		}

	    /**
	     * Compares the angle offsets of two labels.
	     * @param x the first label
	     * @param y the second label
	     * @return a negative number, zero or a positive number as the offset of x is less than, equal to or greater than that of y
	     */
	    public final int compareAngles(PieLabel x, PieLabel y)
	    {
	        // Offsets that are equal, or compare as neither greater nor less such as NaN, return
	        // 0.
	        double angleX = getAngleOffset(x), angleY = getAngleOffset(y);

	        if (angleX > angleY)
	            return 1;
	        else if (angleX < angleY)
	            return -1;
	        else
	            return 0;
	    }

	}

	/**
	 * Tries four spots around the slice's outer edge point, then walks outward along the middle
	 * angle until the sector box is clear of maxBounds.
	 */
	private static FloatPoint findFreeLabelPosition(final PieLabel contestedLabel, final LabelBounds failedSector, final ArcGeometry failedSlice, LabelBounds maxBounds)
	{
		FloatPoint bestPosition = (FloatPoint.EMPTY).copy();

		FloatPoint failedCenter = failedSlice.getCenter().copy();
		FloatPoint failedPsn = PolarGeometry.polarPoint(failedSlice.getMidAngle(), failedSlice.halfWidth(), failedCenter.copy()).copy();

		LabelBounds forbid = contestedLabel.getWorkingBounds();
		forbid.setPosition(new FloatPoint(failedPsn.getX(), (failedPsn.getY() + forbid.getHeight() / 2.0f)));

		// A spot is accepted when no corner of the box falls inside 98% of the slice radius; the
		// tries go offset down, left, up, then right of the edge point.
		if (!overlapsAny(forbid, failedSlice.getCenter().copy(), failedSlice.halfWidth() * 0.98f))
		{
			return forbid.getPosition();
		}

		forbid.setPosition(new FloatPoint(failedPsn.getX() - forbid.getWidth() / 2.0f, failedPsn.getY()));
		if (!overlapsAny(forbid, failedSlice.getCenter().copy(), failedSlice.halfWidth() * 0.98f))
		{
			return forbid.getPosition();
		}

		forbid.setPosition(new FloatPoint(failedPsn.getX(), failedPsn.getY() - forbid.getHeight() / 2.0f));
		if (!overlapsAny(forbid, failedSlice.getCenter().copy(), failedSlice.halfWidth() * 0.98f))
		{
			return forbid.getPosition();
		}

		forbid.setPosition(new FloatPoint(failedPsn.getX() + forbid.getWidth() / 2.0f, failedPsn.getY()));
		if (!overlapsAny(forbid, failedSlice.getCenter().copy(), failedSlice.halfWidth() * 0.98f))
		{
			return forbid.getPosition();
		}

		FloatSize maxBox = new FloatSize(failedSector.getWidth(), failedSector.getHeight());
		failedSector.setPosition(failedPsn.copy());

		double overlapStep = 0.01;
		// Labels not on the right side start slightly further out, at 1.04 instead of 1.02 of the
		// radius.
		double baseRadius = !contestedLabel.isOnRightSide() ? 1.04 : 1.02;

		// Radius factors step by 0.01 below 1.5; if no step is clear, the last tried position,
		// about 1.49 of the radius, is returned.
		for (double dist = baseRadius; dist < 1.5; dist += overlapStep)
		{
			pointOnArc(failedCenter.copy(), failedSlice.getMidAngle(), failedSlice.halfWidth() * dist, maxBox.copy()).copyTo(bestPosition);
			failedSector.setPosition(bestPosition.copy());
			if (failedSector.isClearOf(maxBounds)) break;
		}

		return bestPosition;
	}

	/**
	 * horStart of -1 steps the label's angle down, 1 steps it up, and 0 keeps it.
	 */
	private static void layoutRadial(PieLabel laidOut, List<PieLabel> overlapSet, FloatRectangle minBounds, int horStart)
	{
		Debug.assertTrue(laidOut != null);

		// A label alone in its group whose corners stay outside its slice circle is left where it
		// is.
		if (overlapSet.size() == 1 && !overlapsAny(laidOut.getLabelBounds(), laidOut.getSlice().getCenter().copy(), laidOut.getSlice().halfWidth()))
		{
			return;
		}

		float startClearance = laidOut.getPoint().getDataLabel().getTextFormat().getFontSize() / 4.0f;
		float arcStepSize = laidOut.getPoint().getDataLabel().getTextFormat().getFontSize() / 4.0f;

		double distanceFromCenter = laidOut.getRadius() + startClearance;
		// Converts a quarter-font arc step into degrees; font 16 at label radius 100 gives
		// atan(4/104), about 2.2 degrees.
		double angleStepSize = (horStart == 0) ? 0.0 : MathHelper.atan(arcStepSize / distanceFromCenter) * 180.0 / Math.PI;
		double minDistance = (horStart == -1) ? laidOut.getAngle() - angleStepSize : laidOut.getAngle() + angleStepSize;

		// Java's remainder keeps the sign, so an angle of -2 stays -2 rather than becoming 358.
		minDistance = minDistance % 360;
		FloatPoint containerPosition = laidOut.getSlice().getCenter().copy();
		FloatPoint arcPosition = PolarGeometry.polarPoint(minDistance, distanceFromCenter, containerPosition.copy()).copy();
		FloatPoint potential = new FloatPoint(arcPosition.getX() - laidOut.getWidth2() / 2.0f, arcPosition.getY() - laidOut.getHeight2() / 2.0f);
		// If the box at the added clearance leaves minBounds, it falls back to the label radius
		// without clearance; that result is not checked again.
		if (potential.getX() < minBounds.getX() || potential.getY() < minBounds.getY() || potential.getX() + laidOut.getWidth2() > minBounds.getX() + minBounds.getWidth() || potential.getY() + laidOut.getHeight2() > minBounds.getY() + minBounds.getHeight())
		{
			PolarGeometry.polarPoint(minDistance, laidOut.getRadius(), containerPosition.copy()).copyTo(arcPosition);
			potential = new FloatPoint(arcPosition.getX() - laidOut.getWidth2() / 2.0f, arcPosition.getY() - laidOut.getHeight2() / 2.0f);
		}

		// Offsets are the box's top-left corner, as the centre point minus half the label size.
		laidOut.setOffsetX(potential.getX());
		laidOut.setOffsetY(potential.getY());
	}

	/**
	 * Shifts the arc point by half the label width times the cosine and half the height times the
	 * sine, so at angle 0 the shift is width/2 horizontally and nothing vertically.
	 */
	private static FloatPoint pointOnArc(FloatPoint failedCenter, double angle, double radius, FloatSize labelSize)
	{
		FloatPoint arcPoint = PolarGeometry.polarPoint(angle, radius, failedCenter.copy()).copy();
		double rads = angle * (Math.PI / 180);
		double cos = MathHelper.cos(rads);
		double sin = MathHelper.sin(rads);
		double hCorner = cos * labelSize.getWidth() / 2;
		double vCorner = sin * labelSize.getHeight() / 2;

		return PolarGeometry.offsetPoint(arcPoint.copy(), (float)hCorner, (float)vCorner);
	}

	private static void resolveLabelOverlaps(List<PieLabel> labels, FloatRectangle minBounds)
	{
		if (labels.size() > 0)
		{
			List<List<PieLabel>> groups = groupLabelsByOverlap(labels);

			// Loops while some group still holds more than one label, regrouping after each pass,
			// with at most 50 passes.
			for (int i = 0; groups.size() != labels.size() && i < MAX_LABEL_LAYOUT_LIMIT; ++i, groups = groupLabelsByOverlap(labels))
			{
				for (List<PieLabel> group : groups)
				{
					distributeLabels(minBounds.copy(), group);
				}
			}
		}
	}

	/**
	 * Labels from the middle index down step their angles one way and those above it the other
	 * way; an odd-sized group keeps its middle label's angle.
	 */
	private static void distributeLabels(FloatRectangle minBounds, List<PieLabel> group)
	{
		int horStart = 1;
		int middle = group.size() / 2;

		int k = 0;

		// Size 5 gives middle 2, with label 2 unstepped, 1 and 0 stepped down, and 3 and 4 up;
		// size 4 gives middle 1, with 1 and 0 down and 2 and 3 up.
		if (group.size() % 2 > 0)
		{
			k = 1;
		}

		if (k == 0)
		{
			middle--;
		}

		for (int i = middle; i >= 0; --i)
		{
			PieLabel current = group.get_Item(i);
			// Labels already marked placed are skipped, though they still count in grouping.
			if (!current.isPlaced())
			{
				if ((i == middle && k != 0) || group.size() == 1)
				{
					layoutRadial(current, group, minBounds.copy(), 0);
				}
				else
				{
					horStart = -1;
					layoutRadial(current, group, minBounds.copy(), horStart);
				}
			}
		}

		horStart = 1;
		for (int i = middle + 1; i < group.size(); i++)
		{
			PieLabel current = group.get_Item(i);
			if (!current.isPlaced())
			{
				layoutRadial(current, group, minBounds.copy(), horStart);
			}
		}
	}

	/**
	 * Tries to fit the label inside its slice; if it fits nowhere, a free position
	 * outside the slice is stored and false is returned.
	 */
	private static boolean tryPlaceLabel(PieLabel label, FloatPoint[] position, FloatRectangle plotRect)
	{
		ArcGeometry slice = label.getSlice();
		LabelBounds labelBounds = label.getLabelBounds();
		// Tries 98% of the slice bounds first, then the full bounds, and only then a position
		// outside the slice.
		if (!searchLabelPosition(labelBounds, slice, slice.getScaledBounds(0.98, 0.98), position))
		{
			if (searchLabelPosition(labelBounds, slice, label.getSlice().getScaledBounds(1.0, 1.0), position))
			{
				return true;
			}

			findFreeLabelPosition(label, labelBounds, slice, label.getSlice().getScaledBounds(1.02, 1.0)).copyTo(position[0]);
			return false;
		}

		return true;
	}

	/**
	 * Scans angles around the slice's middle angle and radii towards its center
	 * for a position at which the label bounds fit within the given limits.
	 */
	private static boolean searchLabelPosition(LabelBounds labelBounds, ArcGeometry slice, LabelBounds limits, FloatPoint[] position)
	{
		// On failure position and labelBounds keep the last point tried, not the empty point set
		// here.
		FloatPoint.EMPTY.copyTo(position[0]);
		FloatSize labelSize = new FloatSize(labelBounds.getWidth(), labelBounds.getHeight());
		FloatPoint center = slice.getCenter().copy();

		double sweepAngle = slice.getSweepAngle();
		// Angle offsets stop below half of the sweep or half of 45 degrees, whichever is smaller;
		// a 30 degree slice tries offsets 0 to 14.
		double maxAngle = 45.0;
		if (sweepAngle <= 45.0)
		{
			maxAngle = slice.getSweepAngle();
		}

		for (double angleOffset = 0.0; angleOffset < maxAngle / 2.0; angleOffset += 1.0)
		{
			// For each angle offset the whole radius range from 0.99 down to just above 0.2 is
			// tried, so staying near the middle angle is preferred over radius.
			for (double scale = 0.99; scale > 0.2; scale -= 0.01)
			{
				double radius = slice.halfWidth() * scale;

				pointOnArc(center.copy(), slice.getMidAngle() + angleOffset, radius, labelSize.copy()).copyTo(position[0]);
				labelBounds.setPosition(position[0].copy());
				if (labelBounds.fitsInside(limits))
				{
					return true;
				}

				if (angleOffset > 0.0)
				{
					pointOnArc(center.copy(), slice.getMidAngle() - angleOffset, radius, labelSize.copy()).copyTo(position[0]);
					labelBounds.setPosition(position[0].copy());
					if (labelBounds.fitsInside(limits))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	private void layoutLabels(LayoutRect rect)
	{
		List<PieLabel> tobeLaidOut = new List<PieLabel>();

		// The plot rectangle is shifted by the negated layout offset so positions share the
		// chart's coordinate origin.
		FloatRectangle plotRect = new FloatRectangle(-rect.getX(), -rect.getY(), getChart3().getWidth2(), getChart3().getHeight2());

		for (int j = 0; j < labels.length; j++)
		{
			PieLabel label = labels[j];
			ArcGeometry slice = label.getSlice();
			FloatPoint final_Center = new FloatPoint();

			switch (label.getPlacement())
			{
				// Placements 2 and 4 use fixed points at half and 96% of the slice radius and are
				// never queued for overlap resolution.
				case 2:
				{
					FloatPoint customPosition = slice.pointAtAngle(slice.halfWidth() * 0.5);
					customPosition.copyTo(final_Center);
					break;
				}

				case 4:
				{
					FloatPoint insideEnd = slice.transformPoint(label.getBounds().getPlotArea().getSize(), slice.halfWidth() * 0.96);
					insideEnd.copyTo(final_Center);
					break;
				}

				case 6:
				{
					slice.computeLabelPoint(label.getBounds().getPlotArea().getSize(), slice.halfWidth() * 1.04).copyTo(final_Center);

					// positioned later, when overlaps are resolved
					tobeLaidOut.addItem(label);

					// Marking it placed means distributeLabels will not move it, though it still
					// takes part in grouping.
					label.setPlaced(true);
					break;
				}

				default:
				{
					FloatPoint[] punt = new FloatPoint[] { final_Center };

					// A label that fits nowhere inside its slice is queued and its leader line
					// forced visible.
					if (!tryPlaceLabel(label, punt, plotRect.copy()))
					{
						tobeLaidOut.addItem(label);
						LeaderLine failedLine = leaderLineOf(label);
						if (failedLine != null)
						{
							failedLine.setVisible(true);
						}
					}

					punt[0].copyTo(final_Center);
					break;
				}
			}

			// The final offset comes from the label's own adjustment of its centre against the
			// plot rectangle.
			FloatPoint final_Psn = label.applyOffset(final_Center.copy(), plotRect.copy()).copy();

			label.setOffsetX(final_Psn.getX());
			label.setOffsetY(final_Psn.getY());
			label.markValid();

			LeaderLine labelLine = leaderLineOf(label);
			if (labelLine != null)
			{
				// A non-zero layer index or displacement shows the leader line and marks the label
				// placed, so overlap resolution leaves it alone.
				if (label.getEffectiveLayerIndex() != 0 || label.getDisplacement() != 0)
				{

					labelLine.setVisible(true);
					label.setPlaced(true);
				}
			}
		}

		// Runs only after every label has its first position, since grouping compares the bounds
		// of all queued labels.
		resolveLabelOverlaps(tobeLaidOut, plotRect.copy());
	}

	/**
	 * Returns whether any corner of the bounds lies within the circle of the given radius.
	 */
	protected static boolean overlapsAny(LabelBounds bounds, FloatPoint centre, double radius)
	{
		// Only corners are tested, with a strict comparison, so a box whose edge crosses the
		// circle with no corner inside returns false.
		for (FloatPoint corner : bounds.getCorners())
		{
			double dx = centre.getX() - corner.getX();
			double dy = centre.getY() - corner.getY();

			if (dx * dx + dy * dy < radius * radius)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onLayout(FloatSize size)
	{
		// The size passed must be a LayoutRect, or this cast throws.
		LayoutRect rect = (LayoutRect)size;

		float radius = rect.getWidth() / 2.0f;
		if (holeSize > 0)
		{
			// With width 200 and hole 50, the radius becomes 100 / 1.5, about 66.7, and slices get
			// a square of about 133.3.
			radius = radius / (1 + (holeSize / 100f));
		}

		// layout slices using square box
		LayoutRect sliceRect = rect.withSize(radius * 2, radius * 2);

		for (ArcGeometry slice : slices)
		{
			slice.update(sliceRect);
		}

		for (PieLabel label : labels)
		{
			label.update(label.getLayoutSize());
		}

		for (LeaderLine leaderLine : leaderLines)
		{
			leaderLine.update(size);
		}
	}

	@Override
	protected LayoutElement[] getSlices()
	{
		// Returns the internal array itself, so changes to it affect this layout.
		return slices;
	}

	@Override
	protected void onFinish()
	{
	}

	@Override
	protected void onResize(FloatSize size)
	{
		// Slices go first because label placement reads slice centres and radii, and leader lines
		// last because they read final label bounds.
		LayoutRect rect = (LayoutRect)size;

		// first layout slices
		layoutSlices(rect);

		// layout labels
		layoutLabels(rect);

		// layout leader lines
		updateLeaderLines();
	}

	/**
	 * Gets the array of the arc geometries that represents pie slices.
	 */
	public final ArcGeometry[] getSlices2()
	{
		// Same internal array as getSlices.
		return slices;
	}

	/**
	 * @param rect Initial layout rect.
	 */
	private void layoutSlices(LayoutRect rect)
	{
		for (ArcGeometry slice : slices)
		{
			// we need to calculate expected center given to the slice based on hole size and slice rotation
			if (holeSize > 0)
			{
				FloatPoint centerLocation = new FloatPoint(rect.getWidth() / 2.0f, rect.getHeight() / 2.0f);
				// With a hole, each slice's centre moves from the rectangle's centre along its
				// middle angle by the difference between half the width and the slice radius.
				double maxOffset = (rect.getWidth() / 2.0f) - (slice.halfWidth());
				FloatPoint sliceOffset = PolarGeometry.polarPoint(slice.getMidAngle(), maxOffset, (FloatPoint.EMPTY).copy()).copy();

				FloatPoint expectedCenter = PolarGeometry.offsetPoint(centerLocation.copy(), sliceOffset.getX(), sliceOffset.getY()).copy();
				FloatPoint arcCenter = new FloatPoint(slice.getWidth2() / 2.0f, slice.getHeight2() / 2.0f);

				// The offset is the expected centre minus the slice's own local centre, turning a
				// centre into a top-left position.
				slice.setOffsetX(expectedCenter.getX() - arcCenter.getX());
				slice.setOffsetY(expectedCenter.getY() - arcCenter.getY());
			}

			if (slice.getExplosion2() >= 0)
			{
				// Explosion minus hole size gives a fraction of the radius; explosion 20 with no
				// hole moves the slice 0.2 of its radius, and hole 50 with explosion 0 gives -0.5.
				double expectedDisplacement = (double)(slice.getExplosion2() - holeSize) / 100.0;
				FloatPoint displacement = slice.intersectEdge(slice.halfWidth() * expectedDisplacement, rect).copy();

				// The displacement is added to the current offset rather than replacing it.
				slice.setOffsetX(slice.getOffsetX() + displacement.getX());
				slice.setOffsetY(slice.getOffsetY() + displacement.getY());
			}

			slice.markValid();
		}
	}
}
