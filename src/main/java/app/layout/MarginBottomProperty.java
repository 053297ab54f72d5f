/*
 * Resolves the combiner's first value against the section height and stores it, converted with
 * FontUtils.toTwentieths, in the section's property map.
 */
package app.layout;

import app.codec2.FontUtils;

public final class MarginBottomProperty extends FlaggedValueField
{
	public MarginBottomProperty(boolean flag)
	{
		super("margin-bottom", flag);
	}
	
	@Override
	public final void apply(ObjectSequence combiner, SectionProperties2 state)
	{
		combiner.size();
		double points = FlaggedValueField.resolveValue(combiner.first(), state.getHeight());
		state.properties.setValueAt(2310, FontUtils.toTwentieths(points));
	}
}
