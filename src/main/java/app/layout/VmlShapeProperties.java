package app.layout;

/**
 * Holds attribute values for a VML shape.
 */
public final class VmlShapeProperties extends DefaultProperties3
{
    /**
     * The list of segments held by these properties.
     */
    public ShapeSegmentList propertyList;

    /**
     * Creates a set of properties with an empty list.
     */
    public VmlShapeProperties()
    {
        this.propertyList = new ShapeSegmentList();
    }

    /**
     * Makes a copy of this element with a copy of every list entry.
     */
    @Override
    public final AttributeSet4 copy3()
    {
        VmlShapeProperties that = (VmlShapeProperties)super.copy3();
        ShapeSegmentList source = this.propertyList;
        ShapeSegmentList copy = new ShapeSegmentList();
        // Each entry gets its own copy() result, so the copy does not share entry objects with
        // this list.
        for (int i = 0; i < source.items.size(); i++)
            copy.addCopies(source.get(i).copy(), 1);
        that.propertyList = copy;
        return that;
    }

    /**
     * Gets a value indicating whether the node is of type 33 and its properties are of kind 20.
     */
    @Override
	public final boolean isTerminal(Node2 child)
    {
        // The type 33 check runs first, and && skips the FormattedNode cast for any other node
        // type.
        return ((child.getNodeType() == 33) && ((FormattedNode)child).visitor.getKind() == 20);
    }

    /**
     * Gets the kind of this properties object.
     */
    @Override
    public final int getKind()
    {
        return 19;
    }

//  #region Attribute Map
    /**
     * Sets the visibility flag.
     */
	public final void setVisible(boolean value) { setProperty(15470, value, value); }

    /**
     * Sets the opacity, capped at 31680.
     */
	public final void setOpacity(int value)
	{
		// Values above 31680 are clamped. The third argument is false only when the value is 0.
		if (value > 31680)
			value = 31680;
		setProperty(15480, value, value != 0);
	}

    /**
     * Sets the stroke weight.
     */
    public final void setStrokeWeight(int value) { setProperty(15490, value, value != 0); }

    /**
     * Sets the shadow offset.
     */
	public final void setShadowOffset(int value) { setProperty(15500, value, value != 0); }

    /**
     * Sets the left inset.
     */
    public final void setLeftInset(int value) { setProperty(15260, value, value != 0); }

    /**
     * Sets the top inset.
     */
	public final void setTopInset(int value) { setProperty(15270, value, value != 0); }

    /**
     * Sets the rotation; 2 counts as unset.
     */
	public final void setRotation(int value) { setProperty(15230, value, value != 2); }

    // The math matrix (m:mPr) names of the same settings.
	public final void setBaseJustification(int value) { setRotation(value); }
	public final void setColumnGap(int value) { setShadowOffset(value); }
	public final void setColumnGapRule(int value) { setStrokeWeight(value); }
	public final void setColumnSpacing(int value) { setOpacity(value); }
	public final void setPlaceholderHidden(boolean value) { setVisible(value); }
	public final void setRowSpacing(int value) { setLeftInset(value); }
	public final void setRowSpacingRule(int value) { setTopInset(value); }
//  #endregion
}
