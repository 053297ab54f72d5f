/*
 * Matches an element that has a parent and no sibling with the same local name and namespace.
 * Siblings are searched in both directions, so the element's position among them does not affect
 * the result.
 */
package app.layout;

import app.codec2.StringUtils2;

// Element is only child of the type of its parent
public final class OnlyOfTypeSelector extends DefaultPageSize
{
	@Override
	public final String getName()
	{
		return "only-of-type";
	}
	
	@Override
	public final boolean matches(Descriptor node, int level)
	{		
		// A node without a parent never matches, even though it has no siblings.
		if (node.getParent() == null)
		{
			return false;
		}
		
		// Scans the earlier siblings first, then the later ones. Any sibling whose local name and
		// namespace both equal this node's (compared null-safe) fails the match.
		Descriptor current = node.getPreviousSibling();
		while (current != null)
		{
			if (StringUtils2.equalsNullSafe(current.getLocalName(), node.getLocalName())
				&& StringUtils2.equalsNullSafe(current.getNamespace(), node.getNamespace()))
			{
				return false;
			}
			
			current = current.getPreviousSibling();
		}
		
		current = node.getNextSibling();
		while (current != null)
		{
			if (StringUtils2.equalsNullSafe(current.getLocalName(), node.getLocalName())
				&& StringUtils2.equalsNullSafe(current.getNamespace(), node.getNamespace()))
			{
				return false;
			}
			
			current = current.getNextSibling();
		}
		
		return true;
	}

	@Override
	public final String toSelectorString(boolean subselector)
	{
		return ":only-of-type";
	}
}
