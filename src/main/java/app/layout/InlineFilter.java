/*
 * Match rule that selects nodes carrying tracked revisions. The node's attributes are checked
 * first, then a paragraph's properties or pending changes, then a structured tag's content store
 * and shadow content.
 */
package app.layout;

public final class InlineFilter extends MatchRule
{
	@Override
	public boolean matches(Node2 p)
	{
		ChartDefaults2 spec = NodeUtil.getAttributes(p);
		boolean result = (spec != null) && (spec.hasRevision() || spec.hasFormatRevision());
		if (!result && p instanceof Paragraph)
		{
			Paragraph par = (Paragraph) p;
			boolean pending = par.hasPendingChanges();
			result = par.paraProps.hasRevision() | pending;
		}
		if (!result && p instanceof StructuredDocTag)
		{
			StructuredDocTag tag = (StructuredDocTag) p;
			// The shadow content's format revision is read even when an earlier check in this
			// expression is already true.
			result = (tag.contentStore.hasRevision() || tag.shadowContent.hasRevision()) | tag.shadowContent.hasFormatRevision();
		}
		return result;
	}

	@Override
	public boolean isRequired()
	{
		return false;
	}
}
