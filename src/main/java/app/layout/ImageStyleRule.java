/*
 * Turns attributes of a tag into style declarations added to the base style. The font family is
 * always set to sans-serif. A hidden type gets display none. An image type gets float or
 * vertical-align from align, height and width, margins from hspace and vspace, and solid borders
 * when its parent is an "a". When kind is 2, box-sizing border-box is also added.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class ImageStyleRule extends AlignedElementHandler {

	public ImageStyleRule(int profilePath) {
		this.kind = profilePath;
	}

	@Override
	public final void applyStyleProps(FlagSource tag, NamedItemCollection baseStyle) {

		baseStyle.add(new StyleDeclaration("font-family", new ArgumentList(new KeywordValue("sans-serif"))));
	}

	@Override
	public final void applyExtraProps(FlagSource tag, NamedItemCollection baseStyle) {

		// The type attribute is lowercased before comparing, so "HIDDEN" and "Image" match too; a
		// missing attribute becomes "" and matches neither.
		if ("hidden".equals(StringUtils2.toLowerInvariant(tag.getAttributeOr("type", "")))) {
			baseStyle.add(new StyleDeclaration("display", CssValue.NONE, (byte) 0));
		}

		if ("image".equals(StringUtils2.toLowerInvariant(tag.getAttributeOr("type", "")))) {

			// The lowercased align value is looked up in ALIGN_VALUES2, and the position picks the
			// case. For example, "AbsMiddle" gives 7, and 5 through 8 all give middle; an index
			// outside 0..9 adds nothing.
			int alignIndex = ALIGN_VALUES2.indexOf(StringUtils2.toLowerInvariant(tag.getAttributeOr("align", "")));
			switch (alignIndex) {
				case 0:
					baseStyle.add(new StyleDeclaration("float", CssValue.LEFT, (byte) 0));
					break;
				case 1:
					baseStyle.add(new StyleDeclaration("float", CssValue.RIGHT, (byte) 0));
					break;
				case 2:
					baseStyle.add(new StyleDeclaration("vertical-align", CssValue.TOP, (byte) 0));
					break;
				case 3:
					baseStyle.add(new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte) 0));
					break;
				case 4:
					baseStyle.add(new StyleDeclaration("vertical-align", CssValue.TEXT_TOP, (byte) 0));
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					baseStyle.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0));
					break;
				case 9:
					baseStyle.add(new StyleDeclaration("vertical-align", CssValue.BOTTOM, (byte) 0));

			}

			setHeight(tag, baseStyle);
			setWidth(tag, baseStyle);

			// hspace sets the left and right margins to one parsed value; vspace below does the
			// same for top and bottom. A value that parses to null adds neither margin.
			CssValue margin = CssValueFactory.parseNumber(tag.getAttribute("hspace"));

			if (margin != null) {
				baseStyle.add(new StyleDeclaration("margin-left", margin, (byte) 0));
				WordCalculations.queueEntry("margin-right", margin, (byte) 0, baseStyle);
			}

			margin = CssValueFactory.parseNumber(tag.getAttribute("vspace"));

			if (margin != null) {
				baseStyle.add(new StyleDeclaration("margin-top", margin, (byte) 0));
				WordCalculations.queueEntry("margin-bottom", margin, (byte) 0, baseStyle);
			}

			Descriptor profile = tag.getParent();

			// a border attribute only draws a border on images inside links
			if (profile != null && "a".equals(profile.getTagName())) {

				// Only a border greater than 0 adds widths and styles; zero or a negative value
				// leaves the borders untouched.
				int border = CssUtil.parseInt(tag.getAttribute("border"));

				if (border > 0) {

						CssLength borderWidth = new CssLength(border, 6);

						// The one length object is shared by all four sides.
						baseStyle.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-right-width", borderWidth, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-left-width", borderWidth, (byte) 0));

						baseStyle.add(new StyleDeclaration("border-top-style", CssValue.SOLID, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-right-style", CssValue.SOLID, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-bottom-style", CssValue.SOLID, (byte) 0));
						baseStyle.add(new StyleDeclaration("border-left-style", CssValue.SOLID, (byte) 0));
				}
			}
		}

		// Checked for every tag, not only for image types.
		if (this.kind == 2)
			baseStyle.add(new StyleDeclaration("box-sizing", CssValue.BORDER_BOX, (byte) 0));
	}

	public static final NameTable ALIGN_VALUES2 = new NameTable(
		new String[] { "left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom" });
	/**
	 * Set from the constructor argument; only the value 2 changes the output.
	 */
	public int kind;
}
