/*
 * A target provider whose target is the owner's border, looked up again on each call.
 */
package app.chart2;

public final class FormatWrapper extends EffectsApplier.TargetProvider
{
	public final StyledShape owner;

	public FormatWrapper(StyledShape owner)
	{
		this.owner = owner;
	}

	@Override
	public ChartHost getTarget()
	{
		return this.owner.getBorder();
	}
}
