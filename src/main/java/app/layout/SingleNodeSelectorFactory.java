package app.layout;

public final class SingleNodeSelectorFactory extends StyleResolver
{
	@Override
	public final NameFilter toRenderer(NoOpNode input)
	{
		// Only a single part of kind 0 yields a matcher; anything else returns null.
		if (input.getCount() == 1 && input.getPart(0).kind == 0)
		{
			return new NameMatcher(input.getPart(0).getName());
		}
		else
		{
			return null;
		}
	}

}
