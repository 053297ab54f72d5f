package app.layout;

import app.chart2.ByteUtil;

/**
 * Base for a style that applies values to the four sides of a box.
 */
public abstract class QuadBorderShape extends CombinableRule
{
	public QuadBorderShape(String name)
	{
		super(name, false);
	}

	public abstract ColumnFormat top();

	public abstract ColumnFormat left();

	public abstract ColumnFormat bottom();

	public abstract ColumnFormat right();

	public ColumnFormat[] sides;

	@Override
	public final ColumnFormat[] getSources()
	{
		// Built once and cached. The order top, right, bottom, left must match the side order that
		// buildDefault and createCombined use.
		return (this.sides != null) ? this.sides : (this.sides = new ColumnFormat[] {this.top(), this.right(), this.bottom(), this.left()});
	}

	@Override
	public final ObjectSequence createCombined(StyleProperties props)
	{
		BoxSides spacing;

		props.getCount();

		spacing = new BoxSides(
				props.getProperty(this.top().owner.name).origin,
				props.getProperty(this.right().owner.name).origin,
				props.getProperty(this.bottom().owner.name).origin,
				props.getProperty(this.left().owner.name).origin);

		return spacing;
	}

	/**
	 * Spreads one to four values over the four sides. Returns null when the count is out of range or a side
	 * cannot be parsed.
	 */
	@Override
	public final StyleProperties buildDefault(ElementList2 inputList, boolean isRtl)
	{
		if (inputList.getCount() == 0 || inputList.getCount() > 4)
		{
			return null;
		}

		NamedItemCollection g = new NamedItemCollection();
		ColumnFormat[] sub = this.getSources();
		{
			ElementList2 part;

			ElementList2 _parts = new ElementList2();
			{
				// Works on a copy so the caller's list is never extended.
				ByteUtil.copyItems(_parts.items, inputList.items);
			}
			part = _parts;

			// Missing sides are filled in as in CSS shorthands.
			if (part.getCount() == 1)
			{
				// Examples: [a] becomes four a's; [a,b] becomes [a,b,a,b]; [a,b,c] becomes
				// [a,b,c,b].
				part.addItem(part.get(0));
			}
			if (part.getCount() == 2)
			{
				part.addItem(part.get(0));
			}
			if (part.getCount() == 3)
			{
				part.addItem(part.get(1));
			}

			for (int x = 0; x < 4; x++)
			{
				IntHolder y = new IntHolder(0);
				StyleProperties item;
				PositionedElement entry;
				entry = ((ValueProperty2) sub[x].owner).buildRule(part, x, isRtl, y);

				{
					item = (entry != null) ? new StyleProperties(entry) : null;
				}


				// A single unparsable side discards the sides parsed before it.
				if (item == null)
				{
					return null;
				}

				g.addAll(item);
			}
		}

		return g.snapshot();
	}
}
