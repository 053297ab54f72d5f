/*
 * Builds an ObjectSequence from up to three CSS values in argument order, leaving out each null;
 * for example, (a, null, c) yields the two items a and c.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class TripleValueGroup extends ObjectSequence
    {
	public TripleValueGroup(CssValue sym1, CssValue sym2, CssValue sym3)
        {
		super(buildList(sym1, sym2, sym3));
        }

	private static ElementList2 buildList(CssValue sym1, CssValue sym2, CssValue sym3)
        {
		ElementList2 list = new ElementList2();

		if (sym1 != null)
            {
			ByteUtil.addElement(list.items, sym1);
            }

		if (sym2 != null)
            {
			ByteUtil.addElement(list.items, sym2);
            }

		if (sym3 != null)
            {
			ByteUtil.addElement(list.items, sym3);
            }

		list.getCount();

		return list;
        }
    }
