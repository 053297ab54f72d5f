/*
 * Structural selector for :only-child, checked through the parent's child links.
 */
package app.layout;

public final class OnlyChildSelector extends DefaultPageSize
{
	public OnlyChildSelector()
	{
	}

	@Override
	public boolean matches(Descriptor obj, int index)
	{
		// A node without a parent never matches.
		Descriptor parent = obj.getParent();

		if (parent == null)
		{
			return false;
		}

		// Matches when the parent's first child has no next sibling, that is when the parent has
		// exactly one child.
		Descriptor firstChild = parent.getFirstChild();
		return firstChild != null && firstChild.getNextSibling() == null;
	}

	/** Gets the name of the selector. */
	@Override
	public String getName()
	{
		return "only-child";
	}

	@Override
	public String toSelectorString(boolean indent)
	{
		return ":" + this.getName();
	}
}
