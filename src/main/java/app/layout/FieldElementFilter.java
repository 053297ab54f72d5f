package app.layout;

public final class FieldElementFilter extends DefaultProperties3
{
	@Override
	public final boolean isTerminal(Node2 builderNode)
	{
		if(super.isTerminal(builderNode))
		{
			return true;
		}

		// A node of type 33 is also terminal when its kind is 7. Type 33 is assumed to be a
		// FormattedNode.
		return builderNode.getNodeType()==33 && ((FormattedNode)builderNode).visitor.getKind()==7;
	}

	public FieldElementFilter()
	{
	}

	@Override
	public final int getKind()
	{
		return 23;
	}
}
