package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;

/**
 * The view of a math block (OMathGroup): the views of its elements side by side in reading order,
 * each centred on the row's height.
 */
public class MathTextView extends AxisScale
{
	public final RenderContext2 source;

	public MathTextView(RenderContext2 source, OMathGroup group)
	{
		super(group);
		this.source = source;
		ObjectIterator<Tag3> elements = group.items.typedIterator();
		try
		{
			while (elements.hasNext())
			{
				addChild(((MathElementBase) elements.next()).createMathText(source.listener));
			}
		}
		finally
		{
			if (ObjectConverter.isIteratorOf(elements, Callback.class))
			{
				elements.dispose();
			}
		}
	}

	@Override
	public void onMeasure(Size2F insets)
	{
		for (AxisScale child : getChildren())
		{
			child.applyLayout(insets);
		}
	}

	@Override
	public void onLayout(Size2F insets)
	{
		float rowHeight = 0.0f;
		for (AxisScale child : getChildren())
		{
			rowHeight = Math.max(rowHeight, child.height);
		}
		float x = 0.0f;
		for (AxisScale child : getChildren())
		{
			child.offsetX = x;
			child.offsetY = (rowHeight - child.height) / 2.0f;
			x += child.width;
		}
	}

	@Override
	public void setSize(Size2F insets)
	{
		float rowWidth = 0.0f;
		float rowHeight = 0.0f;
		for (AxisScale child : getChildren())
		{
			rowWidth += child.width;
			rowHeight = Math.max(rowHeight, child.height);
		}
		this.width = rowWidth;
		this.height = rowHeight;
	}
}
