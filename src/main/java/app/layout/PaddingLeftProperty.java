package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;

/** 
Handles padding-left property for various CSS selectors.
*/
public final class PaddingLeftProperty extends MatchRule2
	{
	/**
	Creates new instance of the class.
	
	@param simplePx Determines whether non-specified dimension should be treated as pixels.
	*/
	public PaddingLeftProperty (boolean simplePx)
		{
		super ("padding-left", simplePx);
		}

	/**
	Applies padding-left property to the section properties.

	@param h CSS header with attributes.
	*/
	@Override
      public final void applyToStyle (ObjectSequence h, PropertySet3 s)
		{
		h.size ();
		double pl = CssUtil2.resolveLength (h.first ());
		boolean hasValue;
		// The resolver returns -Double.MAX_VALUE when the length cannot be resolved, and in that
		// case nothing is set.
		if (!MathUtil2.equalsDouble (pl, -1.7976931348623157E308))
			hasValue = true;
		else
			{
			hasValue = false;
			pl = 0.0;
			}
		if (hasValue)
			s.setTopMargin (pl);
		}

	/**
	Applies padding-left property to all rows of the table.
	*/
	@Override
      public final void writeToDocument (ObjectSequence header, TableElement table) throws Exception 
		{
		header.size ();
		// A resolved value is converted with toTwentieths and set as row property 4020 on every
		// row.
		double pl = CssUtil2.resolveLength (header.first ());
		boolean hasValue;
		if (!MathUtil2.equalsDouble (pl, -1.7976931348623157E308))
			hasValue = true;
		else
			{
			hasValue = false;
			pl = 0.0;
			}
			
		if (hasValue)
			{
			 (table).setAllRowsProperty (4020, FontUtils.toTwentieths (pl));
			}
		}
	}
