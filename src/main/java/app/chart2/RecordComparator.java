/*
 * An Equivalence for TextFrameProperties that hashes and compares anchor type, text body and eight
 * spacing, inset and margin values. INSTANCE is the shared comparer.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class RecordComparator extends Equivalence
{
	@Override
	public int hash(Object item)
	{
		TextFrameProperties properties = (TextFrameProperties)item;
		// Each step adds a field hash and multiplies by 486187739 with int overflow wrapping, so
		// field order changes the result. The anchor type is offset before the first multiply.
		int hash = (properties.getAnchorType() - 324743029) * 486187739;
		hash = (ItemComparator.INSTANCE.hashItem(properties.getTextBody()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getSpacingAfter()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getLineSpacing()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getLeftInset()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getMarginTop()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getIndent()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getTopInset()) + hash) * 486187739;
		hash = (ValueConverter.hashValue(properties.getMarginBottom()) + hash) * 486187739;
		return ValueConverter.hashValue(properties.getRightInset()) + hash;
	}
	
	@Override
	public boolean isEquivalent(Object left, Object right)
	{
		TextFrameProperties first = (TextFrameProperties)left;
		TextFrameProperties second = (TextFrameProperties)right;
		
		// Row count is compared but not hashed, so records differing only in row count share a
		// hash yet stay unequal. Because the hash uses a subset of the compared fields, equal
		// records still hash alike. Both arguments must be TextFrameProperties, or the cast
		// throws.
		return first.getRowCount() == second.getRowCount() && first.getAnchorType() == second.getAnchorType()
				&& ArrayHelper.areEqual(first.getSpacingAfter(), second.getSpacingAfter()) && ArrayHelper.areEqual(first.getLineSpacing(), second.getLineSpacing())
				&& ArrayHelper.areEqual(first.getLeftInset(), second.getLeftInset()) && ArrayHelper.areEqual(first.getMarginTop(), second.getMarginTop())
				&& ArrayHelper.areEqual(first.getIndent(), second.getIndent()) && ArrayHelper.areEqual(first.getTopInset(), second.getTopInset())
				&& ArrayHelper.areEqual(first.getMarginBottom(), second.getMarginBottom()) && ArrayHelper.areEqual(first.getRightInset(), second.getRightInset())
				&& ItemComparator.INSTANCE.equalItems(first.getTextBody(), second.getTextBody());
	}
	
	public static final RecordComparator INSTANCE = new RecordComparator();
}
