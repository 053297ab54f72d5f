/*
 * Lays out one TransformState per aggregated data point of the series, spaced evenly across the
 * width, and draws straight segments between consecutive points. The constructor records each
 * point's value. measure zeroes every state, arrange sets each state's size and centre position,
 * and draw reads the resulting points.
 */
package app.chart2;

import app.drawing3.FloatPoint;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.Callback;

public class SeriesLayout extends ChartSeries3
{
	public ResizableArray<TransformState> items = new ResizableArray();
	
	public SeriesLayout(ChartGroup3 group, SeriesBuilder builder)
	{
		super(group, builder);
		
		// Each point must be a BoxStats, because the castOrNull result is read without a null
		// check.
		for (int index = 0; index < builder.series.getAggregatedData().points.size; ++index)
		{
			Object item = builder.series.getAggregatedData().getPoint(index);
			BoxStats stats = ObjectConverter.castOrNull(item, BoxStats.class);
			TransformState state = new TransformState();
			// The item's value is kept in offsetY and becomes the state's size when arrange
			// runs.
			state.offsetY = (float) stats.value;
			this.register(state);
			this.items.appendItem(state);
		}
	}
	
	@Override
	public void findRange(double[] min, double[] max)
	{
		// Needs at least one point, since the first value seeds both bounds; min and max are
		// one-element out arrays. Values 3, 7, 1 give min 1 and max 7.
		min[0] = this.model.series.getAggregatedData().getPoint(0).value;
		max[0] = min[0];
		
		if (this.model.series.getAggregatedData().points.size > 1)
		{
			for (int index = 1; index < this.model.series.getAggregatedData().points.size; ++index)
			{
				BoxStats stats = this.model.series.getAggregatedData().getPoint(index);
				if (stats.value > max[0])
				{
					max[0] = stats.value;
				}
				
				if (stats.value < min[0])
				{
					min[0] = stats.value;
				}
			}
		}
	}
	
	@Override
	public void measure(Size2F size)
	{
		ResizableArray.ListEnumerator iterator = this.items.getIterator();
		
		try
		{
			while (iterator.hasNext())
			{
				TransformState state = (TransformState)iterator.next();
				state.reset(new Size2F(0.0F, 0.0F));
			}
		}
		finally
		{
			if (ObjectConverter.isIteratorOf(iterator, Callback.class))
			{
				iterator.dispose();
			}
		}
	}
	
	@Override
	public void draw()
	{
		GraphicsPath path = new GraphicsPath(0);
		Chart chart = this.model.series.getChart();
		// Index 1 of the returned colors is used for every segment, so at least two colors are
		// needed.
		Color2[] colors = OleShapeUtil.getPointColors(chart, chart.renderQuality + 1, 2);
		
		// Starts at 1 to pair each item with its predecessor, so fewer than two items draw
		// nothing. The path is reset after each segment, so every fill covers only that one line.
		for (int index = 1; index < this.items.size; ++index)
		{
			FloatPoint start = this.items.getAt(index - 1).getPoint().toPointF();
			FloatPoint end = this.items.getAt(index).getPoint().toPointF();
			path.addLine(start, end);
			this.model.fillPath(colors[1].copy(), path, this.model.series.format.getLineFormat(), 1.0F);
			path.reset();
		}
	}
	
	@Override
	public void arrange(Size2F size)
	{
		for (int index = 0; index < this.items.size; ++index)
		{
			// The width is split into equal slots and each state is centred in its slot. A width
			// of 300 with 3 items gives step 100 and positions 50, 150 and 250.
			float step = size.width / (float)this.items.size;
			TransformState state = this.items.getAt(index);
			float value = state.offsetY;
			this.items.getAt(index).size = value;
			state = this.items.getAt(index);
			value = step / 2.0F + (float)index * step;
			state.position = value;
		}
	}
}
