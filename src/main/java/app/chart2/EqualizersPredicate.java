/*
 * Filter that accepts only chart records whose op type equals 2; its base is constructed with
 * null.
 */
package app.chart2;

public class EqualizersPredicate extends ChartLayout.Filter
{
	@Override
	public boolean accepts(ChartRecord record)
{
		return record.getOpType() == 2;
}

	public EqualizersPredicate(ChartLayout constraints)
{
		super(null);
}

	@Override
	public String getText()
{
		return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.EqualizersPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
}
}
