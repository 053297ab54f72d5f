package app.layout;

public final class ShapeGroupLayout extends TransactionalTask
{

	public ShapeGroupLayout(FieldInstruction2 context, ElementRange shapeGroup)
	{
		super(context);
		this.shapeGroup = shapeGroup;
	}

	public ElementRange shapeGroup;

	
	@Override
    public final void execute() throws Exception
    {
        // Nothing is laid out for a missing, bounded or empty group.
        if (this.shapeGroup == null)
            return;

        if (this.shapeGroup.isBounded() || this.shapeGroup.isEmpty())
			return;

        boolean lockedElement = NameLookup2.isLockedType(context.getFieldType());
        int fieldType = context.getFieldType();
        boolean underlayShape = (fieldType == 35 || fieldType == 95);

        Paragraph splitOriginal = null;

        XmlPropertyVisitor drawingLayout = new XmlPropertyVisitor(this.shapeGroup, !underlayShape, !lockedElement);

		if(context.state.startNode.getParentNode() != context.state.endNode.getParentNode() && context.state.endNode.getParentNode().getNodeType() == 8)
		{
			// The result is built inside a paragraph other than the one of the field start:
			// the content before the field is moved into a copy placed ahead of it.
			splitOriginal = (Paragraph)context.state.endNode.getParentNode();
			Paragraph cloneNode = (Paragraph)splitOriginal.copyNode(false);

			// Moves the paragraph's existing children, from the first on, into the copy, leaving
			// the original empty for the result.
			cloneNode.moveRangeBefore(splitOriginal.firstChild, null, null);

			// Add the cloned paragraph to the parent and position it before the original paragraph.
			splitOriginal.getParentNode().insertChild(cloneNode, splitOriginal, false); 
		}

		// Must run after the split so the scanned content lands in the paragraph that holds the
		// result builder.
		NodeWalker.scanWithMode(this.shapeGroup, context.state.endNode, drawingLayout, null, false, 23);
 	            
        // Check if we already created a separate paragraph.
        if (splitOriginal != null)
        {
			Paragraph currentPG = (Paragraph)context.state.endNode.getParentNode();

			// All elements after field continue to stay in the original paragraph.
			splitOriginal.moveRangeBefore(currentPG.firstChild, null, null);

			// The original takes over the result paragraph's formatting before that paragraph is
			// removed, so the formatting is kept.
			splitOriginal.paraProps = currentPG.paraProps;
			splitOriginal.textProps = currentPG.textProps;

			// Dispose the current paragraph
			currentPG.remove();

        }
               
    }
}
