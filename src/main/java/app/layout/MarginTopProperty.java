package app.layout;

import app.codec2.FontUtils;

/**
Handles margin-top property for various CSS selectors.
*/
public final class MarginTopProperty extends FlaggedValueField
	{
	/**
	Creates new instance of the class.

	@param simplePx Determines whether non-specified dimension should be treated as pixels.
	*/
	public MarginTopProperty (boolean simplePx)
		{
		super ("margin-top", simplePx);
		}

	/**
	Applies margin-top property to the section properties.

	@param h CSS header with attributes.
	*/
	@Override
      	public final void apply (ObjectSequence h, SectionProperties2 s)
		{
		h.size ();
		// The length is resolved against the section height.
		double mt = FlaggedValueField.resolveValue (h.first (), s.getHeight ());

		// Written unconditionally, in twentieths, under property 2300.
		s.properties.setValueAt (2300, FontUtils.toTwentieths (mt));
		}
	}
