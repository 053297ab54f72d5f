/*
 * Builds and lays out a tree of ring slices from the chart's category levels. The root constructor
 * splits the data points by the outermost category level. Each nested constructor splits its range
 * by the next level down, until level -1 yields leaves valued by single data points. layoutSlices
 * must run before measure and arrange. It divides each parent's arc among its children by value
 * and creates the slice and label elements that those two methods size and position.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.ElementComparer;
import app.wmf.math.ValueConverter;

public class SliceNode extends AxisElement
{
	public ResizableArray<RotatedFrame> sliceList = new ResizableArray<RotatedFrame>();
	public AxisElement[] sliceViews;
	public ResizableArray<SliceNode> children = new ResizableArray<SliceNode>();
	
	public int nodeIndex = 0;
	public int level = 0;

	public SeriesBuilder chart;
	
	public boolean isLeaf;

	/**
	 * Sets level to the outermost category level and makes one child per category group at that
	 * level. Each group spans data points from its key up to the next key, and the last group runs
	 * to the end of the cell list. nodeCounter is a one-element array, so the recursive
	 * constructors can advance a shared count. Groups with a value of zero or less are dropped.
	 */
	public SliceNode(SeriesBuilder chart)
	{
		this.chart = chart;

		final ChartDataWorksheet extractor = chart.series.getChart().seriesCollection.listener;
		int lastRowNumber;

		if (!chart.series.getChart().seriesCollection.loaded)
			lastRowNumber = ((ChartCategory) extractor.getCellAt(0)).cache.levels.size - 1;
		else
			lastRowNumber = extractor.getRowCount() - 1;

		level = lastRowNumber;
		final ResizableArray categories = extractor.getCategoryLabels(lastRowNumber);
		int currentOffset = 0;
		int[] nodeCounter = new int[1];
		for (int i = 0; i < (categories.size - 1); i++)
		{
			nodeCounter[0]=currentOffset;
			final SliceNode group = new SliceNode(chart, lastRowNumber - 1, (Integer) ((KeyValuePair)categories.getAt(i)).key, (Integer) ((KeyValuePair)categories.getAt(i + 1)).key, nodeCounter);
			currentOffset=nodeCounter[0];
			nodeCounter[0]=currentOffset;
			if (!(group.getValue() <= 0.0))
			{
				children.appendItem(group);
				attach(group);
			}
		}
		
		nodeCounter[0]=currentOffset;
		final SliceNode group2 = new SliceNode(chart, lastRowNumber - 1, (Integer) ((KeyValuePair)categories.getAt(categories.size - 1)).key, extractor.cellList.size, nodeCounter);
		currentOffset=nodeCounter[0];
		nodeCounter[0]=currentOffset;
		if (!(group2.getValue() <= 0.0))
		{
			children.appendItem(group2);
			attach(group2);
		}
	} 

	/**
	 * Builds a node for the data point range from (inclusive) to to (exclusive) at the given
	 * level, and records the range start as nodeIndex.
	 */
	public SliceNode(SeriesBuilder chart, int level, int from, int to, int nodeCounter[])
	{
		this.chart = chart;
		this.level = level;
		final ChartDataWorksheet extractor = chart.series.getChart().seriesCollection.listener;

		this.nodeIndex = from;

		if (level == -1)
		{
			this.isLeaf = true;
		}
		else
		{ 
			Object currentValue = ((ChartCategory) extractor.cellList.getAt(from)).getCellValue(level);
			Object newValue;

			// A new child group starts wherever the category value changes
			for (int i = from; i < to; i++)
			{
				newValue = ((ChartCategory) extractor.getCellAt(i)).getCellValue(level);
				// Null, empty or unchanged values extend the current group. The first pass
				// compares the start value with itself, so it never splits. Example: values A, A,
				// B, B over range 0 to 4 give a child for 0 to 2 when B appears, then the closing
				// child for 2 to 4 after the loop.
				if (newValue == null || StringUtils.equalsNullSafe(currentValue == null ? null : currentValue.toString(), newValue.toString())
						|| ("").equals(newValue.toString()))
				{
					continue;
				}

				currentValue = newValue;
				nodeCounter[0] += 1;
				SliceNode group = new SliceNode(chart, level - 1, from, i,nodeCounter);

				children.appendItem(group);
				attach(group);
				from = i;
			}

			// When the tracked value is null or empty, the node becomes a leaf and no closing
			// child is added.
			if (currentValue == null || ("").equals(currentValue.toString()))
			{
				this.isLeaf = true;
				return;
			}

			nodeCounter[0] += 1;
			SliceNode group = new SliceNode(chart, level - 1, from, to,nodeCounter);
			children.appendItem(group);
			attach(group);
		}
	}

	/**
	 * Divides the arc of sweep degrees beginning at startAngle among visible children in
	 * proportion to their values, largest first. It recurses so each child's own children share
	 * that child's arc. Example: values 3 and 1 over 360 give arcs of 270 and 90.
	 */
	public final void layoutSlices(double startAngle, double sweep)
	{
		double totalValue = 0f;

		final ResizableArray.ListEnumerator<SliceNode> childIterator = this.children.iterator();
		try
		{
			while(childIterator.hasNext())
			{
				SliceNode node = childIterator.next();
				totalValue += node.getValue();
			}
		}
		finally {
			if(ObjectConverter.isIteratorOf(childIterator, Callback.class)) {
				childIterator.dispose();
			}
		}

		// Largest slices first
		this.children.sort(new SliceValueComparer());
		// The sort orders by ascending value, so reversing gives descending order.
		this.children.reverse();
		sliceViews = new AxisElement[this.children.size];
		for (int i = 0; i < this.children.size; i++)
		{
			if (!this.children.getAt(i).isVisible())
			{
				continue;
			}

			final double percentage = ValueConverter.absDouble(this.children.getAt(i).getValue() / totalValue);
			final double angle = percentage * sweep;
			RotatedFrame slice = new RotatedFrame(this.children.getAt(i), startAngle, angle, percentage, this.children.getAt(i).getValue());
			sliceList.appendItem(slice);
			attach(slice);
			this.children.getAt(i).layoutSlices(startAngle, angle);
			if (this.children.getAt(i).getNode().getFill().isVisible())
			{
				TextLabelElement label = new TextLabelElement(this.children.getAt(i).getNode(), chart.chart);
				// Stored at the slice's position, not the child's, so sliceViews stays aligned
				// with sliceList when hidden children are skipped.
				sliceViews[sliceList.size - 1] = label;
				// The label turns with the slice's middle direction: minus the middle plus 90
				// below 180 degrees, minus the middle minus 90 otherwise. Start 0 and angle 90
				// give a middle of 45 and a rotation of 45.
				float rotation = -(float)(startAngle + angle / 2.0);
				label.rotation = startAngle + angle / 2.0 < 180 ? rotation + 90 : rotation - 90;
				attach(label);
			}
			startAngle += angle;
		}
	} 

	/**
	 * A leaf's value comes from its data point. While the source is not loaded it is the alpha
	 * data value, with null counting as 0; once loaded it is the shadow format's scale. Any other
	 * node sums its children.
	 */
	public final double getValue()
	{
		if (isLeaf)
		{
			final ElementFormat sliceFormat = (ElementFormat)chart.series.dataPoints.getItem(nodeIndex);
			if(!ObjectConverter.castOrNull(chart.series.getChart().seriesCollection, ExternalDataSource.class).loaded)
			{
				if(sliceFormat.getAlphaData().value==null){
					return 0f;
				}else{
					final Object value = sliceFormat.getAlphaData().value;
					final Class<Double> valueType = double.class;
					ObjectConverter.checkUnboxing(value);
					return (Double)value;
				}
			} else{
				return ((ChartDataValue) (sliceFormat.getShadowFormat())).getScale();
			}
		}
		else
		{
			double result = 0f;
			final ResizableArray.ListEnumerator<SliceNode> childIterator = this.children.iterator();
			
			try
			{
				while(childIterator.hasNext()) 
				{
					SliceNode node = childIterator.next();
					result += node.getValue();
				}
			}
			finally 
			{
				if(ObjectConverter.isIteratorOf(childIterator, Callback.class)) 
				{
					childIterator.dispose();
				}
			}
			return result;
		}
	} 

	public final FormatNode getNode()
	{
		// Level -1 leaves map to level 0 of the level set, so the level set index is this node's
		// level plus 1.
		return (FormatNode) chart.series.dataPoints.getItem(nodeIndex).getLevelSet().getLevel(level + 1);
	} 
	
	@Override 
	public void measure(Size2F hq)
	{
		// Each level gets a ring of thickness size, which is three quarters of the half width
		// split by the row count. The inner radius x starts at a quarter of the half width and
		// grows as level falls. Example: width 400 and 3 rows give size 50, and x of 50, 100, 150
		// and 200 for levels 2, 1, 0 and -1.
		int rowCount = chart.series.getChart().seriesCollection.listener.getRowCount();
		float size = (hq.width / 2) * 0.75F / rowCount;

		float x = (hq.width / 2) * 0.25F;
		x += size * (rowCount - level - 1);

		for (int i = 0; i < sliceList.size; i++)
		{
			// hq must be a ScaledPoint. Each slice is placed in a square whose side is twice the
			// sum of size and x.
			ScaledPoint hq2 = ((ScaledPoint) hq).scaleUniform();
			float newWidth = size * 2 + x * 2;
			ScaledPoint hq3 = hq2.scaled(newWidth, newWidth);

			AxisElement slice = sliceList.getAt(i);
			FloatRect bounds = new FloatRect(x, hq3.width, hq3.height, hq3.scaleX, hq3.scaleY);
			slice.place(bounds);
			if (sliceViews != null && sliceViews[i] != null)
			{
				AxisElement label = sliceViews[i];
				// Labels get the ring thickness plus 6 as their width.
				Size2F hq4 = new Size2F((size + 6), hq.height);
				label.measure(hq4);
				label.layout(hq4);
				label.place(hq4);
			}
		}

		final ResizableArray.ListEnumerator<SliceNode> itrCurrent = this.children.iterator();

		try
		{
			while(itrCurrent.hasNext())
			{
				AxisElement slice = itrCurrent.next();
				
				// Children are measured with the full size, since their ring position comes from
				// their own level.
				slice.measure(hq);
				slice.layout(hq);
				slice.place(hq);
			}
		}
		finally 
		{
			ObjectConverter.isIteratorOf(itrCurrent, Callback.class);
		}
	}

	@Override
	public void arrange(Size2F hq)
	{
		for (int i = 0; i < sliceList.size; i++)
		{
			// Centers each slice in the available area.
			float deltaX = hq.width - sliceList.getAt(i).width;
			float deltaY = hq.height - sliceList.getAt(i).height;

			sliceList.getAt(i).x = deltaX / 2f;
			sliceList.getAt(i).y = deltaY / 2f;
			if (sliceViews != null && sliceViews[i] != null)
			{
				TextLabelElement label = (TextLabelElement) sliceViews[i];
				RotatedFrame slice = sliceList.getAt(i);
				TextLabelElement aheadTextBox = (TextLabelElement) sliceViews[i];

				FloatPoint center = getCenter().duplicate();
				double startAngle = slice.getStartAngle();
				float radius = slice.angle;
				double angle = slice.span;

				// The chord between the slice's start and end points, using the slice's angle
				// field as radius, is the width the label may take.
				FloatPoint startPoint = ArrayUtil.polarPoint(startAngle, radius, center.duplicate()).duplicate();
				FloatPoint endPoint = ArrayUtil.polarPoint(startAngle + angle, radius, center.duplicate()).duplicate();

				double hypo = ValueConverter.abs((startPoint.getX() - endPoint.getX()));
				double height = ValueConverter.abs((startPoint.getY() - endPoint.getY()));
				double maxSize = Math.sqrt((ValueConverter.powerOrNaN(hypo, 2) + ValueConverter.powerOrNaN(height, 2)));
				
				// The label fits when its text is no wider than the chord of its slice
				label.autoSize = ObjectConverter.toInt32(aheadTextBox.getLines()[0].width, 13) <= ObjectConverter.toInt32(maxSize, 14);
				
				// Centers the label on the slice's center point.
				center = sliceList.getAt(i).getCenterPoint().duplicate();
				center = ArrayUtil.translatePoint(center, -sliceViews[i].width / 2f, -sliceViews[i].height / 2f).duplicate();
				sliceViews[i].x = (center.getX());
				sliceViews[i].y = (center.getY());
			}
		}

		final ResizableArray.ListEnumerator<SliceNode> itrCurrent = this.children.iterator();
		try
		{
			while(itrCurrent.hasNext())
			{
				itrCurrent.next();
			}
		}
		finally 
		{
			ObjectConverter.isIteratorOf(itrCurrent, Callback.class);
		}
	}
	
	private class SliceValueComparer implements ElementComparer
	{
		@Override
		public int compare(Object obj1, Object obj2)
		{
			final SliceNode slice1 = (SliceNode) obj1;
			final SliceNode slice2 = (SliceNode) obj2;

			final Object value1 = slice1.getValue();
			final Object value2 = slice2.getValue();

			// Orders by ascending value; layoutSlices reverses the result.
			return ValueConverter.compareDouble((double) value1, (double) value2);
		}
	}
}
