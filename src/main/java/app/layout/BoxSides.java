/*
 * Holds the four side values of a box shorthand, taking the first value of each given sequence,
 * and writes them in the shortest CSS shorthand form.
 */
package app.layout;

import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class BoxSides extends ObjectSequence
{
	public BoxSides(ObjectSequence top, ObjectSequence right, ObjectSequence bottom, ObjectSequence left)
	{
		super(createList(new CssValue[]
		{
			top.first(), right.first(), bottom.first(), left.first()
		}));
		top.size();
		right.size();
		bottom.size();
		left.size();
		this.top = top.first();
		this.right = right.first();
		this.bottom = bottom.first();
		this.left = left.first();
	}

	private static ElementList2 createList(CssValue[] items)
	{
		ElementList2 list = new ElementList2();
		ByteUtil.addAllItems(list.items, items);
		return list;
	}

	/**
	 * Picks the fewest values that still give back all four sides: one when all match, two when
	 * top equals bottom and right equals left, three when only right equals left, otherwise four.
	 * For example top=1px, right=2px, bottom=1px, left=2px writes "1px 2px".
	 */
	public final void appendTo(StringBuilder builder)
	{
		ArrayList<CssValue> items = new ArrayList<>();
		if (top.isSameAs(right) && top.isSameAs(bottom) && top.isSameAs(left))
		{
			items.add(top);
			items.size();
		}
		else if (top.isSameAs(bottom) && right.isSameAs(left))
		{
			items.add(top);
			items.size();
			items.add(right);
			items.size();
		}
		else if (right.isSameAs(left))
		{
			items.add(top);
			items.size();
			items.add(right);
			items.size();
			items.add(bottom);
			items.size();
		}
		else
		{
			items.add(top);
			items.size();
			items.add(right);
			items.size();
			items.add(bottom);
			items.size();
			items.add(left);
			items.size();
		}

		boolean nonEmpty = true;
		for (CssValue side : items)
		{
			if (!nonEmpty)
				builder.append(" ");
			side.appendTo(builder);
			nonEmpty = false;
		}
	}

	public CssValue top;
	public CssValue right;
	public CssValue bottom;
	public CssValue left;
}
