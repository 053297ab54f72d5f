/*
 * Shorthand rule for list-style built over the list-style-type, list-style-image and
 * list-style-position rules of the owning sheet. createCombined reads each longhand from a
 * property list and packs their first values into one TripleValueGroup, with null for any longhand
 * that is absent. getSources exposes the same three rules as ColumnFormat sources.
 */
package app.layout;

public final class ListStyleRule2 extends GroupedEntryMatcher
{
	public ListStyleRule2(StyleSheet3 sheet)
	{
		super("list-style", true);
		this.owner = sheet;
	}

	@Override
	public ObjectSequence createCombined(StyleProperties list)
	{
		// Each longhand is found by its name in the owner's propertiesByName; a missing entry
		// there throws NullPointerException on .name, and an entry of another type fails the cast.
		PositionedElement type = list.getProperty(((ListStyleTypeRule)this.owner.propertiesByName.get("list-style-type")).name);
		PositionedElement image = list.getProperty(((ListStyleImageProperty)this.owner.propertiesByName.get("list-style-image")).name);
		PositionedElement position = list.getProperty(((ListStylePositionProperty)this.owner.propertiesByName.get("list-style-position")).name);

		return new TripleValueGroup((type != null) ? type.origin.first():null, (image != null) ? image.origin.first():null, (position != null) ? position.origin.first():null);
	}

	public StyleSheet3 owner;
	public ColumnFormat[] cachedItems;

	@Override
	public ColumnFormat[] getSources()
	{
		// The array is built on the first call and cached, so later changes to the owner's
		// propertiesByName are not reflected.
		return cachedItems != null ? cachedItems: (cachedItems = new ColumnFormat[] {new ColumnFormat((ListStyleTypeRule)this.owner.propertiesByName.get("list-style-type"), false), new ColumnFormat((ListStyleImageProperty)this.owner.propertiesByName.get("list-style-image"), false), new ColumnFormat((ListStylePositionProperty)this.owner.propertiesByName.get("list-style-position"), false)});
	}
}
