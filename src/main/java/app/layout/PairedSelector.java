/*
 * Joins two selector parts into one filter. The filter matches a descriptor only when both parts
 * match it at the same index.
 */
package app.layout;

public class PairedSelector extends AbstractTableFilter
{
	public AbstractTextProperty first;
	public AbstractTableFilter second;

	public PairedSelector(AbstractTextProperty first, AbstractTableFilter second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	 * The index and the hidden state come from the second part alone.
	 */
	@Override
	public final int getIndex()
	{
		return second.getSize();
	}
	
	/**
	 * Specificity is the first part's combined value plus the second part's.
	 */
	@Override
	public final Version2 getSpecificity()
	{
		return first.combine().add(second.combine());
	}

	/**
	 * The two qualified ids are joined by an underscore, so ids a and b give a_b.
	 */
	@Override
	public final String getName()
	{
		return first.getQualifiedId() + "_" + second.getQualifiedId();
	}
	
	@Override
	public final String toSelectorString(boolean plainText)
	{
		return first.render(plainText) + second.render(plainText);
	}
	
	@Override
	public final boolean isHidden()
	{
		return second.isHidden();
	}
	
	@Override
	public final boolean matches(Descriptor descriptor, int index)
	{
		return first.matches(descriptor, index) && second.matches(descriptor, index);
	}
}
