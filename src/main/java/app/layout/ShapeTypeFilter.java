package app.layout;

/**
 * Filter that also accepts nodes of type 33 whose field type is 24 or 25.
 */
public final class ShapeTypeFilter extends DefaultProperties3
{

	@Override
	public final boolean isTerminal(Node2 e)
	{
		if (super.isTerminal(e))
		{
			return true;
		}

		if (e.getNodeType() == 33)
		{
			// Any node of type 33 must be a FormattedNode, or this cast throws.
			int fieldType = ((FormattedNode)e).visitor.getKind();
			return fieldType == 24 || fieldType == 25;
		}
		return false;
	}

	@Override
	public final int getKind()
	{
		return 28;
	}
}
