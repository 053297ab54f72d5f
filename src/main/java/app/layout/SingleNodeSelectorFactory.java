/*
 * Returns a NameMatcher over the text of a single type-0 item; any other input yields null.
 */
package app.layout;

public final class SingleNodeSelectorFactory extends StyleResolver
{
	@Override
	public final NameFilter toRenderer(NoOpNode input)
	{
		if (input.getCount() == 1 && input.get(0).type == 0)
		{
			return new NameMatcher(input.get(0).getText());
		}
		else
		{
			return null;
		}
	}

}
