/*
 * Reads a paragraph's list and indent settings, either from ParaProps passed in or from the
 * paragraph itself. isRoot, meaning origin 1, picks one of each pair of sources: fontStyle or
 * parentStyle, style or direct list id, altNumberFormat or numberFormat, and number text or
 * alternate number text. hasParent decides whether ParaProps are used; without them the numeric
 * getters read getCascadedValue with keys 1170 and 1160. forElement always builds a root scope
 * without ParaProps.
 */
package app.layout;

public final class StyleScope
{
	public Paragraph element;
	public ParaProps parentStyle;
	public ParaProps fontStyle;
	public int origin;

	public StyleScope(Paragraph element, ParaProps parentStyle, ParaProps fontStyle, int origin)
	{
		this.element = element;
		this.parentStyle = parentStyle;
		this.fontStyle = fontStyle;
		this.origin = origin;
	}

	public static StyleScope forElement(Paragraph e)
	{
		return (new StyleScope(e, null, null, 1));
	}

    public final double computeSpacing()
    {
        // Values are in twentieths, so a stored 720 gives 36.0.
        return ((this.hasParent() ? (this.isRoot() ? this.fontStyle.getHeadingLevel() : this.parentStyle.getHeadingLevel()) : ((Integer) this.element.getCascadedValue(1170, this.origin)).intValue()) / 20.0);
    }

    public final String getFontFamily()
    {
        return (this.isRoot() ? this.element.getIndentProps().getNumberText() : this.element.getIndentProps().getAltNumberText());
    }

    /**
     * Returns 0 when the chosen format is absent, else the width of its current column.
     */
    public final int computeLineRule()
    {
        if (this.isRoot())
        {
            TableCursor listA = this.element.getIndentProps().altNumberFormat;
            if (listA != null)
            {
                return (listA.columnWidth(listA.currentColumn));
            }
            else
            {
            	return (0);
            }
        }
        else
        {
            TableCursor listB = this.element.getIndentProps().numberFormat;
            if (listB != null)
            {
                return (listB.columnWidth(listB.currentColumn));
            }
            else
            {
            	return (0);
            }
        }
    }

	public final double computeWidth()
	{
		return ((this.hasParent() ? (this.isRoot() ? this.fontStyle.getNumberFormat() : this.parentStyle.getNumberFormat()) : ((Integer) this.element.getCascadedValue(1160, this.origin)).intValue()) / 20.0);
	}

	public final Font getBorder()
	{
		return (this.element.resolveListInfo(this.isRoot()));
	}

	public final boolean isMarked()
	{
		boolean b = this.isRoot() ? this.element.hasStyleListId() : this.element.hasDirectListId();
		return (b);
	}

	public final boolean isRoot()
	{
		return (this.origin == 1);
	}

	public final boolean hasParent()
	{
		return (this.parentStyle != null);
	}

	public final CharacterProperties createBox()
	{
		// Root scopes pass options 9 (8 | 1), others pass 1.
		int options = (this.isRoot() ? 8 : 0) | 1;

		ChartDefaults2 props = this.element.getIndentProps().getRunProperties(true, options);
		return (new CharacterProperties(props, this.element.getDocument()));
	}
}
