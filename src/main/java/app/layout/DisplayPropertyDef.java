/*
 * Defines the CSS display property with inline as its initial value; matches accepts a value only
 * when it is one of the sixteen listed display keywords.
 */
package app.layout;

/**
 * CSS property "display".
 *
 */
public final class DisplayPropertyDef extends MediaFeature {
	public DisplayPropertyDef() {
		super("display", false, CssValue.INLINE);
	}

	@Override
	public final boolean matches(CssValue value) {
		// Any value outside this list, such as flex or grid, fails the test.
		return value.isOneOf(CssValue.INLINE, CssValue.BLOCK,
				CssValue.LIST_ITEM, CssValue.RUN_IN, CssValue.INLINE_BLOCK, CssValue.TABLE, CssValue.INLINE_TABLE,
				CssValue.TABLE_ROW_GROUP, CssValue.TABLE_HEADER_GROUP, CssValue.TABLE_FOOTER_GROUP,
				CssValue.TABLE_ROW, CssValue.TABLE_COLUMN_GROUP, CssValue.TABLE_COLUMN, CssValue.TABLE_CELL,
				CssValue.TABLE_CAPTION, CssValue.NONE);
	}
}
