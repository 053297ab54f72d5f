/*
 * Styles a list item element as display list-item, start-aligned, and maps its type attribute to a
 * list-style-type.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class ListTypeStyle extends AlignedElementHandler
{

	public final void applyStyleProps(FlagSource element, NamedItemCollection collection)
	{
		collection.add(new StyleDeclaration("display", CssValue.LIST_ITEM, (byte)0));
		collection.add(new StyleDeclaration("text-align", CssValue.START, (byte)0));

		// A missing type attribute gives the empty string, which matches no entry, so no
		// list-style-type is added.
		String type = element.getAttribute("type", "");
		// Numbering types are matched case-sensitively: "a" gives lower-latin and "A" upper-latin,
		// while "i" and "I" likewise pick lower and upper roman.
		switch (STYLE_TYPES.lookup(type))
		{
		case 0:
			collection.add(new StyleDeclaration("list-style-type", CssValue.DECIMAL, (byte)0));
			break;
		case 1:
			collection.add(new StyleDeclaration("list-style-type", CssValue.LOWER_LATIN, (byte)0));
			break;
		case 2:
			collection.add(new StyleDeclaration("list-style-type", CssValue.UPPER_LATIN, (byte)0));
			break;
		case 3:
			collection.add(new StyleDeclaration("list-style-type", CssValue.LOWER_ROMAN, (byte)0));
			break;
		case 4:
			collection.add(new StyleDeclaration("list-style-type", CssValue.UPPER_ROMAN, (byte)0));
			break;
		}

		// Only bullet cases 5-7 are handled on the lower-cased text; the case-sensitive numbering
		// types were handled above.
		String typeUpper = StringUtils2.toLowerInvariant(type);
		// Lower-casing lets "DISC" or "Circle" match. The numbering cases cannot fire a second
		// time: "A" lowers to "a", which has no case in this switch.
		switch (STYLE_TYPES.lookup(typeUpper))
		{
		case 5:
			collection.add(new StyleDeclaration("list-style-type", CssValue.DISC, (byte)0));
			break;
		case 6:
			collection.add(new StyleDeclaration("list-style-type", CssValue.CIRCLE, (byte)0));
			break;
		case 7:
			collection.add(new StyleDeclaration("list-style-type", CssValue.SQUARE, (byte)0));
			break;
		}
	}

	public static final NameTable STYLE_TYPES = new NameTable("1", "a", "A", "i", "I", "disc", "circle", "square");
}
