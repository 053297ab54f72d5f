package app.chart2;

/**
 * The up/down bars of a line or stock chart group: whether they are shown and the formats of the
 * up bars (the last value above the first) and the down bars. The group's connector elements draw them when enabled.
 */
public class UpDownBars implements ParentProvider
{
	public final ParentProvider parent;
	public boolean enabled;
	public final AnimationStateHolder upBars;
	public final AnimationStateHolder downBars;

	public UpDownBars(ParentProvider parent)
	{
		this.parent = parent;
		this.upBars = new AnimationStateHolder(this);
		this.downBars = new AnimationStateHolder(this);
	}

	@Override
	public ParentProvider getParent()
	{
		return this.parent;
	}
}
