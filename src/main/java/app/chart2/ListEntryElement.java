package app.chart2;

/**
 * One line of a math paragraph (see ListLayout): the view of one math block, placed at the line's
 * origin and sized to it.
 */
public class ListEntryElement extends AxisScale
{
	public final RenderContext2 source;
	public final AxisScale content;

	public ListEntryElement(RenderContext2 source, StyledElement entry)
	{
		super(entry);
		this.source = source;
		this.content = ((MathElementBase) entry).createMathText(source.listener);
		addChild(this.content);
	}

	@Override
	public void onMeasure(Size2F insets)
	{
		this.content.applyLayout(insets);
	}

	@Override
	public void onLayout(Size2F insets)
	{
		this.content.offsetX = 0.0f;
		this.content.offsetY = 0.0f;
	}

	@Override
	public void setSize(Size2F insets)
	{
		this.width = this.content.width;
		this.height = this.content.height;
	}
}
